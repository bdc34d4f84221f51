/*
 * Immutable SDK record that pairs a receive time with the location source chosen for SDK output,
 * tagged with a fixed log data type. Equality, hashing and the string form all come from these two
 * fields only.
 */
package com.sellaren.ips.internal.obfuscated;

public final class AndroidSdkOutputLocationSourceRecord implements SdkRecord {

    public static final Factory FACTORY = new Factory(null);
    private static final LogDataType KIND = LogDataType.ANDROID_SDK_LOCATION_SOURCE;
    private final ReceiveTime logRecordTime;
    private final SdkOutputLocationSource locationSource;

    public ReceiveTime getLogRecordTime() {
        return this.logRecordTime;
    }

    @Override
    public LogDataType getDataType() {
        return KIND;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AndroidSdkOutputLocationSourceRecord)) {
            return false;
        }
        AndroidSdkOutputLocationSourceRecord other = (AndroidSdkOutputLocationSourceRecord) o;
        if (!Preconditions.equal(getLogRecordTime(), other.getLogRecordTime())) {
            return false;
        }
        if (!Preconditions.equal(this.locationSource, other.locationSource)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hash is time * 31 + source; for example, hashes 3 and 4 give 97. Both parts are non-null
        // because the constructor checks them.
        return (getLogRecordTime().hashCode() * 31) + this.locationSource.hashCode();
    }

    public static final class Factory {

        public Factory(ConstructorMarker marker) {
            this();
        }

        private Factory() {
        }
    }

    public AndroidSdkOutputLocationSourceRecord(ReceiveTime logRecordTime, SdkOutputLocationSource locationSource) {
        // Null arguments are refused up front, so later equality and hashing never meet a null
        // field.
        Preconditions.checkNotNull(logRecordTime, "logRecordTime");
        Preconditions.checkNotNull(locationSource, "locationSource");
        this.logRecordTime = logRecordTime;
        this.locationSource = locationSource;
    }

    @Override
    public String toString() {
        ReceiveTime receiveTime = getLogRecordTime();
        SdkOutputLocationSource locationSource2 = locationSource;
        return "AndroidSdkOutputLocationSourceRecord(logRecordTime=" + receiveTime + ", locationSource=" + locationSource2 + ")";
    }

}
