package com.sellaren.ips.internal.obfuscated;

/**
 * Jacobian of the expected levels with respect to the receiver bias: each level moves one for one
 * with the bias (see RadioBiasCalculator), so one entry of 1 per level.
 */
public final class BiasJacobian {
    private BiasJacobian() {
    }

    public static double[] compute(double[] expectedLevels) {
        return MathUtils.ones(expectedLevels.length);
    }
}
