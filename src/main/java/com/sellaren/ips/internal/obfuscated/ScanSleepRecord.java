package com.sellaren.ips.internal.obfuscated;

/**
 * Log record of a sleep between BLE scans: when it began and how long it lasts.
 */
public final class ScanSleepRecord implements SensorModeRecord {
    private static final LogDataType DATA_TYPE = LogDataType.ANDROID_BLE_SLEEP;
    private final ReceiveTime logRecordTime;
    private final double sleepLengthSec;

    public ScanSleepRecord(ReceiveTime logRecordTime, double sleepLengthSec) {
        Preconditions.requireNotNull(logRecordTime, "logRecordTime");
        this.logRecordTime = logRecordTime;
        this.sleepLengthSec = sleepLengthSec;
    }

    @Override
    public String toString() {
        return "AndroidBleSleepEvent(logRecordTime=" + logRecordTime + ", sleepLengthSec=" + sleepLengthSec + ')';
    }
}
