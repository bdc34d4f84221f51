/*
 * Measurement event whose source type is set to NATIVE_STEP_COUNTER by its no-argument
 * constructor.
 */
package com.sellaren.ips.internal.obfuscated;

public final class NativeStepCounter implements MeasurementEvent {
   private final double value = -1.0D;
   private final SourceType stepCounterType;

   @Override
   public SourceType getSourceType() {
      return this.stepCounterType;
   }

   public NativeStepCounter() {
      this.stepCounterType = SourceType.NATIVE_STEP_COUNTER;
   }
}
