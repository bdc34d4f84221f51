/*
 * Weighted hypothesis whose initial weights come from MathUtils.ones(n); tMin, tMax and the
 * measure computer pass through unchanged.
 */
package com.sellaren.ips.internal.obfuscated;

public final class OnesMeasureSequence extends WeightedHypothesis {
    public OnesMeasureSequence(int n, int tMin, int tMax, MeasureComputer measureComputer) {
        super(checkedOnes(n, measureComputer), tMin, tMax, measureComputer);
    }

    /**
     * A static helper, because the checks must finish inside the super call. measureComputer is
     * checked before the array is built.
     */
    private static double[] checkedOnes(int n, MeasureComputer measureComputer) {
        Preconditions.checkNotNullParameter(measureComputer, "measureComputer");
        double[] ones = MathUtils.ones(n);
        Preconditions.checkNotNullExpressionValue(ones, "getOnes(size)");
        return ones;
    }
}
