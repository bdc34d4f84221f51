/*
 * Turns map-widget events (level change, rotation, scroll, POI highlight, path-finding start, stop
 * and cancel, location found or lost, and tracking-button clicks) into tracking-mode changes on
 * the TrackingModeController reached through the fragment. The mode state lives in that
 * controller, not here. The handler keeps only a weak reference to the fragment, so controller
 * reads and writes do nothing once the fragment is gone. Path-tracking focus is handed to
 * PathTrackingModeFocusHandler: user gestures reset it, a path start starts it, and a path stop or
 * cancel cancels it. A click either cycles the mode or builds a PTRUIError that reaches
 * MapWidgetEventsListener listeners on the UI thread.
 */
package com.brabevel.core.map.handlers

import androidx.lifecycle.Lifecycle
import com.brabevel.TrackingModeController
import com.brabevel.core.management.PTRListener
import com.brabevel.core.management.Pointr
import com.brabevel.core.map.models.MapTrackingMode
import com.brabevel.core.map.models.PTRError
import com.brabevel.core.map.models.PTRUIError
import com.brabevel.core.map.models.error.ErrorCause
import com.brabevel.core.map.models.error.ErrorIntent
import com.brabevel.core.map.models.events_listeners.MapWidgetEventsListener
import com.brabevel.core.map.models.events_listeners.TrackingModeEventsListener
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.map.views.tracking_mode.PTRMapTrackingModeButton
import com.brabevel.core.util.PointrExecutor
import com.brabevel.core.util.extensions.ptrOpenLocationSettings
import java.lang.ref.WeakReference

/**
 * This class handles level change, Map rotation,Map scroll, POI selected, current location and path finding stopped events
 * and manages the map's tracking mode accordingly
 *
 * */
