/*
 * Keeps the map widget's current tracking mode and the list of modes a button can cycle through,
 * and passes map events on to listeners. The fragment is held only weakly, so each operation does
 * nothing once it has been collected. Setting trackingMode checks the user location, then, while
 * holding a lock on the fragment, stores the new mode and reports the old and new modes to the
 * button handler and the map events worker. updateTrackingModes, onPathStarted and reset replace
 * enabledModes, which nextTrackingMode cycles through. The dispatch methods hand a notify helper
 * to the fragment's advertise.
 */
package com.brabevel

import com.brabevel.core.management.PTRListener
import com.brabevel.core.map.models.MapTrackingMode
import com.brabevel.core.map.models.events_listeners.TrackingModeEventsListener
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.nativecore.wrappers.Plog
import java.lang.ref.WeakReference

class TrackingModeController(mapWidgetFragment: PTRMapWidgetFragment) {

    /**
     * Each access re-reads this reference and may get null, so the controller never keeps the
     * fragment alive.
     */
    private val fragmentRef = WeakReference(mapWidgetFragment)

    var trackingMode: MapTrackingMode = MapTrackingMode.NOT_AVAILABLE
        set(value) {
            // If the fragment is gone, the assignment is dropped and the field keeps its old
            // value.
            val fragment = fragmentRef.get() ?: return
            synchronized(fragment) {
                val location = fragmentRef.get()?.mapFragment?.locationWorker?.currentLocation

                // Without a location, tracking is only possible when explicitly allowed
                val newTrackingMode = if (location == null && !trackingWithoutLocation)
                    MapTrackingMode.NOT_AVAILABLE
                else
                    value

                if (newTrackingMode == field) {
                    Plog.v("Updated map tracking mode is equal to old one.")
                    return
                }

                val oldTrackingMode = field
                field = newTrackingMode

                fragment.mapTrackingModeButton?.let {
                    fragment.trackingModeEventsHandler?.onMapTrackingModeButtonStateChanged(
                        it,
                        oldTrackingMode,
                        newTrackingMode
                    )
                }
                fragment.mapFragment?.mapEventsWorker?.reportTrackingModeChange(oldTrackingMode, field)
                // Updated only on a real change, after both notifications, so it holds the mode
                // that was just replaced.
                lastTrackingMode = oldTrackingMode
            }
        }
    var lastTrackingMode: MapTrackingMode = MapTrackingMode.NOT_AVAILABLE

    /**
     * Set by setUserLocationDetected outside a path session and cleared by
     * dispatchUserLocationLost; the trackingMode setter reads it when the location is null.
     */
    private var trackingWithoutLocation = false

    /**
     * True for every mode except NO_TRACKING and NOT_AVAILABLE, so the path modes count as active.
     */
    val isTrackingActive
        get() = trackingMode != MapTrackingMode.NO_TRACKING && trackingMode != MapTrackingMode.NOT_AVAILABLE

    // notify advertisers

    fun dispatchLevelChange() {
        fragmentRef.get()?.advertise(::notifyLevelChange)
    }

    fun dispatchMapRotation() {
        fragmentRef.get()?.advertise(::notifyMapRotation)
    }

    fun dispatchMapScroll() {
        fragmentRef.get()?.advertise(::notifyMapScroll)
    }

    fun dispatchPathFindingCancelled() {
        fragmentRef.get()?.advertise(::notifyPathFindingCancelled)
    }

    fun dispatchPathFindingStopped() {
        fragmentRef.get()?.advertise(::notifyPathFindingStopped)
    }

    fun dispatchPoiHighlighted() {
        fragmentRef.get()?.advertise(::notifyPoiHighlighted)
    }

    fun dispatchUserLocationLost() {
        // The flag is cleared before listeners run, so any mode they set while the location is
        // null collapses to NOT_AVAILABLE.
        trackingWithoutLocation = false
        fragmentRef.get()?.advertise(::notifyUserLocationLost)
    }

    fun setUserLocationDetected(shouldZoomToLocation: Boolean) {
        val fragment = fragmentRef.get()

        val currentSession = fragment?.mapFragment?.currentPathSession

        // While a path session exists, the flag keeps whatever value it already had.
        if(currentSession == null) {
            trackingWithoutLocation = shouldZoomToLocation //when we are not in preview/navigation mode
        }
        fragmentRef.get()?.advertise { listener ->
            notifyUserLocationDetected(shouldZoomToLocation, listener)
        }
    }

    // private helper methods
    private fun shouldFocusOnUserLocation(): Boolean {
        val map = fragmentRef.get()?.mapFragment
        val currentLocation = map?.locationWorker?.currentLocation

        if (currentLocation?.site == null) {
            return false
        }

        // The most specific selection decides: a selected level must equal the location's level
        // even if the building matches, then the building, and only then the site.
        val userLocationMatchesSelected = fragmentRef.get()?.run {
            when {
                userSelectedLevel != null -> userSelectedLevel == currentLocation.level
                userSelectedBuilding != null -> userSelectedBuilding == currentLocation.building
                else -> userSelectedSite == currentLocation.site
            }
        } ?: false

        val fragment = fragmentRef.get()
        // A missing config means focusing is allowed, and a missing fragment counts as no user
        // interaction.
        val shouldZoomToLocation = fragment?.widgetConfig?.shouldFocusOnFirstUserLocation ?: true
        val shouldZoomIn = fragment?.userInteractionOccurred ?: false

        return shouldZoomToLocation && userLocationMatchesSelected && !shouldZoomIn
    }
    // setters

