package com.sellaren.ips.internal.obfuscated;

/**
 * BleModelPair built from two separate RadioLikelihoodCalculator instances that share the same
 * settings object.
 */
public final class PairwiseRadioModel extends BleModelPair {
    public PairwiseRadioModel(RadioLikelihoodSettings settings) {
        super(new RadioLikelihoodCalculator(settings), new RadioLikelihoodCalculator(settings), null);
        Preconditions.checkNotNullParameter(settings, "settings");
    }
}
