package com.sellaren.ips.internal.obfuscated;

import java.util.HashMap;
import java.util.Map;

/**
 * A hash map that can be read the other way round: inverse() gives a copy keyed by the values.
 */
public final class HashBiMap<K, V> extends HashMap<K, V> implements BiMap<K, V> {
    @Override
    public BiMap<V, K> inverse() {
        HashBiMap<V, K> inverse = new HashBiMap<>();
        for (Map.Entry<K, V> entry : entrySet()) {
            inverse.put(entry.getValue(), entry.getKey());
        }
        return inverse;
    }
}
