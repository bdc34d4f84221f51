package com.sellaren.ips.internal.obfuscated;

import java.util.Map;

/**
 * The entry count of a map, read as a long from int maps that keep one.
 */
final class MapSizes {
    private MapSizes() {
    }

    static long sizeOf(Map<?, ?> map) {
        return map instanceof IntIntMap ? ((IntIntMap) map).getEntryCount() : map.size();
    }
}
