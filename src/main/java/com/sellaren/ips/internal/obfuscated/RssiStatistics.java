/*
 * Accumulates weighted signal-level samples and reports a weighted mean, variance, standard
 * deviation and a weighted average of device variances. Only addSample is synchronized; the
 * getters read the running sums without locking. With fewer than two samples or a zero total
 * weight, the variance and average value fall back to 1000; the mean falls back to 0 only when the
 * total weight is zero.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RssiStatistics {
    public static final Companion Companion = new Companion();
    private static final String TAG = RssiStatistics.class.getSimpleName();
    private double weightTotal;
    private double weightedSum;
    private double weightedSquareSum;
    private int sampleCount;
    private double weightedDeviceSum;

    public final double getMean() {
        return this.weightTotal != (double)0.0F ? this.weightedSum / this.weightTotal : (double)0.0F;
    }

    public final synchronized void addSample(double rssi, double[] deviceVariances, double likelihoodWeight) {
        this.weightedSum += rssi * likelihoodWeight;
        // Adds the square of the weighted value, that is (rssi*weight)^2 and not weight*rssi^2;
        // getVariance later divides the sum by the squared total weight.
        this.weightedSquareSum += rssi * likelihoodWeight * rssi * likelihoodWeight;
        this.weightTotal += likelihoodWeight;
        // Adds the weighted mean of this sample's device variances; getAverageValue divides the
        // sum by the total weight.
        this.weightedDeviceSum += MathUtils.mean(deviceVariances) * likelihoodWeight;
        ++this.sampleCount;
    }

    public final double getAverageValue() {
        return this.sampleCount <= 1 || !(this.weightTotal != (double)0.0F) ? (double)1000.0F : this.weightedDeviceSum / this.weightTotal;
    }

    public final KState getSummary() {
        return new KState(this.getMean(), this.getStandardDeviation());
    }

    public final double getStandardDeviation() {
        return Math.sqrt(this.getVariance());
    }

    public final double getVariance() {
        double variance;
        if (this.sampleCount > 1 && this.weightTotal != (double)0.0F) {
            double mean = this.getMean();
            double scaledSquareSum = this.weightedSquareSum / (this.weightTotal * this.weightTotal);
            // E.g. rssi -60 and -70 at weight 1: mean -65, scaled sum 8500/4 = 2125, variance
            // (4*2125 - 2*4225)/1 = 50.
            variance = (this.sampleCount * this.sampleCount * scaledSquareSum - this.sampleCount * mean * mean) / (double)(this.sampleCount - 1);
        } else {
            variance = (double)1000.0F;
        }

        return variance;
    }

    public final boolean hasSamples() {
        return this.sampleCount > 0;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
