/*
 * Computes a particle's radio likelihood in two steps: the measured levels are first biased
 * against the expected levels with one fixed factor through RelativeResidualBiasModel, and the
 * biased levels then go to the supplied RadioLikelihoodModel. The factor is the only state and
 * never changes, so reset, prepare and finish have nothing to clear.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ConstantRelativeResidualRadioBias implements
        ParticleUpdater {
    /**
     * Fixed for the instance's lifetime and passed unchanged to every bias computation.
     */
    private final double biasFactor;

    public ConstantRelativeResidualRadioBias(final double biasFactor) {
        this.biasFactor = biasFactor;
    }

    @Override
    public double computeLikelihood(PositionHolder position,
            RadioLikelihoodModel radioLikelihoodModel, double[] expectedLevels,
            double[] levels,
            double beaconIdDeltaNotH, double beaconIdDeltaNotA, boolean hold) {
        Preconditions.checkNotNullParameter(radioLikelihoodModel, "radioLikelihoodModel");
        Preconditions.checkNotNullParameter(expectedLevels, "expectedLevels");
        Preconditions.checkNotNullParameter(levels, "levels");

        // beaconIdDeltaNotH feeds the bias step, while beaconIdDeltaNotA goes only to the
        // likelihood step below.
        final double[] biasedLevels = RelativeResidualBiasModel.INSTANCE.biasedLevels(this.biasFactor, expectedLevels, levels, beaconIdDeltaNotH);

        return radioLikelihoodModel.likelihood(biasedLevels, beaconIdDeltaNotA);
    }

    @Override
    public void reset() {
        // Nothing to do
    }

    @Override
    public void prepare(int i) {
        // Nothing to do
    }

    @Override
    public void finish() {
        // Nothing to do
    }

    @Override
    public String toString() {
        // Reports the factor under the label k.
        return String.format("RadioBiasModelConstantRelativeResidual {k = %s}", this.biasFactor);
    }
}
