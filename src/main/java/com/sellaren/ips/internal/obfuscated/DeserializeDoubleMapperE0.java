/*
 * Singleton function that hands a String to SimpleSerializer.deserialize with Double.class and
 * returns the result as an Object.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeserializeDoubleMapperE0 extends Lambda implements Function1 {
   public static final DeserializeDoubleMapperE0 INSTANCE = new DeserializeDoubleMapperE0();

   public DeserializeDoubleMapperE0() {
      super(1);
   }

   public final Object convert(String it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return SimpleSerializer.deserialize(it, Double.class);
   }

   @Override
   public Object invoke(Object o) {
      // A non-String argument throws ClassCastException here; null passes the cast and fails
      // convert's check.
      return convert((String) o);
   }
}
