package com.sellaren.ips.internal.obfuscated;

/**
 * Adds or removes probability weight at a single grid position.
 */
public interface ProbabilityUpdater {
    void addWeight(GridPoint position, double weight);

    void removeWeight(GridPoint position, double weight);
}
