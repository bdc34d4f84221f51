/*
 * Time span in milliseconds built from minutes or seconds, reusing ZERO for zero input.
 */
package com.sellaren.ips.internal.obfuscated;

public final class TimeSpan extends TimestampBase {
    public static final TimeSpan ZERO = new TimeSpan(0L);

    public TimeSpan(long timestamp) {
        super(timestamp);
    }

    public static final TimeSpan ofMinutes(long minutes) {
        // ofMinutes(2) gives 120000. Math.multiplyExact throws ArithmeticException when the
        // product leaves the long range.
        return minutes == 0L ? ZERO : new TimeSpan(Math.multiplyExact(minutes, 60000L));
    }

    public static final TimeSpan ofSeconds(long seconds) {
        return seconds == 0L ? ZERO : new TimeSpan(Math.multiplyExact(seconds, 1000L));
    }
}
