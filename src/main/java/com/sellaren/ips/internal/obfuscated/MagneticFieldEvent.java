package com.sellaren.ips.internal.obfuscated;

/**
 * Magnetometer sample: the sensor timestamp and field vector from the base class with the time the
 * record was logged.
 */
public final class MagneticFieldEvent extends MotionMeasurementBase implements TimeConverter, LoggedSensorEvent {
    private final ReceiveTime logRecordTime;

    public MagneticFieldEvent(ReceiveTime logRecordTime, long timeInNanos, double x, double y, double z) {
        super(timeInNanos, x, y, z);
        Preconditions.checkNotNullParameter(logRecordTime, "logRecordTime");
        this.logRecordTime = logRecordTime;
    }

    public ReceiveTime getLogRecordTime() {
        return this.logRecordTime;
    }

    /**
     * The sample's time shifted by the given delta, in nanoseconds.
     */
    @Override
    public long convert(long deltaTimeNanos) {
        return getTimeInNanos() + deltaTimeNanos;
    }

    @Override
    public LogDataType getDataType() {
        return LogDataType.ANDROID_MAGNETOMETER;
    }
}
