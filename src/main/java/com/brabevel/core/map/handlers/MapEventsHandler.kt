/*
 * Turns map-fragment events into actions on the map widget fragment, which it holds only through a
 * weak reference, and does nothing once that fragment is gone. Gestures (fling, rotate, scroll,
 * zoom) collapse the level selector and mark that the user interacted. Taps reset the widget UI or
 * open a POI, but not while navigating. A focused-site event waits until the fragment is ready,
 * then picks the building and level to show and reports the outcome. The only mutable state is
 * toastMessage, the single queued return-to-campus toast; handleSiteLoadResult sets it, and site
 * detection, its result handler and tracking changes clear it.
 */
package com.brabevel.core.map.handlers

import com.brabevel.CameraController
import com.brabevel.MapDataWorker
import com.brabevel.MapWidgetBinding
import com.brabevel.core.analytics.model.PTRPoiEventOrigin
import com.brabevel.core.geojson.Feature
import com.brabevel.core.management.PTRListener
import com.brabevel.core.management.Pointr
import com.brabevel.core.management.models.Building
import com.brabevel.core.management.models.Level
import com.brabevel.core.management.models.Site
import com.brabevel.core.map.models.MapTrackingMode
import com.brabevel.core.map.models.PTRBaseError
import com.brabevel.core.map.models.PTRError
import com.brabevel.core.map.models.PTRMapViewBounds
import com.brabevel.core.map.models.PTRMapViewMarker
import com.brabevel.core.map.models.PTRSearchLayoutState
import com.brabevel.core.map.models.PoiDetailViewAction
import com.brabevel.core.map.models.ToastMessageModel
import com.brabevel.core.map.models.events_listeners.MapEventsListener
import com.brabevel.core.map.models.events_listeners.MapWidgetEventsListener
import com.brabevel.core.map.models.events_listeners.PoiDetailEventsListener
import com.brabevel.core.map.views.PTRMapAnimationType
import com.brabevel.core.map.views.PTRMapFragment
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.poi.models.Poi
import com.brabevel.core.positioning.model.CalculatedLocation
import java.lang.ref.WeakReference

open class MapEventsHandler(mapWidgetFragment: PTRMapWidgetFragment) : MapEventsListener {

    /**
     * The handler does not keep the widget fragment reachable; each use goes through get(), and
     * the call does nothing once the reference has been cleared.
     */
    private val mapWidgetRef = WeakReference(mapWidgetFragment)
    /**
     * Non-null while a return-to-campus toast queued by this handler has not yet been dismissed by
     * it. handleSiteLoadResult only queues one when this is null, so at most one is outstanding.
     */
    private var toastMessage: ToastMessageModel? = null

