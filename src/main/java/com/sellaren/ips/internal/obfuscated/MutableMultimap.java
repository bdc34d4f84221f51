/*
 * Declares a mutable map contract that adds a bulk put from another such map, a single key-value
 * put, and containment checks for whole maps and single entries.
 */
package com.sellaren.ips.internal.obfuscated;

public interface MutableMultimap<K, V> extends ObservableMap<K, V>, BoundedMap<K, V> {

	void putAllFrom(MutableMultimap<? super K, ? super V> map);

	void putEntry(K key, V value);

	boolean containsAllFrom(MutableMultimap<?, ?> multimap);

	boolean containsEntry(Object key, Object value);
}
