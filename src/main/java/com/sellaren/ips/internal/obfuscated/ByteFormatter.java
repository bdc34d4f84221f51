package com.sellaren.ips.internal.obfuscated;

/**
 * Formats raw bytes for toString output.
 */
public final class ByteFormatter {
    private ByteFormatter() {
    }

    public static String format(byte[] bytes) {
        return ByteArrayUtils.format(bytes);
    }
}
