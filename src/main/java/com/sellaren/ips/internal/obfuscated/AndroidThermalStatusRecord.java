/*
 * Holds one Android thermal status reading as an immutable value with its receive time. The
 * constructor checks both fields for null, so equals, hashCode and toString use them without null
 * guards, and getDataType returns a fixed kind for this reading type.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AndroidThermalStatusRecord implements Reading
{
    private final ReceiveTime logRecordTime;
    private final ThermalStatus thermalStatus;
    private static final LogDataType KIND = LogDataType.ANDROID_THERMAL_STATUS;

    public AndroidThermalStatusRecord(ReceiveTime logRecordTime, ThermalStatus thermalStatus) {
        Preconditions.checkNotNull(logRecordTime, "logRecordTime");
        Preconditions.checkNotNull(thermalStatus, "thermalStatus");
        this.logRecordTime = logRecordTime;
        this.thermalStatus = thermalStatus;
    }

    public ReceiveTime getLogRecordTime() {
        return logRecordTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AndroidThermalStatusRecord)) return false;
        AndroidThermalStatusRecord thermalStatusRecord = (AndroidThermalStatusRecord) o;
        if (!Preconditions.areEqual(this.getLogRecordTime(), thermalStatusRecord.getLogRecordTime())) return false;
        // Thermal statuses are compared by reference, not with equals.
        if (this.thermalStatus != thermalStatusRecord.thermalStatus) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes with the usual multiplier: the time hash times 31, plus
        // the status hash.
        int result = getLogRecordTime().hashCode();
        result = 31 * result + thermalStatus.hashCode();
        return result;
    }

    @Override
    public LogDataType getDataType() {
        return KIND;
    }

    /**
     * Stateless holder; the marker argument of its public constructor is ignored.
     */
    public static final  class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private Companion() {}
    }

    @Override
    public String toString() {
        return "AndroidThermalStatusRecord(logRecordTime=" + getLogRecordTime() + ", thermalStatus=" + thermalStatus + ")";
    }

    public static final Companion COMPANION = new Companion(null);
}
