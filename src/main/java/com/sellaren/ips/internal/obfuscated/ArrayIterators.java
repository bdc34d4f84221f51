package com.sellaren.ips.internal.obfuscated;

import java.util.Iterator;

public final class ArrayIterators {

    /**
     * Retrieves an [Iterator] instance that iterates over the given array instance.
     */
    public static final <T> Iterator<T> iteratorOf(final T[] array) {
        // A null array is rejected here rather than on the first iteration.
        Preconditions.checkNotNull(array, "array");
        return new ReadOnlyArrayIterator<>(array);
    }
}
