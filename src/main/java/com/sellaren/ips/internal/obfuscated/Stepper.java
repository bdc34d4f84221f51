package com.sellaren.ips.internal.obfuscated;

/**
 * Moves or reweights one particle for a detected step.
 */
public interface Stepper {
    void update(DoubleValueHolder particle, Step step);
}
