/*
 * A two-argument function returning the larger of two numbers as a double; Math.max gives NaN if
 * either is NaN, and max(-70, -60) is -60.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class Max extends Lambda implements Block {
   public static final Max INSTANCE = new Max();

   public final Double max(double first, double second) {
      return Math.max(first, second);
   }

   @Override
   public Object invoke(Object first, Object second) {
      return this.max(((Number)first).doubleValue(), ((Number)second).doubleValue());
   }

   Max() {
      super(2);
   }
}
