package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class GreaterThan extends Lambda implements TriFunction {
   public static final GreaterThan INSTANCE = new GreaterThan();

   // Compares the first argument with the third; the second is not used
   public final Boolean greaterThan(double first, double second, double third) {
      // Example: (5, x, 3) is true for any x. A NaN first or third argument gives false.
      return first > third;
   }

   @Override
   public Object apply(Object first, Object second, Object third) {
      return this.greaterThan(((Number)first).doubleValue(), ((Number)second).doubleValue(), ((Number)third).doubleValue());
   }

   GreaterThan() {
      super(3);
   }
}
