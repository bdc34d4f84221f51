package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * A string kept with its encoded forms (JSON-quoted chars, UTF-8 bytes, quoted UTF-8 bytes) so a
 * generator can copy them as they are; the serializable-string operations map onto these.
 * The append methods return the length copied, or -1 when the target has no room.
 */
public interface TextValue extends SerializableString {
    int appendBytes(byte[] target, int offset);

    int appendQuotedBytes(byte[] target, int offset);

    int appendChars(char[] target, int offset);

    int appendValueChars(char[] target, int offset);

    char[] asChars();

    byte[] asBytes();

    byte[] asQuotedBytes();

    @Override
    default int charLength() { return getValue().length(); }

    @Override
    default char[] asQuotedChars() { return asChars(); }

    @Override
    default byte[] asUnquotedUTF8() { return asBytes(); }

    @Override
    default byte[] asQuotedUTF8() { return asQuotedBytes(); }

    @Override
    default int appendQuotedUTF8(byte[] buffer, int offset) { return appendQuotedBytes(buffer, offset); }

    @Override
    default int appendQuoted(char[] buffer, int offset) { return appendChars(buffer, offset); }

    @Override
    default int appendUnquotedUTF8(byte[] buffer, int offset) { return appendBytes(buffer, offset); }

    @Override
    default int appendUnquoted(char[] buffer, int offset) { return appendValueChars(buffer, offset); }

    @Override
    default int writeQuotedUTF8(OutputStream out) throws IOException {
        byte[] b = asQuotedBytes();
        out.write(b);
        return b.length;
    }

    @Override
    default int writeUnquotedUTF8(OutputStream out) throws IOException {
        byte[] b = asBytes();
        out.write(b);
        return b.length;
    }

    @Override
    default int putQuotedUTF8(ByteBuffer buffer) {
        byte[] b = asQuotedBytes();
        if (b.length > buffer.remaining()) {
            return -1;
        }
        buffer.put(b);
        return b.length;
    }

    @Override
    default int putUnquotedUTF8(ByteBuffer buffer) {
        byte[] b = asBytes();
        if (b.length > buffer.remaining()) {
            return -1;
        }
        buffer.put(b);
        return b.length;
    }
}
