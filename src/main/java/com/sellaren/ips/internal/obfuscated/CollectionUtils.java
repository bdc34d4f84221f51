package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/** The collection helpers of the Kotlin runtime (kotlin.collections) under the names these files call. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> List<T> emptyList() {
        return CollectionsKt.emptyList();
    }

    /**
     * listOf, listOfAll and asList all forward to the same varargs CollectionsKt.listOf.
     */
    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    @SafeVarargs
    public static <T> List<T> listOfAll(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    @SafeVarargs
    public static <T> List<T> asList(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T> List<T> singletonList(T element) {
        return CollectionsKt.listOf(element);
    }

    /**
     * sizeOrDefault, sizeHint and collectionSizeOrDefault are the same call: the real size when
     * the iterable is a Collection, otherwise defaultSize.
     */
    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int sizeHint(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    /** Kotlin's flatten: the lists' elements in one list (NetworkRadioResolver gathers points link by link). */
    public static <T> List<T> toReadOnlyList(Iterable<? extends Iterable<? extends T>> iterable) {
        // The cast only adapts the wildcard element type to flatten's signature; flatten reads the
        // elements and does not write them.
        return CollectionsKt.flatten((Iterable<? extends Iterable<T>>) iterable);
    }

    /**
     * toList and toImmutableList make the same call.
     */
    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static <T> List<T> toImmutableList(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static <T> List<T> readOnly(List<T> list) {
        return CollectionsKt.optimizeReadOnlyList(list);
    }

    public static <T> List<T> toMutableList(Collection<? extends T> collection) {
        return CollectionsKt.toMutableList(collection);
    }

    /**
     * Unlike the other list helpers this always gives a new mutable ArrayList, so changes to it
     * never reach the source collection.
     */
    public static <T> List<T> copyList(Collection<? extends T> collection) {
        return new ArrayList<>(collection);
    }

    /**
     * Kotlin's toSet keeps the first iteration order of the elements.
     */
    public static <T> Set<T> toSet(Iterable<? extends T> iterable) {
        return CollectionsKt.toSet(iterable);
    }

    public static <T> List<T> distinct(Iterable<? extends T> iterable) {
        return CollectionsKt.distinct(iterable);
    }

    /**
     * The elements of iterable that are not in other, as a set.
     */
    public static <T> Set<T> subtract(Iterable<? extends T> iterable, Iterable<? extends T> other) {
        return CollectionsKt.subtract(iterable, other);
    }

    public static <T> List<T> plus(Iterable<? extends T> iterable, Iterable<? extends T> other) {
        return CollectionsKt.plus(iterable, other);
    }

    public static <T extends Comparable<? super T>> List<T> sorted(Iterable<? extends T> iterable) {
        // Copying first leaves the input untouched; Collections.sort is stable, so equal elements
        // keep their order.
        List<T> list = new ArrayList<>(CollectionsKt.toList(iterable));
        Collections.sort(list);
        return list;
    }

    /**
     * Pairs stop at the shorter input: three elements zipped with two give two pairs.
     */
    public static <T, R> List<Pair<T, R>> zip(Iterable<? extends T> iterable, Iterable<? extends R> other) {
        return CollectionsKt.zip(iterable, other);
    }

    /**
     * Throws NoSuchElementException on an empty iterable; firstOrNull returns null instead.
     */
    public static <T> T first(Iterable<? extends T> iterable) {
        return CollectionsKt.first(iterable);
    }

    public static <T> T firstOrNull(Iterable<? extends T> iterable) {
        return CollectionsKt.firstOrNull(iterable);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !collection.isEmpty();
    }

    public static double[] toDoubleArray(Collection<? extends Number> collection) {
        // The array is sized from size() before iterating, and each element is unboxed through
        // doubleValue, so a null element throws NullPointerException.
        double[] result = new double[collection.size()];
        int i = 0;
        for (Number n : collection) {
            result[i++] = n.doubleValue();
        }
        return result;
    }

    public static byte[] toByteArray(Collection<Byte> collection) {
        return CollectionsKt.toByteArray(collection);
    }

    /**
     * Always throws an ArithmeticException.
     */
    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
