/*
 * Holds one Android gyroscope sample: a three-axis vector with its sensor timestamp in
 * nanoseconds, kept by the base class, plus the time the record was received for logging. Every
 * instance reports the same fixed log data type.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AndroidGyroMeasurement extends MotionMeasurementBase implements RawGyroMeasurement, LoggedSensorEvent {
	public static final Companion Companion = new Companion(null);
	private final ReceiveTime logRecordTime;
	private static final LogDataType SENSOR_TYPE;

	public ReceiveTime getLogRecordTime() {
		return this.logRecordTime;
	}

	@Override
	public LogDataType getDataType() {
		return SENSOR_TYPE;
	}

	@Override
	public String toString() {
		ReceiveTime recordTime = this.getLogRecordTime();
		long timeInNanos = this.getTimeInNanos();
		Vector3 vector = this.getState();
		return "AndroidGyroMeasurement(logRecordTime=" + recordTime + ", timeInNanos=" + timeInNanos + ", vector=" + vector + ")";
	}

	/**
	 * The base class stores the timestamp and axes first, and only then is the record time checked
	 * for null and stored.
	 */
	public AndroidGyroMeasurement(ReceiveTime logRecordTime, long timeInNanos, double x, double y, double z) {
		super(timeInNanos, x, y, z);
		Preconditions.checkNotNullParameter(logRecordTime, "logRecordTime");
		this.logRecordTime = logRecordTime;
	}

	static {
		SENSOR_TYPE = LogDataType.ANDROID_GYROSCOPE;
	}

	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {
		}
	}
}
