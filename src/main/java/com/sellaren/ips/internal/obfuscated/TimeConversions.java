package com.sellaren.ips.internal.obfuscated;

/**
 * A record's receive time (milliseconds since 1970) as the whole milliseconds and as seconds.
 */
public final class TimeConversions {
    private TimeConversions() {
    }

    public static long toLong(long timeMs1970) {
        return timeMs1970;
    }

    public static double toDouble(long timeMs1970) {
        return timeMs1970 / 1000.0;
    }
}
