package com.sellaren.ips.internal.obfuscated;

/**
 * Computes a position estimate from a heading estimate.
 */
public interface PositionCalculator
{
    /**
     * Called with the engine's current track each time a position is computed.
     */
    MapPosEstimate calculate(NavFilterHeadingEstimate track);
}
