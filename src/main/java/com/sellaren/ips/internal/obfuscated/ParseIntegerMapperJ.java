/*
 * Singleton function that parses a non-null String into an Integer with Integer.parseInt.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ParseIntegerMapperJ extends Lambda<Integer> implements Function1<String, Integer> {
   public static final ParseIntegerMapperJ INSTANCE = new ParseIntegerMapperJ();

   ParseIntegerMapperJ() {
      super(1);
   }

   @Override
   public final Integer invoke(String it) {
      Intrinsics.checkNotNullParameter(it, "it");
      // Non-numeric text or a value outside int range throws NumberFormatException; "42" yields
      // 42, while "2147483648" fails.
      return Integer.parseInt(it);
   }
}
