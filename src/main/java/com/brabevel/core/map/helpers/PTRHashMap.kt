package com.brabevel.core.map.helpers

import java.util.Collections

/**
 * A Thread safe hash map
 */
class PTRHashMap<K, V> {
    /**
     * After the first put or remove, this field holds a new read-only copy. All access is guarded
     * by lock.
     */
    var map: Map<K, V> = Collections.synchronizedMap(HashMap<K, V>())

    val lock = Any()

    /**
     * Empty out the hashmap
     */
    fun clear() {
        synchronized(lock) {
            map = Collections.synchronizedMap(HashMap<K, V>())
        }
    }

    /**
     * Iterator callback
     */
    fun forEach(operator: (K, V) -> Unit) {
        synchronized(lock) {
            // The operator runs while holding the lock, which blocks other threads. put or remove
            // called from it swap the field, so this loop keeps iterating the old map.
            map.forEach { (key, value) ->
                operator(key, value)
            }
        }
    }

    /**
     * Get a value from the hashmap from a key
     * @param k Key
     * @return V The value
     */
    operator fun get(k: K): V? {
        synchronized(lock) {
            return map.get(k)
        }
    }

    /**
     * Add a value into the hash map
     * @param k Key
     * @param v Value
     */
    fun put(k: K, v: V) {
        synchronized(lock) {
            // An existing key gets the new value.
            map = map + Pair(k, v)
        }
    }

    /**
     * Remove a key from the hash map
     * @param k Key
     */
    fun remove(k: K) {
        synchronized(lock) {
            // Removing an absent key leaves the contents unchanged.
            map = map - k
        }
    }
}
