package com.brabevel.core.map.models.events_listeners

import com.brabevel.core.management.PTRListener
import com.brabevel.core.map.views.tracking_mode.PTRMapTrackingModeButton

/**
 * Told of the map events that change the tracking mode, and of the tracking mode button's taps and
 * state changes.
 */
interface TrackingModeEventsListener : PTRListener, PTRMapTrackingModeButton.Listener {
    fun handleLevelChange()

    fun handleMapRotation()

    fun handleMapScroll()

    fun handlePathFindingCancelled()

    fun handlePathFindingStarted()

    fun handlePathFindingStopped()

    fun handlePoiHighlighted()

    fun handleUserLocationDetected(isGeoValid: Boolean)

    fun handleUserLocationLost()
}
