/*
 * A comparable instant exposed as a Joda-Time Chronology plus a long from getMillis.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.Chronology;
public interface TimePoint extends Comparable<TimePoint> {
    Chronology getChronology();

    long getMillis();
}
