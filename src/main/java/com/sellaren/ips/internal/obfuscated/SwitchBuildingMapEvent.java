/*
 * An immutable log record holding the time it was logged, a map key and a map version id, all
 * three required to be non-null. equals and hashCode use all three fields. toString labels the
 * record AndroidSwitchBuildingMapEventRecord, and the static eventType is fixed to
 * ANDROID_SWITCH_BUILDING_MAP_EVENT.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SwitchBuildingMapEvent implements SensorModeRecord {
    public static final EventFactory EventFactory = new EventFactory((DefaultConstructorMarker) null);
    private static final LogDataType eventType;
    private final ReceiveTime logRecordTime;
    private final String mapKey;
    private final String mapVersionId;

    public ReceiveTime getLogRecordTime() {
        return this.logRecordTime;
    }

    public SwitchBuildingMapEvent(ReceiveTime logRecordTime, String mapKey, String mapVersionId) {
        // All three null checks run before any field is set, so a null argument stops construction
        // outright.
        Preconditions.checkNotNullParameter(logRecordTime, "logRecordTime");
        Preconditions.checkNotNullParameter(mapKey, "mapKey");
        Preconditions.checkNotNullParameter(mapVersionId, "mapVersionId");
        this.logRecordTime = logRecordTime;
        this.mapKey = mapKey;
        this.mapVersionId = mapVersionId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof SwitchBuildingMapEvent))
            return false;

        SwitchBuildingMapEvent other = (SwitchBuildingMapEvent) obj;
        if (!Preconditions.areEqual(getLogRecordTime(), other.getLogRecordTime()))
            return false;
        if (!Preconditions.areEqual(mapKey, other.mapKey))
            return false;
        if (!Preconditions.areEqual(mapVersionId, other.mapVersionId))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Since no field can be null, hashing needs no null checks; the result is ((time * 31) +
        // key) * 31 + version, using each field's hash code.
        return (getLogRecordTime().hashCode() * 31 + mapKey.hashCode()) * 31 + mapVersionId.hashCode();
    }

    @Override
    public String toString() {
        return "AndroidSwitchBuildingMapEventRecord(logRecordTime=" + getLogRecordTime() + ", mapKey=" + mapKey +
                ", mapVersionId=" + mapVersionId + ")";
    }

    static {
        // Assigned once, when the class loads.
        eventType = LogDataType.ANDROID_SWITCH_BUILDING_MAP_EVENT;
    }

    public static final class EventFactory {
        private EventFactory() {
        }

        public EventFactory(DefaultConstructorMarker p1) {
            this();
        }
    }
}
