/*
 * Returns the receiver as a Collection, reusing it where it can. A Set comes back as it is. A
 * Collection comes back as it is too, except that an ArrayList of more than two elements is copied
 * through u6_2.l when h6_2.b is set, unless the source is a Collection of fewer than two elements.
 * A plain Iterable is converted by k6_2.m, or by u6_2.l when h6_2.b is set.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public final class CollectionUnionKt {
    public static final <T> Collection<T> union(Iterable<? extends T> iterable, Iterable<? extends T> source) {
        He.b(iterable, "<this>");
        He.b(source, "source");
        if (iterable instanceof Set) {
            return (Collection) iterable;
        }
        if (iterable instanceof Collection) {
            // A tiny source is not worth copying the receiver for.
            if (source instanceof Collection && ((Collection) source).size() < 2) {
                return (Collection) iterable;
            }
            if (shouldCopyList((Collection<? extends T>) iterable))
                return u6_2.l(iterable);
            return (Collection) iterable;
        }
        if (!h6_2.b)
            return k6_2.m(iterable);
        return u6_2.l(iterable);
    }

    private static final <T> boolean shouldCopyList(Collection<? extends T> collection) {
        return (h6_2.b && collection.size() > 2 && collection instanceof ArrayList);
    }
}
