/*
 * Immutable value record for one pressure reading: the receive time it was logged with, a
 * nanosecond timestamp and the pressure in millibars. It reports the fixed data type
 * ANDROID_PRESSURE through getDataType. Its equals, hashCode and toString all cover the same three
 * fields, so two readings with equal fields behave as the same key in hashed collections.
 */
package com.sellaren.ips.internal.obfuscated;

public final class AndroidPressureMeasurement implements Internable, LoggedSensorEvent, AccuracyPosition {
    public static final Companion Companion = new Companion(null);
    /**
     * Shared by every instance and set once in the static block to ANDROID_PRESSURE.
     */
    private static final LogDataType KIND;
    private final ReceiveTime logRecordTime;
    private final long timeInNanos;
    private final double pressureMbar;

    public AndroidPressureMeasurement(final ReceiveTime logRecordTime, final long timeInNanos, final double pressureMbar) {
        // Checked here because hashCode dereferences logRecordTime without a null guard.
        Preconditions.checkNotNullParameter(logRecordTime, "logRecordTime");
        this.logRecordTime = logRecordTime;
        this.timeInNanos = timeInNanos;
        this.pressureMbar = pressureMbar;
    }

    public ReceiveTime getLogRecordTime() {
        return this.logRecordTime;
    }

    @Override
    public long getTimeInNanos() {
        return this.timeInNanos;
    }

    @Override
    public double getPressureMbar() {
        return this.pressureMbar;
    }

    @Override
    public LogDataType getDataType() {
        return AndroidPressureMeasurement.KIND;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AndroidPressureMeasurement)) {
            return false;
        }
        final AndroidPressureMeasurement other = (AndroidPressureMeasurement) o;
        if (!Preconditions.areEqual(this.getLogRecordTime(), other.getLogRecordTime())) {
            return false;
        }
        if (this.getTimeInNanos() != other.getTimeInNanos()) {
            return false;
        }
        // The doubles are boxed and passed to Preconditions.areEqual rather than compared with ==,
        // in line with the Double.hashCode used in hashCode.
        if (!Preconditions.areEqual(Double.valueOf(this.getPressureMbar()), Double.valueOf(other.getPressureMbar()))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.getLogRecordTime().hashCode();
        // Combines, with the usual multiplier of 31, the same three fields that equals compares,
        // in the same order.
        result = result * 31 + Long.hashCode(this.getTimeInNanos());
        result = result * 31 + Double.hashCode(this.getPressureMbar());
        return result;
    }

    @Override
    public String toString() {
        return "AndroidPressureMeasurement(logRecordTime=" + this.getLogRecordTime() + ", timeInNanos=" + this.getTimeInNanos() + ", pressureMbar=" + this.getPressureMbar() + ')';
    }

    static {
        KIND = LogDataType.ANDROID_PRESSURE;
    }

    public static final class Companion {
        public Companion(final ConstructorMarker marker) {
            this();
        }

        private Companion() {
            super();
        }
    }
}
