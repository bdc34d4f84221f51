/*
 * Printer adapter created from a Marker7. create returns null for a null marker and otherwise a
 * new FormatPrinter. printTo picks its branch by the appendable's type, StringBuffer first, then
 * Writer, and otherwise falls back to a new StringBuffer sized by estimatePrintedLength.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.Chronology;
import org.joda.time.DateTimeZone;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

/**
 * Internal implementation of a printer.
 */
class FormatPrinter implements Printer {

    static Printer create(final Marker7 p) {
        if (p == null) {
            return null;
        } else {
            return new FormatPrinter(p);
        }
    }

    private FormatPrinter(final Marker7 p) {
        super();
    }

    @Override
    public int estimatePrintedLength() {
        throw null;
    }

    @Override
    public void printTo(final Appendable appendable, final long instant, final Chronology chrono, final int displayOffset, final DateTimeZone displayZone, final Locale locale) throws IOException {
        if (appendable instanceof StringBuffer) {
            final StringBuffer buf = (StringBuffer) appendable;
            throw null;
        }
        if (appendable instanceof Writer) {
            final Writer out = (Writer) appendable;
            throw null;
        }
        new StringBuffer(estimatePrintedLength());
        throw null;
    }
}
