package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.List;

/** Index selection and dot product over level arrays. */
public final class ArrayMath {
    private ArrayMath() {
    }

    /** Indices of the values at least the threshold, in order; a mutable list. */
    /** e^v for each value: log weights back to weights. */
    public static double[] expEach(double[] values) {
        double[] result = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = Math.exp(values[i]);
        }
        return result;
    }

    public static List<Integer> selectIndices(double[] values, double threshold) {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            if (values[i] >= threshold) {
                indices.add(i);
            }
        }
        return indices;
    }

    public static double[] select(double[] values, List<Integer> indices) {
        double[] selected = new double[indices.size()];
        for (int i = 0; i < selected.length; i++) {
            selected[i] = values[indices.get(i)];
        }
        return selected;
    }

    public static double dot(double[] a, double[] b) {
        double sum = 0.0;
        for (int i = 0; i < a.length; i++) {
            sum += a[i] * b[i];
        }
        return sum;
    }
}
