package com.sellaren.ips.internal.obfuscated;

import org.joda.time.Chronology;
import org.joda.time.DateTimeZone;

import java.io.IOException;
import java.util.Locale;

/**
 * Writes an instant as text in a date-time format.
 */
interface Printer {
    /** An estimate of the number of characters printTo writes. */
    int estimatePrintedLength();

    void printTo(Appendable appendable, long instant, Chronology chrono, int displayOffset, DateTimeZone displayZone,
            Locale locale) throws IOException;
}
