/*
 * Lets callers pass a plain lambda to advertise by wrapping it in an AdvertiseFunction whose
 * advertise(listener) invokes it; crossinline is required because the lambda runs inside that
 * object.
 */
package com.brabevel.core.util.internal

import com.brabevel.core.util.AdvertiseFunction
import com.brabevel.core.util.PTRAdvertiserImpl

inline fun <T> PTRAdvertiserImpl<T>.advertise(crossinline advertiserFunction: (T) -> Unit) =
    advertise(object : AdvertiseFunction<T> {
        override fun advertise(listener: T) {
            advertiserFunction.invoke(listener)
        }
    })
