package com.sellaren.ips.internal.obfuscated;

/**
 * Adapts a TextFormatter to Formatter by turning the CharSequence into a String on every format
 * call.
 */
class CharSequenceDelegate implements Formatter {
    private final TextFormatter delegate;

    @Override
    public int format(final FormatOptions options, final CharSequence source, final int sourceStart) {
        return this.delegate.format(options, source.toString(), sourceStart);
    }

    // Returns the formatter itself when it already implements Formatter.
    static Formatter wrap(final TextFormatter textFormatter) {
        if (textFormatter instanceof DelegatingFormatter) {
            return (Formatter)textFormatter;
        }
        // A null formatter gives null. Any other TextFormatter is wrapped anew on each call.
        if (textFormatter != null) {
            return new CharSequenceDelegate(textFormatter);
        }
        return null;
    }

    TextFormatter getDelegate() {
        return this.delegate;
    }

    @Override
    public int length() {
        return this.delegate.length();
    }

    private CharSequenceDelegate(final TextFormatter delegate) {
        this.delegate = delegate;
    }
}
