package com.sellaren.ips.internal.obfuscated;

/**
 * A cache of looked-up values by key.
 */
public interface SimpleCache<K, V> {
    V get(Object key);

    V putIfAbsent(K key, V value);
}
