package com.sellaren.ips.internal.obfuscated;

/**
 * Marker for the hypotheses estimator handed to the engine.
 */
public interface HypothesesEstimator {
}
