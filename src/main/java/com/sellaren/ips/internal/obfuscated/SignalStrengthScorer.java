package com.sellaren.ips.internal.obfuscated;

public class SignalStrengthScorer implements DoubleArrayReducer {
    // Clamps the value to [-100, -60] and maps that range linearly onto [0, 1].
    @Override
    public double reduce(double[] data) {
        // For example, a mean of -80 gives 0.5, and anything at or above -60 gives 1. Empty input
        // gives 0.
        return data.length == 0 ? 0.0 : (Math.min(Math.max(MathUtils.mean(data), -100.0), -60.0) - -100.0) / 40.0;
    }
}
