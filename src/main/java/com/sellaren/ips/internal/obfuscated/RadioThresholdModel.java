/*
 * Scores radio likelihoods and compares residual values with limits taken from
 * RadioLikelihoodSettings. measureSum turns an array of likelihoods into a residual measure, and
 * the predicates test a value against the residual, low, stable or scaled limits.
 */
package com.sellaren.ips.internal.obfuscated;

public final class RadioThresholdModel implements MeasureComputer {
    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Converts a base-10 residual and variance into a natural-log score; e.g. variance 1/(2π)
         * makes the log term 0, so residual 1 gives -(1 * 2 * ln 10) ≈ -4.605.
         */
        public final double logScore(double residual, double variance) {
            return -((Math.log10(variance * (Math.PI * 2.)) * 0.5 + residual) * 2 * Math.log(10.));
        }
    }

    public static final Companion COMPANION = new Companion(null);

    private final RadioLikelihoodSettings settings;

    private final double averageOf(double[] radioLikelihoods, int numberOfRadios) {
        // Sums every element but divides by numberOfRadios, which need not equal the array length.
        return MathUtils.sum(radioLikelihoods) / numberOfRadios;
    }

    public double measureSum(double[] radioLikelihoods, int numberOfSamples, int numberOfRadios) {
        Preconditions.checkNotNullParameter(radioLikelihoods, "radioLikelihoods");
        // Empty input or zero samples give NaN instead of a division by zero in the final step.
        if (radioLikelihoods.length == 0) return Double.NaN;
        if (numberOfSamples == 0) return Double.NaN;
        // Minus twice the natural log of the average, per sample; e.g. likelihoods {0.5, 0.5} with
        // 2 radios and 4 samples average 0.5, giving -ln(0.5) * 2 / 4 ≈ 0.347.
        return -Math.log(averageOf(radioLikelihoods, numberOfRadios)) * 2 / numberOfSamples;
    }

    public boolean isAboveLimit(double value) {
        // True when the value is strictly below the residual limit, the same test as isNearLimit.
        return value < settings.getResidualLimit();
    }

    public RadioThresholdModel(RadioLikelihoodSettings radioSettings) {
        Preconditions.checkNotNullParameter(radioSettings, "radioSettings");
        this.settings = radioSettings;
    }

    public boolean isBelowLimit(double x) {
        return x < settings.getLowResidualLimit();
    }

    public boolean isStable(double x) {
        return x < settings.getStableResidualLimit();
    }

    public boolean isWithinRange(double x) {
        // The only test against a scaled limit and the only one using greater-than: residual limit
        // 2 with factor 1.5 makes values above 3 pass.
        return x > settings.getResidualLimit() * settings.getLimitFactor();
    }

    @Override
    public boolean isNearLimit(double x) {
        return x < settings.getResidualLimit();
    }
}
