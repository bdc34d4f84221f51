/*
 * Wraps a WeightedCache, built once in the constructor, that holds at most maxWeight of total
 * weight, with an initial capacity of capacity and a concurrency level of 4. Reads, writes and
 * iteration all pass straight through to that cache. Only the two int settings are serialized, and
 * the cache is rebuilt from them after deserialization.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * A bounded cache that delegates to an underlying weighted map with a
 * user-provided maximum weight.
 *
 */
public class BoundedCache<K, V> implements SimpleCache<K, V>, Serializable {

    protected final int capacity;
    protected final int maxWeight;
    protected transient final WeightedCache<K, V> cache;

    public BoundedCache(final int capacity, final int maxWeight) {
        this.capacity = capacity;
        this.maxWeight = maxWeight;

        cache = new WeightedCache.Builder<K, V>()
                .initialCapacity(capacity)
                .maximumWeight(maxWeight)
                .concurrencyLevel(4)
                .build();
    }

    /**
     * The cache field is transient and final, so it is absent in a deserialized object; returning
     * a new instance built from capacity and maxWeight gives a working but empty cache, and no
     * entries survive serialization.
     */
    private Object readResolve() {
        return new BoundedCache<K, V>(capacity, maxWeight);
    }

    public int size() {
        return cache.size();
    }

    @Override
    public V get(Object key) {
        return cache.get(key);
    }

    public V put(K key, V value) {
        return cache.put(key, value);
    }

    @Override
    public V putIfAbsent(K key, V value) {
        return cache.putIfAbsent(key, value);
    }

    /**
     * Walks the delegate's entrySet and hands each key and value to action, so the order and what
     * concurrent changes are seen depend on that map's iterator.
     */
    public void forEachEntry(BiConsumer<K, V> action) {
        for (Map.Entry<K, V> entry : cache.entrySet()) {
            action.accept(entry.getKey(), entry.getValue());
        }
    }
}
