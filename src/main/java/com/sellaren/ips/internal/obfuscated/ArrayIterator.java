/*
 * Walks an array from front to back, serving as both the iterator and its own Iterable, and does
 * not support removal.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ArrayIterator<T> implements Iterator<T>, Iterable<T> {
    private final T[] items;
    private int position;

    public ArrayIterator(T[] tArr) {
        this.items = tArr;
        this.position = 0;
    }

    @Override
    public boolean hasNext() {
        return this.position < this.items.length;
    }

    @Override
    public Iterator<T> iterator() {
        return this;
    }

    @Override
    public T next() {
        int i = this.position;
        T[] tArr = this.items;
        if (i < tArr.length) {
            this.position = i + 1;
            return tArr[i];
        }
        throw new NoSuchElementException();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
