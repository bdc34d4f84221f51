package com.brabevel.core.positioning.internal.gps

import android.location.Location

/**
 * A source of gps fixes (GpsLocationAdvertiser relays the fused provider's); its listeners get
 * each fix.
 */
interface PTRGpsLocationProviderClient {
    interface Listener {
        fun onGpsLocationReceived(location: Location)
    }
}
