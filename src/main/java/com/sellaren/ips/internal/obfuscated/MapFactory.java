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

    private static final class HashValueMap<V> extends HashMap<Integer, V> implements ValueMap<V> {
    }
}
