package com.sellaren.ips.internal.obfuscated;

/**
 * The clock that sensor and scan records are stamped with.
 */
public interface TimeProvider {
    /** The time now, as a record's receive time. */
    ReceiveTime createState();

    /** Wall-clock milliseconds since 1970. */
    long currentTimeMillis();
}
