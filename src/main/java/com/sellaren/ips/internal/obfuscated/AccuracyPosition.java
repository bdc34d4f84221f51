package com.sellaren.ips.internal.obfuscated;

public interface AccuracyPosition extends PositionEstimate {
    /**
     * Adds an accuracy value to a position estimate.
     */
    double getPressureMbar();
}
