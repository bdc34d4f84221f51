/*
 * Processes radio scan data into a state result and exposes status, activity, result and reset.
 */
package com.sellaren.ips.internal.obfuscated;

public interface RadioLocationEngine {
   LocationStatus getState();

   StateResult process(RadioScanData scanData);

   void reset();

   boolean isActive();

   ReinitReason getResult();
}
