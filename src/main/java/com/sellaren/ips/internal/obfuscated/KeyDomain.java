/*
 * Holds an int key range, lowerKeyDomainBound to upperKeyDomainBound, and derives from it at
 * construction a pivot key, a default key and whether the range is a single-key case. These final
 * values are then read by pickKey, describeDomain, sameDomain and hashWith. The range may wrap
 * past Integer.MAX_VALUE when upper is below lower.
 */
package com.sellaren.ips.internal.obfuscated;

abstract class KeyDomain extends HashConfigBase {

    final int lowerKeyDomainBound;
    final int upperKeyDomainBound;
    final int pivotKey;
    final int defaultKey;
    final boolean useRandom = false;
    final boolean singleKey;

    KeyDomain(
            GrowthPolicy growthPolicy,
            int defaultInitialCapacity,
            int lowerKeyDomainBound,
            int upperKeyDomainBound) {
        super(growthPolicy, defaultInitialCapacity);
        this.lowerKeyDomainBound = lowerKeyDomainBound;
        this.upperKeyDomainBound = upperKeyDomainBound;

        // lower - 1 wraps in int arithmetic; for lower = Integer.MIN_VALUE and upper =
        // Integer.MAX_VALUE it equals upper, so the first branch is taken, as it is for lower = 5,
        // upper = 4.
        int startKey = lowerKeyDomainBound - 1;
        boolean isSingleKey = false;
        if (startKey == upperKeyDomainBound) {
            pivotKey = 0;
            defaultKey = 0;
            isSingleKey = true;
        } else {
            // defaultKey is 0 when 0 lies outside the range, including the wrapped case; for
            // example lower = 1 and upper = 100 gives 0, while lower = -10 and upper = 10 gives
            // -11.
            if ((lowerKeyDomainBound < upperKeyDomainBound && (lowerKeyDomainBound > 0 || upperKeyDomainBound < 0))
                    || (upperKeyDomainBound < lowerKeyDomainBound && lowerKeyDomainBound > 0 && upperKeyDomainBound < 0)) {
                defaultKey = 0;
            } else {
                defaultKey = startKey;
            }
            if (lowerKeyDomainBound - 2 == upperKeyDomainBound) {
                pivotKey = 0;
                isSingleKey = true;
            } else {
                isSingleKey = false;
                // The pivot skips 0: upper = 10 gives 11, but upper = -1 would give 0, so 1 is
                // used instead.
                if (upperKeyDomainBound + 1 != 0) {
                    pivotKey = upperKeyDomainBound + 1;
                } else {
                    pivotKey = upperKeyDomainBound + 2;
                }
            }
        }

        singleKey = isSingleKey;
    }

    private static String intToString(int value) {
        return value + "";
    }

    /**
     * With useRandom a final false field, this returns defaultKey.
     */
    int pickKey() {
        // Random key when randomization is enabled, otherwise the fixed default key.
        if (useRandom) {
            return RandomProvider.getThreadRandom().nextInt();
        }
        return defaultKey;
    }

    String describeDomain() {
        return ",lowerKeyDomainBound=" + intToString(getLowerKeyDomainBound()) + ",upperKeyDomainBound=" + intToString(getUpperKeyDomainBound());
    }

    boolean sameDomain(KeyDomainBounds keyDomainDescriptor) {
        return getLowerKeyDomainBound() == keyDomainDescriptor.getLowerKeyDomainBound()
                && getUpperKeyDomainBound() == keyDomainDescriptor.getUpperKeyDomainBound();
    }

    int hashWith(int hash) {
        // Folds both bounds into the incoming hash with the usual multiply-by-31 pattern, matching
        // the fields that sameDomain compares.
        return (((hash * 31) + IntIdentity.identity(getLowerKeyDomainBound())) * 31) + IntIdentity.identity(getUpperKeyDomainBound());
    }

    public final int getUpperKeyDomainBound() {
        return upperKeyDomainBound;
    }

    public final int getLowerKeyDomainBound() {
        return lowerKeyDomainBound;
    }

}
