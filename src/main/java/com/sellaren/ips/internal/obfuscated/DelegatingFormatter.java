package com.sellaren.ips.internal.obfuscated;

import org.joda.time.format.DateTimeParser;
import org.joda.time.format.DateTimeParserBucket;

/**
 * Adapts a TextParser to DateTimeParser by forwarding every call to it.
 */
class DelegatingFormatter implements DateTimeParser, TextParser {
    private final TextParser delegate;

    @Override
    public int parse(DateTimeParserBucket parseState, CharSequence text, int position) {
        return delegate.parse(parseState, text, position);
    }

    @Override
    public int parseInto(DateTimeParserBucket parseState, String text, int position) {
        return delegate.parse(parseState, text, position);
    }

    /**
     * The checks run in a fixed order. A CharSequenceDelegate converts itself, an existing
     * DateTimeParser is returned unchanged, null stays null, and anything else is wrapped.
     */
    static DateTimeParser wrap(TextParser formatter) {
        if (formatter instanceof CharSequenceDelegate) {
            return ((CharSequenceDelegate) formatter).getDelegate();
        }
        if (formatter instanceof DateTimeParser) {
            return (DateTimeParser) formatter;
        }
        if (formatter == null) {
            return null;
        }
        return new DelegatingFormatter(formatter);
    }

    private DelegatingFormatter(TextParser delegate) {
        this.delegate = delegate;
    }

    @Override
    public int estimateParsedLength() {
        return delegate.estimateParsedLength();
    }

    /**
     * Two wrappers are equal when their delegates are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof DelegatingFormatter) {
            DelegatingFormatter formatter = (DelegatingFormatter) o;
            return delegate.equals(formatter.delegate);
        }
        return false;
    }
}
