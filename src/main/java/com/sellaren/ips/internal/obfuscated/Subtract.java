/*
 * A two-argument function returning first minus second as a double, unboxing Number arguments;
 * order matters, so subtract(-60, -70) is 10.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class Subtract extends Lambda implements Block {
   public static final Subtract INSTANCE = new Subtract();

   public final Double subtract(double first, double second) {
      return first - second;
   }

   @Override
   public Object invoke(Object first, Object second) {
      return this.subtract(((Number)first).doubleValue(), ((Number)second).doubleValue());
   }

   Subtract() {
      super(2);
   }
}
