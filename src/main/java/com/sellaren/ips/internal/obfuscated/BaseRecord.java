/*
 * Empty abstract base type that declares no members of its own.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class BaseRecord {
}
