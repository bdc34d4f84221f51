/*
 * Declares four particle scoring operations: prepare takes a particle count, computeLikelihood
 * scores one particle, and finish and reset take no arguments.
 */
package com.sellaren.ips.internal.obfuscated;

public interface ParticleUpdater {
    void finish();

    void reset();

    double computeLikelihood(PositionHolder particle, RadioLikelihoodModel radioLikelihoodModel, double[] ranges, double[] powers, double maxSpeed, double exponent, boolean isModelPositionReset);

    void prepare(int particlesCount);
}
