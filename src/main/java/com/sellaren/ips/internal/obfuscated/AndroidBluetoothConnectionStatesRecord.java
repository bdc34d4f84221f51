/*
 * Holds one logged sensor event: the time the log record was received and a list of device records
 * describing Bluetooth connection states. The data type is the same for every instance, and
 * equality, hashing and the string form all use both fields. The constructor stores the list as
 * given, so later changes the caller makes to it show up in equals and hashCode.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AndroidBluetoothConnectionStatesRecord implements LoggedSensorEvent {
    public static final Companion Companion = new Companion();
    /**
     * getDataType returns this same type for every instance.
     */
    private static final LogDataType CONNECTION_STATE_TYPE = LogDataType.ANDROID_BLUETOOTH_CONNECTION_STATES;
    private final ReceiveTime logRecordTime;
    private final List<DeviceRecord> connectionStates;

    public AndroidBluetoothConnectionStatesRecord(ReceiveTime logRecordTime, List<DeviceRecord> connectionStates) {
        Preconditions.checkNotNullParameter(logRecordTime, "logRecordTime");
        Preconditions.checkNotNullParameter(connectionStates, "connectionStates");
        this.logRecordTime = logRecordTime;
        this.connectionStates = connectionStates;
    }

    public ReceiveTime getLogRecordTime() {
        return this.logRecordTime;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof AndroidBluetoothConnectionStatesRecord)) {
            return false;
        } else {
            AndroidBluetoothConnectionStatesRecord other = (AndroidBluetoothConnectionStatesRecord)o;
            if (!Preconditions.areEqual(this.getLogRecordTime(), other.getLogRecordTime())) {
                return false;
            } else {
                return Preconditions.areEqual(this.connectionStates, other.connectionStates);
            }
        }
    }

    public int hashCode() {
        // Combines the two hashes as time hash times 31 plus list hash, over the same fields
        // equals compares; e.g. hashes 2 and 5 give 67.
        int result = this.getLogRecordTime().hashCode() * 31;
        return result + this.connectionStates.hashCode();
    }

    @Override
    public LogDataType getDataType() {
        return CONNECTION_STATE_TYPE;
    }

    public String toString() {
        ReceiveTime recordTime = this.getLogRecordTime();
        List states = this.connectionStates;
        return "AndroidBluetoothConnectionStatesRecord(logRecordTime=" + recordTime + ", connectionStates=" + states + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
