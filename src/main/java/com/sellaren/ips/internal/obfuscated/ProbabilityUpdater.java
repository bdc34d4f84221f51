package com.sellaren.ips.internal.obfuscated;

/**
 * Adjusts the weight held for a network position, upward or downward.
 */
public interface ProbabilityUpdater {
    void addWeight(NetworkPosition position, double weight);

    void removeWeight(NetworkPosition position, double weight);
}
