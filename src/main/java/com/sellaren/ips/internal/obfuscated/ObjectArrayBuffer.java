/*
 * Accumulates objects in growing arrays. The caller fills an array from getBuffer or copyToBuffer,
 * and when it is full hands it to appendChunk, which parks it in the chain and returns a larger
 * empty one. The build ends with toArray, toTypedArray or drainTo, which join every parked chunk
 * with the filled prefix of the current array. size counts only entries in parked chunks. Each of
 * those ending calls, and getBuffer and copyToBuffer, calls reset, so every build starts from an
 * empty chain.
 */
package com.sellaren.ips.internal.obfuscated;

import java.lang.reflect.Array;
import java.util.List;

/**
 * Collects object arrays as a chain of chunks and joins them into a single
 * array only when the result is requested. The last chunk array is kept
 * for reuse after {@link #reset}.
 */
public final class ObjectArrayBuffer {
    private Object[] buffer;
    private ChainNode<Object[]> head;
    private ChainNode<Object[]> tail;
    private int size;

    protected void reset() {
        // The last parked chunk becomes the reusable buffer. With no chain, the previous buffer is
        // kept.
        if (tail != null) buffer = tail.getValue();
        tail = null;
        head = null;
        size = 0;
    }

    public int size() {
        return size;
    }

    protected final void copyChunksTo(Object target, int expectedLength, Object[] lastChunk, int lastChunkLength) {
        int offset = 0;
        ChainNode<Object[]> node = head;
        while (node != null) {
            Object[] chunk = node.getValue();
            int length = chunk.length;
            System.arraycopy(chunk, 0, target, offset, length);
            offset += length;
            node = node.getNext();
        }
        System.arraycopy(lastChunk, 0, target, offset, lastChunkLength);
        int total = offset + lastChunkLength;
        // Parked chunks are copied whole, so the total matches only when size was kept in step
        // with the chain. A mismatch throws instead of returning a partly filled array.
        if (total != expectedLength)
            throw new IllegalStateException("Should have gotten " + expectedLength + " entries, got " + total);
    }

    public Object[] copyToBuffer(Object[] currentValues, int length) {
        reset();
        Object[] current = buffer;
        // Reuse needs at least length slots. Otherwise a new array of at least 12 is made: length
        // 5 gives 12, and length 40 gives 40.
        if (current == null || current.length < length) {
            buffer = new Object[Math.max(12, length)];
        }
        System.arraycopy(currentValues, 0, buffer, 0, length);
        return buffer;
    }

    public void drainTo(Object[] currentValues, int length, List<Object> result) {
        for (ChainNode<Object[]> node = head; node != null; node = node.getNext()) {
            for (Object value : node.getValue()) {
                result.add(value);
            }
        }
        for (int i = 0; i < length; i++) {
            result.add(currentValues[i]);
        }
        reset();
    }

    public Object[] appendChunk(Object[] newChunk) {
        ChainNode<Object[]> node = new ChainNode<>(newChunk, null);
        if (head == null) {
            head = node;
            tail = node;
        } else {
            tail.setNext(node);
            tail = node;
        }

        int length = newChunk.length;
        size += length;
        // next chunk: doubled below 16384 entries, +25% below 262144, same size above
        if (length < 16384) {
            length += length;
        } else if (length < 262144) {
            length += length >> 2;
        }
        // Example: a 12-entry chunk yields 24, a 16384-entry chunk yields 20480, and from 262144
        // upward the same size comes back.
        return new Object[length];
    }

    public Object[] toArray(Object[] currentValues, int length) {
        int total = size + length;
        Object[] result = new Object[total];
        copyChunksTo(result, total, currentValues, length);
        reset();
        return result;
    }

    public <T> T[] toTypedArray(Object[] currentValues, int length, Class<T> cls) {
        int total = size + length;
        T[] result = (T[]) ((Object[]) Array.newInstance(cls, total));
        copyChunksTo(result, total, currentValues, length);
        reset();
        return result;
    }

    public int bufferCapacity() {
        Object[] current = buffer;
        if (current == null) return 0;
        return current.length;
    }

    public Object[] getBuffer() {
        reset();
        Object[] current = buffer;
        if (current == null) {
            current = new Object[12];
            buffer = current;
        }
        return current;
    }
}
