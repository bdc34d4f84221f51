/*
 * Immutable log record that pairs a receive time with the list of Bluetooth devices connected at
 * that moment, and always reports the same log data type. equals, hashCode and toString use
 * exactly these two fields, so two records with equal times and equal device lists compare equal
 * and hash alike.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;

public final class AndroidBluetoothConnectedDevicesRecord implements LoggedSensorEvent {

    public static final Factory FACTORY = new Factory(null);
    private static final LogDataType KIND = LogDataType.ANDROID_BLUETOOTH_CONNECTED_DEVICES;
    private final ReceiveTime logRecordTime;
    /**
     * The constructor stores the caller's list reference as given, so later changes to that list
     * show up in equals, hashCode and toString.
     */
    private final List<AndroidBluetoothDevice> connectedDevices;

    public ReceiveTime getLogRecordTime() {
        return this.logRecordTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AndroidBluetoothConnectedDevicesRecord)) {
            return false;
        }
        AndroidBluetoothConnectedDevicesRecord other = (AndroidBluetoothConnectedDevicesRecord) o;
        if (!Preconditions.equal(getLogRecordTime(), other.getLogRecordTime())) {
            return false;
        }
        if (!Preconditions.equal(this.connectedDevices, other.connectedDevices)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes as time * 31 + list; for example, hashes 2 and 5 give 67.
        // The constructor rejects null for both fields, so neither call needs a null guard here.
        return (getLogRecordTime().hashCode() * 31) + this.connectedDevices.hashCode();
    }

    @Override
    public LogDataType getDataType() {
        return KIND;
    }

    public static final class Factory {

        public Factory(ConstructorMarker marker) {
            this();
        }

        private Factory() {
        }
    }

    public AndroidBluetoothConnectedDevicesRecord(ReceiveTime logRecordTime, List<AndroidBluetoothDevice> connectedDevices) {
        // Rejecting null here lets equals, hashCode and toString use both fields without checks.
        Preconditions.checkNotNull(logRecordTime, "logRecordTime");
        Preconditions.checkNotNull(connectedDevices, "connectedDevices");
        this.logRecordTime = logRecordTime;
        this.connectedDevices = connectedDevices;
    }

    @Override
    public String toString() {
        ReceiveTime logRecordTime = getLogRecordTime();
        List<AndroidBluetoothDevice> connectedDevices = this.connectedDevices;
        return "AndroidBluetoothConnectedDevicesRecord(logRecordTime=" + logRecordTime + ", connectedDevices=" + connectedDevices + ")";
    }

}
