/*
 * Walks an array in index order and does not allow removal; the cursor starts at zero and advances
 * once per call to next.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class ReadOnlyArrayIterator<T> implements Iterator<T>, KMappedMarker {
    private final T[] array;
    private int index;

    public ReadOnlyArrayIterator(final T[] array) {
        Preconditions.checkNotNullParameter(array, "array");
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public T next() {
        try {
            final T[] array = this.array;
            final int index = this.index++;
            final Object item = array[index];
            return (T)item;
        }
        catch (ArrayIndexOutOfBoundsException e) {
            // Undoes the increment, so a failed next leaves the cursor at array.length and hasNext
            // stays false.
            --this.index;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public void remove() {
        // Always throws, so the array is never changed through this iterator.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
