/*
 * Holds a motion state together with the time it was recorded, as a sensor-mode record whose log
 * type is fixed by DEFAULT_TYPE. Equality, hashing and the text form all use both fields.
 */
package com.sellaren.ips.internal.obfuscated;

public class AndroidMotionState implements SensorModeRecord {
	public static final LogDataType DEFAULT_TYPE = LogDataType.ANDROID_MOTION_STATE;
	public final MovementType motionState;
	private ReceiveTime logRecordTime;
	public AndroidMotionState(ReceiveTime logRecordTime, MovementType motionState) {
		this.motionState = motionState;
		this.logRecordTime = logRecordTime;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means a subclass instance never equals an AndroidMotionState,
		// which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		AndroidMotionState other = (AndroidMotionState) obj;
		// A null time equals only another null time.
		if (logRecordTime == null) {
			if (other.logRecordTime != null)
				return false;
		} else if (!logRecordTime.equals(other.logRecordTime))
			return false;
		if (motionState != other.motionState)
			return false;
		return true;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Null fields hash to 0, which matches equals treating two nulls as equal.
		result = prime * result + ((logRecordTime == null) ? 0 : logRecordTime.hashCode());
		result = prime * result + ((motionState == null) ? 0 : motionState.hashCode());
		return result;
	}
	@Override
	public String toString() {
		return "AndroidMotionState [motionState=" + motionState + ", logRecordTime=" + logRecordTime + "]";
	}
}
