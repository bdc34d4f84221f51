package com.sellaren.ips.internal.obfuscated

import rx.Observable

/**
 * Whether the network is reachable, now and as it changes.
 */
interface MapFileStore {
    /** Throws SdkException with the message when the network is not reachable. */
    @Throws(SdkException::class)
    fun setKey(message: String)

    val isReady: Boolean

    /** Reachability, each time it may have changed. */
    val status: Observable<Boolean>
}
