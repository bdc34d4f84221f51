/*
 * Singleton function that parses a non-null String into a Double with Double.parseDouble.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ParseDoubleMapperC extends Lambda<Double> implements Function1<String, Double> {
   public static final ParseDoubleMapperC INSTANCE = new ParseDoubleMapperC();

   ParseDoubleMapperC() {
      super(1);
   }

   @Override
   public final Double invoke(String it) {
      Intrinsics.checkNotNullParameter(it, "it");
      // Text that is not a valid double throws NumberFormatException; for example "2.5" yields
      // 2.5.
      return Double.parseDouble(it);
   }
}
