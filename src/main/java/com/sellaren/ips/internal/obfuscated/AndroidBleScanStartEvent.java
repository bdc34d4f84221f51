/*
 * Immutable value record of a BLE scan start: the receive time it was logged at, plus the scan and
 * report lengths in seconds. Equality, hashing and toString cover exactly these three fields, so
 * two events logged at the same time with the same lengths compare equal. A static event type of
 * ANDROID_BLE_SCAN_START is fixed at class load, and the nested Companion carries no state.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AndroidBleScanStartEvent implements SensorModeRecord {
   private final ReceiveTime logRecordTime;
   private final double scanLengthSec;
   private final double reportLengthSec;
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   private static final LogDataType eventType;

   public ReceiveTime getLogRecordTime() {
      return this.logRecordTime;
   }

   public AndroidBleScanStartEvent(ReceiveTime logRecordTime, double scanLengthSec, double reportLengthSec) {
      super();
      // The receive time is the only reference field, so it alone is checked for null; the two
      // lengths are primitives and accept any value, including zero or negative ones.
      Preconditions.requireNotNull(logRecordTime, "logRecordTime");
      this.logRecordTime = logRecordTime;
      this.scanLengthSec = scanLengthSec;
      this.reportLengthSec = reportLengthSec;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof AndroidBleScanStartEvent)) {
         return false;
      } else {
         AndroidBleScanStartEvent that = (AndroidBleScanStartEvent)other;
         if(!Preconditions.areEqual(this.getLogRecordTime(), that.getLogRecordTime())) {
            return false;
         } else if(!Preconditions.areEqual(Double.valueOf(this.scanLengthSec), Double.valueOf(that.scanLengthSec))) {
            return false;
         } else if(!Preconditions.areEqual(Double.valueOf(this.reportLengthSec), Double.valueOf(that.reportLengthSec))) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Combines the fields in declaration order with a multiplier of 31, over the same fields
      // that equals compares, so equal events hash alike.
      int result = this.getLogRecordTime().hashCode();
      result = result * 31 + Double.hashCode(this.scanLengthSec);
      result = result * 31 + Double.hashCode(this.reportLengthSec);
      return result;
   }

   @Override
   public String toString() {
      return "AndroidBleScanStartEvent(logRecordTime=" + this.getLogRecordTime() + ", scanLengthSec=" + this.scanLengthSec + ", reportLengthSec=" + this.reportLengthSec + ')';
   }

   static {
      eventType = LogDataType.ANDROID_BLE_SCAN_START;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
