/*
 * Immutable measurement event that always reports the BLE source type and carries a time
 * difference in seconds. Equality and hashing depend on that time difference alone.
 */
package com.sellaren.ips.internal.obfuscated;

public final class BleRadioEvent implements MeasurementEvent {
    private final SourceType radioType;
    private final double timeDiffInSec;

    @Override
    public SourceType getSourceType() {
        return radioType;
    }

    public BleRadioEvent(double timeDiffInSec) {
        this.timeDiffInSec = timeDiffInSec;
        radioType = SourceType.BLE;
    }

    public double getTimeDiffInSec() {
        return timeDiffInSec;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof BleRadioEvent)) {
            return false;
        }

        BleRadioEvent otherMe = (BleRadioEvent) other;

        // The time differences are boxed before comparison, so two events are equal exactly when
        // this check passes; the source type is never compared because it is fixed.
        if (!Preconditions.areEqual(Double.valueOf(getTimeDiffInSec()), Double.valueOf(otherMe.getTimeDiffInSec()))) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only the time difference, which matches equals ignoring the constant source type.
        return Double.hashCode(getTimeDiffInSec());
    }

    @Override
    public String toString() {
        return "BleRadioEvent(timeDiffInSec=" + getTimeDiffInSec() + ")";
    }
}
