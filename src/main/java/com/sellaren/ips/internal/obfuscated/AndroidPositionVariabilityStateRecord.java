/*
 * Immutable log record pairing a receive time with a position-variability steady-state value,
 * tagged with a fixed log data type held in a static field. The constructor rejects null for
 * either field. Value semantics come from equals, hashCode and toString, which use both fields.
 */
package com.sellaren.ips.internal.obfuscated;

public final class AndroidPositionVariabilityStateRecord implements SensorModeRecord {
   public static final AndroidPositionVariabilityStateRecord.Companion Companion = new AndroidPositionVariabilityStateRecord.Companion(null);
   private static final LogDataType recordType;
   private final ReceiveTime logRecordTime;
   private final SteadyState positionVariabilityState;

   /**
    * Both arguments are checked for null before assignment, so every instance holds two non-null
    * fields and hashCode can call them without guards.
    */
   public AndroidPositionVariabilityStateRecord(ReceiveTime logRecordTime, SteadyState positionVariabilityState) {
      Checks.checkNotNullParameter(logRecordTime, "logRecordTime");
      Checks.checkNotNullParameter(positionVariabilityState, "positionVariabilityState");
      this.logRecordTime = logRecordTime;
      this.positionVariabilityState = positionVariabilityState;
   }

   static {
      recordType = LogDataType.ANDROID_POSITION_VARIABILITY_STATE;
   }

   public ReceiveTime getLogRecordTime() {
      return this.logRecordTime;
   }

   @Override
   public boolean equals(Object other) {
      boolean result = true;
      // The same reference returns true at once. For another instance, the times are compared with
      // Checks.areEqual and the states by reference identity.
      if (this != other) {
         if (!(other instanceof AndroidPositionVariabilityStateRecord)) {
            return false;
         }

         AndroidPositionVariabilityStateRecord record = (AndroidPositionVariabilityStateRecord)other;
         if (Checks.areEqual(this.getLogRecordTime(), record.getLogRecordTime()) && this.positionVariabilityState == record.positionVariabilityState) {
            result = true;
         } else {
            result = false;
         }

         if (!result) {
            return false;
         }
      }

      return result;
   }

   @Override
   public int hashCode() {
      // Combines the two field hashes with multiplier 31: a time hash of 2 and a state hash of 5
      // give 2*31+5 = 67.
      return this.getLogRecordTime().hashCode() * 31 + this.positionVariabilityState.hashCode();
   }

   @Override
   public String toString() {
      ReceiveTime time = this.getLogRecordTime();
      SteadyState state = this.positionVariabilityState;
      return "AndroidPositionVariabilityStateRecord(logRecordTime=" + time + ", positionVariabilityState=" + state + ')';
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * The tag argument is ignored and only leads to the private constructor.
       */
      public Companion(ConstructorTag tag) {
         this();
      }
   }
}
