/*
 * Turns each location update into changes on a map widget fragment that is held weakly.
 * handleLocationUpdate derives transition flags from the location worker's current and previous
 * locations and tells the tracking mode worker when the user's location is detected or lost. It
 * then routes through updateLevelAndSite to switch the shown level or site, checks distance to the
 * visible site for the wayfinding toast, and decides between the walking-accuracy toast and
 * dismissing the determining-location dialog. The four nullable Boolean flags are shared state:
 * null means "compute on the next update", and they are reset to null once consumed.
 */
package com.brabevel.core.map.handlers

import com.brabevel.core.geometry.GeoPoint
import com.brabevel.core.map.models.MapTrackingMode
import com.brabevel.core.map.models.ToastMessageModel
import com.brabevel.core.map.models.events_listeners.LocationUpdatesEventsListener
import com.brabevel.core.map.viewmodels.level_selector.LevelViewModel
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.map.views.helper_views.PTRDialog
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.positioning.model.CalculatedLocation
import com.brabevel.core.util.Utils
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

/**
 * LocationUpdatesEventsHandler reacts to [LocationWorker]'s updates
 * make sure that the UI is updated accordingly
 */
internal class LocationUpdatesEventsHandler(mapWidgetFragment: PTRMapWidgetFragment) : LocationUpdatesEventsListener {
    /**
     * Weak so the handler does not keep the fragment reachable; every use calls get() and gives up
     * when it is null.
     */
    private val fragmentRef = WeakReference(mapWidgetFragment)

    /**
     * Read fresh on each access; null whenever the fragment, its map fragment or the location
     * worker is gone.
     */
    private val currentLocation
        get() = fragmentRef.get()
                ?.mapFragment
                ?.locationWorker
                ?.currentLocation

    /**
     * Tri-state: null means recompute on the next update, true when level or site differs between
     * the previous and current location; updateLevelAndSite resets it to null.
     */
    private var levelChanged: Boolean? = null

    /**
     * True when the current location is geo-valid but has no site while the previous one had a
     * site.
     */
    private var siteMissing: Boolean? = null

    /**
     * True on entering a site or becoming geo-valid; handleLocationUpdate sets it to false once
     * handled, then back to null.
     */
    private var geoValidityChanged: Boolean? = null

    /**
     * True when there is no current location or validity just dropped from true to false.
     */
    private var geoInvalid: Boolean? = null

    /**
     * Kept so the queued toast can be dismissed later; null while none is pending.
     */
    private var walkingAccuracyToast: ToastMessageModel? = null
    private var wayfindingToast: ToastMessageModel? = null

    /**
     * Set when the user confirms the walking toast and never cleared, so that toast is queued at
     * most once per confirmation lifetime of this handler.
     */
    private var walkingToastShown = false

    private val lastLocation: CalculatedLocation?
        get() = fragmentRef.get()
                ?.mapFragment
                ?.locationWorker
                ?.previousLocation

    private fun updateAccuracyToast(calculatedLocation: CalculatedLocation?) {
        // Null or valid locations may lead to the walking toast; an invalid location only
        // dismisses toast and dialog.
        if (calculatedLocation == null || calculatedLocation.isValid()) {
            val fragment = fragmentRef.get()
            if (fragment == null) {
                Plog.e("MapWidgetFragment is null")
                return
            }

            val context = fragment.context
            if (context == null) {
                Plog.e("Context is null")
                return
            }

            // No blue dot on screen, or HIGH heading accuracy, makes the hint pointless, so toast
            // and dialog are cleared instead.
            if (!fragment.isBlueDotOnScreen) {
                dismissDeterminingLocationDialog()
                return
            }

            if (calculatedLocation?.headingAccuracyClass == CalculatedLocation.HeadingAccuracyClass.HIGH) {
                dismissDeterminingLocationDialog()
                return
            }

            // Prevents queueing a second toast while one is pending or after the user confirmed
            // one; if the factory returns null nothing is queued and a later update retries.
            if (walkingAccuracyToast == null && !walkingToastShown) {
                walkingAccuracyToast = ToastMessageModel.createWalkingImprovesAccuracyToastMessageModel(
                        fragment,
                        context,
                        okAction = {
                            onAccuracyToastDismissed(handler = this)
                        }
                )?.also { fragment.queueToastMessageModel(it) }

            }
        } else {
            dismissDeterminingLocationDialog()
        }
    }

