/*
 * Static numeric helpers over double arrays and over angles in radians. They cover element-wise
 * transforms, sums and means, weighted and unweighted sample variances, Gaussian density, sampling
 * an index by weight, and circular statistics. The circular functions build on each other:
 * wrapToPi and wrapTo2Pi use modPositive to bring angles into [-π, π) and [0, 2π).
 * weightedCircularVarianceAbout unwraps angles around a mean and feeds them to the linear weighted
 * variance, and circularVariance chains this with weightedCircularMean. Array methods return new
 * arrays, except normalizeInPlace, which changes its argument.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.List;

public class MathUtils {

    public static double[] addScalar(double[] values, double offset) {
        int length = values.length;
        double[] result = new double[length];
        for (int i = 0; i < length; i++) {
            result[i] = values[i] + offset;
        }
        return result;
    }

    public static double angularDifference(double angle, double other) {
        // Wrapping the raw difference gives the shorter way round, in [0, π]. Angles 0.1 and 6.2
        // differ by 6.1 raw but by about 0.18 after wrapping.
        return Math.abs(wrapToPi(angle - other));
    }

    /**
     * Averages the two angles as weighted unit vectors and takes atan2 of the mean vector, so 6.2
     * and 0.1 with equal weights give about 0.008 rather than 3.15. Dividing both atan2 arguments
     * by a positive weight sum leaves the angle unchanged, and a zero weight sum gives NaN.
     */
    public static double circularMean(double a1, double a2, double w1, double w2) {
        double wSum = w1 + w2;
        double s = (Math.cos(a1) * w1) + (Math.cos(a2) * w2);
        return Math.atan2((w1 * Math.sin(a1) + w2 * Math.sin(a2)) / wSum, s / wSum);
    }

    public static double circularMidpoint(double x1, double x2) {
        return circularMean(x1, x2, 0.5, 0.5);
    }

    public static double circularStdDev(double[] angles, double[] weights) {
        return Math.sqrt(circularVariance(angles, weights));
    }

    public static double circularVariance(double[] angles, double[] weights) {
        return weightedCircularVarianceAbout(angles, weights, weightedCircularMean(angles, weights));
    }

    public static double[] cumulativeSum(double[] values) {
        int length = values.length;
        double[] result = new double[length];
        // Needs at least one element, because an empty array throws ArrayIndexOutOfBoundsException
        // here. For example, {1, 2, 3} becomes {1, 3, 6}.
        result[0] = values[0];
        for (int i = 1; i < length; i++) {
            result[i] = result[i - 1] + values[i];
        }
        return result;
    }

    public static double dot(double[] x, double[] y) {
        int length = x.length;
        if (length != y.length) {
            throw new IllegalArgumentException("Error: cannot handle vectors with different length.");
        }
        double s = 0.0;
        for (int i = 0; i < length; i++) {
            s += x[i] * y[i];
        }
        return s;
    }

    public static double gaussianKernel(double x, double mu, double variance) {
        double diff = x - mu;
        // Unnormalised Gaussian exp(-(x-mu)²/(2·variance)), equal to 1 at x = mu; normalPdf scales
        // it into a density.
        return Math.exp(-1.0 / (variance * 2.0) * diff * diff);
    }

    public static double max(double[] values) {
        if (values.length == 0) {
            throw new IllegalArgumentException("Error: Cannot not apply max on empty array.");
        }
        // Seeding with the first element means the result is always a value from the array.
        // maxFrom with a caller's seed can instead return the seed itself.
        return maxFrom(values, values[0]);
    }

    public static double maxFrom(double[] values, double initial) {
        for (double value : values) {
            initial = Math.max(initial, value);
        }
        return initial;
    }

    public static double mean(double[] values) {
        int length = values.length;
        double s = 0.0;
        for (int i = 0; i < length; i++) {
            s += values[i];
        }
        // An empty array gives 0/0 = NaN rather than an exception.
        return s / length;
    }

    public static double millisToSeconds(long millis) {
        return millis * 0.001;
    }

    public static double mod(double value, double divisor) {
        // Java's % keeps the sign of the dividend, so mod(-1, 3) is -1.
        return value % divisor;
    }

    public static double modPositive(double value, double divisor) {
        // Adding the divisor and reducing again maps negative remainders into [0, divisor) for a
        // positive divisor. For example, mod(-1, 3) = -1, then (-1 + 3) % 3 = 2.
        return mod(mod(value, divisor) + divisor, divisor);
    }

    public static void normalizeInPlace(double[] values) {
        // Each entry is divided by the total, so the array then sums to 1. A zero total yields NaN
        // or infinities.
        double total = sum(values);
        for (int i = 0; i < values.length; i++) {
            values[i] /= total;
        }
    }

    public static double normalPdf(double x, double mu, double variance) {
        // Scales the kernel by 1/sqrt(2π·variance) so it integrates to 1 over x.
        return 1.0 / Math.sqrt(6.283185307179586 * variance) * gaussianKernel(x, mu, variance);
    }

    public static double normalizeInRange(double value, double min, double max) {
        // Clamps the value into [min, max], then maps it linearly onto [0, 1]. With min 10 and max
        // 20, a value of 15 gives 0.5 and a value of 25 gives 1.0.
        return (Math.max(Math.min(value, max), min) - min) / (max - min);
    }

    public static double[] ones(int n) {
        double[] result = new double[n];
        for (int i = 0; i < n; i++) {
            result[i] = 1.0;
        }
        return result;
    }

    /**
     * Least-squares slope, the sum of (x - meanX)(y - meanY) over the sum of (x - meanX)², using
     * means the caller has already computed. xs and ys must have the same length, and if every x
     * is equal the denominator s2 is zero.
     */
    public static double regressionSlope(ArrayList<Double> xs, ArrayList<Double> ys, double meanX, double meanY) {
        int size = xs.size();
        double s1 = 0.0;
        double s2 = 0.0;
        for (int i = 0; i < size; i++) {
            s1 += (ys.get(i).doubleValue() - meanY) * (xs.get(i).doubleValue() - meanX);
            s2 += (xs.get(i).doubleValue() - meanX) * (xs.get(i).doubleValue() - meanX);
        }
        return s1 / s2;
    }

    // Draws an index with probability proportional to its weight; uniform if all weights are zero.
    public static int sampleIndex(double[] weights) {
        if (weights.length == 0) {
            throw new RuntimeException("Error: w is empty");
        }
        double[] cumulative = cumulativeSum(weights);
        double last = cumulative[cumulative.length - 1];
        if (last <= 0.0) {
            return RandomUtil.nextInt(weights.length);
        }
        // u is uniform in [0, last), and the loop stops at the first index whose running sum
        // reaches u. With weights {1, 3} the cumulative sums are {1, 4}, so index 0 is picked with
        // chance 1/4 and index 1 otherwise.
        double u = RandomUtil.nextDouble() * last;
        int i = 0;
        while (cumulative[i] < u) {
            i++;
        }
        return i;
    }

    public static double sampleVariance(double[] values) {
        return sampleVarianceAbout(values, mean(values));
    }

    public static double sampleVarianceAbout(double[] values, double center) {
        int length = values.length;
        // Fewer than two values leaves no n - 1 divisor, so NaN is returned instead of dividing by
        // zero.
        if (length <= 1) {
            return Double.NaN;
        }
        double s = 0.0;
        for (int i = 0; i < length; i++) {
            s += Math.pow(values[i] - center, 2.0);
        }
        // Divides by n - 1 (Bessel's correction), not by n.
        return s / (length - 1);
    }

    public static long secondsToMicros(long seconds) {
        // Long arithmetic wraps around for inputs above about 9.2·10^12 seconds.
        return seconds * 1000000L;
    }

    public static double[] select(double[] values, List<Integer> indices) {
        int size = indices.size();
        double[] result = new double[size];
        for (int i = 0; i < size; i++) {
            // Indices are read in list order and may repeat; an index outside the values array
            // throws.
            result[i] = values[indices.get(i).intValue()];
        }
        return result;
    }

    public static double sum(double[] values) {
        double s = 0.0;
        for (int i = 0; i < values.length; i++) {
            s += values[i];
        }
        return s;
    }

    public static double[] squareEach(double[] values) {
        int length = values.length;
        double[] newArr = new double[length];
        for (int i = 0; i < length; i++) {
            double value = values[i];
            newArr[i] = value * value;
        }
        return newArr;
    }

    public static double weightedCircularMean(double[] angles, double[] weights) {
        int length = angles.length;
        if (length != weights.length) {
            throw new RuntimeException("Error: cannot handle vectors with different length.");
        }
        double sinSum = 0.0;
        double cosSum = 0.0;
        double weightSum = 0.0;
        for (int i = 0; i < length; i++) {
            cosSum += weights[i] * Math.cos(angles[i]);
            sinSum += weights[i] * Math.sin(angles[i]);
            weightSum += weights[i];
        }
        // Returns atan2 of the weighted mean sine and cosine. An all-zero weight array gives NaN.
        return Math.atan2(sinSum / weightSum, cosSum / weightSum);
    }

    public static double weightedCircularStdDev(double[] angles, double[] weights, double mean) {
        return Math.sqrt(weightedCircularVarianceAbout(angles, weights, mean));
    }

    // Unwraps the angles around the mean before taking the linear weighted variance.
    public static double weightedCircularVarianceAbout(double[] angles, double[] weights, double mean) {
        // Each angle is shifted so the mean sits at zero, wrapped into [-π, π), then shifted back,
        // which puts every angle within π of the mean before the linear variance is taken. With
        // mean 0.1 and angle 6.2, the shifted 6.1 wraps to about -0.18, and adding 0.1 gives about
        // -0.08, a deviation of 0.18 instead of 6.1.
        double wrappedMean = wrapTo2Pi(mean);
        return weightedVarianceAbout(addScalar(wrapToPiEach(addScalar(angles, -wrappedMean)), wrappedMean), wrappedMean, weights);
    }

    public static double weightedMean(double[] values, double[] weights) {
        int length = values.length;
        if (length != weights.length) {
            throw new RuntimeException("Error: cannot handle vectors with different length.");
        }
        double a = 0.0;
        double b = 0.0;
        for (int i = 0; i < length; i++) {
            double value = values[i];
            double weight = weights[i];
            a += value * weight;
            b += weight;
        }
        // A zero total weight divides by zero; empty arrays give NaN.
        return a / b;
    }

    public static double weightedStdDev(double[] values, double[] weights) {
        return Math.sqrt(weightedVariance(values, weights));
    }

    public static double weightedVariance(double[] values, double[] weights) {
        return weightedVarianceAbout(values, weightedMean(values, weights), weights);
    }

    public static double weightedVarianceAbout(double[] values, double center, double[] weights) {
        int length = values.length;
        if (length != weights.length) {
            throw new RuntimeException("Error: cannot handle vectors with different length.");
        }
        if (length <= 1) {
            return Double.NaN;
        }
        double s1 = 0.0;
        double s2 = 0.0;
        for (int i = 0; i < length; i++) {
            double pow = Math.pow(values[i] - center, 2.0);
            double weight = weights[i];
            s1 += pow * weight;
            s2 += weight;
        }
        // The weighted mean of squared deviations is scaled by n/(n - 1), counting entries rather
        // than weight mass. Values {0, 2} with weights {1, 1} about center 1 give 2/2 · 2/1 = 2.
        return s1 / s2 * length / (length - 1);
    }

    public static int argMaxShort(short[] data) {
        // Needs a non-empty array. Because the comparison is strict, ties keep the earliest index.
        short localMax = data[0];
        int localMaxIndex = 0;

        for (int ri = 0; ri < data.length; ri++){
            if (data[ri] > localMax){
                localMax = data[ri];
                localMaxIndex = ri;
            }
        }
        return localMaxIndex;
    }

    public static List<Integer> indicesAbove(double[] values, double threshold) {
        int length = values.length;
        List<Integer> indices = new ArrayList<>();

        for (int ri = 0; ri < length; ri++){
            // The comparison is strict, so values equal to the threshold are left out.
            if (values[ri] > threshold){
                indices.add(Integer.valueOf(ri));
            }
        }

        return indices;
    }

    public static double[] wrapToPiEach(double[] values) {
        int length = values.length;
        double[] newArr = new double[length];

        for (int ri = 0; ri < length; ri++){
            newArr[ri] = wrapToPi(values[ri]);
        }
        return newArr;
    }

    public static double wrapToPi(double radians) {
        // Shifting by π before the positive modulo and back after puts the result in [-π, π), so
        // 3π/2 becomes -π/2.
        return modPositive(radians + 3.141592653589793d, 6.283185307179586d) - 3.141592653589793d;
    }

    public static double wrapTo2Pi(double radians) {
        return modPositive(radians, 6.283185307179586d);
    }

    public static double wrappedAbsolute(double value, double period) {
        double uMod = Math.abs(value);
        double uOffset = period / 2.0;

        // Returns the distance from |value| to the nearest multiple of period, in [0, period/2].
        // With value 7 and period 5: (7 + 2.5) % 5 = 4.5, and 4.5 - 2.5 = 2.
        return Math.abs(mod(uMod + uOffset, period) - uOffset);
    }

    public static double[] zeros(int n) {
        double[] size = new double[n];

        for (int ri = 0; ri < n; ri++){
            size[ri] = 0.0;
        }

        return size;
    }
}
