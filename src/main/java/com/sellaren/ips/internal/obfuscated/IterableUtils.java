/*
 * Converts a ValueIterable into standard Java collections. copyTo drains its iterator into any
 * collection, toMutableList copies into a fresh ArrayList through copyTo, toReadOnlyList wraps
 * that copy read-only, and asIterable gives a view without copying.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

class IterableUtils extends LocationFeatureBase {
    public static final <T, C extends Collection<? super T>> C copyTo(ValueIterable<? extends T> $this$copyTo, C destination) {
        Preconditions.checkNotNullParameter($this$copyTo, "<this>");
        Preconditions.checkNotNullParameter(destination, "destination");
        // Elements are added in iteration order; the destination decides what happens to
        // duplicates, so a Set keeps one of each while a List keeps all.
        Iterator<? extends T> iterator = $this$copyTo.iterator();
        while (iterator.hasNext()) {
            T item = iterator.next();
            destination.add(item);
        }
        return destination;
    }

    public static <T> Iterable<T> asIterable(ValueIterable<? extends T> $this$asIterable) {
        Preconditions.checkNotNullParameter($this$asIterable, "<this>");
        // Each iterator() call delegates to the wrapped ValueIterable, so no elements are copied
        // and the view follows the source.
        final class IterableWrapper implements Iterable<T>, KMappedMarker {
            public Iterator<T> iterator() {
                return (Iterator<T>)$this$asIterable.iterator();
            }
        }
        return new IterableWrapper();
    }

    public static <T> List<T> toReadOnlyList(ValueIterable<? extends T> $this$toReadOnlyList) {
        Preconditions.checkNotNullParameter($this$toReadOnlyList, "<this>");
        // The read-only list wraps a fresh copy, so it is not tied to the source's later contents.
        return CollectionUtils.readOnly(toMutableList($this$toReadOnlyList));
    }

    public static final <T> List<T> toMutableList(ValueIterable<? extends T> $this$toMutableList) {
        Preconditions.checkNotNullParameter($this$toMutableList, "<this>");
        return (List<T>)copyTo($this$toMutableList, new ArrayList());
    }
}
