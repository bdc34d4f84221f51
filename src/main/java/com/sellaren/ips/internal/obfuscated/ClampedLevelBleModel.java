/*
 * Computes a particle's radio likelihood in two passes through RadioBiasCalculator, using fixed
 * shared helper functions for the weak-signal test and the clamping. The first pass gets a
 * residual bias from the expected and measured levels, with the weak-signal condition as its test.
 * The second pass feeds that bias and the two clamps into the calculator's biased-level step to
 * get per-level differences. Those differences and the position noise variance then go to the
 * supplied likelihood model, whose value is returned.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Stateless: reset, finish and prepare do nothing, so the single INSTANCE can be shared
 * between callers.
 */
public final class ClampedLevelBleModel implements ParticleUpdater {
    public static final ClampedLevelBleModel INSTANCE = new ClampedLevelBleModel();

    /**
     * Each helper is a shared function object; their own classes hold the -50 limits they apply.
     */
    private static final TriFunction<Double, Double, Double, Boolean> weakSignalCondition = WeakSignalCondition.INSTANCE;
    private static final Block<Double, Double, Double> upperClamp = UpperClamp.INSTANCE;
    private static final Block<Double, Double, Double> differenceClamp =DifferenceClamp.INSTANCE;

    private ClampedLevelBleModel() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void finish() {
    }

    @Override
    public void prepare(int deviceIndex) {
    }

    @Override
    public double computeLikelihood(PositionHolder positionHolder, RadioLikelihoodModel radioLikelihoodModel, double[] expectedLevels, double[] levels, double deviceNoiseVariance, double positionNoiseVariance, boolean verbose) {
        Preconditions.checkNotNullParameter(radioLikelihoodModel, "radioLikelihoodModel");
        Preconditions.checkNotNullParameter(expectedLevels, "expectedLevels");
        Preconditions.checkNotNullParameter(levels, "levels");
        // The value passed on as likelihood is the residual bias from the three-argument overload,
        // not a probability; computeLevelDifferences uses it as the bias for the second pass.
        double[] likelihoodDiffs = this.computeLevelDifferences(computeLikelihood(expectedLevels, levels, deviceNoiseVariance), expectedLevels, levels, deviceNoiseVariance);
        return radioLikelihoodModel.likelihood(likelihoodDiffs, positionNoiseVariance);
    }

    /**
     * Returns the residual bias between expected and measured levels, with the weak-signal
     * condition supplied as the calculator's test.
     */
    public final double computeLikelihood(double[] expectedLevels, double[] levels, double deviceNoiseVariance) {
        Preconditions.checkNotNullParameter(expectedLevels, "expectedLevels");
        Preconditions.checkNotNullParameter(levels, "levels");
        return RadioBiasCalculator.INSTANCE.residualBias(expectedLevels, levels, deviceNoiseVariance, weakSignalCondition);
    }

    public final double[] computeLevelDifferences(double likelihood, double[] expectedLevels, double[] levels, double deviceNoiseVariance) {
        Preconditions.checkNotNullParameter(expectedLevels, "expectedLevels");
        Preconditions.checkNotNullParameter(levels, "levels");
        // The bias from the first pass goes in first, and the upper and difference clamps are
        // passed as the functions the calculator applies to the levels.
        return RadioBiasCalculator.biasedLevels$default(RadioBiasCalculator.INSTANCE, likelihood, 0.0, expectedLevels, levels, deviceNoiseVariance, upperClamp, differenceClamp, 2, null);
    }
}
