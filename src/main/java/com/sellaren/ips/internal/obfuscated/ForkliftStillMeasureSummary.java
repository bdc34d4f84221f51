/*
 * Holds an immutable summary of a still-measure over an interval: a millisecond timestamp, a
 * relative time and an interval in seconds, the mean and standard deviation, and the min and max
 * samples. The constructor also derives a seconds version of the timestamp. equals and hashCode
 * cover the seven constructor arguments but not that derived value. Leaving it out keeps them
 * consistent, because it is fixed entirely by the milliseconds.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ForkliftStillMeasureSummary {
    private final long timeMillis1970;

    private final double relativeTimeInSec;

    private final double timeIntervalInSec;

    private final double stillMeasureMean;

    private final double stillMeasureStdDev;

    private final ForkliftStillMeasure stillMeasureMin;

    private final ForkliftStillMeasure stillMeasureMax;

    /**
     * Set only in the constructor from timeMillis1970. It is left out of equals, hashCode and
     * toString.
     */
    private final double timeSeconds1970;

    public ForkliftStillMeasureSummary(long timeMillis1970,
                                 double relativeTimeInSec,
                                 double timeIntervalInSec,
                                 double stillMeasureMean,
                                 double stillMeasureStdDev,
                                 ForkliftStillMeasure stillMeasureMin,
                                 ForkliftStillMeasure stillMeasureMax) {
        // Only the min and max samples are required; the doubles accept any value, including NaN.
        Preconditions.checkNotNullParameter(stillMeasureMin, "stillMeasureMin");
        Preconditions.checkNotNullParameter(stillMeasureMax, "stillMeasureMax");
        this.timeMillis1970 = timeMillis1970;
        this.relativeTimeInSec = relativeTimeInSec;
        this.timeIntervalInSec = timeIntervalInSec;
        this.stillMeasureMean = stillMeasureMean;
        this.stillMeasureStdDev = stillMeasureStdDev;
        this.stillMeasureMin = stillMeasureMin;
        this.stillMeasureMax = stillMeasureMax;
        // Converts milliseconds to seconds; for example, 1500 becomes 1.5. Because 0.001 is not
        // exact in binary, the product is rounded and can differ from millis / 1000.0 in the last
        // bit.
        this.timeSeconds1970 = ((double) timeMillis1970) * 0.001d;
    }

    public double getStillMeasureMean() {
        return this.stillMeasureMean;
    }

    @Override
    public String toString() {
        return "ForkliftStillMeasure(timeMillis1970=" + this.timeMillis1970 + ", relativeTimeInSec=" + this.relativeTimeInSec + ", timeIntervalInSec=" + this.timeIntervalInSec + ", stillMeasureMean=" + getStillMeasureMean() + ", stillMeasureStdDev=" + this.stillMeasureStdDev + ", stillMeasureMin=" + this.stillMeasureMin + ", stillMeasureMax=" + this.stillMeasureMax + ')';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ForkliftStillMeasureSummary)) {
            return false;
        }
        ForkliftStillMeasureSummary forkliftStillMeasure = (ForkliftStillMeasureSummary) other;
        if (this.timeMillis1970 != forkliftStillMeasure.timeMillis1970) {
            return false;
        }
        // The doubles are compared as boxed Double objects, not with ==. Under Double.equals NaN
        // equals NaN and 0.0 differs from -0.0, which matches the Double.hashCode values used in
        // hashCode.
        if (!Preconditions.areEqual((Object) Double.valueOf(this.relativeTimeInSec), (Object) Double.valueOf(forkliftStillMeasure.relativeTimeInSec))) {
            return false;
        }
        if (!Preconditions.areEqual((Object) Double.valueOf(this.timeIntervalInSec), (Object) Double.valueOf(forkliftStillMeasure.timeIntervalInSec))) {
            return false;
        }
        if (!Preconditions.areEqual((Object) Double.valueOf(getStillMeasureMean()), (Object) Double.valueOf(forkliftStillMeasure.getStillMeasureMean()))) {
            return false;
        }
        if (!Preconditions.areEqual((Object) Double.valueOf(this.stillMeasureStdDev), (Object) Double.valueOf(forkliftStillMeasure.stillMeasureStdDev))) {
            return false;
        }
        if (!Preconditions.areEqual((Object) this.stillMeasureMin, (Object) forkliftStillMeasure.stillMeasureMin)) {
            return false;
        }
        if (!Preconditions.areEqual((Object) this.stillMeasureMax, (Object) forkliftStillMeasure.stillMeasureMax)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with a factor of 31 in the same order equals checks them, so equal
        // summaries hash alike. The derived seconds field is not included.
        return (((((((((((Long.hashCode(this.timeMillis1970) * 31) + Double.hashCode(this.relativeTimeInSec)) * 31) + Double.hashCode(this.timeIntervalInSec)) * 31) + Double.hashCode(getStillMeasureMean())) * 31) + Double.hashCode(this.stillMeasureStdDev)) * 31) + this.stillMeasureMin.hashCode()) * 31) + this.stillMeasureMax.hashCode();
    }
}