    /**
     * Runs from the toast's OK action; dismissDeterminingLocationDialog also clears
     * walkingAccuracyToast.
     */
    private fun onAccuracyToastDismissed(handler: LocationUpdatesEventsHandler) = with(handler) {
        dismissDeterminingLocationDialog()
        walkingToastShown = true
    }

    /**
     * The geoValidityChanged and geoInvalid parameters shadow the fields, while levelChanged and
     * siteMissing are read from the handler; a validity gain, level change or override refreshes
     * the level, a loss marks the selected level as not current.
     */
    private fun updateLevelAndSite(
            handler: LocationUpdatesEventsHandler,
            calculatedLocation: CalculatedLocation?,
            geoValidityChanged: Boolean?,
            geoInvalid: Boolean?,
            overridePredefinedLevel: Boolean
    ) {
        with(handler) {
            // Returning here skips the reset at the end, so levelChanged and siteMissing carry
            // over to the next call.
            val mapWidgetBinding = fragmentRef.get()?.mapWidgetBinding ?: return Plog.e("MapWidgetBinding is null")
            val mapFragment = fragmentRef.get()?.mapFragment ?: return Plog.e("MapFragment is null")

            if (geoValidityChanged == true || handler.levelChanged == true || overridePredefinedLevel) {
                mapWidgetBinding.levelSelectorView.collapseSelections()

                val calculatedLocationLevel = calculatedLocation?.level
                // The level is shown only while tracking is active; animate is true only when
                // levelChanged is exactly false, so a real level change or a null flag jumps
                // without animation.
                if (calculatedLocationLevel != null) {
                    if (fragmentRef.get()?.mapFragment?.trackingModeWorker?.isTrackingActive == true) {
                        mapFragment.show(
                                level = calculatedLocationLevel,
                                selectMicromappingLevel = false,
                                selectAccordingToLevel = overridePredefinedLevel
                        )
                        mapFragment.mapEventsWorker?.reportLevelChange(calculatedLocationLevel, animate = (handler.levelChanged == false))
                    }
                    // The level selector is refreshed whether or not tracking is active.
                    mapFragment.levelSelectorWorker?.updateLevelSelector(fragmentRef.get(), mapFragment.level, currentLocation, null)

                    // When a level is selected it is rebuilt, flagged by whether it matches the
                    // location's level, and the method returns early after clearing the flags,
                    // skipping the path and site branches below.
                    mapWidgetBinding.levelSelectorView.selectedLevelModel?.level?.let {
                        mapWidgetBinding.levelSelectorView.setSelectedLevelModel(
                                levelViewModel = LevelViewModel(it, it == calculatedLocationLevel, true),
                                updateRecyclerViewElements = true
                        )
                        handler.siteMissing = null
                        handler.levelChanged = null
                        return
                    }
                }

                // In outdoor path tracking inside a building, the level of the first path node
                // that has one is shown; if no node has a level, nothing changes.
                if (mapFragment.currentTrackingMode == MapTrackingMode.OUTDOOR_PATH_TRACKING) {
                    if (mapFragment.building != null) {
                        // path tracking
                        val firstNodeWithLevel = mapFragment.currentPathSession
                                ?.getCurrentPath()
                                ?.nodes
                                ?.firstOrNull {
                                    it.location.level != null
                                }

                        if (firstNodeWithLevel != null) {
                            val firstLevel = firstNodeWithLevel.location.level

                            mapFragment.show(
                                    level = firstLevel,
                                    selectMicromappingLevel = false,
                                    selectAccordingToLevel = overridePredefinedLevel,
                            )

                            firstLevel?.let {
                                mapFragment.mapEventsWorker?.reportLevelChange(it, animate = (handler.levelChanged == false))
                            }
                        }
                    }
                } else if (fragmentRef.get()?.mapFragment?.trackingModeWorker?.isTrackingActive == true) {
                    if (calculatedLocation != null) {
                        val newSite = calculatedLocation.site
                        if (newSite != null) {
                            mapFragment.mapDataWorker?.showSite(newSite, isSiteChange = lastLocation?.site != newSite)
                        }
                    }
                }
            } else if (geoInvalid == true || handler.siteMissing == true) {

                // On loss, the selected level is rebuilt with both flags false and the map falls
                // back to the data worker's current level.
                mapWidgetBinding.levelSelectorView.selectedLevelModel?.level?.let {
                    mapWidgetBinding.levelSelectorView.setSelectedLevelModel(
                            levelViewModel = LevelViewModel(it, false, false)
                    )
                }
                mapFragment.show(level = mapFragment.mapDataWorker?.currentLevel, selectMicromappingLevel = false)
            }

            // levelChanged and siteMissing have been consumed by this update
            handler.siteMissing = null
            handler.levelChanged = null
        }
    }

