/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class AbstractSession {
}
