/*
 * Thin wrappers over java.util.Collections and LinkedHashMap that give an empty map, a read-only
 * map and a copied map.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map copies that keep their entries' order.
 */
public final class MapHelpers {
    private MapHelpers() {
    }

    public static <K, V> Map<K, V> emptyMap() {
        return Collections.emptyMap();
    }

    /**
     * Collections.unmodifiableMap gives a view, so later changes to the given map still show
     * through it.
     */
    public static <K, V> Map<K, V> toReadOnlyMap(Map<K, V> map) {
        return Collections.unmodifiableMap(map);
    }

    /**
     * A new LinkedHashMap, so later changes to the source do not reach the copy.
     */
    public static <K, V> Map<K, V> toMapCopy(Map<? extends K, ? extends V> map) {
        return new LinkedHashMap<>(map);
    }
}