    private companion object {

        /**
         * Listeners that are not MapWidgetEventsListener are skipped by the as? cast.
         */
        fun notifyFailure(ptrError: PTRError, listener: PTRListener) {
            (listener as? MapWidgetEventsListener)?.onFailure(ptrError)
        }

        /**
         * Returns null when there is no current path or no path worker, and Unit after asking the
         * worker to draw the path. mapDidUpdateStyle ignores the result.
         */
        fun showCurrentPath(mapFragment: PTRMapFragment): Unit? {
            val path = mapFragment.currentPath ?: return null
            val pathWorker = mapFragment.pathWorker ?: return null
            pathWorker.showPath(path)
            return Unit
        }

        /**
         * POI details open only when the widget is neither navigating nor calculating a route;
         * otherwise the tap has no effect.
         */
        fun handlePoiClick(fragment: PTRMapWidgetFragment, poi: Poi) {
            if (!fragment.isNavigating() && !fragment.isCalculatingNavigation.get())
                fragment.onPoiClicked(poi, false, false, null, null, PTRPoiEventOrigin.MapClick)
        }

        /**
         * Collapses the level selector and restores the POI details view, but only outside
         * navigation and route calculation.
         */
        fun resetMapWidget(fragment: PTRMapWidgetFragment, handler: MapEventsHandler) {
            if (!fragment.isNavigating() && !fragment.isCalculatingNavigation.get()) {
                collapseLevelSelector(fragment)
                restorePoiDetailsView(fragment)
            }
        }

        /**
         * Returns without effect when the binding is null; otherwise the collapse is posted to the
         * UI thread through the fragment's executor.
         */
        fun collapseLevelSelector(fragment: PTRMapWidgetFragment) {
            val binding = fragment.mapWidgetBinding ?: return
            fragment.executor.runOnUiThread { collapseExpandedLevelSelector(binding) }
        }

        /**
         * The selector is collapsed only when it is currently expanded.
         */
        fun collapseExpandedLevelSelector(binding: MapWidgetBinding) {
            if (binding.levelSelectorView.isLevelSelectorViewExpanded) {
                binding.levelSelectorView.collapseSelections()
            }
        }

        /**
         * Posts the reset to the UI thread, so its navigation checks are made at the moment it
         * runs.
         */
        fun scheduleMapReset(fragment: PTRMapWidgetFragment, handler: MapEventsHandler) {
            fragment.executor.runOnUiThread { resetMapWidget(fragment, handler) }
        }

        /**
         * Needs both a binding and a highlighted POI. The callback passed to advertise reaches
         * only listeners that notifyPoiDetailRestore can cast to PoiDetailEventsListener.
         */
        fun restorePoiDetailsView(fragment: PTRMapWidgetFragment) {
            val binding = fragment.mapWidgetBinding ?: return
            val poi = fragment.mapFragment?.highlightedPoi ?: return
            fragment.advertise { listener -> notifyPoiDetailRestore(binding, poi, listener) }
        }

        fun notifyPoiDetailRestore(binding: MapWidgetBinding, poi: Poi, listener: PTRListener) {
            (listener as? PoiDetailEventsListener)
                ?.onPoiDetailViewAction(binding.poiDetailsView, PoiDetailViewAction.RestoreToDefault, poi)
        }

        /**
         * Runs as the onComplete callback of site detection, where errorMessage is null on success
         * or "No building detected" when the building list was empty. The toast is dismissed only
         * on success, and only when the detected site equals the site of the user's current
         * location. Example: toast queued, site S, location.site S, errorMessage null, so the
         * toast is dismissed and the field cleared; with "No building detected" the toast stays.
         */
        fun handleSiteDetectionResult(
            mapFragment: PTRMapFragment,
            handler: MapEventsHandler,
            site: Site?,
            errorMessage: String?
        ) {
            if (errorMessage != null) Plog.w(errorMessage)

            val location = mapFragment.locationWorker?.currentLocation

            // Wayfinding availability is re-evaluated after every detection, whether or not it
            // failed.
            handler.mapWidgetRef.get()
                ?.locationUpdatesEventsHandler
                ?.handleWayfindingAvailability(mapFragment.locationWorker?.currentLocation)

            // The user is back on the site, so the return to campus toast is no longer needed
            if (handler.toastMessage != null && site != null && site == location?.site) {
                if (errorMessage == null) {
                    handler.toastMessage?.let { model ->
                        mapFragment.mapWidget?.get()?.dismissToastMessage(model)
                    }
                    handler.toastMessage = null
                }
            }
        }

        /**
         * Only logs. It returns after the first log unless the mode is NO_TRACKING, which includes
         * the case of a null tracking worker.
         */
        fun logTrackingMode(fragment: PTRMapFragment) {
            val tracking = fragment.trackingModeWorker
            Plog.v("tracking mode: ${tracking?.trackingMode}")
            if (tracking?.trackingMode != MapTrackingMode.NO_TRACKING) return
            Plog.v("decide if we should show center my position toast message")
        }

        /**
         * Lets the companion reach the private member handleSiteDetection; detectSiteWhenReady
         * calls it once the fragment is ready.
         */
        fun runSiteDetection(
            handler: MapEventsHandler,
            mapFragment: PTRMapFragment,
            site: Site?,
            buildings: List<Building>,
            onComplete: (String?) -> Unit
        ) {
            handler.handleSiteDetection(mapFragment, site, buildings, onComplete)
        }

        /**
         * Callback of showLevel(null) when no buildings were detected. The site is always passed
         * to changeSite first, and the error e is not read.
         */
        fun handleSiteLoadResult(
            mapDataWorker: MapDataWorker,
            site: Site?,
            searchSite: Site?,
            handler: MapEventsHandler,
            mapFragment: PTRMapFragment,
            e: PTRBaseError?
        ) {
            mapDataWorker.changeSite(site)

            if (site != null) {
                Plog.v("Showing site")
            } else {
                Plog.v("No site detected")
                // With no site, the mark-my-car sheet is refreshed.
                val fragment = mapDataWorker.fragmentRef.get()
                fragment?.mapWidgetBinding?.markMyCarSheet?.updateView()

                // A toast is queued only when the search has a site and none is outstanding, so
                // repeated no-site results do not stack toasts. The !! relies on the assignment
                // just above.
                if (searchSite != null && handler.toastMessage == null) {
                    Plog.v("Queueing return to campus toast message")
                    handler.toastMessage = ToastMessageModel.createReturnToCampusToastMessageModel(mapFragment, searchSite)
                    mapFragment.mapWidget?.get()?.queueToastMessageModel(handler.toastMessage!!)
                }
            }
        }

        // Prefers the building the user is located in, then any non-outdoor building, then the first one
        fun selectBuildingForSite(fragment: PTRMapFragment, site: Site?, list: List<Building>) {
            val location = fragment.locationWorker?.currentLocation

            // Example: list [Outdoor, A], user in no building, so the first find matches nothing
            // and A is picked as the first non-outdoor building. If no outdoor building is known,
            // the ?: true makes every building qualify, so the first is picked. list.first()
            // requires a non-empty list; handleSiteDetection returns before calling this when the
            // list is empty.
            val candidateBuilding: Building = list.find { b ->
                if (location == null) return@find false
                b.internalIdentifier == location.building?.internalIdentifier
            } ?: list.firstOrNull { b ->
                Pointr.getPointr()?.siteManager?.getOutdoorBuilding()?.internalIdentifier
                    ?.let { b.internalIdentifier != it } ?: true
            } ?: list.first()

            showBuildingLevel(fragment, site, candidateBuilding)
        }

        /**
         * Returns when the building is already current. Otherwise the level is chosen in this
         * order: the level with the same index as the current level, then the user's level if the
         * user is in this building, then building.defaultLevel. Example: current level index 2 and
         * the building has an index-2 level, so that level is shown.
         */
        fun showBuildingLevel(fragment: PTRMapFragment, site: Site?, building: Building) {
            val mapDataWorker = fragment.mapDataWorker
            if (mapDataWorker?.currentBuilding == building) return

            val location = fragment.locationWorker?.currentLocation
            val targetLevel = building.levels.find { level ->
                val levelService = fragment.mapDataWorker ?: return@find false
                level.index == levelService.currentLevel?.index
            } ?: if (location != null && building.internalIdentifier == location.building?.internalIdentifier) {
                location.level
            } else {
                building.defaultLevel
            }

            // Shown without animation; the three false flags, zero values and null are passed as
            // they stand.
            fragment.mapDataWorker?.showLevel(
                targetLevel, false, false, false,
                PTRMapAnimationType.none, 0.0, 0.0, null
            )

            // With no level to show, it falls back to showing the whole site.
            if (targetLevel == null && site != null) {
                fragment.mapDataWorker?.showSite(site, false)
            }
        }
    }

