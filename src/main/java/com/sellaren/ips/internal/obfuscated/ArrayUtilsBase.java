/*
 * Package-level array helpers built on kotlin.collections. Most of them forward to one ArraysKt
 * call, and the two zips build lists of Pair2 by hand. Element types are erased to raw List and
 * Object here.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * The array functions ArrayUtils forwards to, on kotlin.collections; zips pair elements at equal
 * indexes up to the shorter array.
 */
class ArrayUtilsBase {
    /**
     * On an empty array, Kotlin's first throws NoSuchElementException.
     */
    static char firstChar(char[] array) {
        return ArraysKt.first(array);
    }

    /** The first element, or null for an empty array. */
    static Object firstElement(Object[] array) {
        return ArraysKt.firstOrNull(array);
    }

    /**
     * Kotlin's asList gives a fixed-size view backed by the array, so later writes to the array
     * show through it.
     */
    static List asList(double[] array) {
        return ArraysKt.asList(array);
    }

    /**
     * Returns a new list and leaves the input array unchanged; Kotlin's sortedWith keeps equal
     * elements in their original order.
     */
    static List sortedCopy(Object[] array, Comparator comparator) {
        return ArraysKt.sortedWith(array, comparator);
    }

    /**
     * Each double is boxed into its pair. Arrays of lengths 3 and 2 give 2 pairs, and the third
     * left element is dropped.
     */
    static List zipDoubles(double[] left, double[] right) {
        int size = Math.min(left.length, right.length);
        List<Pair2<Double, Double>> pairs = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            pairs.add(new Pair2<>(left[i], right[i]));
        }
        return pairs;
    }

    /**
     * Null elements are paired as they are.
     */
    static List zipObjects(Object[] left, Object[] right) {
        int size = Math.min(left.length, right.length);
        List<Pair2<Object, Object>> pairs = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            pairs.add(new Pair2<>(left[i], right[i]));
        }
        return pairs;
    }

    static boolean containsChar(char[] array, char element) {
        return ArraysKt.contains(array, element);
    }

    /**
     * A new list copied from the array, so later writes to the array don't reach it.
     */
    static List toList(Object[] array) {
        return ArraysKt.toList(array);
    }
}
