package com.brabevel.core.map.helpers

import java.util.Collections

/**
 * A thread safe hash set, the set counterpart of [PTRHashMap]: every access holds one lock.
 */
class PTRHashSet<T> {
    private val set: MutableSet<T> = Collections.synchronizedSet(LinkedHashSet<T>())

    fun add(element: T): Boolean = synchronized(set) { set.add(element) }

    fun remove(element: T): Boolean = synchronized(set) { set.remove(element) }

    fun clear() = synchronized(set) { set.clear() }

    /**
     * Runs the operator over a copy, so it may add or remove elements.
     */
    fun forEach(operator: (T) -> Unit) {
        val copy = synchronized(set) { set.toList() }
        copy.forEach(operator)
    }
}
