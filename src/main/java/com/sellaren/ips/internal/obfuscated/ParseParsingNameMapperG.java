package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Typed as String to PositioningModel, so no cast occurs here, unlike the Deserialize mappers.
 */
final class ParseParsingNameMapperG extends Lambda<PositioningModel> implements Function1<String, PositioningModel> {
   public static final ParseParsingNameMapperG INSTANCE = new ParseParsingNameMapperG();

   ParseParsingNameMapperG() {
      super(1);
   }

   @Override
   public final PositioningModel invoke(String it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return PositioningModel.Companion.fromString(it);
   }
}
