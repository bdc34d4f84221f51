/*
 * Immutable snapshot of a pressure filter at one time: a pressure estimate and its rate of change,
 * with value-based equals, hashCode and toString over all three fields.
 */
package com.sellaren.ips.internal.obfuscated;

public final class PressureFilterState {
    /**
     * Time of the snapshot in seconds, compared and hashed like the other two fields.
     */
    private final double timeInSec;

    private final double pressureEstimate;

    private final double pressureVelocityEstimate;

    public PressureFilterState(double timeInSec, double pressureEstimate, double pressureVelocityEstimate) {
        this.timeInSec = timeInSec;
        this.pressureEstimate = pressureEstimate;
        this.pressureVelocityEstimate = pressureVelocityEstimate;
    }

    public final double getPressureEstimate() {
        return this.pressureEstimate;
    }

    public final double getPressureVelocityEstimate() {
        return this.pressureVelocityEstimate;
    }

    public final double getTimeInSec() {
        return this.timeInSec;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PressureFilterState)) return false;
        PressureFilterState copy = (PressureFilterState)other;
        // Each double is boxed before comparison, so the check goes through Double objects rather
        // than primitive ==; all three fields must match for equality.
        if (!Preconditions.areEqual(Double.valueOf(this.timeInSec), Double.valueOf(copy.timeInSec))) return false;
        if (!Preconditions.areEqual(Double.valueOf(this.pressureEstimate), Double.valueOf(copy.pressureEstimate))) return false;
        if (!Preconditions.areEqual(Double.valueOf(this.pressureVelocityEstimate), Double.valueOf(copy.pressureVelocityEstimate))) return false;
        return true;
    }

    public int hashCode() {
        // Double.hashCode works on the value's bits; the three fields are folded in order with
        // multiplier 31, e.g. field hashes 1, 2 and 3 give (1 * 31 + 2) * 31 + 3 = 1026.
        int result = Double.hashCode(this.timeInSec);
        result = result * 31 + Double.hashCode(this.pressureEstimate);
        result = result * 31 + Double.hashCode(this.pressureVelocityEstimate);
        return result;
    }

    public String toString() {
        // Prints all three fields by name, in declaration order.
        return "PressureFilterState(timeInSec=" + this.timeInSec + ", pressureEstimate=" + this.pressureEstimate + ", pressureVelocityEstimate=" + this.pressureVelocityEstimate + ")";
    }
}
