/*
 * Pairs a Bluetooth device with its connection state as a value. Two records are equal when their
 * devices are equal and their states are the same reference.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * A Bluetooth device and its connection state, as the data log records it.
 */
public final class DeviceRecord {
    private final AndroidBluetoothDevice device;
    private final ConnectionState connectionState;

    public DeviceRecord(AndroidBluetoothDevice device, ConnectionState connectionState) {
        this.device = device;
        this.connectionState = connectionState;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DeviceRecord)) {
            return false;
        }
        DeviceRecord that = (DeviceRecord) other;
        return Preconditions.areEqual(device, that.device) && connectionState == that.connectionState;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal records hash alike. Both
        // fields must be non-null here.
        return device.hashCode() * 31 + connectionState.hashCode();
    }

    @Override
    public String toString() {
        return "DeviceRecord(device=" + device + ", connectionState=" + connectionState + ")";
    }
}
