/*
 * Immutable record of a heading output: the log receive time, an angle and a Date. getDataType
 * reports ANDROID_SDK_HEADING, set once in the static initializer, so callers can route the record
 * by type without inspecting its fields. Equals, hashCode and toString all use the same three
 * fields.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Date;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AndroidSdkOutputHeadingRecord implements SdkRecord {
   private final ReceiveTime logRecordTime;
   private final double angle;
   private final Date time;
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   private static final LogDataType eventType;

   public ReceiveTime getLogRecordTime() {
      return this.logRecordTime;
   }

   public AndroidSdkOutputHeadingRecord(ReceiveTime logRecordTime, double angle, Date time) {
      super();
      // Both reference fields are rejected when null, which lets hashCode call hashCode on them
      // without null checks of its own.
      Preconditions.requireNotNull(logRecordTime, "logRecordTime");
      Preconditions.requireNotNull(time, "time");
      this.logRecordTime = logRecordTime;
      this.angle = angle;
      this.time = time;
   }

   @Override
   public LogDataType getDataType() {
      // Returns the class-wide constant rather than a per-instance value, so every instance
      // reports the same type.
      return eventType;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof AndroidSdkOutputHeadingRecord)) {
         return false;
      } else {
         AndroidSdkOutputHeadingRecord that = (AndroidSdkOutputHeadingRecord)other;
         if(!Preconditions.areEqual(this.getLogRecordTime(), that.getLogRecordTime())) {
            return false;
         } else if(!Preconditions.areEqual(Double.valueOf(this.angle), Double.valueOf(that.angle))) {
            return false;
         } else if(!Preconditions.areEqual(this.time, that.time)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Hash order follows equals: receive time, then angle, then time, each folded in with a
      // factor of 31.
      int result = this.getLogRecordTime().hashCode();
      result = result * 31 + Double.hashCode(this.angle);
      result = result * 31 + this.time.hashCode();
      return result;
   }

   @Override
   public String toString() {
      return "AndroidSdkOutputHeadingRecord(logRecordTime=" + this.getLogRecordTime() + ", angle=" + this.angle + ", time=" + this.time + ')';
   }

   static {
      eventType = LogDataType.ANDROID_SDK_HEADING;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
