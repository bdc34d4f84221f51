package com.brabevel.core.map.models.events_listeners

import com.brabevel.core.management.PTRListener
import com.brabevel.core.positioning.model.CalculatedLocation

/**
 * Told of the blue dot's location updates and of the map's tracking mode and level changes.
 */
interface LocationUpdatesEventsListener : PTRListener {
    fun handleLocationUpdate(calculatedLocation: CalculatedLocation?)

    fun handleMapTrackingModeChange()

    fun handleMapLevelChange()
}
