/*
 * Pool of reusable byte and char buffers, with one cached buffer per slot index in two atomic
 * arrays. Allocation takes a slot's buffer and empties the slot, and release puts a buffer back.
 * Because of this, two concurrent callers never receive the same cached buffer. Default sizes come
 * from per-index tables that subclasses can override.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.concurrent.atomic.AtomicReferenceArray;

public class RecyclingBufferPool {
    /**
     * Default sizes by slot index; the no-arg pool has four slots of each kind to match these
     * tables.
     */
    private static final int[] byteBufferSizes = new int[]{8000, 8000, 2000, 2000};
    private static final int[] charBufferSizes = new int[]{4000, 4000, 200, 200};
    protected final AtomicReferenceArray<byte[]> byteBuffers;
    protected final AtomicReferenceArray<char[]> charBuffers;

    public RecyclingBufferPool() {
        this(4, 4);
    }

    protected RecyclingBufferPool(int bbCount, int cbCount) {
        this.byteBuffers = new AtomicReferenceArray(bbCount);
        this.charBuffers = new AtomicReferenceArray(cbCount);
    }

    public final byte[] allocByteBuffer(int ix) {
        return this.allocByteBuffer(ix, 0);
    }

    /**
     * The requested size is raised to the slot default. getAndSet empties the slot atomically. A
     * cached buffer that is too small is dropped. Example: slot 2 asks 500, so the minimum becomes
     * 2000; a cached 1500 buffer is replaced by a new 2000 one.
     */
    public byte[] allocByteBuffer(int ix, int minSize) {
        int DEF_SIZE = this.getByteBufferSize(ix);
        if (minSize < DEF_SIZE) {
            minSize = DEF_SIZE;
        }

        byte[] buffer = (byte[])this.byteBuffers.getAndSet(ix, (byte[])null);
        return buffer != null && buffer.length >= minSize ? buffer : this.newByteBuffer(minSize);
    }

    /**
     * Overwrites any buffer already in the slot, so only one buffer per index is kept. An
     * out-of-range index throws.
     */
    public void releaseByteBuffer(int ix, byte[] buffer) {
        this.byteBuffers.set(ix, buffer);
    }

    public final char[] allocCharBuffer(int ix) {
        return this.allocCharBuffer(ix, 0);
    }

    /**
     * Same take-or-create rule as for byte buffers, using the char size table, e.g. slot 0 always
     * gets at least 4000 chars.
     */
    public char[] allocCharBuffer(int ix, int minSize) {
        int DEF_SIZE = this.getCharBufferSize(ix);
        if (minSize < DEF_SIZE) {
            minSize = DEF_SIZE;
        }

        char[] buffer = (char[])this.charBuffers.getAndSet(ix, (char[])null);
        return buffer != null && buffer.length >= minSize ? buffer : this.newCharBuffer(minSize);
    }

    public void releaseCharBuffer(int ix, char[] buffer) {
        this.charBuffers.set(ix, buffer);
    }

    protected byte[] newByteBuffer(int minSize) {
        return new byte[minSize];
    }

    /**
     * Reads the static table directly, so an index beyond the table throws unless a subclass
     * overrides this.
     */
    protected int getByteBufferSize(int ix) {
        return byteBufferSizes[ix];
    }

    protected char[] newCharBuffer(int minSize) {
        return new char[minSize];
    }

    protected int getCharBufferSize(int ix) {
        return charBufferSizes[ix];
    }
}
