package com.sellaren.ips.internal.obfuscated;

import java.util.HashMap;

/**
 * Makes the maps that hold a link's levels per radio.
 */
public final class CollectionFactory {
    private static final CollectionFactory INSTANCE = new CollectionFactory();

    public static CollectionFactory getInstance() {
        return INSTANCE;
    }

    public <K, V> PointLevelMap<K, V> newMap() {
        return new LevelMap<>();
    }

    private static final class LevelMap<K, V> extends HashMap<K, V> implements PointLevelMap<K, V> {
    }
}
