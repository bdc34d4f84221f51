/*
 * Computes intercept + slope × log10(input); for example, intercept 1, slope 2 and input 100 give
 * 5. Zero or negative inputs produce infinite or NaN results.
 */
package com.sellaren.ips.internal.obfuscated;

public final class LogDistanceModel {
    private final double intercept;
    private final double slope;

    public LogDistanceModel(double intercept, double slope) {
        this.intercept = intercept;
        this.slope = slope;
    }

    public final double estimateDistance(double pathLossRss) {
        double est = this.intercept + this.slope * Math.log10(pathLossRss);
        return est;
    }
}
