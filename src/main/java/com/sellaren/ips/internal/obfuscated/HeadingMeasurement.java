/*
 * A timestamped three-axis sample that can be passed to heading updates as a SharedRegistry,
 * adding nothing to its base.
 */
package com.sellaren.ips.internal.obfuscated;

public final class HeadingMeasurement extends MotionMeasurementBase implements SharedRegistry {
   public HeadingMeasurement(long timeInNanos, double x, double y, double z) {
      super(timeInNanos, x, y, z);
   }
}
