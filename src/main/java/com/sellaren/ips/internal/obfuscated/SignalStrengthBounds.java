/*
 * Fixed RSSI limits, -100 as the lower bound and 5 as the upper bound, exposed through
 * SignalStrengthLimits with no other state.
 */
package com.sellaren.ips.internal.obfuscated;

public final class SignalStrengthBounds implements SignalStrengthLimits {
    private final double minRssi = -100.0;
    private final double maxRssi = 5.0;

    SignalStrengthBounds() {
    }

    @Override
    public double getUpperBound() {
        return this.maxRssi;
    }

    @Override
    public double getLowerBound() {
        return this.minRssi;
    }
}
