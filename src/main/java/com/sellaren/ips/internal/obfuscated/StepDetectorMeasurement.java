package com.sellaren.ips.internal.obfuscated;

/**
 * A step detector sensor event (one step) as the data log records it, with the sensor's timestamp
 * (ns).
 */
public final class StepDetectorMeasurement implements LoggedSensorEvent {
    private final ReceiveTime logRecordTime;
    private final long timestampNanos;
    private final double value;

    public StepDetectorMeasurement(ReceiveTime logRecordTime, long timestampNanos, double value) {
        this.logRecordTime = logRecordTime;
        this.timestampNanos = timestampNanos;
        this.value = value;
    }

    @Override
    public LogDataType getDataType() {
        return LogDataType.ANDROID_STEP_DETECTOR;
    }

    @Override
    public String toString() {
        return "AndroidStepDetectorMeasurement(logRecordTime=" + logRecordTime + ", timeInNanos=" + timestampNanos + ", value=" + value + ")";
    }
}
