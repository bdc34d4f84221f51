/*
 * Tests for a power of two by clearing the lowest set bit; zero and Integer.MIN_VALUE also pass.
 */
package com.sellaren.ips.internal.obfuscated;

public final class BitUtils {
    public static boolean isPowerOfTwo(int x) {
        return (x & x - 1) == 0;
    }
}
