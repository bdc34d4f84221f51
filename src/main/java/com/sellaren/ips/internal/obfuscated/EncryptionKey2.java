/*
 * Holds a key byte array of exactly ten bytes, with equality and hash code based on its contents.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Arrays;

/**
 * Encryption key of fixed length.
 */
public class EncryptionKey2 {

    private byte[] key;

    public EncryptionKey2(byte[] key) {
        // Any other length throws IllegalArgumentException; a null array throws
        // NullPointerException when its length is read.
        if (key.length != 10) {
            throw new IllegalArgumentException("Encryption key length invalid!");
        }
        // The caller's array is kept, not copied, and getKey returns that same array.
        this.key = key;
    }

    public byte[] getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EncryptionKey2 that = (EncryptionKey2) o;
        return Arrays.equals(key, that.key);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(key);
    }
}
