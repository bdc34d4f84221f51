package com.sellaren.ips.internal.obfuscated;

import java.util.Arrays;

/**
 * Bytes compared and hashed by content, for use as list elements and map keys.
 */
public final class ByteWrapper {
    private final byte[] bytes;

    public ByteWrapper(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ByteWrapper && Arrays.equals(bytes, ((ByteWrapper) obj).bytes);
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
