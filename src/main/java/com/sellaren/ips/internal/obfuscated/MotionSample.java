/*
 * Read-only view of one motion reading: stillness, velocity, heading, interval and sample count.
 */
package com.sellaren.ips.internal.obfuscated;

public interface MotionSample {
   boolean isStill();

   double getVelocityMagnitude();

   boolean isValid2();

   double getHeadingRad();

   double getSpeed2();

   double getTimeInterval();

   int getSampleCount();
}
