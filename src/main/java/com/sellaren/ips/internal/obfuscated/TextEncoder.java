package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.io.JsonStringEncoder;

/**
 * Encodes strings for JSON output through jackson-core's JsonStringEncoder: as JSON-escaped
 * chars, as UTF-8 bytes, and as JSON-escaped UTF-8 bytes.
 */
public final class TextEncoder {
    private static final TextEncoder INSTANCE = new TextEncoder();

    private TextEncoder() { }

    public static TextEncoder getInstance() {
        return INSTANCE;
    }

    public char[] encodeChars(String text) {
        return JsonStringEncoder.getInstance().quoteAsString(text);
    }

    public byte[] encodeBytes(String text) {
        return JsonStringEncoder.getInstance().encodeAsUTF8(text);
    }

    public byte[] quoteBytes(String text) {
        return JsonStringEncoder.getInstance().quoteAsUTF8(text);
    }
}
