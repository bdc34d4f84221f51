package com.sellaren.ips.internal.obfuscated;

public final class SimpleSerializeMapperL1 extends ic_2 implements Tb {
   public static final SimpleSerializeMapperL1 INSTANCE = new SimpleSerializeMapperL1();

   public SimpleSerializeMapperL1() {
      // The descriptor names one Object parameter and a String result, matching b below.
      super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
   }

   @Override
   public final String b(Object p1) {
      return SimpleSerializer.serialize(p1);
   }
}
