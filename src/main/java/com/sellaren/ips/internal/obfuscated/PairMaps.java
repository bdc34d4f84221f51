package com.sellaren.ips.internal.obfuscated;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map from a list of pairs, keeping their order; a later pair replaces an earlier one's value.
 */
public final class PairMaps {
    private PairMaps() {
    }

    public static <K, V> Map<K, V> toMap(Iterable<Pair2<K, V>> pairs) {
        Map<K, V> map = new LinkedHashMap<>();
        for (Pair2<K, V> pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }
}
