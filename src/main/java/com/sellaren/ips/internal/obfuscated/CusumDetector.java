package com.sellaren.ips.internal.obfuscated;

/**
 * One-sided CUSUM test on the size of the pressure filter's innovation: each update adds the
 * innovation's magnitude less the drift, never going below 0; the test triggers once the sum passes
 * the threshold.
 */
public final class CusumDetector {
    private final double drift;
    private final double threshold;
    private double statistic;

    public CusumDetector(double drift, double threshold) {
        this.drift = drift;
        this.threshold = threshold;
    }

    /**
     * The innovation is the estimate's getLocationX; a NaN innovation leaves the sum as it is.
     */
    public void update(Estimate estimate) {
        double innovation = estimate.getLocationX();
        if (!Double.isNaN(innovation)) {
            statistic = Math.max(0.0, statistic + Math.abs(innovation) - drift);
        }
    }

    public double getStatistic() {
        return statistic;
    }

    public boolean isTriggered() {
        return statistic > threshold;
    }
}
