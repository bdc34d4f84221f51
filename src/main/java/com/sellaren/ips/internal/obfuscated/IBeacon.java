/*
 * Holds one received beacon advertisement as a radio measurement. fromBeaconData picks it out of a
 * raw Android scan record, and the AngleMeasurement getters expose its parts. withAngle returns a
 * copy with a new signal strength. Equality and hashing cover all five fields, so two readings of
 * one beacon differ if their time, rssi, power or address differ.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * A measurement of one of the positioning network's own beacons: an iBeacon advertisement under
 * the network's BEACON_UUID, known by its SL beacon name (minor and major).
 */
public final class IBeacon implements AngleMeasurement {
    public static final LogDataType TYPE = LogDataType.ANDROID_SENIONBEACON;

    private final ReceiveTime logRecordTime;
    private final SLBeaconName beaconName;
    private final double rssi;
    private final int txPower;
    private final String address;

    public IBeacon(ReceiveTime logRecordTime, SLBeaconName beaconName, double rssi, int txPower, String address) {
        this.logRecordTime = logRecordTime;
        this.beaconName = beaconName;
        this.rssi = rssi;
        this.txPower = txPower;
        this.address = address;
    }

    /** The first iBeacon field under BEACON_UUID gives the measurement; null when there is none. */
    public static IBeacon fromBeaconData(AndroidBeaconData beaconData) {
        for (AdField field : beaconData.getAdFields()) {
            // Fields of other kinds, and blocks under any other UUID, are passed over.
            if (field instanceof SecureBlock && ((SecureBlock) field).getUuid().equals(SLBeaconName.BEACON_UUID)) {
                SecureBlock block = (SecureBlock) field;
                SLBeaconName name = ObjectInterner.intern(new SLBeaconName(block.getMajor(), block.getMinor()));
                return new IBeacon(beaconData.getLogRecordTime(), name, beaconData.getRssi(), block.getTxPower(), beaconData.getAddress());
            }
        }
        return null;
    }

    @Override
    public IBeacon withAngle(double rssi) {
        // The argument becomes the rssi of the copy; the other four fields carry over unchanged.
        return new IBeacon(logRecordTime, beaconName, rssi, txPower, address);
    }

    @Override
    public RadioId getRadioId() {
        return beaconName;
    }

    @Override
    public double getRssi() {
        return rssi;
    }

    @Override
    public double getSeconds() {
        // The receive time is in nanoseconds, so 2,500,000,000 ns gives 2.5 s.
        return logRecordTime.receiveTimeNs * 1e-9;
    }

    @Override
    public boolean isValid() {
        // No field is checked; every instance reports valid.
        return true;
    }

    @Override
    public RadioKind getRadioType() {
        return beaconName.getType();
    }

    @Override
    public LogDataType getDataType() {
        return TYPE;
    }

    @Override
    public TxPowerLevel getTxPowerLevel() {
        // The stored txPower is not mapped to a level here.
        return TxPowerLevel.UNDEFINED;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IBeacon)) return false;
        IBeacon that = (IBeacon) o;
        // Double.compare counts NaN as equal to NaN and 0.0 as unequal to -0.0, in line with
        // Double.hashCode below. The address may be null on either side.
        return Double.compare(that.rssi, rssi) == 0 && txPower == that.txPower
                && logRecordTime.equals(that.logRecordTime) && beaconName.equals(that.beaconName)
                && (address == null ? that.address == null : address.equals(that.address));
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over the same five fields as equals; a null address adds 0.
        int result = logRecordTime.hashCode();
        result = 31 * result + beaconName.hashCode();
        result = 31 * result + Double.hashCode(rssi);
        result = 31 * result + txPower;
        return 31 * result + (address != null ? address.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "IBeacon{logRecordTime=" + logRecordTime + ", beaconName=" + beaconName + ", rssi=" + rssi + ", txPower=" + txPower + ", address='" + address + "'}";
    }
}
