package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The likelihood is the Gaussian of the residuals' Euclidean norm (clamped to [0, variance]) with
 * the given variance, raised to impactFactor, and floored at minRadioLikelihood.
 */
public final class RadioLikelihoodNormalizedGauss implements RadioLikelihoodModel {
    public static final Companion Companion = new Companion(null);
    private final double impactFactorForNegativeInfo;
    private final double minRadioLikelihood;
    private final double variance;

    public RadioLikelihoodNormalizedGauss(double variance, double minRadioLikelihood, double impactFactorForNegativeInfo) {
        this.variance = variance;
        this.minRadioLikelihood = minRadioLikelihood;
        this.impactFactorForNegativeInfo = impactFactorForNegativeInfo;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public double likelihood(double[] resid, double impactFactor) {
        // No residuals gives a neutral likelihood of 1.
        if (resid.length == 0) {
            return 1.0d;
        }
        // Euclidean norm; for example, residuals {3, 4} give 5.
        return scaledLikelihood(Math.sqrt(MathUtils.sum(MathUtils.squareEach(resid))), impactFactor);
    }

    private final double scaledLikelihood(double residual, double impactFactor) {
        // The Gaussian of the residual norm (clamped to [0, variance]) with that variance. For
        // example, variance 2 clamps residual 5 to 2: exp(-1), impactFactor 0.5 gives about 0.61,
        // and a floor of 0.01 leaves that unchanged.
        double clamped = kotlin.ranges.RangesKt.coerceIn(residual, 0.0d, this.variance);
        return Math.max(Math.pow(Math.exp(-0.5 * clamped * clamped / this.variance), impactFactor), this.minRadioLikelihood);
    }

    @Override
    public String toString() {
        return "RadioLikelihoodNormalizedGauss{variance=" + this.variance + ", minRadioLikelihood=" + this.minRadioLikelihood + ", impactFactorForNegativeInfo=" + this.impactFactorForNegativeInfo + '}';
    }
}
