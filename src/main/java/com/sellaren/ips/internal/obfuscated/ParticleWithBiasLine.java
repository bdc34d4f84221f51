package com.sellaren.ips.internal.obfuscated;

/**
 * A weighted particle carrying a Kalman estimate of its receiver's bias line: the mean (slope,
 * offset) as a 2×1 matrix and its 2×2 covariance, which RadioBiasResidualModel corrects.
 */
public final class ParticleWithBiasLine implements DoubleValueHolder {
    private final NetworkPosition netPosition;
    private double weight;
    private Matrix2 mean;
    private Matrix2 covariance;

    public ParticleWithBiasLine(NetworkPosition netPosition, double weight, Matrix2 mean, Matrix2 covariance) {
        Preconditions.checkNotNullParameter(netPosition, "netPosition");
        this.netPosition = netPosition;
        this.weight = weight;
        this.mean = mean;
        this.covariance = covariance;
    }

    @Override
    public NetworkPosition getPosition() {
        return netPosition;
    }

    @Override
    public double getValue() {
        return weight;
    }

    @Override
    public void setCurrent(double weight) {
        this.weight = weight;
    }

    /** Scales the weight by the factor, as the other particles do. */
    @Override
    public void setValue(double factor) {
        setCurrent(getValue() * factor);
    }

    @Override
    public DoubleValueHolder copy() {
        return new ParticleWithBiasLine(netPosition.clone(), weight, mean.copy(), covariance.copy());
    }

    public Matrix2 mean() {
        return mean;
    }

    public Matrix2 covariance() {
        return covariance;
    }

    public void setMean(Matrix2 mean) {
        this.mean = mean;
    }

    public void setCovariance(Matrix2 covariance) {
        this.covariance = covariance;
    }

    @Override
    public String toString() {
        return "ParticleWithPositionAndBiasLine(netPosition=" + netPosition + ", weight=" + weight + ", mean=" + mean + ", covariance=" + covariance + ")";
    }
}
