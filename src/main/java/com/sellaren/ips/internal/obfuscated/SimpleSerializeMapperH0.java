package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SimpleSerializeMapperH0 extends FunctionReferenceImpl implements Function1 {
   public static final SimpleSerializeMapperH0 INSTANCE = new SimpleSerializeMapperH0();

   public SimpleSerializeMapperH0() {
      // The descriptor names one Object parameter and a String result, matching invoke below.
      super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
   }

   @Override
   public final String invoke(Object p1) {
      return SimpleSerializer.serialize(p1);
   }
}
