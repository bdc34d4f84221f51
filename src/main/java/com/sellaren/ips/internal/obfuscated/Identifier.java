/*
 * Wraps a beacon's identifier bytes as a value key: equality and hash compare array contents
 * element by element, and toString gives them as hex text.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Arrays;

/**
 * The five-byte beacon identifier of a voltage/temperature advertisement.
 */
public final class Identifier {
    /**
     * Kept as the array passed in, so equality follows its contents at the time of each call.
     */
    private final byte[] bytes;

    public Identifier(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Identifier && Arrays.equals(bytes, ((Identifier) obj).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return ByteArrayUtils.bytesToHexString(bytes);
    }
}
