/*
 * Adapts OutputStream to write into a caller-supplied ByteBuffer at the buffer's current position.
 * The buffer never grows, so writing past its limit fails as ByteBuffer.put does.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * A simple stream that writes into a {@link ByteBuffer}.
 */
public class ByteBufferOutputStream extends OutputStream {
    protected final ByteBuffer buffer;

    @Override
    public void write(int b) throws IOException {
        // The byte cast keeps only the low 8 bits of b, as the OutputStream contract expects.
        buffer.put((byte) b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        buffer.put(b, off, len);
    }

    public ByteBufferOutputStream(ByteBuffer buffer) {
        super();
        this.buffer = buffer;
    }
}
