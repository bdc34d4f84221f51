/*
 * Wraps a ValueIterable in ConsumeOnceSequence, and adapts a single Iterator the same way.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Iterator;

class SequenceUtilsKt extends CollectionsFacade {
    public static final <T> ValueIterable<T> constrainOnce(ValueIterable<? extends T> values) {
        Preconditions.checkNotNullParameter(values, "<this>");
        // An existing ConsumeOnceSequence is returned without a second wrapper.
        if (!(values instanceof ConsumeOnceSequence)) {
            return new ConsumeOnceSequence<>(values);
        }
        return (ValueIterable<T>) values;
    }

    public static <T> ValueIterable<T> asSequence(final Iterator<? extends T> it) {
        Preconditions.checkNotNullParameter(it, "<this>");
        return constrainOnce(new ValueIterable<T>() {
            @Override
            public Iterator<T> iterator() {
                // Every call returns the same Iterator, so a later pass continues where the
                // earlier one stopped.
                return (Iterator<T>) it;
            }
        });
    }
}
