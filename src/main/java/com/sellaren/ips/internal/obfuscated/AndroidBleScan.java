/*
 * Holds one BLE scan: a single receive time plus four separate lists of measurements, one list per
 * beacon kind. Every time getter reads the same ReceiveTime. getNanos and getTimestamp give
 * receiveTimeNs, getTimeMillis gives receiveTimeMs1970, and getSeconds rescales the nanoseconds.
 * getScans and isEmpty treat the four lists as one set of RadioScan results. equals and hashCode
 * go field by field and also accept null fields.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AndroidBleScan implements LoggedSensorEvent, BleScan {
   public static final LogDataType SOURCE;
   private List<IBeacon> vendorBeaconMeasurements;
   private List<AndroidIbeaconMeasurement> iBeaconMeasurements;
   private List<AndroidGenericBleMeasurement> genericBleMeasurements;
   private List<AndroidEddystoneUidMeasurement> eddystoneMeasurements;
   private ReceiveTime logRecordTime;

   /**
    * Stores the given list references themselves. Later changes the caller makes to those lists
    * show up in getScans, isEmpty, equals and hashCode.
    */
   public AndroidBleScan(ReceiveTime logRecordTime, List<IBeacon> vendorBeaconMeasurements, List<AndroidIbeaconMeasurement> iBeaconMeasurements, List<AndroidGenericBleMeasurement> genericBleMeasurements, List<AndroidEddystoneUidMeasurement> eddystoneMeasurements) {
      this.logRecordTime = logRecordTime;
      this.vendorBeaconMeasurements = vendorBeaconMeasurements;
      this.iBeaconMeasurements = iBeaconMeasurements;
      this.genericBleMeasurements = genericBleMeasurements;
      this.eddystoneMeasurements = eddystoneMeasurements;
   }

   public ReceiveTime getLogRecordTime() {
      return this.logRecordTime;
   }

   @Override
   public long getNanos() {
      return this.logRecordTime.receiveTimeNs;
   }

   /**
    * Returns nanoseconds, the same value as getNanos, not milliseconds.
    */
   @Override
   public long getTimestamp() {
      return this.getNanos();
   }

   @Override
   public long getTimeMillis() {
      return this.getLogRecordTime().receiveTimeMs1970;
   }

   @Override
   public double getSeconds() {
      // Converts nanoseconds to seconds as a double; for example 2,500,000,000 ns becomes 2.5.
      return (double)this.getNanos() * 1.0E-9;
   }

   @Override
   public BleScan copy() {
      // The time comes from the ReceiveTime copy constructor. Each list is wrapped by
      // Collections.unmodifiableList, which gives a read-only view that still reads through to the
      // original list, so the copy and this scan share measurements.
      return new AndroidBleScan(new ReceiveTime(this.logRecordTime), Collections.unmodifiableList(this.vendorBeaconMeasurements), Collections.unmodifiableList(this.iBeaconMeasurements), Collections.unmodifiableList(this.genericBleMeasurements), Collections.unmodifiableList(this.eddystoneMeasurements));
   }

   @Override
   public List<RadioScan> getScans() {
      // Builds a new ArrayList on each call, so the caller may change it freely. The order is
      // vendor, generic, iBeacon, then Eddystone, which differs from the field order. All four
      // lists must be non-null here.
      List<RadioScan> measurements = new ArrayList<>();
      measurements.addAll(this.vendorBeaconMeasurements);
      measurements.addAll(this.genericBleMeasurements);
      measurements.addAll(this.iBeaconMeasurements);
      measurements.addAll(this.eddystoneMeasurements);
      return measurements;
   }

   @Override
   public RadioTechnology getTechnology() {
      return RadioTechnology.BLE;
   }

   @Override
   public boolean isEmpty() {
      // True only when all four lists are empty. The && stops at the first non-empty list. Like
      // getScans, this needs non-null lists.
      return this.vendorBeaconMeasurements.isEmpty() && this.iBeaconMeasurements.isEmpty() && this.genericBleMeasurements.isEmpty() && this.eddystoneMeasurements.isEmpty();
   }

   @Override
   public LogDataType getDataType() {
      return SOURCE;
   }

   @Override
   public String toString() {
      ReceiveTime time = this.logRecordTime;
      List vendorBeacons = this.vendorBeaconMeasurements;
      List iBeacons = this.iBeaconMeasurements;
      List genericBle = this.genericBleMeasurements;
      List eddystones = this.eddystoneMeasurements;
      return "AndroidBleScan [logRecordTime=" + time + ", vendorBeaconMeasurements=" + vendorBeacons + ", iBeaconMeasurements=" + iBeacons + ", genericBleMeasurements=" + genericBle + ", eddystoneMeasurements=" + eddystones + "]";
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && this.getClass() == other.getClass()) {
         // This point is reached only when other has exactly the same runtime class, so an
         // instance of a subclass never equals an AndroidBleScan.
         AndroidBleScan scan = (AndroidBleScan)other;
         ReceiveTime time = this.logRecordTime;
         if (time != null) {
            if (!time.equals(scan.logRecordTime)) {
               return false;
            }
         } else if (scan.logRecordTime != null) {
            return false;
         }

         List<?> list = this.vendorBeaconMeasurements;
         if (list != null) {
            if (!list.equals(scan.vendorBeaconMeasurements)) {
               return false;
            }
         } else if (scan.vendorBeaconMeasurements != null) {
            return false;
         }

         list = this.iBeaconMeasurements;
         if (list != null) {
            if (!list.equals(scan.iBeaconMeasurements)) {
               return false;
            }
         } else if (scan.iBeaconMeasurements != null) {
            return false;
         }

         list = this.genericBleMeasurements;
         if (list != null) {
            if (!list.equals(scan.genericBleMeasurements)) {
               return false;
            }
         } else if (scan.genericBleMeasurements != null) {
            return false;
         }

         list = this.eddystoneMeasurements;
         List<?> otherList = scan.eddystoneMeasurements;
         if (list != null) {
            return list.equals(otherList);
         } else {
            return otherList == null;
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      ReceiveTime time = this.logRecordTime;
      // Uses the usual 31-multiplier chain. The time's hash is multiplied by 31 four times. For
      // example, a time hash of 1 with all lists hashing to 0 gives 31, 961, 29791, 923521. A scan
      // with every field null hashes to 0.
      int result = (time != null ? time.hashCode() : 0) * 31;
      List<?> list = this.vendorBeaconMeasurements;
      result = (result + (list != null ? list.hashCode() : 0)) * 31;
      list = this.iBeaconMeasurements;
      result = (result + (list != null ? list.hashCode() : 0)) * 31;
      list = this.genericBleMeasurements;
      result = (result + (list != null ? list.hashCode() : 0)) * 31;
      list = this.eddystoneMeasurements;
      return result + (list != null ? list.hashCode() : 0);
   }

   static {
      // Every instance reports this one data type through getDataType.
      SOURCE = LogDataType.ANDROID_BLE_SCAN;
   }
}
