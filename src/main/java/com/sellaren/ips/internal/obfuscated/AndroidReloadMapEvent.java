/*
 * Records a request to reload a building map, identified by a map key and a version id, together
 * with its receive time. It is an immutable SensorModeRecord whose record type is set to
 * ANDROID_RELOAD_BUILDING_MAP_EVENT in the static initializer. Equality and hashing cover all
 * three fields, which the constructor requires to be non-null.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * An event that signals reloading a building map.
 */
public final class AndroidReloadMapEvent implements SensorModeRecord {
    private final ReceiveTime logRecordTime;
    private final String mapKey;
    private final String mapVersionId;
    /**
     * Assigned once in the static block below and shared by every instance.
     */
    private static final LogDataType RECORD_TYPE;
    public static final Companion companion = new Companion((DefaultConstructorMarker)null);

    public ReceiveTime getLogRecordTime() {
        return this.logRecordTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof AndroidReloadMapEvent) {
                AndroidReloadMapEvent that = (AndroidReloadMapEvent)other;
                if (!Preconditions.areEqual(this.getLogRecordTime(), that.getLogRecordTime())) {
                    return false;
                }

                if (!Preconditions.areEqual(this.mapKey, that.mapKey)) {
                    return false;
                }

                if (!Preconditions.areEqual(this.mapVersionId, that.mapVersionId)) {
                    return false;
                }

                return true;
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines time, key and version id with multiplier 31, matching the three fields equals
        // compares.
        int result = ((this.getLogRecordTime().hashCode() * 31 + this.mapKey.hashCode()) * 31) + this.mapVersionId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        ReceiveTime time = this.getLogRecordTime();
        String key = this.mapKey;
        String versionId = this.mapVersionId;
        // The printed label is AndroidReloadBuildingMapEventRecord, not the Java class name, which
        // matters when searching logs for these records.
        return "AndroidReloadBuildingMapEventRecord(logRecordTime=" + time + ", mapKey=" + key + ", mapVersionId=" + versionId + ")";
    }

    public AndroidReloadMapEvent(ReceiveTime logRecordTime, String mapKey, String mapVersionId) {
        super();
        Preconditions.checkNotNull(logRecordTime, "logRecordTime");
        Preconditions.checkNotNull(mapKey, "mapKey");
        Preconditions.checkNotNull(mapVersionId, "mapVersionId");

        this.logRecordTime = logRecordTime;
        this.mapKey = mapKey;
        this.mapVersionId = mapVersionId;
    }

    static {
        RECORD_TYPE = LogDataType.ANDROID_RELOAD_BUILDING_MAP_EVENT;
    }

    /**
     * Has no members besides its constructors; the public one ignores its marker argument and
     * delegates to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
