/*
 * Map type that can also report whether it is a subset of another map.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Map;

public interface BoundedMap<K, V> extends Map<K, V> {

    public boolean isSubsetOf(Map<?, ?> map);
}
