/*
 * Particle that pairs a network position with a mutable weight. setCurrent replaces the weight
 * while setValue multiplies it, and copy builds a new particle from a clone of the position with
 * the same weight. equals and hashCode both use the position and the weight.
 */
package com.sellaren.ips.internal.obfuscated;

public final class WeightedParticle implements DoubleValueHolder {
    @Override
    public final NetworkPosition getPosition() {
        return netPosition;
    }

    @Override
    public final double getValue() {
        return weight;
    }

    @Override
    public final void setCurrent(double newWeight) {
        this.weight = newWeight;
    }

    /**
     * Scales the weight by the given factor.
     */
    @Override
    public final void setValue(double factor) {
        // The weight is multiplied, not replaced: a weight of 0.8 with a factor of 0.5 becomes
        // 0.4.
        setCurrent(getValue() * factor);
    }
    private final NetworkPosition netPosition;
    private double weight;

    public WeightedParticle(NetworkPosition mapPosition, double weight) {
        Preconditions.checkParameterNotNull(mapPosition, "netPosition");
        this.netPosition = mapPosition;
        this.weight = weight;
    }

    @Override
    public DoubleValueHolder copy() {
        NetworkPosition positionCopy = getPosition().clone();
        // A null clone is rejected before a new particle is built from it.
        Preconditions.checkExpressionNotNull(positionCopy, "netPosition.clone()");
        return new WeightedParticle(positionCopy, getValue());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof WeightedParticle)) {
            return false;
        } else {
            WeightedParticle particle = (WeightedParticle)other;
            if (!Preconditions.areEqual(this.getPosition(), particle.getPosition())) {
                return false;
            } else {
                return Preconditions.areEqual(Double.valueOf(this.getValue()), Double.valueOf(particle.getValue()));
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the position's hash and the weight's hash as position * 31 + weight, using the
        // same two fields as equals.
        return this.getPosition().hashCode() * 31 + Double.hashCode(this.getValue());
    }

    @Override
    public String toString() {
        NetworkPosition position = this.getPosition();
        double weight = this.getValue();
        return "ParticleWithPosition(netPosition=" + position + ", weight=" + weight + ")";
    }
}
