/*
 * Immutable value pairing a start time with a duration, compared and hashed field by field.
 */
package com.brabevel.core.performance;

public final class PerformanceMeasurementResult {

    private final long startTime;
    private final long duration;

    public PerformanceMeasurementResult(long startTime, long duration) {
        this.startTime = startTime;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        // instanceof also rejects null, so no separate null check is needed.
        if (!(other instanceof PerformanceMeasurementResult))
            return false;
        PerformanceMeasurementResult that = (PerformanceMeasurementResult) other;
        if (!(startTime == that.startTime))
            return false;
        if (!(duration == that.duration))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts at 0 and folds in each field with multiplier 31. For startTime 1 and duration 2
        // the hash is (0*31+1)*31+2 = 33.
        int hash = 0;
        hash = hash * 31 + Long.hashCode(startTime);
        hash = hash * 31 + Long.hashCode(duration);
        return hash;
    }

    @Override
    public final String toString() {
        return "PerformanceMeasurementResult(startTime=" + startTime + ", duration=" + duration + ")";
    }
}
