/*
 * Read-only view of a location fix as a Sample, with integer indices and double-valued rotation
 * and accuracy.
 */
package com.sellaren.ips.internal.obfuscated;

public interface LocationSample extends Sample {
   int getVersion();

   int getLevel();

   int getFloorIndex();

   double getRotation();

   double getAccuracy();

   int getCount();
}
