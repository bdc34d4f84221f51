/*
 * Turns system network callbacks into boolean connectivity updates, sending true on onAvailable
 * and false on onLost or onUnavailable to the owning ConnectivityAdvertiser's listeners, on
 * whatever handler the advertiser registered with.
 */
package com.brabevel

import android.net.ConnectivityManager
import android.net.Network
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.util.internal.advertise

internal class NetworkStateCallback(private val advertiser: ConnectivityAdvertiser) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        Plog.v("Network connection is available")
        advertiser.advertise { it.onConnectionStateChange(true) }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        Plog.v("Network connection is lost")
        advertiser.advertise { it.onConnectionStateChange(false) }
    }

    override fun onUnavailable() {
        super.onUnavailable()
        Plog.v("Network connection is unavailable")
        advertiser.advertise { it.onConnectionStateChange(false) }
    }
}
