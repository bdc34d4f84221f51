/*
 * Pairs two RecursiveResidualBiasModel instances, each built from 0.0, 0.0, 3 and null.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ZeroedState extends BleModelPair {
    public ZeroedState() {
        super(new RecursiveResidualBiasModel(0.0d, 0.0d, 3, null), new RecursiveResidualBiasModel(0.0d, 0.0d, 3, null), null);
    }
}
