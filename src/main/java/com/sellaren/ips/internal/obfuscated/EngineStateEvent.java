/*
 * Holds one log record of the Android positioning engine changing state: the receive time of the
 * record and the control action taken. The constructor rejects null for either value, and toString
 * prints both.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Record of the Android positioning engine being started or stopped.
 */
public final class EngineStateEvent implements SensorModeRecord {
    /**
     * The log data type that records of this kind are tagged with; no method of this class reads
     * it.
     */
    public static final LogDataType RECORD_KIND = LogDataType.ANDROID_NATIVE_LOCATION_STATE;
    private final ReceiveTime logRecordTime;
    private final ControlAction action;

    public EngineStateEvent(ReceiveTime logRecordTime, ControlAction action) {
        Preconditions.checkNotNull(logRecordTime, "logRecordTime");
        Preconditions.checkNotNull(action, "action");
        this.logRecordTime = logRecordTime;
        this.action = action;
    }

    @Override
    public String toString() {
        return "EngineStateEvent(logRecordTime=" + logRecordTime + ", action=" + action + ")";
    }
}
