package com.sellaren.ips.internal.obfuscated;

/**
 * Builds two separate RadioBiasResidualModel2 instances from the same settings, with the third
 * slot null.
 */
public final class DualPathModel extends BleModelPair {
    public DualPathModel(PositionValues settings) {
        super(new RadioBiasResidualModel2(settings), new RadioBiasResidualModel2(settings), null);
        Preconditions.checkNotNull(settings, "settings");
    }
}
