package com.brabevel.core.management.interfaces

/**
 * Something that holds listeners of type T and tells them of its events.
 */
interface Advertiser<T> {
    fun addListener(listener: T)

    fun removeListener(listener: T)
}
