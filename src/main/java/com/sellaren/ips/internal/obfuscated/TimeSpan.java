package com.sellaren.ips.internal.obfuscated;

public final class TimeSpan extends TimestampBase {
    public static final TimeSpan ZERO = new TimeSpan(0L);

    public TimeSpan(long timestamp) {
        super(timestamp);
    }

    /**
     * Zero reuses the shared ZERO; other values scale by 60000 per minute or 1000 per second.
     */
    public static final TimeSpan ofMinutes(long minutes) {
        return minutes == 0L ? ZERO : new TimeSpan(FieldUtils.scale(minutes, 60000));
    }

    public static final TimeSpan ofSeconds(long seconds) {
        return seconds == 0L ? ZERO : new TimeSpan(FieldUtils.scale(seconds, 1000));
    }
}
