package com.sellaren.ips.internal.obfuscated;

/**
 * The time elapsed between two filter updates, kept in nanoseconds.
 */
public final class TimeDiff {
    private final long nanos;

    public TimeDiff(long nanos) {
        this.nanos = nanos;
    }

    public TimeDiff(double seconds) {
        this((long) (seconds * 1.0E9));
    }

    /** The elapsed time in nanoseconds. */
    public long getDuration() {
        return nanos;
    }

    /** The elapsed time in seconds. */
    public double getValue() {
        return nanos * 1.0E-9;
    }

    public double toSeconds() {
        return getValue();
    }

    @Override
    public String toString() {
        return "TimeDiff(" + getValue() + " s)";
    }
}
