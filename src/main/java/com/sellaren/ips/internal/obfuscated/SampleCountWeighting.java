/*
 * Ignores the values and scores only the array length, rising linearly to 1.0 at 20 entries: 5
 * entries give 0.25 and 30 give 1.0.
 */
package com.sellaren.ips.internal.obfuscated;

public class SampleCountWeighting implements DoubleArrayReducer {
    @Override
    public double reduce(double[] weights) {
        return Math.min(weights.length, 20.0) / 20.0;
    }
}
