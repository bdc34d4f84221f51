/*
 * Forwards every read and write to one jackson-databind PrivateMaxEntriesMap. The constructor is
 * private, so the Builder is the only way to make a cache: it sets options on the library's own
 * builder, and build wraps the map that builder returns.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.util.internal.PrivateMaxEntriesMap;
import java.util.Map;
import java.util.Set;

/**
 * A concurrent map that holds at most a maximum number of entries, dropping the least recently
 * used ones beyond it: jackson-databind's bounded map, built through a Builder.
 */
public final class WeightedCache<K, V> {
    private final PrivateMaxEntriesMap<K, V> map;

    private WeightedCache(PrivateMaxEntriesMap<K, V> map) {
        this.map = map;
    }

    public int size() {
        return map.size();
    }

    public V get(Object key) {
        return map.get(key);
    }

    public V put(K key, V value) {
        return map.put(key, value);
    }

    /**
     * Returns the value already stored under the key and leaves it in place, or null after storing
     * the new value.
     */
    public V putIfAbsent(K key, V value) {
        return map.putIfAbsent(key, value);
    }

    /**
     * This is the backing map's own entry view, not a copy.
     */
    public Set<Map.Entry<K, V>> entrySet() {
        return map.entrySet();
    }

    public static final class Builder<K, V> {
        private final PrivateMaxEntriesMap.Builder<K, V> builder = new PrivateMaxEntriesMap.Builder<>();

        public Builder<K, V> initialCapacity(int capacity) {
            builder.initialCapacity(capacity);
            return this;
        }

        public Builder<K, V> maximumWeight(long weight) {
            // The weight is passed on as the map's maximum capacity, so the limit counts entries.
            builder.maximumCapacity(weight);
            return this;
        }

        public Builder<K, V> concurrencyLevel(int level) {
            builder.concurrencyLevel(level);
            return this;
        }

        public WeightedCache<K, V> build() {
            return new WeightedCache<>(builder.build());
        }
    }
}
