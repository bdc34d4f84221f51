/*
 * A shared singleton that wraps Joda's ISO dateTime formatter, rebinding it to each point's
 * chronology before printing the point's millis.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Formats a time point as an ISO-8601 date-time in its own chronology (AbstractInstant.toString).
 */
final class ToStringFormatter {
    /**
     * Joda formatters are immutable and thread-safe, so one instance serves every caller.
     */
    private static final ToStringFormatter INSTANCE = new ToStringFormatter(ISODateTimeFormat.dateTime());

    private final DateTimeFormatter formatter;

    private ToStringFormatter(DateTimeFormatter formatter) {
        this.formatter = formatter;
    }

    static ToStringFormatter getInstance() {
        return INSTANCE;
    }

    String format(TimePoint point) {
        // withChronology returns a new formatter and leaves the shared one unchanged; the
        // chronology also sets the zone offset that is printed.
        return formatter.withChronology(TimeUtils.chronologyOf(point)).print(TimeUtils.millisOf(point));
    }
}
