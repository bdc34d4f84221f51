/*
 * Records one proximity value with its sample time and its log record time. It always reports the
 * ANDROID_PROXIMITY data type and has value equality over those three fields.
 */
package com.sellaren.ips.internal.obfuscated;

public class AndroidProximityMeasurement implements Reading {
    public static final LogDataType MEASUREMENT_TYPE = LogDataType.ANDROID_PROXIMITY;
    protected final ReceiveTime logRecordTime;
    public final double proximity;
    public final long time;

    /**
     * The long time comes before the proximity double in the argument list. receiveTime may be
     * null, and equals and hashCode handle that.
     */
    public AndroidProximityMeasurement(ReceiveTime receiveTime, long j, double d) {
        this.logRecordTime = receiveTime;
        this.proximity = d;
        this.time = j;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses a getClass comparison rather than instanceof, so a subclass instance never equals
        // an instance of this class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        AndroidProximityMeasurement other = (AndroidProximityMeasurement) obj;
        ReceiveTime receiveTime = this.logRecordTime;
        if (receiveTime == null) {
            if (other.logRecordTime != null) {
                return false;
            }
        } else if (!receiveTime.equals(other.logRecordTime)) {
            return false;
        }
        // Comparing bit patterns treats NaN as equal to NaN and keeps 0.0 and -0.0 apart, which
        // matches how hashCode uses the same bits.
        if (Double.doubleToLongBits(this.proximity) != Double.doubleToLongBits(other.proximity) || this.time != other.time) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ReceiveTime receiveTime = this.logRecordTime;
        // Starts from the receive-time hash plus 31, then folds in the proximity bits and the
        // time. Each long is reduced to an int by xoring its two halves.
        int i2 = (receiveTime == null ? 0 : receiveTime.hashCode()) + 31;
        long doubleToLongBits = Double.doubleToLongBits(this.proximity);
        int i3 = (i2 * 31) + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)));
        long j = this.time;
        return (31 * i3) + ((int) (j ^ (j >>> 32)));
    }

    @Override
    public LogDataType getDataType() {
        return MEASUREMENT_TYPE;
    }

    @Override
    public String toString() {
        return "AndroidProximityMeasurement [logRecordTime=" + this.logRecordTime + ", time=" + this.time + ", proximity=" + this.proximity + "]";
    }
}
