/*
 * Scores a particle's position by comparing the expected radio levels with the measured ones after
 * removing a level bias. It also tracks that bias across scans with a one-dimensional Kalman
 * filter kept in mu. prepare starts new statistics, computeLikelihood is called for each particle
 * and adds bias samples, finish folds the samples' summary into mu, and reset discards mu. Once
 * mu's variance is small enough, computeLikelihood uses mu's mean as the bias instead of the bias
 * estimated in that call.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RadioLikelihoodCalculator implements ParticleUpdater {
    private final RadioLikelihoodSettings settings;
    /**
     * Stays null until the first measurement that finish accepts, and again after reset.
     */
    private KState mu;
    private RssiStatistics stats;
    public static final Companion Companion = new Companion(null);
    private static final String TAG = RadioLikelihoodCalculator.class.getName();
    private final double square(double value) {
        return value * value;
    }

    @Override
    public void prepare(int count) {
        this.stats = new RssiStatistics();
    }

    @Override
    public double computeLikelihood(PositionHolder position, RadioLikelihoodModel radioLikelihoodModel, double[] expectedLevels, double[] levels, double floorLevel, double noiseLevel, boolean skipBiasCorrection) {
        Preconditions.checkParameterNotNull(radioLikelihoodModel, "radioLikelihoodModel");
        Preconditions.checkParameterNotNull(expectedLevels, "expectedLevels");
        Preconditions.checkParameterNotNull(levels, "levels");
        RelativeResidualBiasModel biasModel = RelativeResidualBiasModel.INSTANCE;
        double bias = biasModel.residualBias(expectedLevels, levels, floorLevel);
        double[] biasedLevels = biasModel.biasedLevels(bias, expectedLevels, levels, floorLevel);
        double likelihood = radioLikelihoodModel.likelihood(biasedLevels, noiseLevel);
        int levelCount = levels.length;
        // Only scans with strictly more levels than the configured minimum add a bias sample, and
        // none are added when correction is skipped.
        if (!skipBiasCorrection && levelCount > this.settings.getMinLevelsForBiasEstimation()) {
            RssiStatistics statistics = this.stats;
            statistics.addSample(bias, biasedLevels, likelihood);
        }

        // once the bias estimate is certain enough, evaluate with the estimated bias instead
        KState estimate = this.mu;
        if (estimate != null) {
            // The comparison squares the configured standard deviation to get a variance: a
            // maximum std of 2 means the variance must be below 4.
            if (estimate.getKVar() < this.square(this.settings.getMaxBiasStdForCorrection()) && !skipBiasCorrection) {
                biasedLevels = biasModel.biasedLevels(estimate.getKMean(), expectedLevels, levels, floorLevel);
                likelihood = radioLikelihoodModel.likelihood(biasedLevels, noiseLevel);
                return likelihood;
            }
        }

        return likelihood;
    }

    @Override
    public void reset() {
        this.mu = null;
    }

    @Override
    public void finish() {
        // With no samples, mu is left unchanged; the statistics are replaced only by prepare, not
        // here.
        if (this.stats.hasSamples()) {
            RssiStatistics statistics = this.stats;
            KState summary = statistics.getSummary();
            this.updateEstimate(summary);
            DebugLogger.Companion.getInstance().logRssiAverage(this.stats.getAverageValue());
        }

    }

    /**
     * Kalman update of the bias estimate; measurements that are too uncertain are ignored.
     */
    private final void updateEstimate(KState measurement) {
        DebugLogger logger = DebugLogger.Companion.getInstance();
        logger.setFilterB(measurement);
        // Measurements whose variance exceeds the squared maximum measurement std are skipped, and
        // mu is not updated.
        if (!(measurement.getKVar() > this.square(this.settings.getMaxBiasMeasurementStd()))) {
            KState estimate = this.mu;
            if (estimate == null) {
                // The first accepted measurement sets the mean, but its variance comes from the
                // configured initial std, not from the measurement.
                this.mu = new KState(measurement.getKMean(), this.square(this.settings.getInitialBiasStd()));
            } else {
                // Prediction step: the process noise variance is added before the measurement is
                // used.
                estimate.setKVar(estimate.getKVar() + this.square(this.settings.getBiasProcessNoiseStd()));
                double innovation = measurement.getKMean() - estimate.getKMean();
                double innovationVar = estimate.getKVar() + this.square(this.settings.getBiasMeasurementNoiseStd());
                // Example: a predicted variance of 1 and a measurement noise std of 1 give an
                // innovation variance of 2 and a gain of 0.5; a mean of 0 and a measurement of 4
                // then give a new mean of 2 and a variance of 0.5.
                double gain = estimate.getKVar() / innovationVar;
                estimate.setKMean(estimate.getKMean() + gain * innovation);
                estimate.setKVar((1 - gain) * estimate.getKVar());
                logger.setKAndL(innovation, innovationVar);
            }
        }

        // The current estimate is logged whenever it exists, even when this measurement was
        // skipped.
        KState estimate = this.mu;
        if (estimate != null) {
            logger.setFilterA(estimate);
        }

    }

    public RadioLikelihoodCalculator(RadioLikelihoodSettings settings) {
        Preconditions.checkParameterNotNull(settings, "settings");
        this.settings = settings;
        // Statistics are created here as well, so finish can run before the first prepare.
        this.stats = new RssiStatistics();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
