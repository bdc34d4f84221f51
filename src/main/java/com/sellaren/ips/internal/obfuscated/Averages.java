package com.sellaren.ips.internal.obfuscated;

/** Square and mean of numbers. */
public final class Averages {
    private Averages() {
    }

    public static double square(double value) {
        return value * value;
    }

    /** The mean of the values; NaN for none. */
    public static double average(Iterable<? extends Number> values) {
        double sum = 0.0;
        int count = 0;
        for (Number value : values) {
            sum += value.doubleValue();
            count++;
        }
        return count == 0 ? Double.NaN : sum / count;
    }
}