    var enabledModes = listOf(MapTrackingMode.NOT_AVAILABLE)

    fun updateTrackingModes(showTracking: Boolean) {
        // Both location modes become available whatever showTracking is, so cycling works once
        // tracking is shown.
        enabledModes = listOf(
            MapTrackingMode.LOCATION_TRACKING,
            MapTrackingMode.LOCATION_TRACKING_WITH_ROTATION
        )

        if (showTracking) {
            // Example: with no focus and a current mode of PATH_TRACKING, the result is
            // LOCATION_TRACKING, and from NO_TRACKING it stays NO_TRACKING. The value still passes
            // through the setter, which can turn it into NOT_AVAILABLE.
            trackingMode =
                when {
                    shouldFocusOnUserLocation() -> {
                        MapTrackingMode.LOCATION_TRACKING
                    }
                    trackingMode == MapTrackingMode.LOCATION_TRACKING -> {
                        trackingMode
                    }
                    !shouldFocusOnUserLocation() -> {
                        when (trackingMode) {
                            MapTrackingMode.LOCATION_TRACKING_WITH_ROTATION -> {
                                MapTrackingMode.LOCATION_TRACKING_WITH_ROTATION
                            }
                            MapTrackingMode.PATH_TRACKING,
                            MapTrackingMode.OUTDOOR_PATH_TRACKING -> {
                                MapTrackingMode.LOCATION_TRACKING
                            }
                            else -> MapTrackingMode.NO_TRACKING
                        }
                    }
                    else -> MapTrackingMode.LOCATION_TRACKING_WITH_ROTATION
                }
        } else {
            trackingMode = MapTrackingMode.NOT_AVAILABLE
        }
    }

    fun reset() {
        // The modes list is reset first, so isPathTrackingEnabled is already false when the setter
        // notifies handlers.
        enabledModes = listOf(MapTrackingMode.NOT_AVAILABLE)
        trackingMode = MapTrackingMode.NOT_AVAILABLE
    }

    /**
     * True only after onPathStarted has put a path mode into the list.
     */
    val isPathTrackingEnabled get() = enabledModes.run {
        contains(MapTrackingMode.PATH_TRACKING) || contains(MapTrackingMode.OUTDOOR_PATH_TRACKING)
    }

    /**
     * Returns the candidate without assigning it. Example: with both location modes enabled and
     * WITH_ROTATION current, the index is 1 and (1 + 1) % 2 = 0, so the result is
     * LOCATION_TRACKING. first() throws on an empty list.
     */
    fun nextTrackingMode(): MapTrackingMode {
        // A local copy makes the index lookup and the element access use the same list.
        val enabledModes = enabledModes
        val nextModeIndex = enabledModes.indexOf(trackingMode)

        return if (nextModeIndex == -1) {
            Plog.v("Current mode[$trackingMode] is not available in enabled modes. Enabled modes = ${enabledModes.joinToString()}" +
                   "Returning first available node ${enabledModes.first()}")
            enabledModes.first()
        } else {
            enabledModes[(nextModeIndex + 1) % enabledModes.size]
        }
    }

    fun onPathStarted() {
        val mapFragment = fragmentRef.get()?.mapFragment
        val currentPathSession = mapFragment?.currentPathSession

        currentPathSession?.getSource()?.location?.apply {

            // isValid is checked first, so a location passing both checks gets PATH_TRACKING. With
            // no session, source or location, or with neither check passing, the list is left
            // unchanged.
            if (isValid()) {
                enabledModes = listOf(MapTrackingMode.PATH_TRACKING)
            } else if (isGeoValid()) {
                enabledModes = listOf(MapTrackingMode.OUTDOOR_PATH_TRACKING)
            }
        }

        // Listeners are told about the path start even when enabledModes did not change.
        fragmentRef.get()?.advertise(::notifyPathFindingStarted)
    }

    // listener notification methods
    private fun notifyLevelChange(it: PTRListener) {
        (it as? TrackingModeEventsListener)?.handleLevelChange()
    }

    /**
     * Like every notify helper, this uses a safe cast, so listeners of other types are skipped
     * without error.
     */
    private fun notifyMapRotation(it: PTRListener) {
        (it as? TrackingModeEventsListener)?.handleMapRotation()
    }

    private fun notifyPathFindingStarted(it: PTRListener) {
        (it as? TrackingModeEventsListener)?.handlePathFindingStarted()
    }

    private fun notifyPathFindingCancelled(it: PTRListener) {
        (it as? TrackingModeEventsListener)?.run {
            handlePathFindingCancelled()
        }
    }

    private fun notifyPathFindingStopped(it: PTRListener) {
        (it as? TrackingModeEventsListener)?.handlePathFindingStopped()
    }

    /**
     * Takes an extra argument, so it is wrapped in a lambda in setUserLocationDetected rather than
     * passed by reference.
     */
    private fun notifyUserLocationDetected(shouldZoomToLocation: Boolean, it: PTRListener) {
        (it as? TrackingModeEventsListener)?.handleUserLocationDetected(shouldZoomToLocation)
    }

    private fun notifyUserLocationLost(it: PTRListener) {
        (it as? TrackingModeEventsListener)?.run {
            handleUserLocationLost()
        }
    }

    private fun notifyMapScroll(it: PTRListener) {
        (it as? TrackingModeEventsListener)?.handleMapScroll()
    }

    private fun notifyPoiHighlighted(it: PTRListener) {
        (it as? TrackingModeEventsListener)?.handlePoiHighlighted()
    }
}
