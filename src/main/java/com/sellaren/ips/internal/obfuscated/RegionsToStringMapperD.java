/*
 * Singleton function that encodes the BeaconRegion set of a BeaconRegionsRequest into a String
 * with a BeaconRegionBuilder used as a ListCodec. The set from getBeaconRegions is copied into a
 * list and passed to toJson, and the String is returned after a null check.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;
import java.util.Set;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RegionsToStringMapperD extends Lambda<String> implements Function1<BeaconRegionsRequest, String> {
   public static final RegionsToStringMapperD INSTANCE = new RegionsToStringMapperD();

   RegionsToStringMapperD() {
      super(1);
   }

   @Override
   public final String invoke(BeaconRegionsRequest it) {
      try {
         Intrinsics.checkNotNullParameter(it, "it");
         // A new builder is made on each call, so no codec state carries over between invocations.
         ListCodec<BeaconRegion> builder = new BeaconRegion.BeaconRegionBuilder();
         Set<BeaconRegion> regions = it.getBeaconRegions();
         Intrinsics.checkNotNullExpressionValue(regions, "it.beaconRegions");
         // toJson takes a List, so the set is copied; element order follows the set's own
         // iteration order.
         List<BeaconRegion> regionList = kotlin.collections.CollectionsKt.toList(regions);
         String json = builder.toJson(regionList);
         // A null result from toJson fails here instead of reaching the caller.
         Intrinsics.checkNotNullExpressionValue((Object)json, "Builder().writeListToStr…t.beaconRegions.toList())");
         return json;
      } catch (Throwable thrown) {
         // Any Throwable from toJson leaves unchanged. invoke declares no checked exceptions, so
         // rethrow hides them from the compiler.
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without wrapping them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked, so at run time the original object is thrown while the
      // declared RuntimeException return lets callers write throw rethrow(...).
      throw (T) thrown;
   }
}
