package com.sellaren.ips.internal.obfuscated;

/**
 * Uses the shared ClampedLevelBleModel instance in both slots, with null as the third argument.
 */
public final class DefaultConstraint extends BleModelPair {
    public DefaultConstraint() {
        super(ClampedLevelBleModel.INSTANCE, ClampedLevelBleModel.INSTANCE, null);
    }
}
