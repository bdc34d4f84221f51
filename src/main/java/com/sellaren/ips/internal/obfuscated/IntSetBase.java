package com.sellaren.ips.internal.obfuscated;

/**
 * A set of ints (the key sets of the int-keyed maps and sets).
 */
public interface IntSetBase extends IntegerSet {
}
