package com.sellaren.ips.internal.obfuscated

/**
 * Outcome of a load: the value, or the error that kept it from loading.
 */
sealed class LoadResult<E, V> {
    abstract val isSuccess: Boolean

    data class Success<E, V>(val value: V) : LoadResult<E, V>() {
        override val isSuccess: Boolean get() = true
    }

    data class Failure<E, V>(val error: E) : LoadResult<E, V>() {
        override val isSuccess: Boolean get() = false
    }
}
