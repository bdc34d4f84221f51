package com.sellaren.ips.internal.obfuscated;

/**
 * How one kind of link rates a barometric height change: the likelihood is scale times a Gaussian
 * bell of width sigma (flat: height change near 0 expected) or one minus it (not flat: a height
 * change expected), never below floor.
 */
public final class SigmaConfig {
    private final double scale;
    private final double sigma;
    private final double floor;
    private final boolean flat;

    public SigmaConfig(double scale, double sigma, double floor, boolean flat) {
        this.scale = scale;
        this.sigma = sigma;
        this.floor = floor;
        this.flat = flat;
    }

    public double likelihood(double heightChange) {
        double bell = Math.exp(-0.5 * heightChange * heightChange / (sigma * sigma));
        return scale * Math.max(floor, flat ? bell : 1.0 - bell);
    }
}
