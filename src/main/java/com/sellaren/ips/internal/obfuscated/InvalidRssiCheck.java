/*
 * A one-argument predicate that flags an RSSI reading as invalid when it is NaN or negative, so
 * -3.5 is flagged while 0.0 is not.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

public final class InvalidRssiCheck extends Lambda implements Transform {
   public static final InvalidRssiCheck INSTANCE = new InvalidRssiCheck();

   public InvalidRssiCheck() {
      super(1);
   }

   public final Boolean isInvalid(double rssi) {
      return Double.isNaN(rssi) || rssi < 0.0;
   }

   @Override
   public Object invoke(Object rssi) {
      return this.isInvalid(((Number)rssi).doubleValue());
   }
}
