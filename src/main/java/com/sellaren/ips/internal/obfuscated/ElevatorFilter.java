/*
 * Builds a model pair from two separate residual models that share one settings object, and passes
 * null as the third argument.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ElevatorFilter extends BleModelPair {
    public ElevatorFilter(RadioBiasModelSettings settings) {
        super(new RadioBiasResidualModel(settings), new RadioBiasResidualModel(settings), null);
        Preconditions.checkNotNullParameter(settings, "settings");
    }
}
