package com.sellaren.ips.internal.obfuscated;

import java.util.Map;

/**
 * A mutable map from int keys to values, as MapFactory makes it.
 */
public interface ValueMap<V> extends Map<Integer, V> {
}
