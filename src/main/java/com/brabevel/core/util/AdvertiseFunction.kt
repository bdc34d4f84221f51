package com.brabevel.core.util

/**
 * The call PTRAdvertiserImpl.advertise makes on each of its listeners.
 */
fun interface AdvertiseFunction<T> {
    fun advertise(listener: T)
}
