package com.sellaren.ips.internal.obfuscated;

/**
 * The receiver bias of a radio scan and the levels with it removed. The bias is the mean of
 * level - expected over the radios that the given condition (expected, level, threshold) accepts,
 * 0 when none does; the biased levels are the residuals subtractOp(level, bias + offset) -
 * maxOp(expected, threshold) that the likelihood models rate. The operators decide how levels are
 * clamped (Max/Subtract: not at all; UpperClamp/DifferenceClamp: capped at -50 dBm).
 */
public final class RadioBiasCalculator {
    public static final RadioBiasCalculator INSTANCE = new RadioBiasCalculator();

    private RadioBiasCalculator() {
    }

    public final double residualBias(double[] expectedLevels, double[] levels, double threshold, TriFunction<Double, Double, Double, Boolean> condition) {
        double sum = 0.0;
        int count = 0;
        for (int i = 0; i < levels.length; i++) {
            if (condition.apply(expectedLevels[i], levels[i], threshold)) {
                sum += levels[i] - expectedLevels[i];
                count++;
            }
        }
        return count == 0 ? 0.0 : sum / count;
    }

    public final double[] biasedLevels(double bias, double offset, double[] expectedLevels, double[] levels, double threshold, Block<Double, Double, Double> maxOp, Block<Double, Double, Double> subtractOp) {
        double[] residuals = new double[levels.length];
        for (int i = 0; i < levels.length; i++) {
            residuals[i] = subtractOp.invoke(levels[i], bias + offset) - maxOp.invoke(expectedLevels[i], threshold);
        }
        return residuals;
    }

    /**
     * Residuals under a bias line: level - max(expected + slope * (expected + 100) + offset, bound),
     * the line's state being (slope, offset) as in RadioBiasResidualModel.
     */
    public final double[] biasedLevelsWithBound(double slope, double offset, double[] expectedLevels, double[] levels, double bound) {
        double[] residuals = new double[levels.length];
        for (int i = 0; i < levels.length; i++) {
            residuals[i] = levels[i] - Math.max(expectedLevels[i] + slope * (expectedLevels[i] + 100) + offset, bound);
        }
        return residuals;
    }

    /** Kotlin's default-argument form: bit 2 of the mask leaves the offset at 0. */
    public static double[] biasedLevels$default(RadioBiasCalculator calculator, double bias, double offset, double[] expectedLevels, double[] levels, double threshold, Block<Double, Double, Double> maxOp, Block<Double, Double, Double> subtractOp, int mask, Object marker) {
        return calculator.biasedLevels(bias, (mask & 2) != 0 ? 0.0 : offset, expectedLevels, levels, threshold, maxOp, subtractOp);
    }
}
