/*
 * An immutable millisecond time point with value equality, compared and shifted by plain long
 * arithmetic on its one field.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * A point in time: milliseconds since 1970-01-01T00:00Z.
 */
public final class Timestamp {
    private final long millis;

    public Timestamp(long millis) {
        this.millis = millis;
    }

    /** Milliseconds since 1970. */
    public long getTime() {
        return millis;
    }

    public static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }

    public boolean isAfter(Timestamp other) {
        // Strictly later: two equal times give false both ways.
        return millis > other.millis;
    }

    public Timestamp plus(TimeSpan span) {
        // Example: 1000 plus a span whose toMillis is 500 gives 1500; long addition wraps silently
        // on overflow.
        return new Timestamp(millis + span.toMillis());
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hashCode both use only millis, so equal points hash alike.
        return other instanceof Timestamp && ((Timestamp) other).millis == millis;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(millis);
    }

    @Override
    public String toString() {
        return "Timestamp(" + millis + ")";
    }
}
