package com.sellaren.ips.internal.obfuscated;

/**
 * An on/off feature kept as one bit of a settings bit field: on by default or not, its bit, and
 * whether a bit field has it set.
 */
public interface Item {
    boolean isEnabled();

    int getMask();

    boolean isSet(int bitfield);
}
