/*
 * Immutable timestamped stillness sample holding an absolute time in milliseconds, a relative time
 * in seconds and the stillness value. The constructor also derives the absolute time in seconds,
 * but equality, hashing and text form use only the three constructor arguments.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ForkliftStillMeasure {
    public final double getStillMeasure() {
        return this.stillMeasure;
    }

    private final long timeMillis1970;
    private final double relativeTimeInSec;
    private final double stillMeasure;
    private final double timeInSec;


    public ForkliftStillMeasure(long timeMillis1970, double relativeTimeInSec, double stillMeasure) {

        this.timeMillis1970 = timeMillis1970;
        this.relativeTimeInSec = relativeTimeInSec;
        this.stillMeasure = stillMeasure;
        // Converts milliseconds to seconds; for example 1500 ms gives 1.5.
        this.timeInSec = ((double) timeMillis1970) * 0.001d;
    }

    /**
     * Compares only the three constructor fields; timeInSec is derived from timeMillis1970, so
     * equal millisecond values always give equal seconds.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ForkliftStillMeasure)) {
            return false;
        }
        ForkliftStillMeasure forkliftStillMeasure = (ForkliftStillMeasure) obj;
        if (this.timeMillis1970 != forkliftStillMeasure.timeMillis1970) {
            return false;
        }
        if (!Preconditions.areEqual(Double.valueOf(this.relativeTimeInSec), Double.valueOf(forkliftStillMeasure.relativeTimeInSec))) {
            return false;
        }
        return Preconditions.areEqual(Double.valueOf(this.stillMeasure), Double.valueOf(forkliftStillMeasure.stillMeasure));
    }

    public int hashCode() {
        // Chains the three field hashes with multiplier 31, using the same fields as equals.
        return (((Long.hashCode(this.timeMillis1970) * 31) + Double.hashCode(this.relativeTimeInSec)) * 31) + Double.hashCode(this.stillMeasure);
    }

    public String toString() {
        return "ForkliftSingleStillMeasure(timeMillis1970=" + this.timeMillis1970 + ", relativeTimeInSec=" + this.relativeTimeInSec + ", stillMeasure=" + this.stillMeasure + ')';
    }
}
