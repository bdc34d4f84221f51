/*
 * Turns a requested size into a table capacity that is a power of two from 4 up to a cap, with a
 * lower cap for small tables.
 */
package com.sellaren.ips.internal.obfuscated;

public final class HashCapacity {

    private static final int MAX_CAPACITY = 1 << 30;

    private static final int MAX_CAPACITY_SMALL = 1 << 29;

    /**
     * Isolates the top set bit by shifting the sign bit right; for 100, the 25 leading zeros give
     * 64.
     */
    private static int highestOneBit(int n) {
        assert n > 0;
        return Integer.MIN_VALUE >>> Integer.numberOfLeadingZeros(n);
    }

    public static int computeCapacity(HashConfigWrapper hashConfig, int size,
                                      boolean isSmall) {
        assert size >= 0 : "size must be non-negative";
        int hashRate = hashConfig.hashRate(size);
        if (hashRate <= 4) {
            return 4;
        }
        int maxCapacity = isSmall ? MAX_CAPACITY_SMALL : MAX_CAPACITY;
        if (hashRate < maxCapacity) {
            if (BitUtils.isPowerOfTwo(hashRate)) {
                return hashRate;
            }
            // For a hashRate of 100 the candidates are 64 and 128, and CapacitySelector picks
            // between them.
            int capacity = highestOneBit(hashRate);
            return CapacitySelector.select(hashConfig, size, hashRate, capacity, capacity << 1, capacity << 1);
        } else {
            return maxCapacity;
        }
    }

    public static boolean isMaxCapacity(int capacity, boolean isSmall) {
        if (isSmall) {
            return capacity == MAX_CAPACITY_SMALL;
        } else {
            return capacity == MAX_CAPACITY;
        }
    }

    private HashCapacity() {}
}
