/*
 * Filters each batch of radio scans against the signal levels seen in the previous batch. resample
 * first records every scan's level by radio id, then filters the batch using the map left by the
 * previous call, and only then replaces the map. Each batch is therefore compared with the one
 * before it, radios missing from a batch are forgotten, and the first batch is checked only for
 * validity and the level ceiling.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BasicRadioScanFilter implements Resampler {
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   private final Parameters settings;
   /**
    * Last level per radio id from the previous batch; it is empty until the first resample call.
    */
   private Map<RadioId, Double> lastSeenTimes;

   // Keeps the valid scans whose level is within the limits and did not change too much since the previous scan.
   private final List<RadioScan> filterRecentScans(List<? extends RadioScan> scans) {
      List<RadioScan> result = new ArrayList<>(scans);
      List<RadioScan> rejected = new ArrayList<>();

      for (RadioScan it : scans) {
         Double lastSeen = this.lastSeenTimes.get(it.getRadioId());
         // Example: maxLevelChange 10, previous level -70, current level -55; the rise of 15
         // exceeds 10, so the scan is rejected.
         if(!it.isValid() || it.getRssi() > this.settings.getMaxLevel() || lastSeen != null && it.getRssi() - lastSeen > this.settings.getMaxLevelChange() || lastSeen != null && it.getRssi() - lastSeen < this.settings.getMinLevelChange()) {
            rejected.add(it);
         }
      }

      // removeAll drops every element equal to a rejected scan, so an equal duplicate elsewhere in
      // the batch is removed too.
      result.removeAll(rejected);
      return result;
   }

   @Override
   public List<RadioScan> resample(List<? extends RadioScan> radioScan) {
      Preconditions.requireNotNull(radioScan, "radioScan");
      Map latestLevels = Companion.toLastSeenMap(Companion, radioScan);
      List<RadioScan> freshScans = this.filterRecentScans(radioScan);
      this.lastSeenTimes = latestLevels;
      return freshScans;
   }

   public BasicRadioScanFilter(Parameters settings) {
      super();
      Preconditions.requireNotNull(settings, "settings");
      this.settings = settings;
      this.lastSeenTimes = (Map)MapsKt.emptyMap();
   }

   public static final class Companion {
      public static final Map toLastSeenMap(Companion companion, List scans) {
         return companion.buildLastSeenMap(scans);
      }

      private final Map<RadioId, Double> buildLastSeenMap(List<? extends RadioScan> scans) {
         Map<RadioId, Double> result = new HashMap<>();
         Iterator<? extends RadioScan> iterator = scans.iterator();

         while(iterator.hasNext()) {
            RadioScan scan = iterator.next();
            // When a radio appears twice in a batch, the later scan's level overwrites the earlier
            // one.
            result.put(scan.getRadioId(), scan.getRssi());
         }

         return result;
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
