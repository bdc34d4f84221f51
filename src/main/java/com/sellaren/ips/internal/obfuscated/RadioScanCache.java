/*
 * Keeps the latest scan per radio id with the time it arrived, and returns the whole cache on each
 * call. resample first drops entries past the maximum age, then entries below the minimum level,
 * then stores the new batch. A weak new scan is therefore still returned once and only removed on
 * the following call.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RadioScanCache implements RadioScanSelector {
   private final SignalStrengthLimits settings;
   /**
    * Ordered by first arrival of each radio id; replacing a radio's entry keeps its original
    * position.
    */
   private final Map<RadioId, ScanEntry> recentScans;

   @Override
   public List<RadioScan> resample(List<? extends RadioScan> radioScan, long timestamp) {
      Preconditions.requireNotNull(radioScan, "radioScan");
      this.removeExpiredScans(timestamp);
      this.removeStaleScans();
      this.storeScans(radioScan, timestamp);
      Iterable<ScanEntry> entries = this.recentScans.values();
      // The result includes cached scans from earlier calls, not only the new batch, in map order.
      ArrayList<RadioScan> result = new ArrayList<>(IterableUtils.sizeOrDefault(entries, 10));

      for (ScanEntry entry : entries) {
         result.add(entry.getRadioScan());
      }

      return result;
   }

   // Drops the scans whose level is below the configured minimum.
   private final void removeStaleScans() {
      // Matching ids are collected in two passes and removed only after the walk over the entries
      // ends.
      Iterable entries = MapsKt.entriesAsList(this.recentScans);
      ArrayList staleEntries = new ArrayList<>();

      for (Object entry : entries) {
         if(((ScanEntry)((Pair2)entry).getSecond()).getRadioScan().getRssi() < this.settings.getLowerBound()) {
            staleEntries.add(entry);
         }
      }

      ArrayList staleIds = new ArrayList<>(IterableUtils.sizeOrDefault((Iterable)staleEntries, 10));
      Iterator iterator = staleEntries.iterator();

      while(iterator.hasNext()) {
         staleIds.add((RadioId)((Pair2)iterator.next()).getFirst());
      }

      for (RadioId id : (ArrayList<RadioId>)staleIds) {
         this.recentScans.remove(id);
      }

   }

   // Drops the scans older than the configured maximum age (seconds, timestamps in nanoseconds).
   private final void removeExpiredScans(long timestamp) {
      Iterable entries = MapsKt.entriesAsList(this.recentScans);
      ArrayList expiredEntries = new ArrayList<>();

      for (Object entry : entries) {
         // Example: an upper bound of 5 seconds is 5E09 nanoseconds, so an entry stored 6E09 ns
         // before timestamp is dropped, while one stored exactly 5E09 ns before stays.
         if((double)(timestamp - ((ScanEntry)((Pair2)entry).getSecond()).getTimeNanos()) > this.settings.getUpperBound() * 1E09) {
            expiredEntries.add(entry);
         }
      }

      ArrayList expiredIds = new ArrayList<>(IterableUtils.sizeOrDefault((Iterable)expiredEntries, 10));
      Iterator iterator = expiredEntries.iterator();

      while(iterator.hasNext()) {
         expiredIds.add((RadioId)((Pair2)iterator.next()).getFirst());
      }

      for (RadioId id : (ArrayList<RadioId>)expiredIds) {
         this.recentScans.remove(id);
      }

   }

   public RadioScanCache(SignalStrengthLimits settings) {
      super();
      Preconditions.requireNotNull(settings, "settings");
      this.settings = settings;
      this.recentScans = new LinkedHashMap<>();
   }

   private final void storeScans(List<? extends RadioScan> scans, long timestamp) {
      for (RadioScan scan : scans) {
         // A radio seen again gets a new entry with the new timestamp, which resets its age.
         this.recentScans.put(scan.getRadioId(), new ScanEntry(scan, timestamp));
      }

   }
}
