/*
 * Holds one location output by the SDK, tagged with the data type ANDROID_SDK_LOCATION. The record
 * has the receive time, latitude, longitude, an optional floor, an uncertainty radius, the source
 * of the fix and its timestamp. floorId is the only reference field that may be null. equals,
 * hashCode and toString each handle that null case, and every other reference field is checked in
 * the constructor.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Date;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AndroidSdkOutputLocationRecord implements SdkRecord {
    public static final Companion Companion = new Companion(null);
    /**
     * One shared tag for every instance, returned unchanged by getDataType.
     */
    private static final LogDataType adapterType = LogDataType.ANDROID_SDK_LOCATION;
    private final AndroidSdkOutputFloor floorId;
    private final double latitude;
    private final SdkOutputLocationSource locationSource;
    private final double longitude;
    private final ReceiveTime logRecordTime;
    private final Date time;
    private final double uncertaintyRadius;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public ReceiveTime getLogRecordTime() {
        return this.logRecordTime;
    }

    /**
     * floorId is deliberately left unchecked, so null is a legal value and must be tolerated by
     * anything reading this record. latitude, longitude and uncertaintyRadius take any double,
     * including NaN, with no range check.
     */
    public AndroidSdkOutputLocationRecord(ReceiveTime logRecordTime, double latitude, double longitude, AndroidSdkOutputFloor floorId, double uncertaintyRadius, SdkOutputLocationSource locationSource, Date time) {
        Preconditions.checkNotNullParameter(logRecordTime, "logRecordTime");
        Preconditions.checkNotNullParameter(locationSource, "locationSource");
        Preconditions.checkNotNullParameter(time, "time");
        this.logRecordTime = logRecordTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.floorId = floorId;
        this.uncertaintyRadius = uncertaintyRadius;
        this.locationSource = locationSource;
        // The Date is kept by reference. Date is mutable, so changing it after construction alters
        // this record's equality and hash.
        this.time = time;
    }

    @Override
    public LogDataType getDataType() {
        return adapterType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AndroidSdkOutputLocationRecord)) {
            return false;
        }
        AndroidSdkOutputLocationRecord androidSdkOutputLocationRecord = (AndroidSdkOutputLocationRecord) other;
        if (!Preconditions.areEqual((Object) getLogRecordTime(), (Object) androidSdkOutputLocationRecord.getLogRecordTime())) {
            return false;
        }
        // The doubles are boxed and compared as Double objects rather than with ==. Double.equals
        // treats NaN as equal to itself and 0.0 as different from -0.0, which lines up with the
        // Double.hashCode calls in hashCode.
        if (!Preconditions.areEqual((Object) Double.valueOf(this.latitude), (Object) Double.valueOf(androidSdkOutputLocationRecord.latitude))) {
            return false;
        }
        if (!Preconditions.areEqual((Object) Double.valueOf(this.longitude), (Object) Double.valueOf(androidSdkOutputLocationRecord.longitude))) {
            return false;
        }
        if (!Preconditions.areEqual((Object) this.floorId, (Object) androidSdkOutputLocationRecord.floorId)) {
            return false;
        }
        if (!Preconditions.areEqual((Object) Double.valueOf(this.uncertaintyRadius), (Object) Double.valueOf(androidSdkOutputLocationRecord.uncertaintyRadius))) {
            return false;
        }
        if (!Preconditions.areEqual((Object) this.locationSource, (Object) androidSdkOutputLocationRecord.locationSource)) {
            return false;
        }
        if (!Preconditions.areEqual((Object) this.time, (Object) androidSdkOutputLocationRecord.time)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Partial fold over the first three fields, multiplied by 31 once more so the floor's hash
        // is added at the next position.
        int result = ((((getLogRecordTime().hashCode() * 31) + Double.hashCode(this.latitude)) * 31) + Double.hashCode(this.longitude)) * 31;
        // A null floor contributes 0 instead of calling hashCode on null, mirroring the
        // null-tolerant floor comparison in equals.
        AndroidSdkOutputFloor floorIdValue = this.floorId;
        return ((((((result + (floorIdValue == null ? 0 : floorIdValue.hashCode())) * 31) + Double.hashCode(this.uncertaintyRadius)) * 31) + this.locationSource.hashCode()) * 31) + this.time.hashCode();
    }

    @Override
    public String toString() {
        // A missing floor appears in the text as floorId=null, because string concatenation prints
        // null references that way.
        return "AndroidSdkOutputLocationRecord(logRecordTime=" + getLogRecordTime() + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", floorId=" + this.floorId + ", uncertaintyRadius=" + this.uncertaintyRadius + ", locationSource=" + this.locationSource + ", time=" + this.time + ")";
    }
}
