package com.sellaren.ips.internal.obfuscated;

/**
 * The data log's record of a heading switcher estimate, stamped with the time it was logged.
 */
public final class AndroidHeadingEstimateRecord implements SensorModeRecord {
    private final ReceiveTime logRecordTime;
    private final HeadingSwitcherEstimate headingEstimate;

    public AndroidHeadingEstimateRecord(ReceiveTime logRecordTime, HeadingSwitcherEstimate headingEstimate) {
        Checks.checkParameter(logRecordTime, "logRecordTime");
        Checks.checkParameter(headingEstimate, "headingEstimate");
        this.logRecordTime = logRecordTime;
        this.headingEstimate = headingEstimate;
    }

    @Override
    public String toString() {
        return "AndroidHeadingEstimateRecord(logRecordTime=" + logRecordTime + ", headingEstimate=" + headingEstimate + ")";
    }
}
