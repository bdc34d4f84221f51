/*
 * Holds one accelerometer sample together with the time its log record was received, on top of a
 * shared motion-measurement base that carries the timestamp and the x, y, z vector. It reports a
 * fixed log data type, includes the record time in equality and hashing, and converts itself into
 * accelerometer data by scaling each axis.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * An accelerometer event.
 *
 * @property logRecordTime the log record time
 */
public final class AccelerometerEvent extends MotionMeasurementBase implements RawAccelerometerMeasurement, LoggedSensorEvent {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    private static final LogDataType DATA_TYPE = LogDataType.ANDROID_ACCELEROMETER;
    private final ReceiveTime logRecordTime;

    public AccelerometerEvent(ReceiveTime logRecordTime, long timeInNanos, double x, double y, double z) {
        super(timeInNanos, x, y, z);
        Preconditions.checkParameterIsNotNull(logRecordTime, "logRecordTime");
        this.logRecordTime = logRecordTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AccelerometerEvent)) return false;
        // The base comparison runs first, so two events with equal vectors and times but different
        // record times still compare unequal at the next check.
        if (!super.equals(other)) return false;
        if (!Preconditions.areEqual(getLogRecordTime(), ((AccelerometerEvent) other).getLogRecordTime())) return false;
        return true;
    }

    public ReceiveTime getLogRecordTime() {
        return this.logRecordTime;
    }

    @Override
    public int hashCode() {
        return (super.hashCode() * 31) + getLogRecordTime().hashCode();
    }

    @Override
    public AccelerometerData toAccelerometerData() {
        // Each axis is divided by 9.82, so a raw x of 19.64 becomes 2.0, while the timestamp
        // passes through unchanged.
        return new SpatialPoint(getTimeInNanos(), getState().getX() / 9.82, getState().getY() / 9.82, getState().getZ() / 9.82);
    }

    @Override
    public LogDataType getDataType() {
        return DATA_TYPE;
    }

    @Override
    public String toString() {
        return "AndroidAccelerometerMeasurement(logRecordTime=" + getLogRecordTime() + ", timeInNanos=" + getTimeInNanos() + ", vector=" + getState() + ')';
    }
}
