/*
 * Wraps a non-null string and lazily caches three encodings of it: encoded bytes, quoted bytes and
 * encoded chars. Each is computed by a shared TextEncoder on first use and reused afterwards. The
 * append methods copy a cached encoding into a caller's buffer at an offset, and the as methods
 * return the cached array itself. Equality and hashing depend only on the string and the exact
 * runtime class.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;

public class EncodedText implements TextValue, Serializable
{
    private static final TextEncoder encoder = TextEncoder.getInstance();
    /**
     * Null until first requested; quotedBytes and chars follow the same pattern.
     */
    protected byte[] bytes;
    protected byte[] quotedBytes;

    protected char[] chars;
    protected final String value;

    // Each append method returns the number of elements written, or -1 when the target has no room left.
    @Override
    public int appendBytes(byte[] target, int offset) {
        byte[] bytes1 = bytes;
        if (bytes1 == null) {
            bytes1 = encoder.encodeBytes(value);
            bytes = bytes1;
        }
        // Example: target length 10, offset 8 and 3 encoded bytes give 11, which is more than 10,
        // so -1 is returned and nothing is written.
        int length = bytes1.length;
        if (offset + length > target.length) {
            return -1;
        }
        System.arraycopy(bytes1, 0, target, offset, length);
        return length;
    }

    @Override
    public int appendQuotedBytes(byte[] target, int offset) {
        byte[] bytes1 = quotedBytes;
        if (bytes1 == null) {
            bytes1 = encoder.quoteBytes(value);
            quotedBytes = bytes1;
        }
        int length = bytes1.length;
        if (offset + length > target.length) {
            return -1;
        }
        System.arraycopy(bytes1, 0, target, offset, length);
        return length;
    }

    @Override
    public int appendChars(char[] target, int offset) {
        char[] chars1 = chars;
        if (chars1 == null) {
            chars1 = encoder.encodeChars(value);
            chars = chars1;
        }
        int length = chars1.length;
        if (offset + length > target.length) {
            return -1;
        }
        System.arraycopy(chars1, 0, target, offset, length);
        return length;
    }

    @Override
    public int appendValueChars(char[] target, int offset) {
        // Copies the raw string characters without going through the encoder, unlike appendChars.
        String s = value;
        int length = s.length();
        if (offset + length > target.length) {
            return -1;
        }
        s.getChars(0, length, target, offset);
        return length;
    }

    @Override
    public final char[] asChars() {
        char[] cs = chars;
        if (cs == null) {
            cs = encoder.encodeChars(value);
            chars = cs;
        }
        // Returns the cached array, not a copy, so a caller that writes into it changes what later
        // calls return.
        return cs;
    }

    @Override
    public final byte[] asBytes() {
        byte[] bs = bytes;
        if (bs == null) {
            bs = encoder.encodeBytes(value);
            bytes = bs;
        }
        return bs;
    }

    public EncodedText(String value) {
        // Null is rejected up front because every encoding and hashCode dereference the value.
        if (value == null) {
            throw new IllegalStateException("Null String illegal for SerializedString");
        }
        this.value = value;
    }

    @Override
    public final byte[] asQuotedBytes() {
        byte[] bs = quotedBytes;
        if (bs == null) {
            bs = encoder.quoteBytes(value);
            quotedBytes = bs;
        }
        return bs;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (o == null) return false;
        // Compares exact classes, so a subclass instance never equals an EncodedText holding the
        // same text.
        if (o.getClass() != getClass()) return false;
        EncodedText serializedString = (EncodedText)o;
        return value.equals(serializedString.value);
    }

    @Override
    public final String getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return value;
    }

}
