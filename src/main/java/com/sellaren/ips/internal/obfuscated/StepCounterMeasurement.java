package com.sellaren.ips.internal.obfuscated;

/**
 * A step counter sensor event as the data log records it: the total count since the device
 * booted, with the sensor's timestamp (ns).
 */
public final class StepCounterMeasurement implements NativeStepCount, LoggedSensorEvent {
    private final ReceiveTime logRecordTime;
    private final long timestampNanos;
    private final double stepCount;

    public StepCounterMeasurement(ReceiveTime logRecordTime, long timestampNanos, double stepCount) {
        this.logRecordTime = logRecordTime;
        this.timestampNanos = timestampNanos;
        this.stepCount = stepCount;
    }

    @Override
    public LogDataType getDataType() {
        return LogDataType.ANDROID_STEP_COUNTER;
    }

    @Override
    public String toString() {
        return "AndroidStepCounterMeasurement(logRecordTime=" + logRecordTime + ", timeInNanos=" + timestampNanos + ", stepCount=" + stepCount + ")";
    }
}
