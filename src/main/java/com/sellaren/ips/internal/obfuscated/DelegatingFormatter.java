package com.sellaren.ips.internal.obfuscated;

/**
 * Adapts a TextParser to BoundParser by forwarding every call to it.
 */
class DelegatingFormatter implements BoundParser, TextParser {
    private final TextParser delegate;

    @Override
    public int parse(ParseState parseState, CharSequence text, int position) {
        return delegate.parse(parseState, text, position);
    }

    @Override
    public int parse(ParseState parseState, String text, int position) {
        return delegate.parse(parseState, text, position);
    }

    /**
     * The checks run in a fixed order. A CharSequenceDelegate converts itself, an existing
     * BoundParser is returned unchanged, null stays null, and anything else is wrapped.
     */
    static BoundParser wrap(TextParser formatter) {
        if (formatter instanceof CharSequenceDelegate) {
            return ((CharSequenceDelegate) formatter).toBound();
        }
        if (formatter instanceof BoundParser) {
            return (BoundParser) formatter;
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
    public int getLength() {
        return delegate.getLength();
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
