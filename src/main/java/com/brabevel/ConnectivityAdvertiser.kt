/*
 * Tracks whether the device has internet access and pushes that state to registered NetworkProxy
 * listeners. The first listener starts monitoring: a background HandlerThread is created, the
 * shared NetworkStateCallback is registered as the default-network callback on its handler, and
 * the current availability is sent to listeners at once. Removing the last listener unregisters
 * the callback and discards the thread and handler. The addListener and removeListener overrides
 * route through the same methods, so monitoring follows the listener count however listeners are
 * added.
 */
package com.brabevel

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import com.brabevel.core.connectivity.NetworkCoordinator
import com.brabevel.core.connectivity.NetworkProxy
import com.brabevel.core.map.helpers.extensions.isInternetAvailable
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.util.PTRAdvertiserImpl
import com.brabevel.core.util.internal.advertise

internal class ConnectivityAdvertiser(private val context: android.content.Context) : PTRAdvertiserImpl<NetworkProxy.Listener>() {
    private var workerThread: HandlerThread? = null
    private var handler: Handler? = null
    private val networkCallback = NetworkStateCallback(this)

    fun registerListener(listener: NetworkProxy.Listener) {
        // Emptiness is checked before adding because afterwards the set is never empty, so this is
        // the only way to tell that this is the first listener.
        if (isListenersEmpty) {
            super.addListener(listener)
            startMonitoring()
        } else {
            super.addListener(listener)
        }
    }

    fun unregisterListener(listener: NetworkProxy.Listener) {
        super.removeListener(listener)

        // Checked after removal, so only dropping the last listener stops monitoring.
        if (isListenersEmpty) {
            stopMonitoring()
        }
    }

    override fun addListener(listener: NetworkProxy.Listener) {
        registerListener(listener)
    }

    override fun removeListener(listener: NetworkProxy.Listener) {
        unregisterListener(listener)
    }

    private fun startMonitoring() {
        if (workerThread == null) {
            workerThread = HandlerThread(NetworkCoordinator::class.java.toString(), Process.THREAD_PRIORITY_BACKGROUND).apply {
                start()
            }
            handler = workerThread?.looper?.let { Handler(it) }
        }

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        // The request is built but registration uses the default network callback
        NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()

        // With no handler or no ConnectivityManager nothing is registered, yet listeners still
        // receive the current state below.
        handler?.apply { connectivityManager?.registerDefaultNetworkCallback(networkCallback, this) }

        advertise { listener -> listener.onConnectionStateChange(context.isInternetAvailable) }
    }

    fun stopMonitoring() {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        try {
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        } catch (e: IllegalArgumentException) {
            Plog.w("Error during unregistering network callback: ${e.message}")
        }
        workerThread?.run {
            if (isAlive) {
                interrupt()
                quitSafely()
            }
        }
        workerThread = null

        handler?.removeCallbacksAndMessages(null)
        handler = null
    }
}
