/*
 * Serves bytes first from a caller-supplied buffer between a start position and a limit, then from
 * the wrapped stream. Once the buffered range is read or skipped past, or the stream is closed,
 * the buffer is dropped and returned to the recycler if one was given, and later calls go straight
 * to the source. mark and reset reach the source only after that; while buffered bytes remain they
 * do nothing and markSupported reports false.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;
import java.io.InputStream;

public final class PooledBufferInputStream extends InputStream {

    private final BufferRecycler bufferPool;
    private final InputStream source;

    // mutable internal state!
    private byte[] buffer;
    private int position;
    private final int limit;

    @Override
    public int read() throws IOException {
        if (buffer != null) {
            // Masks with 0xFF so buffered bytes come back as 0 to 255, as InputStream.read
            // requires, never as negative values.
            final int result = buffer[position++] & 0xFF;

            // Releasing as soon as the last buffered byte is read makes the next call read from
            // the source.
            if (position >= limit) {
                releaseBuffer();
            }
            return result;
        }
        return source.read();
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int offset, int len) throws IOException {
        if (buffer != null) {
            // One call never mixes sources: with 3 bytes left and len 8 it copies 3, releases the
            // buffer and returns 3.
            int amount = (limit - position);
            if (len > amount) {
                len = amount;
            }
            System.arraycopy(buffer, position, b, offset, len);

            if ((position += len) >= limit) {
                releaseBuffer();
            }
            return len;
        }
        return source.read(b, offset, len);
    }

    public PooledBufferInputStream(BufferRecycler recycler, InputStream source,
                                   byte[] buffer, int position, int end) {
        this.bufferPool = recycler;
        this.source = source;
        this.buffer = buffer;
        this.position = position;
        this.limit = end;
    }

    /**
     * Clears the field before handing the array to the pool, so a second call does nothing and the
     * array is released at most once.
     */
    private void releaseBuffer() {
        if (buffer != null) {
            byte[] buf = this.buffer;
            this.buffer = null;
            if (bufferPool != null) {
                bufferPool.releaseReadBytes(buf);
            }
        }
    }

    /*
    /**********************************************************************
    /* Standard `java.io.InputStream` impl
    /**********************************************************************
     */

    @Override
    public int available() throws IOException {
        if (buffer != null) {
            return limit - position;
        }
        return source.available();
    }

    @Override
    public void close() throws IOException {
        // The buffer is released before the source is closed, so it goes back to the pool even if
        // source.close() throws.
        releaseBuffer();
        source.close();
    }

    @Override
    public synchronized void mark(int readlimit) {
        if (buffer == null) {
            source.mark(readlimit);
        }
    }

    @Override
    public boolean markSupported() {
        return (buffer == null) && source.markSupported();
    }

    @Override
    public synchronized void reset() throws IOException {
        if (buffer == null) {
            source.reset();
        }
    }

    @Override
    public long skip(long n) throws IOException {
        long acc = 0;

        if (buffer != null) {
            int amount = (limit - position);
            // The test is strict: with 10 bytes left, skip(4) only moves position by 4, but
            // skip(10) also releases the buffer.
            if (amount > n) { // n bytes read
                position += (int) n;
                return n;
            }
            // amount read within buffered data
            acc += amount;
            releaseBuffer();
            n -= amount;
        }
        // With 10 bytes left, skip(15) counts 10, then asks the source for 5 and adds however many
        // it actually skipped.
        if (n > 0) {
            acc += source.skip(n);
        }
        return acc;
    }
}
