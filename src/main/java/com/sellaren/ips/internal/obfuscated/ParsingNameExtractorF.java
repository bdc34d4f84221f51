package com.sellaren.ips.internal.obfuscated;

final class ParsingNameExtractorF extends dh<String> implements Tb<ModelType, String> {
   public static final ParsingNameExtractorF INSTANCE = new ParsingNameExtractorF();

   ParsingNameExtractorF() {
      super(1);
   }

   @Override
   public final String b(ModelType it) {
      // A null ModelType throws NullPointerException here, because no check runs before this call.
      String name = it.parsingName();
      He.a((Object)name, "it.parsingName()");
      return name;
   }
}
