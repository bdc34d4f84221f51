/*
 * Abstract base type with no members, usable only as a common supertype.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class AbstractValue {
}
