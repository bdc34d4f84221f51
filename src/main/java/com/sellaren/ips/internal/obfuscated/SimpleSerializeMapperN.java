package com.sellaren.ips.internal.obfuscated;

public final class SimpleSerializeMapperN extends ic_2 implements Tb {
   public static final SimpleSerializeMapperN INSTANCE = new SimpleSerializeMapperN();

   public SimpleSerializeMapperN() {
      // The descriptor names one Object parameter and a String result, matching b below.
      super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
   }

   @Override
   public final String b(Object p1) {
      return SimpleSerializer.serialize(p1);
   }
}
