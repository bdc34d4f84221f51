package com.sellaren.ips.internal.obfuscated;

import java.util.HashMap;

/**
 * Makes the int-keyed maps of ValueCache.
 */
public final class MapFactory {
    private static final MapFactory FACTORY = new MapFactory();

    private MapFactory() {
    }

    public static MapFactory getFactory() {
        return FACTORY;
    }

    /** A new empty map that takes any number of entries. */
    public <V> ValueMap<V> newMutableMap() {
        return new HashValueMap<>();
    }

    /** A new empty map sized for expectedSize entries (a negative size throws IllegalArgumentException). */
    public <V> ValueMap<V> newMutableMap(int expectedSize) {
        return new HashValueMap<>(expectedSize);
    }

    private static final class HashValueMap<V> extends HashMap<Integer, V> implements ValueMap<V> {
        HashValueMap() {
        }

        HashValueMap(int expectedSize) {
            super(expectedSize);
        }
    }
}
