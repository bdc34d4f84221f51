/*
 * Immutable Eddystone-UID beacon reading taken on an Android device, built from a received
 * advertisement. The nested Factory scans a beacon's advertisement fields for the first
 * Eddystone-UID frame, returning null if there is none. The constructor fixes every derived
 * property (identifier, key, platform, timestamp) from the five constructor arguments. equals and
 * hashCode use only those five arguments, so two readings with the same inputs are
 * interchangeable.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AndroidEddystoneUidMeasurement implements AngleMeasurement, RadioScan, Reading {
    private final ReceiveTime logRecordTime;
    private final String address;
    private final double rssi;
    private final EddystoneUidId eddystoneUidQuantityId;
    private final byte rangingData;
    /**
     * Set to the same object as eddystoneUidQuantityId, and returned through getRadioId.
     */
    private final EddystoneUidId quantityId;
    private final LogDataType sourceType;
    /**
     * Formed as "ED" followed by the hex text of the frame's instance bytes.
     */
    private final String uidKey;
    /**
     * Only ever set to true here and never reassigned, so isValid returns true for every instance.
     */
    private final boolean valid;
    private final DevicePlatform platform;
    /**
     * ios and android are both read from the fixed ANDROID platform set just above, so this
     * assignment order matters.
     */
    private final boolean ios;
    private final boolean android;
    private final long timestamp;

    public static final Factory FACTORY = new Factory(null);

    public AndroidEddystoneUidMeasurement(ReceiveTime logRecordTime, String address, double rssi, EddystoneUidId eddystoneUidQuantityId, byte rangingData) {
        Preconditions.checkNotNullParameter(logRecordTime, "logRecordTime");
        Preconditions.checkNotNullParameter(address, "address");
        Preconditions.checkNotNullParameter(eddystoneUidQuantityId, "eddystoneUidQuantityId");
        this.logRecordTime = logRecordTime;
        this.address = address;
        this.rssi = rssi;
        this.eddystoneUidQuantityId = eddystoneUidQuantityId;
        this.rangingData = rangingData;
        this.quantityId = eddystoneUidQuantityId;
        this.sourceType = LogDataType.ANDROID_EDDYSTONE;
        this.uidKey = "ED" + HexUtils.toHexString(eddystoneUidQuantityId.getInstance());
        this.valid = true;
        this.platform = DevicePlatform.ANDROID;
        this.ios = getPlatform().isIos();
        this.android = getPlatform().isAndroid();
        // Millisecond wall-clock time from the record. getSeconds instead uses the nanosecond
        // receive time.
        this.timestamp = this.getLogRecordTime().receiveTimeMs1970;
    }

    @Override
    public AndroidEddystoneUidMeasurement withAngle(double rssi) {
        return new AndroidEddystoneUidMeasurement(getLogRecordTime(), getAddress(), rssi, this.eddystoneUidQuantityId, this.rangingData);
    }

    @Override
    public String toString() {
        ReceiveTime logRecordTime = this.getLogRecordTime();
        String address = this.getAddress();
        double rssi = this.getRssi();
        EddystoneUidId eddystoneUidQuantityId = this.eddystoneUidQuantityId;
        byte rangingData = this.rangingData;
        return "AndroidEddystoneUidMeasurement(logRecordTime=" + logRecordTime + ", address=" + address + ", rssi=" + rssi + ", eddystoneUidQuantityId=" + eddystoneUidQuantityId + ", rangingData=" + rangingData + ")";
    }

    @Override
    public int hashCode() {
        // Combines the five constructor fields with the usual multiply-by-31 scheme. The derived
        // fields are left out because they follow from these five.
        return (((((this.getLogRecordTime().hashCode() * 31 + this.getAddress().hashCode()) * 31 + Double.hashCode(this.getRssi())) * 31 + this.eddystoneUidQuantityId.hashCode()) * 31) + Byte.hashCode(this.rangingData));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AndroidEddystoneUidMeasurement)) {
            return false;
        } else {
            AndroidEddystoneUidMeasurement measurement = (AndroidEddystoneUidMeasurement) other;
            // Fields are compared in the same order and set as hashCode, keeping equal objects
            // with equal hashes.
            if (!Preconditions.areEqual(this.getLogRecordTime(), measurement.getLogRecordTime())) {
                return false;
            } else if (!Preconditions.areEqual(this.getAddress(), measurement.getAddress())) {
                return false;
            } else if (!Preconditions.areEqual(Double.valueOf(this.getRssi()), Double.valueOf(measurement.getRssi()))) {
                return false;
            } else if (!Preconditions.areEqual(this.eddystoneUidQuantityId, measurement.eddystoneUidQuantityId)) {
                return false;
            } else {
                return this.rangingData == measurement.rangingData;
            }
        }
    }

    @Override
    public EddystoneUidId getRadioId() {
        return this.quantityId;
    }

    public String getAddress() {
        return this.address;
    }

    @Override
    public double getSeconds() {
        // Converts nanoseconds to seconds. For example, a receiveTimeNs of 2,500,000,000 yields
        // 2.5.
        return (double) this.getLogRecordTime().receiveTimeNs * 1.0E-9D;
    }

    @Override
    public boolean isValid() {
        return this.valid;
    }

    @Override
    public double getRssi() {
        return this.rssi;
    }

    public DevicePlatform getPlatform() {
        return this.platform;
    }

    @Override
    public RadioKind getRadioType() {
        return this.eddystoneUidQuantityId.getType();
    }

    public ReceiveTime getLogRecordTime() {
        return this.logRecordTime;
    }

    @Override
    public LogDataType getDataType() {
        return this.sourceType;
    }

    @Override
    public TxPowerLevel getTxPowerLevel() {
        // Delegates to the shared default in AngleMeasurement, passing this reading.
        return AngleMeasurement.Defaults.toPosition(this);
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final AndroidEddystoneUidMeasurement fromBeaconData(AndroidBeaconData beaconData) {
            Preconditions.checkNotNullParameter(beaconData, "beaconData");
            Iterable<?> adFields = beaconData.getAdFields();
            ArrayList<Object> frames = new ArrayList<>();
            // Keeps only EddystoneUidFrame entries, preserving their order, so the first matching
            // frame wins when several are present.
            for (Object adField : adFields) {
                if (adField instanceof EddystoneUidFrame) {
                    frames.add(adField);
                }
            }

            EddystoneUidFrame frame = (EddystoneUidFrame) CollectionUtils.firstOrNull(frames);
            // Returns null when no frame was found. Otherwise the measurement takes time, address
            // and RSSI from the beacon data, and takes the identifier and ranging byte from the
            // frame.
            return frame == null ? null : new AndroidEddystoneUidMeasurement(beaconData.getLogRecordTime(), beaconData.getAddress(), beaconData.getRssi(), new EddystoneUidId(frame), frame.getRangingData());
        }
    }
}
