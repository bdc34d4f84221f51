/*
 * An interface for radio scans that can produce an AngleMeasurement for a given angle; its helper
 * turns one into a TxPowerLevel by delegating to RadioScan's helper.
 */
package com.sellaren.ips.internal.obfuscated;

public interface AngleMeasurement extends RadioScan {
   AngleMeasurement withAngle(double angle);

   public static final class Defaults {
      public static TxPowerLevel toPosition(AngleMeasurement measurement) {
         // A null measurement fails here, before the RadioScan helper is reached.
         Preconditions.checkParameterIsNotNull(measurement, "this");
         return RadioScan.Defaults.toPosition((RadioScan)measurement);
      }
   }
}
