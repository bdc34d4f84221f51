package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;

public final class DeserializeIntegerMapperK1 extends dh implements Tb {
   public static final DeserializeIntegerMapperK1 INSTANCE = new DeserializeIntegerMapperK1();

   public DeserializeIntegerMapperK1() {
      super(1);
   }

   public final Object convert(String it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return SimpleSerializer.deserialize(it, Integer.class);
   }

   /**
    * A non-String argument fails here with ClassCastException, before convert is reached.
    */
   @Override
   public Object b(Object o) {
      return convert((String) o);
   }
}
