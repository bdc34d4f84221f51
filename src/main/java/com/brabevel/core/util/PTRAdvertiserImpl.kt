package com.brabevel.core.util

import com.brabevel.core.management.interfaces.Advertiser
import java.util.Collections

/**
 * Keeps a set of listeners and hands each one to an AdvertiseFunction. Every read and change goes
 * through the one lock object.
 */
open class PTRAdvertiserImpl<T> : Advertiser<T> {
    var listeners: Set<T> = Collections.synchronizedSet(HashSet())
    val lock = Object()

    override fun addListener(listener: T) {
        synchronized(lock) {
            // += builds a new set and reassigns the field. Adding a listener that is already
            // present changes nothing.
            listeners += listener
        }
    }

    fun advertise(advertiserFunction: AdvertiseFunction<T>) {
        synchronized(lock) {
            // Callbacks run while lock is held, and the lock is reentrant, so a listener that adds
            // or removes listeners takes the same lock again on this thread.
            listeners.forEach {
                advertiserFunction.advertise(it)
            }
        }
    }

    val isListenersEmpty: Boolean
        get() {
            synchronized(lock) {
                return listeners.isEmpty()
            }
        }

    fun removeAllListeners() {
        synchronized(lock) {
            listeners = emptySet()
        }
    }

    override fun removeListener(listener: T) {
        synchronized(lock) {
            listeners -= listener
        }
    }
}
