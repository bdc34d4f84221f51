/*
 * Converts between pressure and altitude with a log/exp model in which a pressure of 1013.25 gives
 * altitude 0, and turns pressure differences into height differences and back, measured from that
 * reference.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Conversions between air pressure and altitude.
 */
public final class BarometricFormula {
   public static final BarometricFormula INSTANCE = new BarometricFormula();

   private BarometricFormula() {
   }

   public static final double altitudeFromPressure(double pressure) {
      return -8434.667799225785 * Math.log(pressure / 1013.25);
   }

   public static final double pressureFromAltitude(double altitude) {
      // The ratio 2395.8145305 / 0.28404373326 is about 8434.67, matching the factor above, so
      // this inverts altitudeFromPressure up to rounding.
      return Math.exp(-0.28404373326 * altitude / 2395.8145305) * 1013.25;
   }

   public static final double heightChangeForPressure(double pressureChange) {
      double referenceAltitude = altitudeFromPressure(1013.25);
      return altitudeFromPressure(1013.25 + pressureChange) - referenceAltitude;
   }

   public static final double pressureChangeForHeightChange(double heightChange) {
      return pressureFromAltitude(altitudeFromPressure(1013.25) + heightChange) - 1013.25;
   }
}
