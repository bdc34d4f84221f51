package com.sellaren.ips.internal.obfuscated;

/**
 * Uses the shared LikelihoodCalculator instance in both slots, with null as the third argument.
 */
public final class DefaultConstraint extends BleModelPair {
    public DefaultConstraint() {
        super(LikelihoodCalculator.INSTANCE, LikelihoodCalculator.INSTANCE, null);
    }
}
