package com.sellaren.ips.internal.obfuscated;

import java.util.LinkedHashMap;
import java.util.Map;

// Access-ordered map that drops its least recently used entry once it holds more than maxEntries.
public final class BoundedLruMap<K, V> extends LinkedHashMap<K, V> {
    private final int maxEntries;

    public BoundedLruMap(int maxEntries) {
        // The true flag orders by access, so reads also make an entry recent.
        super(16, 0.75F, true);
        this.maxEntries = maxEntries;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Checked after each insert; exceeding maxEntries evicts exactly one entry.
        return this.size() > this.maxEntries;
    }
}