internal open class TrackingModeEventsHandler(
    mapWidgetFragment: PTRMapWidgetFragment,
) : TrackingModeEventsListener {

    /**
     * The fragment is held weakly, so it can be collected while this handler lives; each access
     * goes through get() and tolerates null.
     */
    private val fragmentRef: WeakReference<PTRMapWidgetFragment> = WeakReference(mapWidgetFragment)

    /**
     * The focus handler gets its own weak reference to the same fragment, so it also stops
     * affecting the map once the fragment is collected.
     */
    internal var pathTrackingModeFocusHandler =
        PathTrackingModeFocusHandler(WeakReference(mapWidgetFragment))

    /**
     * A second gate on the toast in onMapTrackingModeButtonStateChanged; the toast also needs the
     * widget config's tracking-button flag.
     */
    var shouldShowTrackingModeToast = true

    /**
     * This is looked up again on every access. It is null when the fragment, its mapFragment or
     * the worker is missing.
     */
    private val trackingModeWorker: TrackingModeController?
        get() = fragmentRef.get()?.mapFragment?.trackingModeWorker

    /**
     * Reads NOT_AVAILABLE without a worker, and writes are then silently dropped.
     */
    var currentTrackingMode: MapTrackingMode
        get() = trackingModeWorker?.trackingMode ?: MapTrackingMode.NOT_AVAILABLE
        set(mapTrackingMode) {
            trackingModeWorker?.trackingMode = mapTrackingMode
        }

    /**
     * Mirrors the controller's lastTrackingMode, with the same NOT_AVAILABLE fallback and dropped
     * writes.
     */
    internal var prevTrackingMode: MapTrackingMode
        get() = trackingModeWorker?.lastTrackingMode ?: MapTrackingMode.NOT_AVAILABLE
        set(value) {
            trackingModeWorker?.lastTrackingMode = value
        }

    override fun handleLevelChange() {
        // The mode is written only when it changes, but the focus reset below runs on every level
        // change.
        if (currentTrackingMode != MapTrackingMode.NO_TRACKING) {
            currentTrackingMode = MapTrackingMode.NO_TRACKING
        }

        pathTrackingModeFocusHandler.reset()
    }

    override fun handleMapRotation() {
        // The focus reset happens only while path tracking is enabled. The mode still drops to
        // NO_TRACKING on every rotation, with no equality check, unlike scroll.
        if (trackingModeWorker?.isPathTrackingEnabled == true) {
            pathTrackingModeFocusHandler.reset()
        }

        currentTrackingMode = MapTrackingMode.NO_TRACKING
    }

    override fun handleMapScroll() {
        if (trackingModeWorker?.isPathTrackingEnabled == true) {
            pathTrackingModeFocusHandler.reset()
        }

        if (currentTrackingMode != MapTrackingMode.NO_TRACKING) {
            currentTrackingMode = MapTrackingMode.NO_TRACKING
        }
    }

    override fun handlePathFindingCancelled() {
        pathTrackingModeFocusHandler.cancel()

        // The focus handler is cancelled above whether or not a worker exists. The mode reset
        // below needs the worker.
        trackingModeWorker?.apply {
            val currentLocation = Pointr.getPointr()?.positionManager?.currentCalculatedLocation
            // With a known location, both location modes stay selectable but the map idles at
            // NO_TRACKING. Without a location, NOT_AVAILABLE is the only mode.
            if (currentLocation != null) {
                // User location of indoor or outdoor
                enabledModes = listOf(MapTrackingMode.LOCATION_TRACKING, MapTrackingMode.LOCATION_TRACKING_WITH_ROTATION)
                trackingMode = MapTrackingMode.NO_TRACKING
            } else {
                enabledModes = listOf(MapTrackingMode.NOT_AVAILABLE)
                trackingMode = MapTrackingMode.NOT_AVAILABLE
            }
        }
    }

    override fun handlePathFindingStarted() {
        // Indoor validity is checked first and gives PATH_TRACKING; geo validity is the fallback
        // and gives OUTDOOR_PATH_TRACKING. With a null location both checks yield null, so the
        // mode is left unchanged, yet the focus handler is still started.
        val currentLocationIsValidForPathTracking = Pointr.getPointr()?.positionManager?.currentCalculatedLocation?.isValid()
        if (currentLocationIsValidForPathTracking == true) {
            trackingModeWorker?.trackingMode = MapTrackingMode.PATH_TRACKING
        } else {
            val currentLocationIsGeoValidForPathTracking =
                Pointr.getPointr()?.positionManager?.currentCalculatedLocation?.isGeoValid()
            if (currentLocationIsGeoValidForPathTracking == true) {
                trackingModeWorker?.trackingMode = MapTrackingMode.OUTDOOR_PATH_TRACKING
            }
        }
        pathTrackingModeFocusHandler.start()
    }

    override fun handlePathFindingStopped() {
        pathTrackingModeFocusHandler.cancel()
        val currentLocation = Pointr.getPointr()?.positionManager?.currentCalculatedLocation
        // The early return skips the reset fallback. Reset runs only when there is no location or
        // no worker.
        if (currentLocation != null) {
            val worker = trackingModeWorker
            if (worker != null) {
                worker.updateTrackingModes(currentLocation.isGeoValid())
                return
            }
        }
        // No location or no worker to update: fall back to resetting the tracking modes
        trackingModeWorker?.reset()
    }

    override fun handlePoiHighlighted() {
        currentTrackingMode = MapTrackingMode.NO_TRACKING
    }

    override fun handleUserLocationDetected(isGeoValid: Boolean) {
        // While a path session exists, each detected location re-runs the path-start logic, which
        // includes starting the focus handler again.
        if (fragmentRef.get()?.mapFragment?.currentPathSession != null) {
            handlePathFindingStarted()
        } else {
            trackingModeWorker?.updateTrackingModes(isGeoValid)
        }
    }

    override fun handleUserLocationLost() {
        trackingModeWorker?.reset()
    }

    val isTracking: Boolean get() = trackingModeWorker?.isTrackingActive ?: false

    override fun onClick() {
        // With a geo-valid position the click just cycles modes. If there is no worker,
        // nextTrackingMode is unavailable and the mode falls back to NO_TRACKING, which the setter
        // then drops.
        fragmentRef.get()?.userInteractionOccurred = true
        val currentLocation = Pointr.getPointr()?.positionManager?.currentCalculatedLocation
        if (currentLocation != null && currentLocation.isGeoValid()) {
            currentTrackingMode = trackingModeWorker?.nextTrackingMode() ?: MapTrackingMode.NO_TRACKING
            return
        }

        // NoPosition stays the cause when there is no permission manager.
        var returnedErrorCause = ErrorCause.NoPosition
        val permissionManager = Pointr.getPointr()?.permissionManager
        if (permissionManager != null) {
            // The causes are checked in order: imprecise-only permission, then no permission, then
            // services off. For example, precise permission with services off gives
            // LocationServicesNotEnabled, which asks for location services and shows no error.
            returnedErrorCause = if (!permissionManager.hasLocationPermissionAlwaysOrWhileInUse && permissionManager.hasLocationPermissionNotPrecise) {
                ErrorCause.AccuracyAuthorizationNotGranted
            } else if (!permissionManager.hasLocationPermissionAlwaysOrWhileInUse) {
                ErrorCause.LocationPermissionsNotGranted
            } else if (!permissionManager.isLocationServicesEnabled) {
                ErrorCause.LocationServicesNotEnabled
            } else {
                ErrorCause.NoPosition
            }

            if (returnedErrorCause == ErrorCause.LocationServicesNotEnabled) {
                fragmentRef.get()?.activity?.let { permissionManager.requestLocationService(activity = it) }
                return
            }
        }

        // NoPosition and AccuracyAuthorizationNotGranted… (see below) — the default action is a
        // no-op, which NoPosition keeps; the two permission causes swap in a settings opener.
        var actionOnPathFindingError: () -> Unit = {}
        if (returnedErrorCause == ErrorCause.LocationPermissionsNotGranted) {
            actionOnPathFindingError = { openLocationSettingsIfDenied(this) }
        } else if (returnedErrorCause == ErrorCause.AccuracyAuthorizationNotGranted) {
            actionOnPathFindingError = { openLocationSettingsIfImprecise(this) }
        }

        val ptrUIError = PTRUIError(returnedErrorCause).apply {
            errorIntent = ErrorIntent.TRACKING_MODE_CHANGE
            setAsPathFindingError(actionOnPathFindingError)
        }

        // NoLocation is a single shared value, so each failing click overwrites its ptrUIError.
        val error = PTRError.NoLocation
        error.ptrUIError = ptrUIError

        // Without a live fragment or executor, the error is never shown.
        val executor = this.fragmentRef.get()?.executor
        executor?.runOnUiThread {
            showErrorToListeners(this, error)
        }
    }

    companion object {
        /**
         * The companion helpers take the handler explicitly. This one re-enters the instance
         * method once the call has been posted to the UI thread.
         */
        @JvmStatic
        private fun notifyButtonStateChanged(handler: TrackingModeEventsHandler, button: PTRMapTrackingModeButton, previousState: MapTrackingMode, newState: MapTrackingMode) {
            handler.onMapTrackingModeButtonStateChanged(button, previousState, newState)
        }

        @JvmStatic
        private fun showErrorToListeners(handler: TrackingModeEventsHandler, ptrError: PTRError) {
            // The error is dropped when the fragment or activity is gone, or when the activity is
            // not at least RESUMED.
            val fragment = handler.fragmentRef.get() ?: return
            val activity = fragment.activity ?: return
            if (activity.lifecycle.currentState?.isAtLeast(Lifecycle.State.RESUMED) == false) {
                return
            }

            // advertise hands every registered listener to the lambda; deliverFailure filters them
            // by type.
            handler.fragmentRef.get()?.advertise { listener ->
                deliverFailure(listener, ptrError)
            }
        }

        @JvmStatic
        private fun deliverFailure(target: PTRListener, ptrError: PTRError) {
            (target as? MapWidgetEventsListener)?.onFailure(ptrError)
        }

        @JvmStatic
        private fun openLocationSettingsIfDenied(handler: TrackingModeEventsHandler) {
            // Permission is checked again when the action runs, so settings open only if
            // permission is still denied. Without a permission manager nothing happens.
            val permissionManager = Pointr.getPointr()?.permissionManager ?: return
            if (permissionManager.hasLocationPermissionAlwaysOrWhileInUse) {
                return
            }

            handler.fragmentRef.get()?.activity?.ptrOpenLocationSettings()
        }

        @JvmStatic
        private fun openLocationSettingsIfImprecise(handler: TrackingModeEventsHandler) {
            val permissionManager = Pointr.getPointr()?.permissionManager
            // Settings are skipped only when full permission is held and the not-precise flag is
            // set. A null permission manager also opens settings.
            if (permissionManager == null || !permissionManager.hasLocationPermissionAlwaysOrWhileInUse || !permissionManager.hasLocationPermissionNotPrecise) {
                handler.fragmentRef.get()?.activity?.ptrOpenLocationSettings()
            }
        }

    }

    override fun onMapTrackingModeButtonStateChanged(
        button: PTRMapTrackingModeButton,
        previousState: MapTrackingMode,
        newState: MapTrackingMode,
    ) {
        // The parent handling runs first, on whichever thread made the call.
        super.onMapTrackingModeButtonStateChanged(button, previousState, newState)
        if (PointrExecutor.isUiThread()) {
            // A toast is shown only for a real change, and during a path session only when the new
            // state is a path mode. For example, LOCATION_TRACKING to NO_TRACKING mid-route shows
            // no toast.
            if (previousState != newState && (this.fragmentRef.get()?.mapFragment?.currentPathSession == null || newState == MapTrackingMode.PATH_TRACKING || newState == MapTrackingMode.OUTDOOR_PATH_TRACKING)
            ) {
                fragmentRef.get()?.mapFragment?.mapWidget?.get()?.let {
                    if (it.widgetConfig?.isMapTrackingModeButtonEnabled == true && shouldShowTrackingModeToast) {
                        fragmentRef.get()?.advertiseTrackingModeToastMessage(newState, previousState = previousState)
                    }
                }
            }
            // The button's UI is refreshed before its state is assigned, and both happen whether
            // or not a toast was shown.
            button.updateUi()
            button.state = newState
        } else {
            // Off the UI thread the call is posted to the root view, which runs it on the main
            // thread through notifyButtonStateChanged. If the binding is gone, the update is lost.
            fragmentRef.get()?.mapFragment?.mapFragmentBinding?.root?.post {
                notifyButtonStateChanged(this, button, previousState, newState)
            }
        }
    }
}
