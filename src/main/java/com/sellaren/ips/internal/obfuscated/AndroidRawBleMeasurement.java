/*
 * Holds one raw BLE scan: receive time, device name, address, RSSI, type and scan record bytes.
 * The scan record is parsed on demand into AndroidBeaconData. That data is then tried against
 * several beacon formats to find a more specific measurement and its radio id. Validity is always
 * true, and the tx power level is always UNDEFINED. equals and hashCode cover every field and
 * compare the scan record by content.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AndroidRawBleMeasurement implements RadioScan, NanoTimed, Reading {

    /**
     * Constant for type.
     */
    public static final LogDataType TYPE = LogDataType.ANDROID_RAW_BLE;

    /**
     * Static map shared by every instance and handed to each ScanRecordParser, so whatever the
     * parser stores there persists across measurements.
     */
    private static Map<Integer, EncryptionKey> cache = new HashMap<>();

    protected final ReceiveTime logRecordTime;

    private String name;
    private String address;
    private int rssi;
    private int type;
    private byte[] scanRecord;

    public AndroidRawBleMeasurement(final ReceiveTime logRecordTime, final String name, final String address, final int rssi, final int type, final byte[] scanRecord) {
        super();
        this.logRecordTime = logRecordTime;
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        this.type = type;
        this.scanRecord = scanRecord;
    }

    @Override
    public double getSeconds() {
        // Converts receive nanoseconds to seconds, for example 1500000000 ns gives 1.5.
        return getLogRecordTime().receiveTimeNs * 1e-09;
    }

    @Override
    public RadioId getRadioId() {
        // Re-parses the scan record on every call, because resolveMeasurement does not keep its
        // result.
        final RadioScan m = resolveMeasurement();
        if (m == null) {
            // When no format matches, builds the id from the address, a dash and the hex of the
            // whole scan record, so identical raw scans from one address get the same id.
            return new BeaconName(address + "-" + ByteArrayUtils.toHex(scanRecord));
        }
        return m.getRadioId();
    }

    @Override
    public long getNanos() {
        return getLogRecordTime().receiveTimeNs;
    }

    @Override
    public TxPowerLevel getTxPowerLevel() {
        return TxPowerLevel.UNDEFINED;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public double getRssi() {
        return rssi;
    }

    @Override
    public RadioKind getRadioType() {
        return BeaconName.BEACON_TYPE;
    }

    @Override
    public LogDataType getDataType() {
        return TYPE;
    }

    /**
     * Converts this instance to an {@link AndroidBeaconData} instance.
     * @return the {@link AndroidBeaconData} instance
     */
    public AndroidBeaconData toBeaconData() {
        // A new parser is created on each call, but all of them share the static cache.
        final List<AdField> fields = new ScanRecordParser(cache).parseRecord(scanRecord);
        return new AndroidBeaconData(logRecordTime, address, rssi, type, fields);
    }

    public ReceiveTime getLogRecordTime() {
        return logRecordTime;
    }

    /**
     * Tries the formats in a fixed order: IBeacon first, then AndroidIbeaconMeasurement, then
     * AndroidGenericBleMeasurement, and returns the first non-null result. Returns null when none
     * match, so callers must handle null.
     */
    public RadioScan resolveMeasurement() {
        final AndroidBeaconData beaconData = toBeaconData();

        final IBeacon beacon = IBeacon.fromBeaconData(beaconData);
        if (beacon != null) {
            return beacon;
        }

        final AndroidIbeaconMeasurement ibeacon = AndroidIbeaconMeasurement.fromScanRecord(beaconData);
        if (ibeacon != null) {
            return ibeacon;
        }

        final AndroidGenericBleMeasurement genericMeasurements = AndroidGenericBleMeasurement.fromScanResult(beaconData);
        if (genericMeasurements != null) {
            return genericMeasurements;
        }

        return null;
    }

    @Override
    public String toString() {
        return "AndroidRawBleMeasurement [logRecordTime=" + logRecordTime + ", name=" + name + ", address=" + address + ", rssi=" + rssi + ", type=" + type + ", scanRecord=" + ByteArrayUtils.toHex(scanRecord) + "]";
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        final AndroidRawBleMeasurement other = (AndroidRawBleMeasurement) o;
        if (address == null) {
            if (other.address != null) {
                return false;
            }
        } else if (!address.equals(other.address)) {
            return false;
        }
        if (logRecordTime == null) {
            if (other.logRecordTime != null) {
                return false;
            }
        } else if (!logRecordTime.equals(other.logRecordTime)) {
            return false;
        }
        if (name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }
        if (rssi != other.rssi) {
            return false;
        }
        // Arrays.equals compares byte contents, not array identity, so two copies of the same
        // record are equal.
        if (!Arrays.equals(scanRecord, other.scanRecord)) {
            return false;
        }
        return type == other.type;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (address == null ? 0 : address.hashCode());
        result = prime * result + (logRecordTime == null ? 0 : logRecordTime.hashCode());
        result = prime * result + (name == null ? 0 : name.hashCode());
        result = prime * result + rssi;
        // Arrays.hashCode hashes by content, matching the Arrays.equals check in equals.
        result = prime * result + Arrays.hashCode(scanRecord);
        return prime * result + type;
    }

}
