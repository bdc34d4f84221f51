/*
 * Options for reading and writing null properties, each mapped to its own bit. Both options
 * default to enabled, and both report the same index of 1.
 */
package com.sellaren.ips.internal.obfuscated;

public enum NullPropertyHandling implements IndexedItem {

    READ_NULL_PROPERTIES(true),

    WRITE_NULL_PROPERTIES(true);

    private final int mask;
    private final boolean enabled;

    NullPropertyHandling(boolean enabledByDefault) {
        this.enabled = enabledByDefault;

        int shift = ordinal();
        // The mask comes from declaration order: READ_NULL_PROPERTIES gets 1 and
        // WRITE_NULL_PROPERTIES gets 2. Reordering the constants would change which bit each
        // option reads in any stored bitfield.
        this.mask = 1 << shift;
    }

    @Override public int getIndex() {
        return 1;
    }

    @Override public boolean isEnabled() {
        return enabled;
    }

    @Override public int getMask() {
        return mask;
    }

    /** @return true if specified bitfield has that particular option set. */
    @Override public boolean isSet(int bitfield) {
        // For example, a bitfield of 3 sets both options, while 2 sets only WRITE_NULL_PROPERTIES.
        return (bitfield & mask) != 0;
    }
}
