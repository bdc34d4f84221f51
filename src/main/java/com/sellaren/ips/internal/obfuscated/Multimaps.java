/*
 * Helpers that compare and copy a plain Map against a MutableMultimap through containsEntry and
 * putEntry. They take faster paths when the other map is an ObservableMap or a MutableMultimap,
 * and both refuse the same object as both arguments.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Map;

public final class Multimaps {
    /**
     * Returns true when every entry of other is contained in multimap. When both share key and
     * value equivalences, a multimap smaller than other fails at once, and a MutableMultimap other
     * is checked by its own allEntriesContainedIn. Any other ObservableMap is walked with
     * forEachWhile, and plain maps are walked through entrySet, each ending at the first missing
     * entry.
     */
    public static boolean equalsMultimap(MutableMultimap<?, ?> multimap, Map<?, ?> other) {
        if (multimap == other) {
            throw new IllegalArgumentException();
        }
        if (other instanceof ObservableMap) {
            ObservableMap otherMap = (ObservableMap) other;
            if (otherMap.keyEquivalence().equals(multimap.keyEquivalence()) && otherMap.valueEquivalence().equals(multimap.valueEquivalence())) {
                if (multimap.size() < otherMap.size()) {
                    return false;
                }
                if (otherMap instanceof MutableMultimap) {
                    return ((MutableMultimap) otherMap).allEntriesContainedIn(multimap);
                }
            }
            return otherMap.forEachWhile(new PairPredicate() {
                @Override
                public boolean test(Object key, Object value) {
                    return multimap.containsEntry(key, value);
                }
            });
        }
        for (Map.Entry<?, ?> entry : other.entrySet()) {
            if (!multimap.containsEntry(entry.getKey(), entry.getValue())) {
                return false;
            }
        }
        return true;
    }

    public static <K, V> void putAllMultimap(final MutableMultimap<K, V> multimap, Map<? extends K, ? extends V> other) {
        if (multimap == other) {
            throw new IllegalArgumentException();
        }
        // Reserves room for the current size plus other's size before any insertion.
        multimap.ensureCapacity(multimap.sizeAsLong() + Sizes.sizeOf(other));
        if (other instanceof ObservableMap) {
            // A MutableMultimap copies itself through putAllInto, another ObservableMap feeds
            // forEachEntry, and a plain map is walked through entrySet.
            if (other instanceof MutableMultimap) {
                ((MutableMultimap) other).putAllInto(multimap);
            } else {
                ((ObservableMap) other).forEachEntry(new PairConsumer<K, V>() {
                    @Override
                    public void accept(K key, V value) {
                        multimap.putEntry(key, value);
                    }
                });
            }
        } else {
            for (Map.Entry<? extends K, ? extends V> entry : other.entrySet()) {
                multimap.putEntry(entry.getKey(), entry.getValue());
            }
        }
    }
}
