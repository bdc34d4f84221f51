package com.brabevel.core.connectivity

/**
 * The device's network state as the core sees it (ConnectivityAdvertiser watches it).
 */
interface NetworkProxy {
    interface Listener {
        fun onConnectionStateChange(isNetworkAvailable: Boolean)
    }
}
