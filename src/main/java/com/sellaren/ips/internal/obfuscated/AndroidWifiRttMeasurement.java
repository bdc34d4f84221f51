/*
 * Immutable log event holding one Wi-Fi round-trip-time ranging result: responder MAC address,
 * distance and its spread, attempt and success counts, ranging timestamp, RSSI and status, all
 * stamped with the time the event was received. Its nanosecond time comes from that receive time,
 * and its data type is fixed to ANDROID_WIFI_RTT in the constructor. equals and hashCode cover the
 * same fields in the same order, so a field added later has to go into both.
 */
package com.sellaren.ips.internal.obfuscated;

public final class AndroidWifiRttMeasurement implements NanoTimed, LoggedSensorEvent {
	private final ReceiveTime logRecordTime;
	/**
	 * May be null because the constructor does not check it; hashCode maps null to 0.
	 */
	private final String macAddress;
	private final int distanceMm;
	private final int distanceStdDevMm;
	private final int numAttemptedMeasurements;
	private final int numSuccessfulMeasurements;
	private final long rangingTimestampMillis;
	private final int rssi;
	private final int status;

	private final LogDataType type;
	/**
	 * Receive time in milliseconds since 1970, copied from logRecordTime once at construction.
	 */
	private final long timestamp;



	@Override
	public long getNanos() {
		// Uses the nanosecond receive time, not rangingTimestampMillis, so the event's time is
		// when it was logged rather than when ranging happened.
		return this.getLogRecordTime().receiveTimeNs;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (!(obj instanceof AndroidWifiRttMeasurement)) {
			return false;
		} else {
			AndroidWifiRttMeasurement other = (AndroidWifiRttMeasurement) obj;
			// Each field is compared in declaration order, and the method returns false at the
			// first mismatch.
			if (!Preconditions.areEqual(this.getLogRecordTime(), other.getLogRecordTime())) {
				return false;
			} else if (!Preconditions.areEqual(this.getMacAddress(), other.getMacAddress())) {
				return false;
			} else if (this.getDistanceMm() != other.getDistanceMm()) {
				return false;
			} else if (this.getDistanceStdDevMm() != other.getDistanceStdDevMm()) {
				return false;
			} else if (this.getNumAttemptedMeasurements() != other.getNumAttemptedMeasurements()) {
				return false;
			} else if (this.getNumSuccessfulMeasurements() != other.getNumSuccessfulMeasurements()) {
				return false;
			} else if (this.getRangingTimestampMillis() != other.getRangingTimestampMillis()) {
				return false;
			} else if (this.getRssi() != other.getRssi()) {
				return false;
			} else if (this.getStatus() != other.getStatus()) {
				return false;
			} else {
				if (!Preconditions.areEqual((Object) null, (Object) null)) {
					return false;
				} else {
					return true;
				}
			}
		}
	}

	@Override
	public int hashCode() {
		// A 31-multiplier fold over the same fields that equals checks; for example, a
		// logRecordTime hash of 1 and a null MAC give 1*31+0 = 31 before the distance term is
		// added.
		int result = this.getLogRecordTime().hashCode();
		result = result * 31 + (this.getMacAddress() != null ? this.getMacAddress().hashCode() : 0);
		result = result * 31 + Integer.hashCode(this.getDistanceMm());
		result = result * 31 + Integer.hashCode(this.getDistanceStdDevMm());
		result = result * 31 + Integer.hashCode(this.getNumAttemptedMeasurements());
		result = result * 31 + Integer.hashCode(this.getNumSuccessfulMeasurements());
		result = result * 31 + Long.hashCode(this.getRangingTimestampMillis());
		result = result * 31 + Integer.hashCode(this.getRssi());
		result = result * 31 + Integer.hashCode(this.getStatus());
		// unverifiedResponderLocation is always null
		result = result * 31;
		return result;
	}

	public int getDistanceMm() {
		return this.distanceMm;
	}

	public ReceiveTime getLogRecordTime() {
		return this.logRecordTime;
	}

	public String getMacAddress() {
		return this.macAddress;
	}

	public int getDistanceStdDevMm() {
		return this.distanceStdDevMm;
	}

	public int getNumAttemptedMeasurements() {
		return this.numAttemptedMeasurements;
	}

	public int getNumSuccessfulMeasurements() {
		return this.numSuccessfulMeasurements;
	}

	public long getRangingTimestampMillis() {
		return this.rangingTimestampMillis;
	}

	public int getRssi() {
		return this.rssi;
	}

	@Override
	public LogDataType getDataType() {
		return this.type;
	}

	public int getStatus() {
		return this.status;
	}

	@Override
	public String toString() {
		return "AndroidWifiRttMeasurement(logRecordTime=" + this.getLogRecordTime() + ", macAddress=" + this.getMacAddress() + ", distanceMm=" + this.getDistanceMm() + ", distanceStdDevMm=" + this.getDistanceStdDevMm() + ", numAttemptedMeasurements=" + this.getNumAttemptedMeasurements() + ", numSuccessfulMeasurements=" + this.getNumSuccessfulMeasurements() + ", rangingTimestampMillis=" + this.getRangingTimestampMillis() + ", rssi=" + this.getRssi() + ", status=" + this.getStatus() + ", unverifiedResponderLocation=" + null + ")";
	}

	public AndroidWifiRttMeasurement(ReceiveTime logRecordTime, String macAddress, int distanceMm,
									 int distanceStdDevMm, int numAttemptedMeasurements, int numSuccessfulMeasurements,
									 long rangingTimestampMillis, int rssi, int status,
									 AndroidWifiRttMeasurement.Builder builder) {
		// Only logRecordTime is required; the other arguments are stored as given, with no range
		// checks.
		Preconditions.checkParameterIsNotNull(logRecordTime, "logRecordTime");
		this.logRecordTime = logRecordTime;
		this.macAddress = macAddress;
		this.distanceMm = distanceMm;
		this.distanceStdDevMm = distanceStdDevMm;
		this.numAttemptedMeasurements = numAttemptedMeasurements;
		this.numSuccessfulMeasurements = numSuccessfulMeasurements;
		this.rangingTimestampMillis = rangingTimestampMillis;
		this.rssi = rssi;
		this.status = status;
		// Must come after logRecordTime is assigned, because it reads the time through the getter.
		this.timestamp = this.getLogRecordTime().receiveTimeMs1970;
		this.type = LogDataType.ANDROID_WIFI_RTT;
	}


	public static final class Builder {
	}
}
