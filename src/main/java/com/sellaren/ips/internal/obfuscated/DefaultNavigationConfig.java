/*
 * A BleModelPair with RelativeResidualBiasModel.INSTANCE in both model slots and null as the third
 * argument.
 */
package com.sellaren.ips.internal.obfuscated;

public final class DefaultNavigationConfig extends BleModelPair {
    public DefaultNavigationConfig() {
        super(RelativeResidualBiasModel.INSTANCE, RelativeResidualBiasModel.INSTANCE, null);
    }
}
