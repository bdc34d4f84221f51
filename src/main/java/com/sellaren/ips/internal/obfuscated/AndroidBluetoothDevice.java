/*
 * Immutable record of one Bluetooth device: name, address, radio type, bond state, alias, two
 * integer class values and a class string. The constructor checks every reference argument with
 * Preconditions before storing it, and nothing changes afterwards. equals, hashCode and toString
 * each use all eight fields, so two instances with the same field values behave as the same value.
 * The nested Companion has no state and exists only as the shared static instance.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AndroidBluetoothDevice implements Internable {

    /**
     * Created by passing a null DefaultConstructorMarker to Companion's public constructor, which
     * ignores it.
     */
    public static final AndroidBluetoothDevice.Companion Companion = new AndroidBluetoothDevice.Companion((DefaultConstructorMarker)null);


    private final String name;
    private final String address;
    private final RadioType type;
    private final BondState bondState;
    private final String alias;
    private final int deviceClass;
    private final int majorDeviceClass;
    private final String bluetoothClass;


    public final String getName() {
        return this.name;
    }

    public final String getAddress() {
        return this.address;
    }

    public final RadioType getType() {
        return this.type;
    }

    public final BondState getBondState() {
        return this.bondState;
    }

    public final String getAlias() {
        return this.alias;
    }

    public final int getDeviceClass() {
        return this.deviceClass;
    }

    public final int getMajorDeviceClass() {
        return this.majorDeviceClass;
    }

    public final String getBluetoothClass() {
        return this.bluetoothClass;
    }

    /**
     * Only the six reference parameters are checked; deviceClass and majorDeviceClass are
     * primitives and cannot be null. hashCode calls hashCode directly on each of these six fields.
     */
    public AndroidBluetoothDevice(String name, String address, RadioType type, BondState bondState, String alias, int deviceClass, int majorDeviceClass, String bluetoothClass) {
        Preconditions.checkNotNullParameter(name, "name");
        Preconditions.checkNotNullParameter(address, "address");
        Preconditions.checkNotNullParameter(type, "type");
        Preconditions.checkNotNullParameter(bondState, "bondState");
        Preconditions.checkNotNullParameter(alias, "alias");
        Preconditions.checkNotNullParameter(bluetoothClass, "bluetoothClass");
        this.name = name;
        this.address = address;
        this.type = type;
        this.bondState = bondState;
        this.alias = alias;
        this.deviceClass = deviceClass;
        this.majorDeviceClass = majorDeviceClass;
        this.bluetoothClass = bluetoothClass;
    }


    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once, before any field is read.
        if (this != o) {
            if (o instanceof AndroidBluetoothDevice) {
                AndroidBluetoothDevice other = (AndroidBluetoothDevice)o;
                // The strings go through Preconditions.areEqual, while type and bondState are
                // compared by reference with ==. The first differing field ends the check.
                if (Preconditions.areEqual(this.getName(), other.getName()) && Preconditions.areEqual(this.getAddress(), other.getAddress()) && this.getType() == other.getType() && this.getBondState() == other.getBondState() && Preconditions.areEqual(this.getAlias(), other.getAlias()) && this.getDeviceClass() == other.getDeviceClass() && this.getMajorDeviceClass() == other.getMajorDeviceClass() && Preconditions.areEqual(this.getBluetoothClass(), other.getBluetoothClass())) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, in
        // declaration order. For example, hashes 1 then 2 give 1*31+2 = 33 before the third field
        // is added. Equal devices therefore get equal hashes.
        return ((((((this.getName().hashCode() * 31 + this.getAddress().hashCode()) * 31 + this.getType().hashCode()) * 31 + this.getBondState().hashCode()) * 31 + this.getAlias().hashCode()) * 31 + Integer.hashCode(this.getDeviceClass())) * 31 + Integer.hashCode(this.getMajorDeviceClass())) * 31 + this.getBluetoothClass().hashCode();
    }

    @Override
    public String toString() {
        String deviceName = this.getName();
        String deviceAddress = this.getAddress();
        RadioType deviceType = this.getType();
        BondState deviceBondState = this.getBondState();
        String deviceAlias = this.getAlias();
        int deviceClassValue = this.getDeviceClass();
        int majorDeviceClassValue = this.getMajorDeviceClass();
        String deviceBluetoothClass = this.getBluetoothClass();
        return "AndroidBluetoothDevice(name=" + deviceName + ", address=" + deviceAddress + ", type=" + deviceType + ", bondState=" + deviceBondState + ", alias=" + deviceAlias + ", deviceClass=" + deviceClassValue + ", majorDeviceClass=" + majorDeviceClassValue + ", bluetoothClass=" + deviceBluetoothClass + ")";
    }


    public static final class Companion {

        private Companion() {

        }

        /**
         * The marker argument is never read; the constructor only delegates to the private
         * no-argument one.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {

            this();
        }
    }
}
