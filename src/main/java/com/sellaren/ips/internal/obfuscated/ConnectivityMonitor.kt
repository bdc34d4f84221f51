/*
 * Reports whether the device has a connected active network, both as a one-off check through
 * isReady and as a shared stream that repeats that check each time a connectivity-change broadcast
 * arrives.
 */
package com.sellaren.ips.internal.obfuscated

import android.content.Context
import android.net.ConnectivityManager
import rx.Observable

internal class ConnectivityMonitor(private val context: Context) : MapFileStore {
    private val connectivityObservable: Observable<Boolean> by lazy { createConnectivityStream() }

    @Throws(SdkException::class)
    override fun setKey(message: String) {
        // Throws with the caller's message only when no network is connected; otherwise returns
        // with no effect.
        if (!isReady) {
            throw SdkException(message)
        }
    }

    override val isReady: Boolean
        get() {
            val connectivityManager = context.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
            return connectivityManager.activeNetworkInfo?.isConnected == true
        }
    override val status: Observable<Boolean>
        get() = connectivityObservable

    private fun createConnectivityStream(): Observable<Boolean> {
        // share() lets all subscribers use one broadcast subscription, and each broadcast maps to
        // a fresh isReady read rather than the intent's contents.
        return BroadcastObservablesKt.observeBroadcasts(context, ConnectivityManager.CONNECTIVITY_ACTION)
            .map { isReady }
            .share()
    }

    companion object
}
