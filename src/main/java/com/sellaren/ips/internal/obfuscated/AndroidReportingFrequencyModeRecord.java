/*
 * Immutable record that pairs the time a log record was received with a reporting frequency mode.
 * Both values must be non-null at construction. Equality and hashing use both fields. The mode is
 * compared with ==, so two records match only when they hold the same mode instance and equal
 * times. The Companion class is empty and exists only to back the static Companion instance.
 */
package com.sellaren.ips.internal.obfuscated;

public final class AndroidReportingFrequencyModeRecord implements SensorModeRecord {
    public static final Companion Companion = new Companion(null);
    private static final LogDataType REPORTING_FREQUENCY_TYPE = LogDataType.ANDROID_REPORTING_FREQUENCY_MODE;
    private final ReceiveTime logRecordTime;
    private final ReportingFrequency reportingFrequencyMode;

    public AndroidReportingFrequencyModeRecord(ReceiveTime receiveTime, ReportingFrequency reportingFrequency) {
        Preconditions.checkParameterNotNull(receiveTime, "logRecordTime");
        Preconditions.checkParameterNotNull(reportingFrequency, "reportingFrequencyMode");
        this.logRecordTime = receiveTime;
        this.reportingFrequencyMode = reportingFrequency;
    }

    public ReceiveTime getLogRecordTime() {
        return this.logRecordTime;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AndroidReportingFrequencyModeRecord)) {
            return false;
        }
        AndroidReportingFrequencyModeRecord androidReportingFrequencyModeRecord = (AndroidReportingFrequencyModeRecord) obj;
        if (Preconditions.areEqual(getLogRecordTime(), androidReportingFrequencyModeRecord.getLogRecordTime())) {
            return this.reportingFrequencyMode == androidReportingFrequencyModeRecord.reportingFrequencyMode;
        }
        return false;
    }

    public final int hashCode() {
        // The time hash times 31 plus the mode hash, using the same two fields as equals.
        return (this.logRecordTime.hashCode() * 31) + this.reportingFrequencyMode.hashCode();
    }

    public final String toString() {
        return "AndroidReportingFrequencyModeRecord(logRecordTime=" + this.logRecordTime + ", reportingFrequencyMode=" + this.reportingFrequencyMode + ")";
    }

    public static final class Companion {
        /**
         * The marker argument is ignored; this constructor only delegates to the private one.
         */
        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
