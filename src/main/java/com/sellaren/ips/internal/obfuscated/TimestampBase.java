package com.sellaren.ips.internal.obfuscated;

/**
 * A length of time in milliseconds; equal lengths of the same kind are equal.
 */
public abstract class TimestampBase {
    private final long millis;

    protected TimestampBase(long millis) {
        this.millis = millis;
    }

    public final long toMillis() {
        return this.millis;
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && ((TimestampBase) other).millis == this.millis;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.millis);
    }
}
