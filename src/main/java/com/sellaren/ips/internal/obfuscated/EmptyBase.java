/*
 * Abstract class with no members, so its subclasses share only a common type.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class EmptyBase {
}
