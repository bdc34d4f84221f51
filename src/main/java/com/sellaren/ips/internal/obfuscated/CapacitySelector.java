package com.sellaren.ips.internal.obfuscated;

/**
 * Picks the table capacity for HashCapacity between the powers of two around the desired one.
 */
final class CapacitySelector {
    private CapacitySelector() {
    }

    /**
     * The candidate nearer to desired, the greater one on a tie. The lesser one is taken only when
     * size entries still fit in it within the maximum load; otherwise onFail.
     */
    static int select(HashConfigWrapper config, int size, int desired, int lesser, int greater, int onFail) {
        if (greater - desired <= desired - lesser) {
            return greater;
        }
        return config.hashDistance(size) <= lesser ? lesser : onFail;
    }
}
