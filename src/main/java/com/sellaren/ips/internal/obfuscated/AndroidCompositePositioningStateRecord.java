/*
 * Immutable sensor-mode log record pairing the time a composite positioning state was received
 * with that state. The constructor rejects null for either value. equals, hashCode and toString
 * all work from just these two fields, so two records with the same receive time and the same
 * state object compare equal and hash alike.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AndroidCompositePositioningStateRecord implements SensorModeRecord {



	public ReceiveTime getLogRecordTime() {
		return logRecordTime;
	}

	public static final Companion Companion = new Companion(null);

	private final ReceiveTime logRecordTime;
	private final PositioningState compositePositioningState;
	/**
	 * Fixed log kind shared by every instance; it plays no part in equality or hashing.
	 */
	private static final LogDataType RECORD_KIND = LogDataType.ANDROID_COMPOSITE_POSITIONING_STATE;

	public AndroidCompositePositioningStateRecord(ReceiveTime logRecordTime, PositioningState compositePositioningState) {
		Preconditions.checkParameterIsNotNull(logRecordTime, "logRecordTime");
		Preconditions.checkParameterIsNotNull(compositePositioningState, "compositePositioningState");
		this.logRecordTime = logRecordTime;
		this.compositePositioningState = compositePositioningState;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (!(obj instanceof AndroidCompositePositioningStateRecord)) {
			return false;
		} else {
			AndroidCompositePositioningStateRecord other = (AndroidCompositePositioningStateRecord) obj;
			if (!Preconditions.areEqual(this.getLogRecordTime(), other.getLogRecordTime())) {
				return false;
			} else if (this.compositePositioningState != other.compositePositioningState) {
				return false;
			} else {
				return true;
			}
		}
	}

	@Override
	public int hashCode() {
		return this.getLogRecordTime().hashCode() * 31 + this.compositePositioningState.hashCode();
	}

	@Override
	public String toString() {
		return "AndroidCompositePositioningStateRecord(logRecordTime=" + this.getLogRecordTime() + ", compositePositioningState=" + this.compositePositioningState + ")";
	}

	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {
		}
	}
}
