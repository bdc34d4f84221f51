package com.sellaren.ips.internal.obfuscated;

/**
 * Record of a change of the display rotation (a Surface.ROTATION_ constant) at a sensor time.
 */
public final class RotationChangeEvent implements LoggedSensorEvent {
    public final ReceiveTime logRecordTime;
    public final long time;
    public final int rotation;

    public RotationChangeEvent(ReceiveTime logRecordTime, long time, int rotation) {
        this.logRecordTime = logRecordTime;
        this.time = time;
        this.rotation = rotation;
    }

    @Override
    public LogDataType getDataType() {
        return LogDataType.ANDROID_DEVICE_ROTATION_STATE;
    }
}
