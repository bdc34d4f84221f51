/*
 * Tracks a bias for each particle with a one-dimensional Kalman update and uses it to score radio
 * measurements. computeLikelihood requires a Particle. It first updates that particle's bias mean
 * and variance from the radios that are strong in both the expected and the measured levels. It
 * then passes the bias-adjusted levels and the measurement variance to the given likelihood model.
 * reset, prepare and finish do nothing, so the only state is the bias stored on each particle.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Experimental Rao-Blackwellized radio bias model
 * using Kalman filter equations with a relative residual sensor model.
 */
public final class RadioBiasRelativeResidualModel implements ParticleUpdater {

    private final RadioBiasModelSettings settings;
    private final DoubleArrayReducer sigmaProvider;

    // Enables debug output for the link ids listed in the constructor; never switched on.
    private static boolean debugLogging = false;
    /**
     * Filled only when debugLogging is set; it picks which particles get logged.
     */
    private final Set<LinkId> knownRadioIds;

    @Override
    public void reset() {
    }

    @Override
    public void prepare(int index) {
    }

    @Override
    public double computeLikelihood(PositionHolder p, RadioLikelihoodModel radioLikelihoodModel,
                                    double[] expectedLevels, double[] levels,
                                    double expectedMean, double measurementVariance,
                                    boolean isMotion) {
        Preconditions.checkNotNullParameter(radioLikelihoodModel, "radioLikelihoodModel");
        Preconditions.checkNotNullParameter(expectedLevels, "expectedLevels");
        Preconditions.checkNotNullParameter(levels, "levels");

        Preconditions.checkNotNull(p);
        // Throws IllegalArgumentException for any other PositionHolder, which guards the cast
        // below.
        checkParticle(p);
        Particle particle = (Particle) p;
        // The update runs before the bias is read, so the likelihood uses the mean already
        // corrected by this scan.
        updateParticle(particle, expectedLevels, levels);

        double bias = particle.getBiasMean();
        return radioLikelihoodModel.likelihood(
                RelativeResidualBiasModel.INSTANCE.biasedLevels(bias, expectedLevels, levels, expectedMean), measurementVariance);
    }

    public static final Squares SQUARES = new Squares();

    public final void updateParticle(Particle particle, double[] expectedLevels, double[] levels) {
        Preconditions.checkNotNullParameter(particle, "particle");

        // keep only the indexes selected in both the expected and the measured levels
        List<Integer> expectations = ArrayMath.selectIndices(expectedLevels, settings.getAccuracy());
        List<Integer> jj = ArrayMath.selectIndices(levels, settings.getAccuracy());
        Preconditions.checkNotNullExpressionValue(jj, "jj");
        // retainAll keeps the order of expectations; for example indexes [0, 2, 5] and [2, 3, 5]
        // give [2, 5], and both arrays are then cut to those positions.
        expectations.retainAll(jj);
        double[] strongExpectedLevels = ArrayMath.select(expectedLevels, expectations);
        double[] strongLevels = ArrayMath.select(levels, expectations);

        double m;  // model uncertainty
        if (debugLogging) {
            double sigma = sigmaProvider.reduce(expectedLevels);
            m = SQUARES.square(sigma);
            if (knownRadioIds.contains(particle.getPosition().getLinkId()) && particle.getValue() > 1.0 / 300.0) {
                DebugLogger.Companion.log("RadioBiasModelRaoBlackwellizedRelativeResidual", " m = " + sigma + ", pos = " + particle.getPosition() + ", weight = " + particle.getValue());
            }
        } else {
            // With debugging off, the noise scale m is 1, so mx reduces to the square of
            // settings.getLongitude().
            m = 1.0;
        }

        // degenerate case without any strong radio to infer the residual bias
        if (strongExpectedLevels.length == 0) {
            // Mean and variance stay untouched, and the variance growth of the prediction step is
            // skipped too.
            return;
        }

        // extended Kalman filter step
        double oldMean = particle.getBiasMean();
        double oldVariance = particle.getBiasVariance();
        double mx = m * SQUARES.square(settings.getLongitude());
        double my = SQUARES.square(settings.getTimestamp());

        // The prediction adds process noise to the variance; for example, old variance 4 and mx 1
        // give 5.
        double predictedVariance = oldVariance + mx;

        double[] h = BiasJacobian.compute(strongExpectedLevels);
        // hPh is the predicted variance scaled by h·h; the innovation variance adds the
        // measurement noise my to it.
        double hPh = predictedVariance * ArrayMath.dot(h, h);
        double innovation = hPh + my;
        // The mean moves by the predicted variance times h dotted with the bias-adjusted levels at
        // the old mean, divided by the innovation variance.
        double predictedMean = oldMean + (predictedVariance * ArrayMath.dot(h, RelativeResidualBiasModel.INSTANCE.biasedLevels(oldMean, strongExpectedLevels, strongLevels, settings.getAccuracy()))) / innovation;
        // For example, predicted variance 5, h·h 1 and my 1 give hPh 5 and innovation 6, so the
        // new variance is 5 − 25/6 ≈ 0.83.
        double newVariance = predictedVariance - (hPh * predictedVariance) / innovation;

        particle.setBiasMean(predictedMean);
        particle.setBiasVariance(newVariance);
    }

    public static final class Squares {
        private double square(double x) {
            return x * x;
        }

        private Squares() {
        }
    }

    private void checkParticle(PositionHolder p) {
        boolean condIsInstance = p instanceof Particle;
        if (!condIsInstance) {
            throw new IllegalArgumentException(
                    "In RadioBiasModelRaoBlackwellizedRelativeResidual: ParticleWithPositionAndBias is expected.".toString());
        }
    }

    public RadioBiasRelativeResidualModel(RadioBiasModelSettings settings) {
        Preconditions.checkNotNullParameter(settings, "settings");
        this.settings = settings;
        this.sigmaProvider = DoubleArrayReducers.create();

        this.knownRadioIds = new HashSet<>();
        if (debugLogging) {
            knownRadioIds.add(new LinkId(93));
            knownRadioIds.add(new LinkId(94));
            knownRadioIds.add(new LinkId(919));
            knownRadioIds.add(new LinkId(920));
            knownRadioIds.add(new LinkId(1005));
            knownRadioIds.add(new LinkId(1004));
            knownRadioIds.add(new LinkId(1030));
            knownRadioIds.add(new LinkId(202));
            knownRadioIds.add(new LinkId(195));
            knownRadioIds.add(new LinkId(267));
            knownRadioIds.add(new LinkId(228));
        }
    }

    @Override
    public void finish() {
    }

    @Override
    public String toString() {
        return "RadioBiasModelRaoBlackwellizedRelativeResidual{}";
    }
}
