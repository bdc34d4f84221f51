/*
 * A value holder for one radio scan. It splits in-map BLE measurements into a generic group and an
 * iBeacon group, and at construction derives a count, sufficiency flags and radio IDs from those
 * groups. One constructor filters a mixed list by radio type; the other takes the groups directly,
 * and both end in the same field setup. equals, hashCode and toString use only the constructor
 * inputs, never the derived fields.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CategorizedRadioScan {
   private final List genericBleMeasurements;
   private final List iBeaconBleMeasurements;
   /**
    * Stored as passed and may be null; hashCode maps null to 0.
    */
   private final List radioMeasurementsInliersInMapUnbuffered;
   /**
    * The generic count plus the iBeacon count. Measurements of any other radio type are not
    * counted.
    */
   private final int measurementCount;
   private final long timeInNanos;
   private final boolean hasNoMeasurements;
   /**
    * Strictly greater than the minimum: with a minimum of 3, three generic measurements are not
    * enough but four are.
    */
   private final boolean hasEnoughGenericMeasurements;
   private final boolean hasEnoughIBeaconMeasurements;
   private final boolean hasEnoughMeasurements;
   /**
    * Generic IDs first, then iBeacon IDs, each in list order. Duplicates are kept.
    */
   private final List radioIds;
   private final Set rejectedRadioIds;
   private final int minNrRadioMeasurementsInScan;
   /**
    * A companion with only constructors and no state.
    */
   public static final CategorizedRadioScan.Companion COMPANION = new CategorizedRadioScan.Companion((DefaultConstructorMarker)null);

   public final List getGenericBleMeasurements() {
      return this.genericBleMeasurements;
   }

   public final List getIBeaconBleMeasurements() {
      return this.iBeaconBleMeasurements;
   }

   public final List getRadioIds() {
      return this.radioIds;
   }

   public final List getRadioMeasurementsInliersInMapUnbuffered() {
      return this.radioMeasurementsInliersInMapUnbuffered;
   }

   public final Set getRejectedRadioIds() {
      return this.rejectedRadioIds;
   }

   public final int getMeasurementCount() {
      return this.measurementCount;
   }

   public final long getTimeInNanos() {
      return this.timeInNanos;
   }

   /**
    * True when both groups are empty, even if the original list held measurements of other types.
    */
   public final boolean isEmpty() {
      return this.hasNoMeasurements;
   }

   public final boolean hasEnoughGeneric() {
      return this.hasEnoughGenericMeasurements;
   }

   public final boolean hasEnoughIBeacon() {
      return this.hasEnoughIBeaconMeasurements;
   }

   /**
    * True if either group alone exceeds the minimum. The groups are not summed, so 3 generic plus
    * 3 iBeacon with a minimum of 3 gives false.
    */
   public final boolean hasEnoughMeasurementsInScan() {
      return this.hasEnoughMeasurements;
   }

   /**
    * Keeps, in input order, the entries whose radio type is BLE_IBEACON. Every element must be a
    * RadioScan, or the cast throws.
    */
   private static List iBeaconMeasurements(List radioMeasurementsInliersInMap) {
      Preconditions.checkParameterIsNotNull(radioMeasurementsInliersInMap, "radioMeasurementsInliersInMap");
      Collection result = (Collection)(new ArrayList());

      for(Iterator iterator = radioMeasurementsInliersInMap.iterator(); iterator.hasNext();) {
         Object element = iterator.next();
         RadioScan measurement = (RadioScan)element;
         if (measurement.getRadioType() == RadioKind.BLE_IBEACON) {
            result.add(element);
         }
      }

      return (List)result;
   }

   /**
    * Keeps entries of the four generic BLE kinds, so BLE_IBEACON entries and any other type end up
    * outside this group.
    */
   private static List genericMeasurements(List radioMeasurementsInliersInMap) {
      Preconditions.checkParameterIsNotNull(radioMeasurementsInliersInMap, "radioMeasurementsInliersInMap");
      Collection result = (Collection)(new ArrayList());

      for(Iterator iterator = radioMeasurementsInliersInMap.iterator(); iterator.hasNext();) {
         Object element = iterator.next();
         RadioScan measurement = (RadioScan)element;
         if (measurement.getRadioType() == RadioKind.BLE_GENERIC || measurement.getRadioType() == RadioKind.BLE_SLGENERIC || measurement.getRadioType() == RadioKind.BLE_SENIONBEACON || measurement.getRadioType() == RadioKind.BLE_EDDYSTONE_UID) {
            result.add(element);
         }
      }

      return (List)result;
   }

   /**
    * Filters the mixed list into the two groups before delegating. A null list fails inside the
    * filter helpers, before the other constructor runs.
    */
   public CategorizedRadioScan(long timeInNanos, List radioMeasurementsInliersInMap, Set rejectedRadioIds, int minNrRadioMeasurementsInScan, List radioMeasurementsInliersInMapUnbuffered) {
      this(timeInNanos, rejectedRadioIds, genericMeasurements(radioMeasurementsInliersInMap), iBeaconMeasurements(radioMeasurementsInliersInMap), minNrRadioMeasurementsInScan, radioMeasurementsInliersInMapUnbuffered);
   }

   /**
    * Fields are assigned before the null checks, but a null argument still throws before any
    * derived field is computed.
    */
   public CategorizedRadioScan(long timeInNanos, Set rejectedRadioIds, List genericBleMeasurements, List iBeaconBleMeasurements, int minNrRadioMeasurementsInScan, List radioMeasurementsInliersInMapUnbuffered) {
      super();
      this.timeInNanos = timeInNanos;
      this.rejectedRadioIds = rejectedRadioIds;
      this.genericBleMeasurements = genericBleMeasurements;
      this.iBeaconBleMeasurements = iBeaconBleMeasurements;
      this.minNrRadioMeasurementsInScan = minNrRadioMeasurementsInScan;
      this.radioMeasurementsInliersInMapUnbuffered = radioMeasurementsInliersInMapUnbuffered;
      Preconditions.checkParameterIsNotNull(rejectedRadioIds, "rejectedRadioIds");
      Preconditions.checkParameterIsNotNull(genericBleMeasurements, "genericBleMeasurements");
      Preconditions.checkParameterIsNotNull(iBeaconBleMeasurements, "iBeaconBleMeasurements");
      this.measurementCount = this.genericBleMeasurements.size() + this.iBeaconBleMeasurements.size();
      this.hasNoMeasurements = this.measurementCount == 0;
      this.hasEnoughGenericMeasurements = this.genericBleMeasurements.size() > this.minNrRadioMeasurementsInScan;
      this.hasEnoughIBeaconMeasurements = this.iBeaconBleMeasurements.size() > this.minNrRadioMeasurementsInScan;
      this.hasEnoughMeasurements = this.hasEnoughGenericMeasurements || this.hasEnoughIBeaconMeasurements;
      // Joins generic then iBeacon measurements into one list; the ID list is presized to their
      // combined count, falling back to 10 only for an iterable of unknown size.
      Iterable allMeasurements = kotlin.collections.CollectionsKt.plus((Collection)this.genericBleMeasurements, (Iterable)this.iBeaconBleMeasurements);
      Collection ids = (Collection)(new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(allMeasurements, 10)));
      Iterator iterator = allMeasurements.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         RadioScan measurement = (RadioScan)item;
         ids.add(measurement.getRadioId());
      }

      this.radioIds = (List)ids;
   }

   @Override
   public String toString() {
      return "CategorizedRadioScan(timeInNanos=" + this.timeInNanos + ", rejectedRadioIds=" + this.rejectedRadioIds + ", genericBleMeasurements=" + this.genericBleMeasurements + ", iBeaconBleMeasurements=" + this.iBeaconBleMeasurements + ", minNrRadioMeasurementsInScan=" + this.minNrRadioMeasurementsInScan + ", radioMeasurementsInliersInMapUnbuffered=" + this.radioMeasurementsInliersInMapUnbuffered + ")";
   }

   @Override
   public int hashCode() {
      // Combines the six equals fields with the multiplier 31, in the order time, rejected IDs,
      // generic, iBeacon, minimum, unbuffered.
      long time = this.timeInNanos;
      int partHash = Long.hashCode(time);
      int partial = ((partHash * 31 + this.rejectedRadioIds.hashCode()) * 31 + this.genericBleMeasurements.hashCode()) * 31 + this.iBeaconBleMeasurements.hashCode();
      partHash = Integer.hashCode(this.minNrRadioMeasurementsInScan);
      int result = (partial * 31 + partHash) * 31;
      List unbuffered = this.radioMeasurementsInliersInMapUnbuffered;
      int unbufferedHash = unbuffered != null ? unbuffered.hashCode() : 0;
      return result + unbufferedHash;
   }

   @Override
   public boolean equals(Object o) {
      // The same instance returns true at once; otherwise every one of the six constructor inputs
      // must match, checked in hashCode's order.
      if (this != o) {
         if (o instanceof CategorizedRadioScan) {
            CategorizedRadioScan other = (CategorizedRadioScan)o;
            if (this.timeInNanos != other.timeInNanos) {
               return false;
            }

            if (!Preconditions.areEqual(this.rejectedRadioIds, other.rejectedRadioIds)) {
               return false;
            }

            if (!Preconditions.areEqual(this.genericBleMeasurements, other.genericBleMeasurements)) {
               return false;
            }

            if (!Preconditions.areEqual(this.iBeaconBleMeasurements, other.iBeaconBleMeasurements)) {
               return false;
            }

            if (this.minNrRadioMeasurementsInScan != other.minNrRadioMeasurementsInScan) {
               return false;
            }

            if (!Preconditions.areEqual(this.radioMeasurementsInliersInMapUnbuffered, other.radioMeasurementsInliersInMapUnbuffered)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