    private fun advertiseNoTrackingMode() {
        // Any pending wayfinding toast is cleared first.
        this.wayfindingToast?.let {
            fragmentRef.get()?.dismissToastMessage(it)
            this.wayfindingToast = null
        }
        // Advertises only when the tracking mode is NO_TRACKING and the last calculated location
        // is on the fragment's site.
        fragmentRef.get()?.takeIf {
            it.trackingModeEventsHandler?.currentTrackingMode == MapTrackingMode.NO_TRACKING &&
                    it.lastCalculatedLocation?.site == it.site
        }?.advertiseTrackingModeToastMessage(MapTrackingMode.NO_TRACKING, MapTrackingMode.NO_TRACKING)
    }

    /**
     * Handles potentially needing to dismiss the "Determining location" dialog after user location has been updated
     */
    private fun dismissDeterminingLocationDialog() {
        // The walking toast is cleared on every call, even when no dialog is open.
        walkingAccuracyToast?.let {
            fragmentRef.get()?.dismissToastMessage(it)
            walkingAccuracyToast = null
        }

        // Only the "determining location" dialog is dismissed here
        val determiningLocationDialog = fragmentRef.get()?.dialog as? PTRDialog
        // Any dialog that is not a PTRDialog, or has another id, is left open.
        if (determiningLocationDialog == null || determiningLocationDialog.id != fragmentRef.get()?.determiningLocationDialogId) return

        determiningLocationDialog.dismiss()
    }

