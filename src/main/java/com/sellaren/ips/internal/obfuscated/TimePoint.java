package com.sellaren.ips.internal.obfuscated;

/**
 * A comparable time value tied to the chronology it belongs to.
 */
public interface TimePoint extends Comparable<TimePoint> {
    Chronology getChronology();

    long getValue();
}
