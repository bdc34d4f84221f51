package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SimpleSerializeMapperJ0 extends FunctionReferenceImpl implements Function1 {
   public static final SimpleSerializeMapperJ0 INSTANCE = new SimpleSerializeMapperJ0();

   public SimpleSerializeMapperJ0() {
      // Descriptor string declares an Object argument and a String return, the same shape as invoke.
      super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
   }

   @Override
   public final String invoke(Object p1) {
      return SimpleSerializer.serialize(p1);
   }
}
