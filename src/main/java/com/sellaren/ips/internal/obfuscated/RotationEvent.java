/*
 * Reading for one device-rotation state with its timestamp and sequence number; its data type is
 * always ANDROID_DEVICE_ROTATION_STATE.
 */
package com.sellaren.ips.internal.obfuscated;

public class RotationEvent implements Reading {

    public static final LogDataType ROTATION_TYPE = LogDataType.ANDROID_DEVICE_ROTATION_STATE;

    public final long timestamp;
    private ReceiveTime state;

    public final int sequence;

    public RotationEvent(ReceiveTime state, long timestamp, int sequence) {
        this.state = state;
        this.sequence = sequence;
        this.timestamp = timestamp;
    }

    @Override
    public LogDataType getDataType() {
        return ROTATION_TYPE;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Exact class comparison, so a subclass instance never equals a RotationEvent; the state
        // comparison below is null-safe.
        if (getClass() != obj.getClass()) return false;
        RotationEvent other = (RotationEvent) obj;
        if (timestamp != other.timestamp) return false;
        if (state == null) {
            if (other.state != null)
                return false;
        } else if (!state.equals(other.state))
            return false;
        if (sequence != other.sequence) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit timestamp into an int by XOR of its two halves; for example, 1L << 32
        // contributes 1.
        result = prime * result + (int) (timestamp ^ (timestamp >>> 32));
        result = prime * result + ((state == null) ? 0 : state.hashCode());
        result = prime * result + sequence;
        return result;
    }

}
