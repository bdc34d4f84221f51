/*
 * Wraps one advertisement as an AngleMeasurement. The public constructor reads time, address and
 * rssi from AndroidBeaconData and wraps the address in a BeaconName passed through
 * ObjectInterner.intern. withAngle copies the beacon with a new rssi but the same time and id. The
 * data type is always ANDROID_RAW_BLE, and the transmit power is always UNDEFINED.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * An advertisement that no beacon format recognises: known only by its device address, its signal
 * level and when it was received.
 */
public final class GenericBeacon implements AngleMeasurement {
    private final ReceiveTime logRecordTime;
    private final RadioId deviceId;
    private final double rssi;

    public GenericBeacon(AndroidBeaconData beaconData) {
        this(beaconData.getLogRecordTime(), ObjectInterner.intern(new BeaconName(beaconData.getAddress())), beaconData.getRssi());
    }

    private GenericBeacon(ReceiveTime logRecordTime, RadioId deviceId, double rssi) {
        this.logRecordTime = logRecordTime;
        this.deviceId = deviceId;
        this.rssi = rssi;
    }

    @Override
    public GenericBeacon withAngle(double rssi) {
        return new GenericBeacon(logRecordTime, deviceId, rssi);
    }

    @Override
    public RadioId getRadioId() {
        return deviceId;
    }

    @Override
    public double getRssi() {
        return rssi;
    }

    @Override
    public double getSeconds() {
        // Nanoseconds to seconds: a receiveTimeNs of 2 500 000 000 gives 2.5.
        return logRecordTime.receiveTimeNs * 1.0E-9D;
    }

    @Override
    public boolean isValid() {
        // Every instance counts as valid; no field is checked.
        return true;
    }

    @Override
    public RadioKind getRadioType() {
        // The radio kind comes from the interned id, not from the advertisement data.
        return deviceId.getType();
    }

    @Override
    public LogDataType getDataType() {
        return LogDataType.ANDROID_RAW_BLE;
    }

    @Override
    public TxPowerLevel getTxPowerLevel() {
        return TxPowerLevel.UNDEFINED;
    }
}
