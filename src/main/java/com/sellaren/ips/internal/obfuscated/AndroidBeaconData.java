/*
 * Holds one received beacon reading as an immutable value: its receive time, address, integer
 * signal strength, type and advertisement fields. The constructor rejects a null time, address or
 * field list, so equals, hashCode and toString can use every field without null checks. Two
 * readings are equal only when all five fields match.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;

public final class AndroidBeaconData {
    private final ReceiveTime logRecordTime;
    private final String address;
    private final int rssiInt;
    private final int type;
    private final List<AdField> adFields;

    public List<AdField> getAdFields() {
        return this.adFields;
    }

    public String getAddress() {
        return this.address;
    }

    public final ReceiveTime getLogRecordTime() {
        return this.logRecordTime;
    }

    /**
     * Widens the stored integer to double with no scaling, so a stored -70 reads as -70.0.
     */
    public double getRssi() {
        return this.rssiInt;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof AndroidBeaconData) {
                AndroidBeaconData that = (AndroidBeaconData)other;
                // Fields are compared in turn and the first mismatch returns false; the integers
                // compare with != and the object fields through Preconditions.areEqual.
                if (!Preconditions.areEqual(this.logRecordTime, that.logRecordTime)) {
                    return false;
                }

                if (!Preconditions.areEqual(this.getAddress(), that.getAddress())) {
                    return false;
                }

                if (this.rssiInt != that.rssiInt) {
                    return false;
                }

                if (this.getType() != that.getType()) {
                    return false;
                }

                if (!Preconditions.areEqual(this.getAdFields(), that.getAdFields())) {
                    return false;
                }

                return true;
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds the five fields with multiplier 31, covering the same fields equals compares, so
        // equal readings hash equally; no null guard is needed because the constructor rejects the
        // nullable fields.
        return ((((this.logRecordTime.hashCode() * 31 + this.getAddress().hashCode()) * 31 + Integer.hashCode(this.rssiInt)) * 31 + Integer.hashCode(this.getType())) * 31) + this.getAdFields().hashCode();
    }

    @Override
    public String toString() {
        ReceiveTime time = this.logRecordTime;
        String beaconAddress = this.getAddress();
        int rssi = this.rssiInt;
        int beaconType = this.getType();
        List fields = this.getAdFields();
        return "AndroidBeaconData(logRecordTime=" + time + ", address=" + beaconAddress + ", rssiInt=" + rssi + ", type=" + beaconType + ", adFields=" + fields + ")";
    }

    public AndroidBeaconData(ReceiveTime logRecordTime, String address, int rssiInt, int type, List<? extends AdField> adFields) {
        super();
        Preconditions.checkNotNull(logRecordTime, "logRecordTime");
        Preconditions.checkNotNull(address, "address");
        Preconditions.checkNotNull(adFields, "adFields");

        this.logRecordTime = logRecordTime;
        this.address = address;
        this.rssiInt = rssiInt;
        this.type = type;
        // Stores the caller's list reference as given; the cast only narrows the generic type.
        this.adFields = (List<AdField>)adFields;
    }
}
