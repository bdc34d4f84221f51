package com.tortavik.lens.helpers;

public abstract class DoubleRounding {
    /**
     * Halves round to even: round(2.5, 0) gives 2.0. Precision 0 or less rounds to whole numbers.
     */
    public static final double round(double value, int precision) {
        // The scale factor is built in float precision before widening.
        float result = 1.0f;
        for (int index = 0; index < precision; ++index) {
            result *= (float) 10;
        }
        double factor = result;
        return Math.rint(value * factor) / factor;
    }
}