    /**
     * Failures reported as a plain Exception are ignored; only the PTRError overload reaches
     * listeners.
     */
    override fun mapDidFailToLoad(mapFragment: PTRMapFragment, failure: Exception) = Unit

    override fun mapDidFailToLoad(mapFragment: PTRMapFragment, ptrError: PTRError) {
        mapWidgetRef.get()?.advertise { listener -> notifyFailure(ptrError, listener) }
    }

    /**
     * Shared by taps on the map, on features and on markers. The reset goes to
     * mapDidEndLoadingTaskHandler, and that task posts it to the UI thread.
     */
    private fun handleMapTap() {
        mapWidgetRef.get()?.let { fragment ->
            fragment.mapDidEndLoadingTaskHandler.handle {
                scheduleMapReset(fragment, this)
            }
        }
    }

    private fun detectSiteWhenReady(
        mapFragment: PTRMapFragment,
        site: Site?,
        list: List<Building>,
        onComplete: (String?) -> Unit
    ) {
        // Detection reads fragment state, so it is queued on the fragment-ready task handler
        // instead of running at once.
        mapFragment.fragmentReadyTaskHandler.handle {
            runSiteDetection(this, mapFragment, site, list, onComplete)
        }
    }

    /**
     * On every path onComplete is invoked once, with null or the "No building detected" message.
     * The building shown is, in order: the current building, then the user-selected building, then
     * selectBuildingForSite's choice. An outdoor target is kept only when it is the sole detected
     * building.
     */
    private fun handleSiteDetection(
        fragment: PTRMapFragment,
        site: Site?,
        list: List<Building>,
        onComplete: (String?) -> Unit
    ) {
        val isSiteVisible = site != null
        val isTracking = fragment.trackingModeWorker?.isTrackingActive ?: false
        val hasActiveSession = fragment.currentPathSession != null

        // Not needed while tracking a located user on the same site, or while a POI or a category
        // list is shown and no path session is running
        val skipDetection = isTracking && isSiteVisible && fragment.site == site &&
                fragment.locationWorker?.currentLocation?.level != null
                || (fragment.highlightedPoi != null ||
                mapWidgetRef.get()?.searchFragment?.layoutState == PTRSearchLayoutState.CategoryPois) && !hasActiveSession

            if (skipDetection) {
                Plog.i("Site detection is not required")
                onComplete.invoke(null)
                return
            }

            // Any visible site clears the toast, even before a building is chosen.
            if (isSiteVisible) {
                Plog.v("a valid site is visible dismissing return to campus toast message")
                toastMessage?.let { msg ->
                    fragment.mapWidget?.get()?.dismissToastMessage(msg)
                    toastMessage = null
                }
            }


            val searchSite = mapWidgetRef.get()?.searchFragment?.searchSite


            // onComplete receives the error right after showLevel is called, without waiting for
            // showLevel's callback.
            if (list.isEmpty()) {
                Plog.v("No buildings detected")
                fragment.mapDataWorker?.run {
                    showLevel(null) { e ->
                        handleSiteLoadResult(this, site, searchSite, this@MapEventsHandler, fragment, e)
                    }
                }
                onComplete.invoke("No building detected")
                return
            }

            var targetBuilding: Building? = fragment.mapDataWorker?.currentBuilding

            if (targetBuilding == null) {
                // Falls back to the building the user picked in the widget; with neither this nor
                // a current building, selection starts over from the detected list.
                targetBuilding = mapWidgetRef.get()?.userSelectedBuilding
                if (targetBuilding == null) {
                    selectBuildingForSite(fragment, site, list)
                    onComplete.invoke(null)
                    return
                }
            }

            // A target that is not among the detected buildings is replaced by a fresh selection.
            val detectedBuilding = list.find { it == targetBuilding }
            if (detectedBuilding == null) {
                selectBuildingForSite(fragment, site, list)
                onComplete.invoke(null)
                return
            }

            val outdoorId = Pointr.getPointr()
                ?.siteManager?.getOutdoorBuilding()?.internalIdentifier

            // A non-outdoor target stays shown, with showBuildingLevel picking its level.
            if (detectedBuilding.internalIdentifier != outdoorId) {
                showBuildingLevel(fragment, site, detectedBuilding)
                onComplete.invoke(null)
                return
            }

            // An outdoor target is kept only when it is the sole detected building.
            if (list.size < 2) {
                showBuildingLevel(fragment, site, detectedBuilding)
                onComplete.invoke(null)
                return
            }

            // Example: list [Outdoor, A] with Outdoor current, so selection moves to the user's
            // building, or to A.
            selectBuildingForSite(fragment, site, list)
            onComplete.invoke(null)
        }

