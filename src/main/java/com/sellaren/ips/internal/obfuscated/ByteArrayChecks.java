package com.sellaren.ips.internal.obfuscated;

/**
 * Guards for raw packet bytes.
 */
public final class ByteArrayChecks {
    private ByteArrayChecks() {
    }

    public static boolean isValid(byte[] bytes) {
        return bytes != null && bytes.length > 0;
    }
}
