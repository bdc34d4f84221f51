package com.sellaren.ips.internal.obfuscated;

/** Lower and upper RSSI limits. */
public interface SignalStrengthLimits {
    double getUpperBound();

    double getLowerBound();
}