    /**
     * Flags are derived from the worker's locations, not the parameter; each is recomputed only
     * while null, so an unconsumed true survives into the next update.
     */
    override fun handleLocationUpdate(calculatedLocation: CalculatedLocation?) {
        if (levelChanged == null) {
            // Example: previous level 1, current level 2 gives true; same level and site gives
            // false.
            levelChanged = lastLocation?.level != currentLocation?.level || lastLocation?.site != currentLocation?.site
        }

        if (geoValidityChanged == null) {
            // A previous location that is null or not explicitly geo-invalid counts, so the first
            // location with a site sets this to true.
            val justGotInsideTheSite = (currentLocation?.site != null && (lastLocation?.site == null && lastLocation?.isGeoValid() != false))
            val justGotGeoValid = currentLocation?.isGeoValid() == true && lastLocation?.isGeoValid() != true
            geoValidityChanged = justGotInsideTheSite || justGotGeoValid
        }

        if (geoInvalid == null) {
            geoInvalid = (currentLocation == null ||
                    (currentLocation?.isGeoValid() == false && lastLocation?.isGeoValid() == true))
        }

        if (siteMissing == null) {
            siteMissing =
                    currentLocation?.site == null && currentLocation?.isGeoValid() == true && lastLocation?.site != null
        }

        val mapFragment = fragmentRef.get()?.mapFragment
        // With no map fragment or tracking worker the flags are left set and not recomputed next
        // time.
        if (mapFragment == null) {
            Plog.e("MapFragment is null")
        } else {
            val trackingModeWorker = mapFragment.trackingModeWorker
            if (trackingModeWorker == null) {
                Plog.e("TrackingModeWorker is null")
            } else {
                // geoValidityChanged wins; if geoInvalid is also true it stays true and is handled
                // on a later update.
                when (geoValidityChanged) {
                    true -> {
                        // A null location reports false.
                        trackingModeWorker.setUserLocationDetected(calculatedLocation?.isGeoValid() ?: false)
                        updateLevelAndSite(handler = this, calculatedLocation, geoValidityChanged, geoInvalid, false)
                        geoValidityChanged = false
                    }

                    else -> if (geoInvalid == true) {
                        trackingModeWorker.dispatchUserLocationLost()
                        updateLevelAndSite(handler = this, calculatedLocation, geoValidityChanged, geoInvalid, false)
                        geoInvalid = false
                    } else {
                        updateLevelAndSite(handler = this, calculatedLocation, geoValidityChanged, geoInvalid, false)
                    }
                }

                // Handled flags go false, then null here, so the next update derives them again.
                if (geoValidityChanged == false) {
                    geoValidityChanged = null
                }
                if (geoInvalid == false) {
                    geoInvalid = null
                }
            }
        }

        // Wayfinding, the accuracy toast and the car sheet refresh run even when the map fragment
        // is missing.
        handleWayfindingAvailability(calculatedLocation)

        updateAccuracyToast(calculatedLocation)

        this.fragmentRef.get()?.mapWidgetBinding?.markMyCarSheet?.updateView()
    }

    /**
     * Passing null flags means only the override drives the level refresh; nothing happens without
     * a current location.
     */
    override fun handleMapTrackingModeChange() {
        currentLocation?.let {
            updateLevelAndSite(handler = this, it, geoValidityChanged = null, geoInvalid = null, overridePredefinedLevel = true)
        }
    }

    override fun handleMapLevelChange() {
        // Only reads the property; no state changes.
        currentLocation
    }

    /**
     * Handles potentially needing to warn the user about the wayfinding capabilities after a new location update has come in
     *
     * @param calculatedLocation The latest calculated location
     */
    internal fun handleWayfindingAvailability(calculatedLocation: CalculatedLocation?) {
        // Without a visible site the wayfinding toast is cleared and no-tracking mode may be
        // advertised.
        val site = fragmentRef.get()?.site ?: return advertiseNoTrackingMode()
        calculatedLocation?.run {
            // A null location or a site without an enclosing circle center also falls back to
            // advertiseNoTrackingMode.
            site.geometry.enclosingCircle?.center?.let {
                val distanceToSite = Utils.computeDistanceAndBearing(it, GeoPoint(lat, lon)).distance
                Plog.v("Distance to center of site: ${site.title}: ${distanceToSite.roundToInt()} m")
                Plog.v("User is in site: ${this.site?.title} visible site: ${site.title}")

                // Example: on a different site and 12,000 (logged as metres) from the visible
                // site's center, one wayfinding toast is queued; at 8,000, or on the same site, it
                // is cleared instead.
                if (this.site != site && distanceToSite > 10_000) {
                    if (wayfindingToast == null) {
                        val fragment = fragmentRef.get()
                        if (fragment == null) {
                            Plog.e("MapWidgetFragment is null")
                            return
                        }

                        val context = fragment.context
                        if (context == null) {
                            Plog.e("Context is null")
                            return
                        }

                        wayfindingToast = ToastMessageModel.createWayfindingUnavailableToastMessageModel(fragment, context)?.also {
                            fragment.queueToastMessageModel(it)
                        }
                    }
                } else {
                    advertiseNoTrackingMode()
                }
            } ?: advertiseNoTrackingMode()
        } ?: advertiseNoTrackingMode()
    }
}
