/*
 * Immutable log record that pairs a receive time with a navigation-filter heading estimate.
 * Equality and hash use only those two values, while the millisecond and second forms of the
 * receive time are derived once in the constructor and kept out of both.
 */
package com.sellaren.ips.internal.obfuscated;

public final class AndroidNavFilterHeadingRecord implements SensorModeRecord {
    public static final Companion COMPANION = new Companion(null);

    private final ReceiveTime logRecordTime;

    private final NavFilterHeadingEstimate headingEstimate;
    private final long timeMillis1970;
    private final double timeInSec;

    /**
     * Fixed record kind, shared by every instance of this record type.
     */
    private static final LogDataType RECORD_KIND = LogDataType.ANDROID_NAVFILTER_HEADING;

    public AndroidNavFilterHeadingRecord(ReceiveTime logRecordTime, NavFilterHeadingEstimate headingEstimate) {
        Checks.checkParameter(logRecordTime, "logRecordTime");
        Checks.checkParameter(headingEstimate, "headingEstimate");
        this.logRecordTime = logRecordTime;
        this.headingEstimate = headingEstimate;
        // Both derived times come from the same receiveTimeMs1970 value, so they stay consistent
        // with each other for the life of the record.
        this.timeMillis1970 = TimeConversions.toLong(getLogRecordTime().receiveTimeMs1970);
        this.timeInSec = TimeConversions.toDouble(getLogRecordTime().receiveTimeMs1970);
    }

    public ReceiveTime getLogRecordTime() {
        return this.logRecordTime;
    }

    public NavFilterHeadingEstimate getHeadingEstimate() {
        return this.headingEstimate;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AndroidNavFilterHeadingRecord)) {
            return false;
        }
        AndroidNavFilterHeadingRecord androidNavFilterHeadingRecord = (AndroidNavFilterHeadingRecord) other;
        if (!Checks.areEqual(getLogRecordTime(), androidNavFilterHeadingRecord.getLogRecordTime())) {
            return false;
        }
        if (!Checks.areEqual(getHeadingEstimate(), androidNavFilterHeadingRecord.getHeadingEstimate())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the standard 31-multiplier combination over the same two fields that equals
        // compares; for example, hashes 2 and 5 give 2*31+5 = 67.
        return (getLogRecordTime().hashCode() * 31) + getHeadingEstimate().hashCode();
    }

    @Override
    public String toString() {
        return "AndroidNavFilterHeadingRecord(logRecordTime=" + getLogRecordTime() + ", headingEstimate=" + getHeadingEstimate() + ")";
    }

    /**
     * Holder with no state; the public constructor ignores its marker argument and delegates to
     * the private one.
     */
    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
