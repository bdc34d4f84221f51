/*
 * Wraps a sequence so that it can be iterated one time only, even when several threads call it:
 * the first iterator call takes the wrapped sequence and clears the reference, and every later
 * call throws IllegalStateException.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsumeOnceSequence<T> implements ValueIterable<T> {
    private final AtomicReference<ValueIterable<T>> sequenceRef;

    public ConsumeOnceSequence(ValueIterable<? extends T> sequence) {
        Preconditions.checkNotNullParameter(sequence, "sequence");
        this.sequenceRef = new AtomicReference<>((ValueIterable<T>) sequence);
    }

    @Override
    public Iterator<T> iterator() {
        // getAndSet reads and clears in one atomic step, so two racing callers cannot both receive
        // an iterator.
        ValueIterable<T> andSet = this.sequenceRef.getAndSet(null);
        if (andSet != null) {
            return andSet.iterator();
        }
        throw new IllegalStateException("This sequence can be consumed only once.");
    }
}
