package com.sellaren.ips.internal.obfuscated;

/**
 * Likelihood of a scan given its level differences to the map and the noise variance.
 */
public interface RadioLikelihoodModel {
    double likelihood(double[] levelDiffs, double variance);
}
