/*
 * Singleton function that decodes a String with a fresh BeaconRegionBuilder's fromJson and wraps
 * the decoded value in a new BeaconRegionsRequest.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StringToBeaconRegionsRequestMapperE extends Lambda<BeaconRegionsRequest> implements Function1<String, BeaconRegionsRequest> {
   public static final StringToBeaconRegionsRequestMapperE INSTANCE = new StringToBeaconRegionsRequestMapperE();

   StringToBeaconRegionsRequestMapperE() {
      super(1);
   }

   @Override
   public final BeaconRegionsRequest invoke(String it) {
      try {
         Intrinsics.checkNotNullParameter(it, "it");
         return new BeaconRegionsRequest(new BeaconRegion.BeaconRegionBuilder().fromJson(it));
      } catch (Throwable thrown) {
         // Any failure from the null check, fromJson or the constructor, checked or unchecked,
         // reaches the caller as the same object, not wrapped in another exception.
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without wrapping them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
