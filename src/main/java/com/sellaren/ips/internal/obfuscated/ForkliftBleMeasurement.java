/*
 * Immutable value for one BLE signal reading: a radio identifier and an RSSI, stamped with a time
 * in two forms. Equality, hash and toString cover all four fields.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ForkliftBleMeasurement {
    /**
     * Both time fields are stored as given; the constructor does not check that they describe the
     * same moment.
     */
    private final long timeMillis1970;
    private final double timeInSec;

    private final RadioId radioId;
    private final double rssi;

    public ForkliftBleMeasurement(long timeMillis1970, double timeInSec, RadioId radioId, double rssi) {
        Checks.checkParameter(radioId, "radioId");
        this.timeMillis1970 = timeMillis1970;
        this.timeInSec = timeInSec;
        this.radioId = radioId;
        this.rssi = rssi;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ForkliftBleMeasurement)) {
            return false;
        }
        ForkliftBleMeasurement forkliftBleMeasurement = (ForkliftBleMeasurement) other;
        if (this.timeMillis1970 != forkliftBleMeasurement.timeMillis1970) {
            return false;
        }
        // The doubles are boxed and compared through Checks.areEqual, in line with the
        // Double.hashCode calls used for the same fields in hashCode.
        if (!Checks.areEqual(Double.valueOf(this.timeInSec), Double.valueOf(forkliftBleMeasurement.timeInSec))) {
            return false;
        }
        if (!Checks.areEqual(this.radioId, forkliftBleMeasurement.radioId)) {
            return false;
        }
        if (!Checks.areEqual(Double.valueOf(this.rssi), Double.valueOf(forkliftBleMeasurement.rssi))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as h*31 + next; if every field hash were 1, the
        // result is ((1*31+1)*31+1)*31+1 = 30784, and larger values wrap on int overflow.
        return (((((Long.hashCode(this.timeMillis1970) * 31) + Double.hashCode(this.timeInSec)) * 31) + this.radioId.hashCode()) * 31) + Double.hashCode(this.rssi);
    }

    @Override
    public String toString() {
        long j = this.timeMillis1970;
        double d2 = this.timeInSec;
        RadioId kt = this.radioId;
        double d3 = this.rssi;
        return "ForkliftBleMeasurement(timeMillis1970=" + j + ", timeInSec=" + d2 + ", radioId=" + kt + ", rssi=" + d3 + ")";
    }
}
