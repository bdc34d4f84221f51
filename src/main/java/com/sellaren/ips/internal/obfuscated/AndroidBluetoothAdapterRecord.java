/*
 * Holds one logged snapshot of a Bluetooth adapter as a sensor event. The snapshot has the receive
 * time, the adapter address and name, integer state and scan mode, the per-profile connection
 * states and the bonded devices. Every instance reports the same data type,
 * ANDROID_BLUETOOTH_ADAPTER, through getDataType. equals, hashCode and toString all walk the same
 * seven fields in the same order. So two records built from equal values behave as the same key in
 * a map or set.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AndroidBluetoothAdapterRecord implements LoggedSensorEvent {
    public static final Companion Companion = new Companion(null);
    /**
     * Static and shared by every record, because the type tag never depends on a field value.
     */
    private static final LogDataType adapterType = LogDataType.ANDROID_BLUETOOTH_ADAPTER;
    private final String address;
    private final List<AndroidBluetoothDevice> bondedDevices;
    private final ReceiveTime logRecordTime;
    private final String name;
    /**
     * Held as a List, so comparing it for equality takes element order and repeated entries into
     * account, not just which states appear.
     */
    private final List<Integer> profileConnectionStates;
    private final int scanMode;
    private final int state;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public ReceiveTime getLogRecordTime() {
        return this.logRecordTime;
    }

    @Override
    public LogDataType getDataType() {
        return adapterType;
    }

    public AndroidBluetoothAdapterRecord(ReceiveTime logRecordTime, String address, String name, int state, int scanMode, List<Integer> profileConnectionStates, List<AndroidBluetoothDevice> bondedDevices) {
        // Every reference argument is checked here, so equals, hashCode and toString can
        // dereference these fields with no null guards. state and scanMode are primitives and get
        // no range check, so any int is kept.
        Preconditions.checkNotNullParameter(logRecordTime, "logRecordTime");
        Preconditions.checkNotNullParameter(address, "address");
        Preconditions.checkNotNullParameter(name, "name");
        Preconditions.checkNotNullParameter(profileConnectionStates, "profileConnectionStates");
        Preconditions.checkNotNullParameter(bondedDevices, "bondedDevices");
        this.logRecordTime = logRecordTime;
        this.address = address;
        this.name = name;
        this.state = state;
        this.scanMode = scanMode;
        // Both lists are kept by reference as passed in. A caller that mutates them afterwards
        // changes this record's equality and hash while it may already sit in a hashed collection.
        this.profileConnectionStates = profileConnectionStates;
        this.bondedDevices = bondedDevices;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AndroidBluetoothAdapterRecord)) {
            return false;
        }
        AndroidBluetoothAdapterRecord androidBluetoothAdapterRecord = (AndroidBluetoothAdapterRecord) other;
        if (!Preconditions.areEqual((Object) getLogRecordTime(), (Object) androidBluetoothAdapterRecord.getLogRecordTime())) {
            return false;
        }
        if (!Preconditions.areEqual((Object) this.address, (Object) androidBluetoothAdapterRecord.address)) {
            return false;
        }
        if (!Preconditions.areEqual((Object) this.name, (Object) androidBluetoothAdapterRecord.name)) {
            return false;
        }
        if (this.state != androidBluetoothAdapterRecord.state) {
            return false;
        }
        if (this.scanMode != androidBluetoothAdapterRecord.scanMode) {
            return false;
        }
        if (!Preconditions.areEqual((Object) this.profileConnectionStates, (Object) androidBluetoothAdapterRecord.profileConnectionStates)) {
            return false;
        }
        if (!Preconditions.areEqual((Object) this.bondedDevices, (Object) androidBluetoothAdapterRecord.bondedDevices)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Classic 31-multiplier fold in the same field order as equals, so equal records always
        // hash alike. For example, with field hashes a, b and c the first steps give (a*31 + b)*31
        // + c. The int arithmetic wraps silently on overflow, which is harmless for a hash.
        return (((((((((((getLogRecordTime().hashCode() * 31) + this.address.hashCode()) * 31) + this.name.hashCode()) * 31) + Integer.hashCode(this.state)) * 31) + Integer.hashCode(this.scanMode)) * 31) + this.profileConnectionStates.hashCode()) * 31) + this.bondedDevices.hashCode();
    }

    @Override
    public String toString() {
        return "AndroidBluetoothAdapterRecord(logRecordTime=" + getLogRecordTime() + ", address=" + this.address + ", name=" + this.name + ", state=" + this.state + ", scanMode=" + this.scanMode + ", profileConnectionStates=" + this.profileConnectionStates + ", bondedDevices=" + this.bondedDevices + ")";
    }
}
