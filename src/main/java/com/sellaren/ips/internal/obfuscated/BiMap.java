/*
 * Map that can also be read in reverse, with values as keys, through inverse.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Map;

public interface BiMap<K, V> extends Map<K, V> {
    BiMap<V, K> inverse();
}
