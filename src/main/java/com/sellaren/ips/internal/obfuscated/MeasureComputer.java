/*
 * Computes a measure from a weight array, an index and a dimension, and classifies a measure
 * through five boolean tests.
 */
package com.sellaren.ips.internal.obfuscated;

public interface MeasureComputer {
    double measureSum(final double[] toilet, final int hasDestination, final int direction);

    boolean isAboveLimit(final double secondPoint);

    boolean isBelowLimit(final double firstPoint);

    boolean isStable(final double measure);

    boolean isWithinRange(final double tolerance);

    boolean isNearLimit(final double l);
}
