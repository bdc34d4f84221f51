package com.brabevel.core.positioning.internal.gps

import android.location.Location

/**
 * Gps tracking as the core sees it (GpsTrackingManager): fixes reach its listeners.
 */
interface GpsTracker {
    interface Listener {
        fun onGpsLocationReceived(location: Location)
    }
}
