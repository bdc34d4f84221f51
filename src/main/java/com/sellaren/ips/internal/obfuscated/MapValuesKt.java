/*
 * Strict map lookup that throws NoSuchElementException when the key is absent, while a key mapped
 * to null returns null; the map itself must not be null.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Map;
import java.util.NoSuchElementException;

class MapValuesKt {
    public static final <K, V> V getValue(final Map<K, ? extends V> $this$getValue, K key) {
        Preconditions.checkNotNull($this$getValue, "<this>");
        if ($this$getValue instanceof MapWithDefault) {
            // A MapWithDefault supplies its own fallback value instead of going through the
            // missing-key check.
            return (V) ((MapWithDefault) $this$getValue).getOrImplicitDefault(key);
        }
        final V value = $this$getValue.get(key);
        if (value == null && !$this$getValue.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return value;
    }
}
