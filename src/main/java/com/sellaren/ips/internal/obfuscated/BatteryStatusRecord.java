/*
 * Immutable log record that pairs the time a battery status was logged with that status. Its data
 * type is ANDROID_BATTERY_STATUS for every instance. Both parts must be non-null at construction.
 * Together they define equality and hashing, so two records with equal time and equal status
 * behave as the same key in hash-based collections.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BatteryStatusRecord implements Reading {

    /**
     * Holds no state; it exists only as the single static instance below.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored, and the call only delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public BatteryStatusRecord(ReceiveTime logRecordTime, AndroidBatteryStatus batteryStatus) {
        Preconditions.checkNotNullParameter(logRecordTime, "logRecordTime");
        Preconditions.checkNotNullParameter(batteryStatus, "batteryStatus");
        this.logRecordTime = logRecordTime;
        this.batteryStatus = batteryStatus;
    }

    public ReceiveTime getLogRecordTime() {
        return this.logRecordTime;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BatteryStatusRecord)) {
            return false;
        }
        BatteryStatusRecord otherAndroidBatteryStatusRecord = (BatteryStatusRecord) other;
        return Preconditions.areEqual(getLogRecordTime(), otherAndroidBatteryStatusRecord.getLogRecordTime()) && Preconditions.areEqual(this.batteryStatus, otherAndroidBatteryStatusRecord.batteryStatus);
    }

    public int hashCode() {
        // Combines the same two fields that equals compares, using multiplier 31.
        return (getLogRecordTime().hashCode() * 31) + this.batteryStatus.hashCode();
    }

    @Override
    public LogDataType getDataType() {
        return recordType;
    }

    @Override // java.lang.Object
    public String toString() {
        // The text prefix is AndroidBatteryStatusRecord, not the class name, so log readers must
        // match on that prefix.
        return "AndroidBatteryStatusRecord(logRecordTime=" + getLogRecordTime() + ", batteryStatus=" + this.batteryStatus + ")";
    }

    private final ReceiveTime logRecordTime;
    private final AndroidBatteryStatus batteryStatus;

    public static final Companion Companion = new Companion(null);
    /**
     * Shared by all instances, so getDataType never varies.
     */
    private static final LogDataType recordType = LogDataType.ANDROID_BATTERY_STATUS;
}
