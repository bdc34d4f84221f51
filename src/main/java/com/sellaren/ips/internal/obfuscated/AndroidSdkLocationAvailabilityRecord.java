/*
 * Immutable value record that pairs a receive time with a location-availability state and always
 * reports the fixed data type ANDROID_SDK_LOCATION_AVAILABILITY through SdkRecord. The constructor
 * rejects null for both fields, and equality, hashing and text form are built from exactly those
 * two fields.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AndroidSdkLocationAvailabilityRecord implements SdkRecord {
    public static final Companion Companion = new Companion(null);
    /**
     * Assigned once in the static initializer and shared by every instance, so getDataType never
     * depends on instance state.
     */
    private static final LogDataType KIND;
    private final ReceiveTime logRecordTime;
    private final LocationAvailabilityState locationAvailability;

    public AndroidSdkLocationAvailabilityRecord(ReceiveTime logRecordTime, LocationAvailabilityState locationAvailability) {
        Preconditions.checkNotNullParameter(logRecordTime, "logRecordTime");
        Preconditions.checkNotNullParameter(locationAvailability, "locationAvailability");
        this.logRecordTime = logRecordTime;
        this.locationAvailability = locationAvailability;
    }

    public ReceiveTime getLogRecordTime() {
        return this.logRecordTime;
    }

    @Override
    public LogDataType getDataType() {
        return KIND;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AndroidSdkLocationAvailabilityRecord)) {
            return false;
        }
        AndroidSdkLocationAvailabilityRecord androidSdkLocationAvailabilityRecord = (AndroidSdkLocationAvailabilityRecord) obj;
        if (!Preconditions.areEqual(getLogRecordTime(), androidSdkLocationAvailabilityRecord.getLogRecordTime())) {
            return false;
        }
        // Receive times are compared through Preconditions.areEqual above, but the availability
        // state is compared by identity.
        return this.locationAvailability == androidSdkLocationAvailabilityRecord.locationAvailability;
    }

    public int hashCode() {
        // Standard 31-multiplier combination of the two field hashes, matching the fields used by
        // equals; no null check is needed because the constructor rejects null for both.
        return (getLogRecordTime().hashCode() * 31) + this.locationAvailability.hashCode();
    }

    public String toString() {
        return "AndroidSdkOutputLocationAvailabilityRecord(logRecordTime=" + getLogRecordTime() + ", locationAvailability=" + this.locationAvailability + ')';
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    static {
        KIND = LogDataType.ANDROID_SDK_LOCATION_AVAILABILITY;
    }
}
