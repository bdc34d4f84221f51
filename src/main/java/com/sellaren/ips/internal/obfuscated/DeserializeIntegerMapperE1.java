/*
 * Singleton function that hands a String to SimpleSerializer.deserialize with Integer.class and
 * returns the result as an Object.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeserializeIntegerMapperE1 extends Lambda implements Function1 {
   public static final DeserializeIntegerMapperE1 INSTANCE = new DeserializeIntegerMapperE1();

   public DeserializeIntegerMapperE1() {
      super(1);
   }

   public final Object convert(String it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return SimpleSerializer.deserialize(it, Integer.class);
   }

   @Override
   public Object invoke(Object o) {
      // A non-String argument throws ClassCastException here; null passes the cast and fails the
      // check in convert.
      return convert((String) o);
   }
}
