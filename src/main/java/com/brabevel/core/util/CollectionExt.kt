/*
 * Null-tolerant emptiness check (a null collection counts as not empty) and in-place contents
 * replacement.
 */
package com.brabevel.core.util

fun Collection<*>?.isEmpty(): Boolean = this?.isEmpty() ?: false

internal fun <T> MutableCollection<T>.replaceAll(otherCollection: Collection<T>) {
    clear()
    addAll(otherCollection)
}
