/*
 * Holds one immutable record of a forklift motion step: an epoch timestamp in milliseconds,
 * relative time and interval in seconds, velocity change along three axes, a stillness measure and
 * a heading change in radians. The constructor also derives timeInSeconds from the millisecond
 * timestamp. equals, hashCode and toString use the eight constructor values but not timeInSeconds,
 * which stays consistent because it depends only on timeMillis1970.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ForkliftMotionChange {
   private final long timeMillis1970;
   private final double relativeTimeInSec;
   private final double timeIntervalInSec;
   private final double velocityChangeX;
   private final double velocityChangeY;
   private final double velocityChangeZ;
   private final double stillMeasure;
   private final double headingChangeInRad;
   /**
    * Derived rather than passed in. It is kept out of equals and hashCode because two instances
    * with the same timeMillis1970 always get the same value.
    */
   private final double timeInSeconds;

   public ForkliftMotionChange(long timeMillis1970, double relativeTimeInSec, double timeIntervalInSec, double velocityChangeX, double velocityChangeY, double velocityChangeZ, double stillMeasure, double headingChangeInRad) {
      this.timeMillis1970 = timeMillis1970;
      this.relativeTimeInSec = relativeTimeInSec;
      this.timeIntervalInSec = timeIntervalInSec;
      this.velocityChangeX = velocityChangeX;
      this.velocityChangeY = velocityChangeY;
      this.velocityChangeZ = velocityChangeZ;
      this.stillMeasure = stillMeasure;
      this.headingChangeInRad = headingChangeInRad;
      // Converts milliseconds to seconds, so 1234 ms becomes 1.234 s. The long is widened to
      // double first, which loses precision only past 2^53 ms.
      this.timeInSeconds = (double)timeMillis1970 * 0.001D;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ForkliftMotionChange)) {
         return false;
      } else {
         ForkliftMotionChange that = (ForkliftMotionChange)other;
         // The long timestamp is compared directly, while each double field is boxed with
         // Double.valueOf before being passed to areEqual.
         if (this.timeMillis1970 != that.timeMillis1970) {
            return false;
         } else if (!RuntimeChecks.areEqual(Double.valueOf(this.relativeTimeInSec), Double.valueOf(that.relativeTimeInSec))) {
            return false;
         } else if (!RuntimeChecks.areEqual(Double.valueOf(this.timeIntervalInSec), Double.valueOf(that.timeIntervalInSec))) {
            return false;
         } else if (!RuntimeChecks.areEqual(Double.valueOf(this.velocityChangeX), Double.valueOf(that.velocityChangeX))) {
            return false;
         } else if (!RuntimeChecks.areEqual(Double.valueOf(this.velocityChangeY), Double.valueOf(that.velocityChangeY))) {
            return false;
         } else if (!RuntimeChecks.areEqual(Double.valueOf(this.velocityChangeZ), Double.valueOf(that.velocityChangeZ))) {
            return false;
         } else if (!RuntimeChecks.areEqual(Double.valueOf(this.stillMeasure), Double.valueOf(that.stillMeasure))) {
            return false;
         } else {
            return RuntimeChecks.areEqual(Double.valueOf(this.headingChangeInRad), Double.valueOf(that.headingChangeInRad));
         }
      }
   }

   public int hashCode() {
      // Uses the 31-multiplier chain over the eight stored inputs, in the same order as equals,
      // with Long.hashCode and Double.hashCode applied to the raw values.
      return ((((((Long.hashCode(this.timeMillis1970) * 31 + Double.hashCode(this.relativeTimeInSec)) * 31 + Double.hashCode(this.timeIntervalInSec)) * 31 + Double.hashCode(this.velocityChangeX)) * 31 + Double.hashCode(this.velocityChangeY)) * 31 + Double.hashCode(this.velocityChangeZ)) * 31 + Double.hashCode(this.stillMeasure)) * 31 + Double.hashCode(this.headingChangeInRad);
   }

   public String toString() {
      return "ForkliftMotionChange(timeMillis1970=" + this.timeMillis1970 + ", relativeTimeInSec=" + this.relativeTimeInSec + ", timeIntervalInSec=" + this.timeIntervalInSec + ", velocityChangeX=" + this.velocityChangeX + ", velocityChangeY=" + this.velocityChangeY + ", velocityChangeZ=" + this.velocityChangeZ + ", stillMeasure=" + this.stillMeasure + ", headingChangeInRad=" + this.headingChangeInRad + ')';
   }
}
