/*
 * Scales RandomUtil.nextDouble() by 2π and subtracts π, so a value in [0, 1) becomes an angle in
 * radians in [-π, π).
 */
package com.sellaren.ips.internal.obfuscated;

public final class RandomAngleProvider implements DoubleProvider {
   @Override
   public double get() {
      return RandomUtil.nextDouble() * (double)2 * Math.PI - Math.PI;
   }
}
