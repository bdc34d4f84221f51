/*
 * Builds beacon measurements from Android log records and exposes them through the angle,
 * radio-scan and reading interfaces. fromScanRecord searches the record's ad fields for a
 * SecureBlock and builds a BeaconId from its UUID, major and minor. It combines that identity with
 * the record's receive time, RSSI, transmit power and address. Equality and hashing cover all five
 * stored fields.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Immutable wrapper around a beacon log record
 */
public class AndroidIbeaconMeasurement implements AngleMeasurement,
        RadioScan, Reading
{
    /**
     * This constant is returned by getDataType for every instance.
     */
    public static final LogDataType TYPE = LogDataType.ANDROID_IBEACON;

    @Override
    public AndroidIbeaconMeasurement withAngle(double angle)
    { return new AndroidIbeaconMeasurement(logRecordTime, beaconId, angle, txPower, address); }

    private ReceiveTime        logRecordTime;
    private BeaconId            beaconId;
    private double              rssi;
    private int                 txPower;
    private String              address;

    @Override
    public double getSeconds()
    { return logRecordTime.receiveTimeNs * 1e-09; }

    public static AndroidIbeaconMeasurement fromScanRecord(
    	AndroidBeaconData logRecord
    )
    {
        SecureBlock secureRecord = null;
        // Only the first SecureBlock is used; any later ones in the same record are ignored.
        for (AdField ad: logRecord.getAdFields())
        {
            if (ad instanceof SecureBlock)
            {
                secureRecord = (SecureBlock) ad;
                break;
            }
        }
        // A record without a SecureBlock produces null, so callers of fromScanRecord must expect a
        // null result.
        if (secureRecord == null)
            return null;
        else
        {
            // The new BeaconId is passed through ObjectInterner.intern, and the returned instance
            // is the one stored.
            BeaconId beaconId =
                    ObjectInterner.intern(
                        new BeaconId(
                            secureRecord.getUuid().getValue(),
                            secureRecord.getMajor(),
                            secureRecord.getMinor()));
            return new AndroidIbeaconMeasurement(
                logRecord.getLogRecordTime(),
                beaconId,
                logRecord.getRssi(),
                secureRecord.getTxPower(),
                logRecord.getAddress()
            );
        }
    }

    public AndroidIbeaconMeasurement(ReceiveTime logRecordTime, BeaconId beaconId, double rssi, int txPower, String address)
    {
        this.logRecordTime = logRecordTime;
        this.beaconId = beaconId;
        this.rssi = rssi;
        this.txPower = txPower;
        this.address = address;
    }

    @Override
    public RadioId getRadioId()
    { return beaconId; }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;

        AndroidIbeaconMeasurement that = (AndroidIbeaconMeasurement) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits value used in hashCode.
        if (Double.compare(that.rssi, rssi) != 0) return false;
        if (txPower != that.txPower) return false;
        if (logRecordTime != null ? !logRecordTime.equals(that.logRecordTime) : that.logRecordTime != null)
        	return false;
        if (beaconId != null ? !beaconId.equals(that.beaconId) : that.beaconId != null) return false;
        return address != null ? address.equals(that.address) : that.address == null;
    }

    /**
     * Returns UNDEFINED whatever the stored txPower value is; the integer is not mapped through
     * TxPowerLevel.fromCode.
     */
    @Override
    public TxPowerLevel getTxPowerLevel()
    {  return TxPowerLevel.UNDEFINED; }

    /**
     * Every instance reports itself as valid; no field is checked.
     */
    @Override
    public boolean isValid()
    { return true; }

    @Override
    public double getRssi()
    { return rssi; }

    @Override
    public int hashCode()
    {
        int result;
        long temp;
        result = logRecordTime != null ? logRecordTime.hashCode() : 0;
        result = 31 * result + (beaconId != null ? beaconId.hashCode() : 0);
        // Folds the 64-bit pattern of rssi into an int by XORing its upper and lower halves.
        temp = Double.doubleToLongBits(rssi);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + txPower;
        result = 31 * result + (address != null ? address.hashCode() : 0);
        return result;
    }

    /**
     * Dereferences beaconId with no null check, unlike equals and hashCode, so it requires a
     * non-null identity.
     */
    @Override
    public RadioKind getRadioType()
    { return beaconId.getType(); }

    @Override
    public LogDataType getDataType()
    { return TYPE; }

    @Override
    public String toString() {
        return "AndroidIbeaconMeasurement{" +
                "logRecordTime=" + logRecordTime +
                ", beaconId=" + beaconId +
                ", rssi=" + rssi +
                ", txPower=" + txPower +
                ", address='" + address + '\'' +
                '}';
    }
}
