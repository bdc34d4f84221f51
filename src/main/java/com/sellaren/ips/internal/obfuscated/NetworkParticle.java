package com.sellaren.ips.internal.obfuscated;

/**
 * A particle on the network map that carries its own heading bias (radians), added to the heading
 * of every step it walks.
 */
public final class NetworkParticle implements DoubleValueHolder {
    private final NetworkPosition position;
    private double weight;
    private double headingBias;

    public NetworkParticle(NetworkPosition position, double weight, double headingBias) {
        Preconditions.checkNotNullParameter(position, "netPosition");
        this.position = position;
        this.weight = weight;
        this.headingBias = headingBias;
    }

    public NetworkParticle(NetworkParticle other) {
        this(other.position.clone(), other.weight, other.headingBias);
    }

    @Override
    public NetworkPosition getPosition() {
        return position;
    }

    @Override
    public double getValue() {
        return weight;
    }

    /** Scales the weight by the factor, as the other particles do. */
    @Override
    public void setValue(double factor) {
        weight *= factor;
    }

    @Override
    public void setCurrent(double weight) {
        this.weight = weight;
    }

    @Override
    public DoubleValueHolder copy() {
        return new NetworkParticle(this);
    }

    public double getHeadingBias() {
        return headingBias;
    }

    public void setHeadingBias(double headingBias) {
        this.headingBias = headingBias;
    }
}
