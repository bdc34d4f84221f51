package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;

public final class DeserializeDoubleMapperM extends dh implements Tb {
   public static final DeserializeDoubleMapperM INSTANCE = new DeserializeDoubleMapperM();

   public DeserializeDoubleMapperM() {
      super(1);
   }

   public final Object convert(String it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return SimpleSerializer.deserialize(it, Double.class);
   }

   /**
    * A non-String argument fails here with ClassCastException, before convert is reached.
    */
   @Override
   public Object b(Object o) {
      return convert((String) o);
   }
}
