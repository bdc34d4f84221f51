/*
 * A BleModelPair whose two radio bias models are both constant at zero, with null as the third
 * argument.
 */
package com.sellaren.ips.internal.obfuscated;

public final class DefaultVectorPair extends BleModelPair {
   public DefaultVectorPair() {
      super(new ConstantRelativeResidualRadioBias(0.0D), new ConstantRelativeResidualRadioBias(0.0D), null);
   }
}
