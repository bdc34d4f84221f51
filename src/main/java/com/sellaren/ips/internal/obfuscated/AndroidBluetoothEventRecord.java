/*
 * Holds one Android Bluetooth event as an immutable value: the time it was received, the action,
 * and the device, which may be null. The constructor rejects a null time or action, so equals and
 * hashCode only need to guard the device. getDataType reports a fixed record kind for code that
 * tells readings apart by type.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AndroidBluetoothEventRecord implements Reading
{
    private final ReceiveTime logRecordTime;
    private final BluetoothAction action;
    /**
     * May be null: the constructor does not check it, and equals and hashCode handle the null
     * case.
     */
    private final AndroidBluetoothDevice bluetoothDevice;
    private static final LogDataType KIND = LogDataType.ANDROID_BLUETOOTH_EVENT;

    public AndroidBluetoothEventRecord(ReceiveTime logRecordTime, BluetoothAction action, AndroidBluetoothDevice bluetoothDevice) {
        Preconditions.checkNotNull(logRecordTime, "logRecordTime");
        Preconditions.checkNotNull(action, "action");
        this.logRecordTime = logRecordTime;
        this.action = action;
        this.bluetoothDevice = bluetoothDevice;
    }

    public ReceiveTime getLogRecordTime() {
        return logRecordTime;
    }

    @Override
    public  boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AndroidBluetoothEventRecord)) return false;
        AndroidBluetoothEventRecord bluetoothEventRecord = (AndroidBluetoothEventRecord) o;
        if (!Preconditions.areEqual(this.getLogRecordTime(), bluetoothEventRecord.getLogRecordTime())) return false;
        // The action is compared by reference, not with equals.
        if (this.action != bluetoothEventRecord.action) return false;
        if (!Preconditions.areEqual(this.bluetoothDevice, bluetoothEventRecord.bluetoothDevice)) return false;
        return true;
    }

    @Override
    public  int hashCode() {
        int result = getLogRecordTime().hashCode();
        result = 31 * result + action.hashCode();
        // A null device contributes 0 instead of throwing.
        result = 31 * result + (bluetoothDevice == null ? 0 : bluetoothDevice.hashCode());
        return result;
    }

    @Override
    public LogDataType getDataType() {
        return KIND;
    }

    /**
     * Carries no state; its public constructor ignores the marker argument and defers to the
     * private one.
     */
    public static final  class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private Companion() {
        }
    }

    @Override
    public  String toString() {
        return "AndroidBluetoothEventRecord(logRecordTime=" + getLogRecordTime() + ", action=" + action + ", bluetoothDevice=" + bluetoothDevice + ")";
    }

    public static final Companion COMPANION = new Companion( null);
}
