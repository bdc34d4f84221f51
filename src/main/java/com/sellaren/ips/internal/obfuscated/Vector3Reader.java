/*
 * Read-only access to the x, y and z components of a vector, with no vector operations.
 */
package com.sellaren.ips.internal.obfuscated;

public interface Vector3Reader {
   double getX();

   double getY();

   double getZ();
}
