package com.sellaren.ips.internal.obfuscated;

/** Reducers of level arrays. */
public final class DoubleArrayReducers {
    private DoubleArrayReducers() {
    }

    /** The standard deviation of the values (0 for fewer than two). */
    public static DoubleArrayReducer create() {
        return values -> {
            if (values.length < 2) {
                return 0.0;
            }
            double mean = 0.0;
            for (double v : values) {
                mean += v;
            }
            mean /= values.length;
            double sum = 0.0;
            for (double v : values) {
                sum += (v - mean) * (v - mean);
            }
            return Math.sqrt(sum / (values.length - 1));
        };
    }
}
