package com.sellaren.ips.internal.obfuscated;

/** A pair of values: the mean and the spread of a particle set's heading bias. */
public final class HeadingBiasBounds implements ParticleBounds {
    private final double mean;
    private final double spread;

    public HeadingBiasBounds(double mean, double spread) {
        this.mean = mean;
        this.spread = spread;
    }

    @Override
    public double getMean() {
        return mean;
    }

    @Override
    public double getSpread() {
        return spread;
    }
}
