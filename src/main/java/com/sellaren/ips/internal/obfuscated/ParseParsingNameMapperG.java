package com.sellaren.ips.internal.obfuscated;

/**
 * Typed as String to ModelType, so no cast occurs here, unlike the Deserialize mappers.
 */
final class ParseParsingNameMapperG extends dh<ModelType> implements Tb<String, ModelType> {
   public static final ParseParsingNameMapperG INSTANCE = new ParseParsingNameMapperG();

   ParseParsingNameMapperG() {
      super(1);
   }

   @Override
   public final ModelType b(String it) {
      He.b(it, "it");
      return ModelType.parse(it);
   }
}
