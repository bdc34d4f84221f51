package com.sellaren.ips.internal.obfuscated;

/**
 * Builds two separate RadioBiasRelativeResidualModel instances from the same settings, with the third
 * slot null.
 */
public final class DualPathModel extends BleModelPair {
    public DualPathModel(RadioBiasModelSettings settings) {
        super(new RadioBiasRelativeResidualModel(settings), new RadioBiasRelativeResidualModel(settings), null);
        Preconditions.checkNotNull(settings, "settings");
    }
}
