package com.brabevel.core.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.util.internal.advertise

/**
 * Listens to the broadcasts for [LocationManager.PROVIDERS_CHANGED_ACTION] and
 * [LocationManager.MODE_CHANGED_ACTION] to get notified when the location providers or the
 * location service state change.
 */
@Suppress("RedundantModalityModifier")
class LocationProviderChangeReceiver private constructor() :
    PointrBroadcastReceiver<LocationProviderChangeReceiver.Listener>() {

    companion object {

        private var receiverInstance: LocationProviderChangeReceiver? = null

        /**
         * Lazily created singleton. Synchronized so that concurrent first calls still share one
         * instance.
         */
        @Synchronized
        fun getInstance(): LocationProviderChangeReceiver {
            if (receiverInstance == null) {
                receiverInstance = LocationProviderChangeReceiver()
            }
            return receiverInstance!!
        }
    }

    /**
     * Listener interface to listen to location provider changes
     */
    @Suppress("UNUSED")
    interface Listener : PointrBroadcastReceiver.Listener {
        /**
         * Callback to get notified when the available location providers are changed
         */
        fun onAvailableProvidersChanged(availableProviders: List<String>) {}

        /**
         * Callback to get notified when the location service is turned off, or turned on.
         */
        fun onLocationServiceStateChanged() {}
    }

    /**
     * Handle broadcast event where [android.content.Intent.getAction] must be either
     * [LocationManager.PROVIDERS_CHANGED_ACTION] or [LocationManager.MODE_CHANGED_ACTION]
     *
     * When the action is [LocationManager.PROVIDERS_CHANGED_ACTION] then the location providers are
     * checked, and forwarded to [Listener.onAvailableProvidersChanged].
     *
     * When the action is [LocationManager.MODE_CHANGED_ACTION] then [Listener.onLocationServiceStateChanged]
     * is directly called.
     */
    override fun handleBroadcast(context: Context, intent: Intent) {
        if (intent.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
            // The provider list is rebuilt on every broadcast, and only GPS and network are
            // checked. If no LocationManager is available, the list stays empty and listeners are
            // still notified.
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            val availableProviders = mutableListOf<String>()
            if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true) {
                availableProviders.add(LocationManager.GPS_PROVIDER)
            }
            if (locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true) {
                availableProviders.add(LocationManager.NETWORK_PROVIDER)
            }
            // An empty list means that neither provider is enabled.
            advertiser.advertise { listener -> listener.onAvailableProvidersChanged(availableProviders) }
        } else if (intent.action == LocationManager.MODE_CHANGED_ACTION) {
            advertiser.advertise { it.onLocationServiceStateChanged() }
        }
    }

    override fun registerReceiver(context: Context) {
        super.registerReceiver(context)
        // One filter is registered per action on the same receiver. A single unregisterReceiver
        // call removes both registrations.
        context.registerReceiver(this, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        context.registerReceiver(this, IntentFilter(LocationManager.MODE_CHANGED_ACTION))
    }

    override fun unregisterReceiver(context: Context) {
        super.unregisterReceiver(context)
        // Unregistering a receiver that is not registered throws IllegalArgumentException. That
        // case is logged and otherwise ignored.
        try {
            context.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
            Plog.i("LocationProvider couldn't be unregistered since it was already unregistered: ${e.localizedMessage}")
        } catch (e: RuntimeException) {
            Plog.i("LocationProvider couldn't be unregistered since it was already unregistered: ${e.localizedMessage}")
        }
    }
}
