package com.tortavik.lens.helpers.models;

/**
 * Only start is fixed at construction; end and tracking can be changed later through their
 * setters.
 */
public final class TimeRange {
    private final long start;
    private long end;
    private boolean tracking;
    /**
     * Holds the start and end of a measured time span and whether it is still being tracked.
     * @param start the beginning time
     * @param end the ending time
     * @param isTracking if tracking
     */
    public TimeRange(long start, long end, boolean isTracking) {
        this.start = start;
        this.end = end;
        tracking = isTracking;
    }

    @Override
    public String toString() {
        return "DataStorage(start=" + start + ", end=" + end + ", isTracking=" + tracking + ")";
    }

    /**
     * Hash and equality both cover the mutable end and tracking fields. A range changed after
     * being put in a HashSet, or used as a map key, can no longer be found there.
     */
    @Override
    public int hashCode() {
        int result = Long.hashCode(start);
        result = (31 * result) + Long.hashCode(end);
        result = (31 * result) + Boolean.hashCode(tracking);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TimeRange)) return false;
        TimeRange that = (TimeRange) other;
        if (this.start != that.start) return false;
        if (this.end != that.end) return false;
        if (this.tracking != that.tracking) return false;
        return true;
    }

    public final long getEnd() {
        return end;
    }

    public final long getStart() {
        return start;
    }

    public final boolean isTracking() {
        return tracking;
    }

    public final void setEnd(long end) {
        this.end = end;
    }

    public final void setTracking(boolean tracking) {
        this.tracking = tracking;
    }
}
