package com.sellaren.ips.internal.obfuscated;

public final class SimpleSerializeMapperN1 extends ic_2 implements Tb {
   public static final SimpleSerializeMapperN1 INSTANCE = new SimpleSerializeMapperN1();

   public SimpleSerializeMapperN1() {
      // Descriptor string declares an Object argument and a String return, the same shape as b.
      super(1, SimpleSerializer.class, "simpleSerialize", "simpleSerialize(Ljava/lang/Object;)Ljava/lang/String;", 1);
   }

   @Override
   public final String b(Object p1) {
      return SimpleSerializer.serialize(p1);
   }
}