    override fun mapDidChangeLevel(mapFragment: PTRMapFragment, level: Level, animated: Boolean) {
        // The location worker is notified before the fragment handles the new level.
        mapFragment.locationWorker?.advertiseMapLevelChange()
        mapFragment.handleLevelChange(level)
    }

    override fun mapDidChangeRegion(mapFragment: PTRMapFragment, animated: Boolean) = Unit

    override fun mapDidChangeTrackingMode(
        mapFragment: PTRMapFragment,
        previousTrackingMode: MapTrackingMode,
        newTrackingMode: MapTrackingMode
    ) {
        mapFragment.locationWorker?.advertiseTrackingModeChange()

        // When tracking is active and the current location has a site, any outstanding toast is
        // dismissed; without a located site the method returns early.
        if (mapFragment.trackingModeWorker?.isTrackingActive == true) {
            val location = mapFragment.locationWorker?.currentLocation
            val site = location?.site ?: return
            toastMessage?.let { msg ->
                mapFragment.mapWidget?.get()?.dismissToastMessage(msg)
                toastMessage = null
            }
        }
    }

    override fun mapDidDetectFocusedSite(
        mapFragment: PTRMapFragment,
        site: Site?,
        buildings: List<Building>
    ) {
        // The result handler runs after detection finishes, or is skipped, with the error message
        // detection produced.
        detectSiteWhenReady(mapFragment, site, buildings) { errorMessage ->
            handleSiteDetectionResult(mapFragment, this, site, errorMessage)
        }
    }

