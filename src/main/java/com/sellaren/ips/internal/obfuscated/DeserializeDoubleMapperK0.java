/*
 * Singleton function that passes a String to SimpleSerializer.deserialize with Double.class and
 * returns the result as an Object.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeserializeDoubleMapperK0 extends Lambda implements Function1 {
   public static final DeserializeDoubleMapperK0 INSTANCE = new DeserializeDoubleMapperK0();

   public DeserializeDoubleMapperK0() {
      super(1);
   }

   public final Object convert(String it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return SimpleSerializer.deserialize(it, Double.class);
   }

   @Override
   public Object invoke(Object o) {
      // Non-String input throws ClassCastException; null gets through the cast and is rejected in
      // convert.
      return convert((String) o);
   }
}
