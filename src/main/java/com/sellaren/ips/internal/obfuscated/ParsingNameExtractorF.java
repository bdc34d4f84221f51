package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ParsingNameExtractorF extends Lambda<String> implements Function1<PositioningModel, String> {
   public static final ParsingNameExtractorF INSTANCE = new ParsingNameExtractorF();

   ParsingNameExtractorF() {
      super(1);
   }

   @Override
   public final String invoke(PositioningModel it) {
      // A null PositioningModel throws NullPointerException here, because no check runs before this call.
      String name = it.getValue();
      Intrinsics.checkNotNullExpressionValue((Object)name, "it.getValue()");
      return name;
   }
}
