package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Pair;

/** The map helpers of the Kotlin runtime (kotlin.collections) under the names these files call. */
public final class MapsKt {
    private MapsKt() {
    }

    /** The initial capacity of a hash map that holds expectedSize entries without rehashing. */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    /** The value of key; throws NoSuchElementException when the map has none. */
    public static <K, V> V getValue(Map<K, ? extends V> map, K key) {
        return kotlin.collections.MapsKt.getValue(map, key);
    }

    public static <K, V> Map<K, V> emptyMap() {
        return kotlin.collections.MapsKt.emptyMap();
    }

    public static <K, V> Map<K, V> toMap(Iterable<? extends Pair<? extends K, ? extends V>> pairs) {
        return kotlin.collections.MapsKt.toMap(pairs);
    }

    /** A copy of the map's entries, so the map can be changed while they are walked. */
    public static <K, V> List<Pair2<K, V>> entriesAsList(Map<K, V> map) {
        List<Pair2<K, V>> pairs = new ArrayList<>(map.size());
        for (Map.Entry<K, V> entry : map.entrySet()) pairs.add(new Pair2<>(entry.getKey(), entry.getValue()));
        return pairs;
    }
}
