/*
 * Throws IndexOutOfBoundsException when toIndex exceeds size; for example, toIndex 5 with size 5
 * passes.
 */
package com.sellaren.ips.internal.obfuscated;

class RangeChecks {

   public static final void checkToIndex(int toIndex, int size) {
      if (toIndex > size) {
         throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
      }
   }
}
