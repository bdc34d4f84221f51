/*
 * Scores a particle from signal residuals, each measured level minus its expected level, passed
 * with the noise to the likelihood model. The particle, threshold and flag go unused, and the
 * batch hooks do nothing.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * The standard radio model: no receiver bias, the likelihood of the plain residuals
 * level - expected.
 */
public enum DefaultPolicy implements ParticleUpdater {
    DEFAULT;

    @Override
    public double computeLikelihood(PositionHolder particle, RadioLikelihoodModel radioLikelihoodModel, double[] expectedLevels, double[] levels, double threshold, double noise, boolean flag) {
        double[] residuals = new double[levels.length];
        // expectedLevels must be at least as long as levels, since the loop runs over levels.
        for (int i = 0; i < levels.length; i++) {
            residuals[i] = levels[i] - expectedLevels[i];
        }
        return radioLikelihoodModel.likelihood(residuals, noise);
    }

    @Override
    public void prepare(int particlesCount) {
    }

    @Override
    public void finish() {
    }

    @Override
    public void reset() {
    }
}