    override fun mapDidDetectVisibleSites(
        mapFragment: PTRMapFragment,
        site: List<Site>,
        buildings: List<Building>
    ) = Unit

    override fun mapDidEndLoading(mapFragment: PTRMapFragment) = Unit

    /**
     * Gestures (fling, rotate, scroll, zoom) collapse the level selector and set
     * userInteractionOccurred.
     */
    override fun mapDidReceiveFling(mapFragment: PTRMapFragment) {
        mapWidgetRef.get()?.let { fragment ->
            collapseLevelSelector(fragment)
            fragment.userInteractionOccurred = true
        }
    }

    override fun mapDidReceiveTap(mapFragment: PTRMapFragment, tappedLocation: CalculatedLocation) {
        handleMapTap()
    }

    override fun mapDidReceiveTapOnBuilding(mapFragment: PTRMapFragment, building: Building) = Unit

    override fun mapDidReceiveTapOnFeature(mapFragment: PTRMapFragment, feature: Feature) {
        handleMapTap()
    }

    override fun mapDidReceiveTapOnMarker(marker: PTRMapViewMarker) {
        handleMapTap()
    }

    /**
     * The selector collapse happens at once; the POI click is posted to the UI thread and checks
     * the navigation state when it runs.
     */
    override fun mapDidReceiveTapOnPoi(mapFragment: PTRMapFragment, poi: Poi) {
        mapWidgetRef.get()?.let { fragment ->
            collapseLevelSelector(fragment)
            fragment.executor.runOnUiThread { handlePoiClick(fragment, poi) }
        }
    }

    override fun mapDidReceiveTapOnSite(mapFragment: PTRMapFragment, site: Site) = Unit

    override fun mapDidRotate(mapFragment: PTRMapFragment, rotation: Double) {
        mapWidgetRef.get()?.let { fragment ->
            collapseLevelSelector(fragment)
            fragment.userInteractionOccurred = true
        }
    }

    override fun mapDidScrollTo(mapFragment: PTRMapFragment, bounds: PTRMapViewBounds) {
        mapWidgetRef.get()?.let { fragment ->
            collapseLevelSelector(fragment)
            fragment.userInteractionOccurred = true
        }
        logTrackingMode(mapFragment)
    }

    override fun mapDidStartLoading(mapFragment: PTRMapFragment) = Unit

    override fun mapDidUpdateStyle(mapFragment: PTRMapFragment) {
        // Once the fragment is ready, the current path is drawn again after the style change.
        mapFragment.fragmentReadyTaskHandler.handle {
            showCurrentPath(mapFragment)
        }
    }

    override fun mapDidZoom(mapFragment: PTRMapFragment, zoom: Double) {
        mapWidgetRef.get()?.let { fragment ->
            collapseLevelSelector(fragment)
            fragment.userInteractionOccurred = true
        }
        // Only zoom records the manual-move time, in epoch milliseconds, before passing the zoom
        // on to the fragment.
        CameraController.setLastManualMoveTime(System.currentTimeMillis())
        mapFragment.handleZoomChange(zoom)
        logTrackingMode(mapFragment)
    }

    override fun onMapDidReceiveTapOnCar(mapFragment: PTRMapFragment, feature: Feature) {
        val fragment = mapWidgetRef.get() ?: return
        val searchState = fragment.searchFragment?.layoutState

        // The tap is ignored while a route is being calculated or when the search layout is not in
        // its Base state.
        when {
            fragment.isCalculatingNavigation.get() -> {
                Plog.v("ignoring car-feature tap : path session active")
                return
            }

            searchState != PTRSearchLayoutState.Base -> {
                Plog.v("ignoring car-feature tap : invalid search state")
                return
            }

            else -> Unit
        }

        // Any highlighted POI is unhighlighted before the car is selected.
        mapFragment.highlightedPoi?.let { poi ->
            mapFragment.unhighlightPoi(poi)
        }

        mapWidgetRef.get()?.selectMyCar()
    }

    /**
     * Forwarded to the inner map fragment with the same POI and index; nothing happens without a
     * widget or map fragment.
     */
    override fun onMapDidReceiveTapOnQuickAccessMarker(poi: Poi, index: Int) {
        mapWidgetRef.get()?.let { fragment ->
            fragment.mapFragment?.onQuickAccessItemTapped(poi, index)
        }
    }

}
