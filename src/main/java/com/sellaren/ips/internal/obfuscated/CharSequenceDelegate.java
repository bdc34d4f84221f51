package com.sellaren.ips.internal.obfuscated;

import org.joda.time.format.DateTimeParser;
import org.joda.time.format.DateTimeParserBucket;

/**
 * Adapts a DateTimeParser to TextParser by turning the CharSequence into a String on every format
 * call.
 */
class CharSequenceDelegate implements TextParser {
    private final DateTimeParser delegate;

    @Override
    public int parse(final DateTimeParserBucket options, final CharSequence source, final int sourceStart) {
        return this.delegate.parseInto(options, source.toString(), sourceStart);
    }

    // Returns the formatter itself when it already implements TextParser.
    static TextParser wrap(final DateTimeParser textFormatter) {
        if (textFormatter instanceof DelegatingFormatter) {
            return (TextParser)textFormatter;
        }
        // A null formatter gives null. Any other DateTimeParser is wrapped anew on each call.
        if (textFormatter != null) {
            return new CharSequenceDelegate(textFormatter);
        }
        return null;
    }

    DateTimeParser getDelegate() {
        return this.delegate;
    }

    @Override
    public int estimateParsedLength() {
        return this.delegate.estimateParsedLength();
    }

    private CharSequenceDelegate(final DateTimeParser delegate) {
        this.delegate = delegate;
    }
}
