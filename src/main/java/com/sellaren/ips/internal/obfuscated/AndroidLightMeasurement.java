/*
 * Immutable light-sensor reading that pairs an illuminance value and a long timestamp with the
 * record's ReceiveTime, and always reports the ANDROID_LIGHT data type. equals and hashCode both
 * cover all three fields, so readings with equal values behave as the same key in hash-based sets
 * and maps.
 */
package com.sellaren.ips.internal.obfuscated;

public class AndroidLightMeasurement implements LoggedSensorEvent {

	public static final LogDataType DEFAULT_TYPE = LogDataType.ANDROID_LIGHT;

	protected final ReceiveTime logRecordTime;

	/**
	 * Total illuminance.
	 */
	public final double light;

	/**
	 * The timestamp.
	 */
	public final long time;

	public AndroidLightMeasurement(ReceiveTime logRecordTime, long time,
			double light) {
		super();
		this.logRecordTime = logRecordTime;
		this.light = light;
		this.time = time;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AndroidLightMeasurement other = (AndroidLightMeasurement) obj;
		// Comparing bit patterns makes NaN equal to NaN and keeps 0.0 and -0.0 apart, matching the
		// bits that hashCode folds below.
		if (Double.doubleToLongBits(light) != Double
				.doubleToLongBits(other.light))
			return false;
		// A null logRecordTime matches only another null.
		if (logRecordTime == null) {
			if (other.logRecordTime != null)
				return false;
		} else if (!logRecordTime.equals(other.logRecordTime))
			return false;
		if (time != other.time)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(light);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result
				+ ((logRecordTime == null) ? 0 : logRecordTime.hashCode());
		result = prime * result + (int) (time ^ (time >>> 32));
		return result;
	}

	@Override
	public LogDataType getDataType() {
		return DEFAULT_TYPE;
	}

	@Override
	public String toString() {
		return "AndroidLightMeasurement [logRecordTime=" + logRecordTime
				+ ", time=" + time + ", light=" + light + "]";
	}

}
