/*
 * Declares an empty abstract base class with no members or behavior.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class AbstractSource {
}
