/*
 * In-place helpers that replace or fill int values in arrays. The long[] variants treat each
 * 8-byte element as a slot and use sun.misc.Unsafe to access the int at ARRAY_BASE_OFFSET plus
 * INT_OFFSET within it.
 */
package com.sellaren.ips.internal.obfuscated;

import sun.misc.Unsafe;

public final class UnsafeArrays implements UnsafeUtil {
    /**
     * Replaces every element equal to originalValue and leaves the rest alone. An empty array is
     * left unchanged.
     */
    public static void replaceValue(int[] container, int originalValue, int newValue) {
        for (int i = 0; i < container.length; i++) {
            if (container[i]== originalValue) {
                container[i] = newValue;
            }
        }
    }

    // Writes the int at the same offset inside every 8-byte slot of the array.
    public static void fillInts(long[] container, int  value) {
        long base = ARRAY_BASE_OFFSET + INT_OFFSET;
        // Offset starts one slot past the end and is reduced before use, so slots are visited from
        // last to first. For an empty array the first step gives -8 and nothing is written.
        long offset = container.length * 8L;
        while ( (offset -= 8L) >= 0L) {
            UNSAFE.putInt(container, base + offset, value);
        }
    }

    /**
     * Same slot layout as fillInts, but it writes only where the int in that slot equals
     * originalForFast.
     */
    public static void replaceValueUnsafe(long[] container, int originalForFast, int newForFast) {
        long base = ARRAY_BASE_OFFSET + INT_OFFSET;
        long offset = container.length * 8L;
        while ( (offset -= 8L) >= 0L) {
            Unsafe unsafe = UNSAFE;
            long address = base + offset;
            if (unsafe.getInt(container, address) == originalForFast) {
                unsafe.putInt(container, address, newForFast);
            }
        }
    }
}
