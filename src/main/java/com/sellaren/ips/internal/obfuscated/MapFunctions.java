/*
 * Gathers static map helpers behind one class. Each method only forwards its argument to
 * MapSizing, MapFactories or MapConversions and returns that result unchanged, so behaviour on
 * null or empty maps is whatever those classes do.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;
import java.util.Map;

/**
 * Static map helpers, delegating to the classes that implement them.
 */
public final class MapFunctions extends MapConversions {

    public static int mapCapacity(int expectedSize) {
        return MapSizing.mapCapacity(expectedSize);
    }

    public static Map emptyMap() {
        return MapFactories.emptyMap();
    }

    public static Map toMap(Iterable pairs) {
        return MapFactories.toMap(pairs);
    }

    public static Object getValue(Map map, Object key) {
        return MapFactories.getValue(map, key);
    }

    public static Map toMapCopy(Map map) {
        return MapFactories.toMapCopy(map);
    }

    public static Map toReadOnlyMap(Map map) {
        return MapFactories.toReadOnlyMap(map);
    }

    public static boolean isMapEmpty(Map map) {
        // These two go to MapConversions, the class this one extends.
        return MapConversions.isMapEmpty(map);
    }

    public static List entriesAsList(Map map) {
        return MapConversions.entriesAsList(map);
    }
}
