/*
 * Static forwards to kotlin.collections for the list, set and size functions, plus one averaging
 * helper that runs its own loop; no state is kept.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * The collection functions that IterableUtils' callers use, on kotlin.collections.
 */
class CollectionsFacade extends EmptyMarker3 {
    public static <T> List<T> plus(Collection<? extends T> collection, Iterable<? extends T> elements) {
        return CollectionsKt.plus(collection, elements);
    }

    /**
     * collectionSizeOrDefault and sizeOrDefault make the same call.
     */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static <T> List<T> emptyList() {
        return CollectionsKt.emptyList();
    }

    public static <T> List<T> singletonList(T element) {
        return CollectionsKt.listOf(element);
    }

    public static <T> List<T> listOf(T[] elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    /**
     * Kotlin's sortedWith is stable and returns a new list.
     */
    public static <T> List<T> sortedWith(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /**
     * Both set results keep the iteration order of the first iterable, then, for union, the new
     * elements of the second.
     */
    public static <T> Set<T> intersect(Iterable<? extends T> first, Iterable<? extends T> second) {
        return CollectionsKt.intersect(first, second);
    }

    public static <T> Set<T> union(Iterable<? extends T> first, Iterable<? extends T> second) {
        return CollectionsKt.union(first, second);
    }

    /** The mean of the values, or null when there are none. */
    public static Double aggregateOrNull(Iterable<Double> values) {
        // Example: 1.0, 2.0 and 6.0 sum to 9.0 over a count of 3, giving 3.0; an empty iterable
        // leaves count 0 and returns null rather than NaN, and a null element throws
        // NullPointerException when unboxed.
        double sum = 0;
        int count = 0;
        for (Double value : values) {
            sum += value;
            count++;
        }
        return count == 0 ? null : sum / count;
    }
}
