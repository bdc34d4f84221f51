/*
 * Re-iterable view that asks its factory for an iterator on every iterator() call. It wraps that
 * iterator in an IndexingIterator, so elements come back as IndexedValue entries.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Iterator;

public final class Sequence<T> implements Iterable<IndexedValue<? extends T>>, IterableMarker {
    private final Initializer<Iterator<T>> iteratorFactory;

    public Sequence(Initializer<? extends Iterator<? extends T>> iteratorFactory) {
        super();
        Preconditions.checkNotNullParameter(iteratorFactory, "iteratorFactory");
        this.iteratorFactory = (Initializer<Iterator<T>>) iteratorFactory;
    }

    @Override
    public Iterator<IndexedValue<? extends T>> iterator() {
        // Calls the factory on each use, so every loop gets its own underlying iterator.
        return new IndexingIterator(this.iteratorFactory.invoke());
    }
}
