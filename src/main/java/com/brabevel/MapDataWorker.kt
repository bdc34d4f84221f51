/*
 * Keeps the map widget's current site, building and level in step with the camera, the style
 * layers, the level selector and the search panel, and reports data-load progress for the current
 * site. Show and focus calls pick a target bounding box or the user's location, ask
 * CameraController to animate, and report back through an optional callback with a PTRBaseError or
 * null. Level changes push the level into matching style layers and registered level listeners,
 * while site changes reshape layer zoom ranges and start data loading. As a DataManager.Listener
 * it records, per site identifier, whether an update began while that site was current, and later
 * turns its completion into an UPTO_DATE state. Fragment and map view are held weakly, so each
 * step quietly does nothing once they are gone.
 */
package com.brabevel

import com.brabevel.core.management.DataManager
import com.brabevel.core.management.Pointr
import com.brabevel.core.management.PtrDataLoadState
import com.brabevel.core.management.models.Building
import com.brabevel.core.management.models.Level
import com.brabevel.core.management.models.ErrorMessage
import com.brabevel.core.management.models.Site
import com.brabevel.core.map.models.MapTrackingMode
import com.brabevel.core.map.models.isMapboxLocationLayer
import com.brabevel.core.map.models.isMarkMyCarLayer
import com.brabevel.core.map.models.isPTRLayer
import com.brabevel.core.map.models.updateLevel
import com.brabevel.core.map.models.PTRBaseError
import com.brabevel.core.map.models.PTRSearchLayoutState
import com.brabevel.core.map.models.PoiDetailsModel
import com.brabevel.core.map.models.error.ErrorCategory
import com.brabevel.core.map.models.error.ErrorCause
import com.brabevel.core.map.models.events_listeners.MapWidgetEventsListener
import com.brabevel.core.map.viewmodels.level_selector.LevelViewModel
import com.brabevel.core.map.views.PTRMapAnimationType
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.poi.models.Poi
import com.brabevel.core.positioning.model.BoundingBox
import com.brabevel.core.positioning.model.CalculatedLocation
import com.brabevel.core.util.PointrExecutor
import com.brabevel.core.util.Utils

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

import org.maplibre.android.style.layers.FillExtrusionLayer
import org.maplibre.android.style.layers.FillLayer
import org.maplibre.android.style.layers.Layer

/**
 * The fragment is nullable and kept only through weak references; the geometry manager supplies
 * the site and building zoom values that applyZoomForSite feeds into arrangeZoomLevels.
 */
class MapDataWorker(
        fragment: PTRMapWidgetFragment?,
        private val siteBuildingGeometryManager: SiteBuildingGeometryManager
) : DataManager.Listener {

    // Update state of site content, keyed by the site's internal identifier
    private val siteReadyStates = linkedMapOf<Int, Boolean>()
    /**
     * Runs listener-set edits on a background thread and reposts map work to the UI thread;
     * cancelPendingJobs cancels the jobs queued here.
     */
    private val executor = PointrExecutor(MapDataWorker::class.java.toString())
    /**
     * A copy-on-write set lets notifyLevelChange iterate on the UI thread while registrations
     * change on the background thread; adding the same lambda instance twice stores it once.
     */
    private val levelListeners = CopyOnWriteArraySet<(Level) -> Unit>()
    /**
     * Changed only through updateSite, which changeSite and the site/level show paths call.
     */
    var currentSite: Site? = null
        private set
    var currentBuilding: Building? = null
        private set
    var currentLevel: Level? = null
        private set
    /**
     * Unlike currentLevel, this is never reset to null: each assignment below is guarded by a
     * non-null check, so it keeps the last level actually shown.
     */
    var lastLevel: Level? = null
        private set
    val fragmentRef = WeakReference<PTRMapWidgetFragment>(fragment)
    /**
     * Captured once at construction; if the map view does not exist yet at that moment, this
     * reference stays empty for the worker's lifetime and the layer updates below do nothing.
     */
    private val mapViewRef = WeakReference(fragmentRef.get()?.mapFragment?.mapView)

    init {
        computeMinimumZoom()
    }

    /**
     * Registration is asynchronous, so a level change notified right after this call may not reach
     * the new listener; unregistering needs the same lambda instance.
     */
    fun registerLevelListenerAsync(listener: (Level) -> Unit) {
        executor.runOnBackground {
            levelListeners.add(listener)
        }
    }

    fun unregisterLevelListenerAsync(listener: (Level) -> Unit) {
        executor.runOnBackground {
            levelListeners.remove(listener)
        }
    }

    /**
     * Read anew on every access, so consecutive reads within one method can see different
     * locations.
     */
    private val calculatedLocation: CalculatedLocation?
        get() = fragmentRef.get()?.mapFragment?.locationWorker?.currentLocation

    // Decides whether the camera should move to the user's location instead of the requested target
    private fun shouldFocusOnUserLocation(isForced: Boolean, target: LocationScope): Boolean {
        // True when the previous location had no site but the current one does, i.e. the first
        // positioned fix.
        val isFirstLocation = fragmentRef.get()?.mapFragment?.locationWorker?.previousLocation?.site == null &&
                calculatedLocation?.site != null
        // The checks run in order and the first failing one returns false; passing this one also
        // guarantees a non-null location for focusOnUserLocation.
        if (calculatedLocation?.site == null) {
            return false
        }
        // The config flag must be exactly true; a missing fragment or config counts as off.
        if (fragmentRef.get()?.widgetConfig?.shouldFocusOnFirstUserLocation != true) {
            return false
        }
        if (fragmentRef.get()?.searchFragment?.layoutState != PTRSearchLayoutState.Base) {
            return false
        }
        if (fragmentRef.get()?.mapFragment?.highlightedPoi != null) {
            return false
        }
        // Example: isForced false and the previous location already had a site, so the camera
        // keeps the requested target.
        if (!isForced && !isFirstLocation) {
            return false
        }
        // Only an explicit false blocks; a missing tracking worker yields null and lets the check
        // pass.
        if (fragmentRef.get()?.mapFragment?.trackingModeWorker?.isTrackingActive == false) {
            return false
        }
        // The user must be inside the scope being shown: same site, same building, or for the
        // level scope the same level.
        return when (target) {
            LocationScope.site -> calculatedLocation?.site == currentSite
            LocationScope.building -> calculatedLocation?.building == currentBuilding
            else -> calculatedLocation?.level == currentLevel
        }
    }

    /**
     * Requires a non-null calculatedLocation, which callers ensure through
     * shouldFocusOnUserLocation. With a farthest POI and geo points for both ends, the camera
     * centres on the user and turns toward that POI; otherwise it just centres on the user. Camera
     * errors reach the listener as PTRBaseError, and errors of any other type become null.
     */
    private fun focusOnUserLocation(listener: ((PTRBaseError?) -> Unit)?) {
        val farthestPoi = Pointr.getPointr()?.poiManager?.getFarthestPoi(calculatedLocation!!)
        if (farthestPoi != null) {
            val currentGeoLocation = calculatedLocation!!.geoPoint
            if (currentGeoLocation == null) {
                Plog.v("Focusing to location")
                CameraController.animateToPoint(calculatedLocation!!.lat, calculatedLocation!!.lon, true) {
                    listener?.invoke(it as? PTRBaseError)
                }
                return
            }
            val poiGeoLocation = farthestPoi.location.geoPoint
            if (poiGeoLocation == null) {
                Plog.v("Poi location does not have a valid geopoint. Focusing to location")
                CameraController.animateToPoint(calculatedLocation!!.lat, calculatedLocation!!.lon, true) {
                    listener?.invoke(it as? PTRBaseError)
                }
                return
            }
            // Math.toDegrees turns the bearing from the user toward the POI from radians into
            // degrees.
            val orientation = Math.toDegrees(Utils.computeDistanceAndBearing(currentGeoLocation, poiGeoLocation).initialBearing)
            Plog.v("Focusing to location with orientation")
            val lat = calculatedLocation!!.lat
            val lon = calculatedLocation!!.lon
            val prevTrackingMode = fragmentRef.get()?.trackingModeEventsHandler?.prevTrackingMode
            val currentTrackingMode = fragmentRef.get()?.trackingModeEventsHandler?.currentTrackingMode
            // The boolean argument is true only when tracking has just gone from off, unavailable
            // or unknown into one of the four tracking modes.
            CameraController.animateToCoordinate(
                    lat,
                    lon,
                    orientation,
                    (prevTrackingMode == MapTrackingMode.NO_TRACKING || prevTrackingMode == MapTrackingMode.NOT_AVAILABLE || prevTrackingMode == null)
                            && (currentTrackingMode == MapTrackingMode.LOCATION_TRACKING || currentTrackingMode == MapTrackingMode.LOCATION_TRACKING_WITH_ROTATION || currentTrackingMode == MapTrackingMode.OUTDOOR_PATH_TRACKING || currentTrackingMode == MapTrackingMode.PATH_TRACKING)
            ) {
                listener?.invoke(it as? PTRBaseError)
            }
            return
        }
        Plog.v("Focusing to location only")
        CameraController.animateToPoint(calculatedLocation!!.lat, calculatedLocation!!.lon, true) {
            listener?.invoke(it as? PTRBaseError)
        }
    }

    fun cancelPendingJobs() {
        executor.cancelJobs()
    }

    /**
     * Reposts itself to the UI thread; unlike notifyLevelChange it updates only the location
     * layers and does not call level listeners.
     */
    fun applyLevelOnMap(level: Level) {
        if (!PointrExecutor.isUiThread()) {
            executor.runOnUiThread { applyLevelOnMap(level) }
            return
        }
        // Only Mapbox location layers are updated here
        mapViewRef.get()?.getMapAsync { mapboxMap ->
            mapboxMap.style?.layers
                    ?.filter { layer -> layer.isMapboxLocationLayer }
                    ?.forEach {
                        it.updateLevel(level)
                    }
        }
    }

    /**
     * Fails through the listener for a null site or a site without bounds; isSiteChange is passed
     * as the forced flag of the user-location check, and -1.0 leaves the zoom limits uncorrected.
     */
    fun focusOnSite(
            site: Site?,
            shouldZoomLevel: Boolean = true,
            isSiteChange: Boolean = true,
            animationType: PTRMapAnimationType,
            listener: ((PTRBaseError?) -> Unit)? = null
    ) {
        if (site == null) {
            Plog.e(ErrorCategory.InternalError, ErrorCause.GivenSiteNull)
            listener?.invoke(PTRBaseError(ErrorCause.GivenSiteNull))
            return
        }
        if (shouldFocusOnUserLocation(isSiteChange, LocationScope.site)) {
            focusOnUserLocation(listener)
            return
        }
        val bounds = site.boundingBox
        if (bounds == null) {
            Plog.e(ErrorCategory.InternalError, ErrorCause.CouldntCreateSiteBounds, args = arrayOf<Any>(site.title))
            listener?.invoke(PTRBaseError(ErrorCause.CouldntCreateSiteBounds))
            return
        }
        Plog.v("Focusing on site: ${site.title}")
        focusOnBoundingBox(bounds, shouldZoomLevel, animationType, -1.0, -1.0, listener)
    }

    /**
     * State changes wait for the focus callback, after the camera finishes or fails, and happen
     * only if currentSite still differs from the requested site; the same site with
     * shouldZoomLevel false returns at once with no error.
     */
    fun showSite(
            site: Site?,
            shouldZoomLevel: Boolean = true,
            isSiteChange: Boolean = false,
            animationType: PTRMapAnimationType = PTRMapAnimationType.standard,
            listener: ((PTRBaseError?) -> Unit)? = null
    ) {
        Plog.v("Showing Site = $site\t\twith animation: ${animationType.name}")
        if (currentSite == site && !shouldZoomLevel) {
            Plog.v("Will not focus on site: ${site?.title}")
            listener?.invoke(null)
            return
        }
        // Without a current level, the default level of the site's first building is used
        if (currentSite != site && currentLevel == null) {
            // With no buildings, or a building without a default level, currentLevel stays null
            // and no level is notified.
            val level = site?.buildings?.firstOrNull()?.defaultLevel
            currentLevel = level
            if (level != null) {
                lastLevel = level
            }
            if (fragmentRef.get()?.mapFragment?.isFlyoverFinish() == true) {
                fragmentRef.get()?.mapWidgetBinding?.markMyCarSheet?.updateView()
            }
            currentLevel?.let {
                notifyLevelChange(it)
            }
        }
        focusOnSite(site, shouldZoomLevel, isSiteChange, animationType) { error ->
            if (currentSite == site) {
                listener?.invoke(error)
                return@focusOnSite
            }
            // Trace: switching from site A with level L set, showLevel(null) clears currentLevel,
            // then changeBuilding(null) and changeSite(null) clear building and site, so
            // changeSite(site) afterwards sees a real change and starts loading. lastLevel keeps
            // L.
            showLevel(null, shouldZoomLevel = false, shouldFocusLevel = false)
            changeBuilding(null, null)
            changeSite(site)
            listener?.invoke(error)
        }
    }

    /**
     * Always zooms, treats the call as not a level change and uses no animation; a null level
     * reports success without moving.
     */
    fun focusOnLevel(level: Level?, listener: ((PTRBaseError?) -> Unit)?) {
        if (level != null) {
            focusOnLevelBounds(level, true, false, PTRMapAnimationType.none, -1.0, -1.0, listener)
        } else {
            listener?.invoke(null)
        }
    }

    /**
     * When the level is already current, it only refocuses if both level and shouldFocusLevel
     * allow it. Otherwise state is updated in this order: level, building, site derived from the
     * building, selector, level notification, tracking, camera.
     */
    fun showLevel(
            level: Level?,
            shouldZoomLevel: Boolean = true,
            isLevelChange: Boolean = false,
            shouldFocusLevel: Boolean = true,
            animationType: PTRMapAnimationType = PTRMapAnimationType.standard,
            correctedMinimumZoomLevel: Double = -1.0,
            correctedMaximumZoomLevel: Double = -1.0,
            listener: ((PTRBaseError?) -> Unit)? = null
    ) {
        Plog.v("Show `${level?.shortTitle}/${level?.building?.title}/${level?.building?.site?.title}` shouldZoomLevel: $shouldZoomLevel shouldFocusLevel: $shouldFocusLevel")
        if (currentLevel == level) {
            if (level != null && shouldFocusLevel) {
                focusOnLevelBounds(level, shouldZoomLevel, isLevelChange, animationType, correctedMinimumZoomLevel, correctedMaximumZoomLevel, listener)
                return
            }
            listener?.invoke(null)
            return
        }
        currentLevel = level
        if (level != null) {
            lastLevel = level
        }
        // The mark-my-car sheet is refreshed only after the flyover has finished.
        if (fragmentRef.get()?.mapFragment?.isFlyoverFinish() == true) {
            fragmentRef.get()?.mapWidgetBinding?.markMyCarSheet?.updateView()
        }
        changeBuilding(level?.building, null)
        // The site comes from currentBuilding after changeBuilding, so it follows the new level's
        // building; a null level clears both.
        changeSite(currentBuilding?.site)
        if (level == null) {
            listener?.invoke(null)
            return
        }
        updateLevelSelector(level)
        notifyLevelChange(level)
        if (!shouldFocusLevel) {
            listener?.invoke(null)
            return
        }
        // While tracking, a level that differs from the user's level is reported to the tracking handler
        if (fragmentRef.get()?.mapFragment?.trackingModeWorker?.isTrackingActive == true &&
                calculatedLocation?.level != level) {
            // Tracking is told before the camera moves to the other level.
            fragmentRef.get()?.trackingModeEventsHandler?.handleLevelChange()
        }
        focusOnLevelBounds(level, shouldZoomLevel, isLevelChange, animationType, correctedMinimumZoomLevel, correctedMaximumZoomLevel, listener)
    }

    /**
     * Frames the level's building bounds, not bounds of the level itself; a missing building or
     * bounds reports CouldntCreateBuildingBounds with the level index.
     */
    private fun focusOnLevelBounds(
            level: Level,
            shouldZoomLevel: Boolean,
            isLevelChange: Boolean,
            animationType: PTRMapAnimationType,
            correctedMinimumZoomLevel: Double,
            correctedMaximumZoomLevel: Double,
            listener: ((PTRBaseError?) -> Unit)?
    ) {
        if (shouldFocusOnUserLocation(isLevelChange, LocationScope.level)) {
            focusOnUserLocation(
                    listener
            )
        } else {
            val bounds = level.building?.boundingBox
            if (bounds == null) {
                PTRBaseError(ErrorCause.CouldntCreateBuildingBounds).also {
                    Plog.e(it.createErrorMessage(arrayOf(level.index)))
                    listener?.invoke(it)
                }
                return
            }
            focusOnBoundingBox(
                    bounds,
                    shouldZoomLevel,
                    animationType,
                    correctedMinimumZoomLevel,
                    correctedMaximumZoomLevel,
                    listener
            )
        }
    }

    /**
     * Forces the user-location check and uses no animation; a null building fails with
     * GivenBuildingNull.
     */
    fun focusOnBuilding(
            building: Building?,
            listener: ((PTRBaseError?) -> Unit)?
    ) {
        val anim = PTRMapAnimationType.none

        if (building == null) {
            Plog.e(ErrorCategory.InternalError, ErrorCause.GivenBuildingNull)
            listener?.invoke(PTRBaseError(ErrorCause.GivenBuildingNull))
            return
        }

        if (shouldFocusOnUserLocation(true, LocationScope.building)) {
            focusOnUserLocation(listener)
        } else {
            focusOnBoundingBox(building.boundingBox, true, anim, -1.0, -1.0, listener)
        }
    }

    /**
     * With shouldFocus false the listener gets success without the camera moving; any non-null
     * camera error is logged and reported as MaplibreCameraError.
     */
    private fun focusOnBoundingBox(
            boundingBox: BoundingBox,
            shouldFocus: Boolean,
            animationType: PTRMapAnimationType,
            correctedMinimumZoomLevel: Double,
            correctedMaximumZoomLevel: Double,
            listener: ((PTRBaseError?) -> Unit)?
    ) {
        if (shouldFocus) {
            CameraController.animateToBounds(
                    boundingBox,
                    animationType,
                    correctedMinimumZoomLevel,
                    correctedMaximumZoomLevel
            ) { error: Any? ->
                if (error != null) {
                    Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.MaplibreCameraError)
                    listener?.invoke(PTRBaseError(ErrorCause.MaplibreCameraError))
                } else {
                    listener?.invoke(null)
                }
            }
        } else {
            Plog.v("No need to focus on level")
            listener?.invoke(null)
        }
    }

    /**
     * Returns the lowest minZoom among PTR style layers with a positive minZoom, excluding
     * outline, fill, fill-extrusion and mark-my-car layers. Example: qualifying minZooms 16 and
     * 17.5 give 16. No qualifying layer gives Float.MAX_VALUE; no style gives 0f.
     */
    private fun computeMinimumZoom(): Float = fragmentRef.get()?.mapFragment?.mapBoxMap?.get()?.style?.layers?.run {
        sequence {
            iterator().forEach { layer ->
                if (layer.isPTRLayer && layer.minZoom > 0 &&
                        !layer.id.contains("building-outline") &&
                        !layer.id.contains("site-outline") &&
                        layer !is FillLayer &&
                        layer !is FillExtrusionLayer &&
                        !layer.isMarkMyCarLayer
                ) {
                    yield(layer)
                }
            }
        }
    }?.run {
        var min = Float.MAX_VALUE
        val iterator = iterator()
        while (iterator.hasNext()) {
            val layer = iterator.next()
            min = kotlin.math.min(min, layer.minZoom)
        }
        min
    } ?: run {
        Plog.w("style is null")
        0f
    }

    /**
     * Example: siteZoom 15, buildingZoom 17 and initial minimum 18 give site max 14.9, building
     * max 16.9 and a shift of 1.1, so a PTR layer at 18 to 22 becomes 16.9 to 20.9. Repeating the
     * call returns early, as the outline's maxZoom is then 16.9, below 17.
     */
    fun arrangeZoomLevels(siteZoom: Double, buildingZoom: Double) {
        fragmentRef.get()?.mapFragment?.mapBoxMap?.get()?.style?.also { style ->
            val buildingOutlineLayer = buildingOutlineLayer ?: run {
                Plog.w("Building outline layer `fill_building-outline_ptr` does not exist in the style. Cannot arrange zoom levels!")
                return
            }
            if (buildingOutlineLayer.maxZoom < buildingZoom) {
                Plog.i("Building outline layer's maximum zoom level `${buildingOutlineLayer.maxZoom}` is already less " +
                        "than calculated value `$buildingZoom`. No need to rearrange zoom levels.")
                return
            }

            // Maximum zoom levels are lowered by 0.1 from the calculated site and building zoom levels.
            // Layer zoom ranges are shifted by the difference between the initial minimum zoom level
            // and the building maximum zoom level.
            val initialMinZoomLevel = computeMinimumZoom()
            // Defaults to true when the configuration cannot be read.
            val enableDynamicMinimumZoomLevel: Boolean = Pointr.getPointr()
                    ?.configurationManager?.globalConfiguration?.userInterfaceConfiguration?.enableDynamicMinimumZoomLevel ?: true

            val siteMaxZoom = siteZoom.toFloat() - 0.1f
            val buildingMaxZoom = buildingZoom.toFloat() - 0.1f

            if (enableDynamicMinimumZoomLevel) {
                (fragmentRef.get()?.mapFragment)?.run {
                    // Only lowers the fragment's minimum zoom level, never raises it.
                    if (minimumZoomLevel > siteMaxZoom) {
                        minimumZoomLevel = siteMaxZoom.toDouble()
                    }
                }
            }

            // Float.MAX_VALUE means no qualifying layer, so nothing is shifted; a negative
            // difference shifts the ranges upward.
            val subtractZoomLevel = if (initialMinZoomLevel == Float.MAX_VALUE) 0f else initialMinZoomLevel - buildingMaxZoom

            // The when takes the first match, so outline layers get fixed ranges before the
            // isPTRLayer branch can shift them; shifted values stay within 0 to 24.
            style.layers.forEach {
                when {
                    it.id.contains("site-outline") -> {
                        it.minZoom = 0f
                        it.maxZoom = siteMaxZoom
                    }
                    it.id.contains("building-outline") -> {
                        it.minZoom = 0f
                        it.maxZoom = buildingMaxZoom
                    }
                    it.isPTRLayer -> {
                        // a maximum zoom of 24 is left unchanged
                        if (it.maxZoom < 24f) {
                            it.maxZoom = kotlin.math.min(it.maxZoom - subtractZoomLevel, 24f)
                        }
                        // if minZoom is set to 0f, do not update
                        if (it.minZoom > 0f) {
                            it.minZoom = kotlin.math.max(it.minZoom - subtractZoomLevel, 0f)
                        }
                    }
                    // Base building layers hide above the building max zoom, and mark-my-car
                    // layers show from it up to 24.
                    it.id == "buildings" || it.id == "buildings-3D" || it.id == "meta-buildings" -> {
                        it.minZoom = 0f
                        it.maxZoom = buildingMaxZoom
                    }
                    it.isMarkMyCarLayer -> {
                        it.minZoom = buildingMaxZoom
                        it.maxZoom = 24f
                    }
                }
            }
        } ?: run {
            Plog.w("Style is null. Cannot arrange zoom levels!")
        }
    }

    /**
     * Null when no style is loaded or the style has no layer with this id.
     */
    val buildingOutlineLayer: Layer?
        get() = fragmentRef.get()?.mapFragment?.mapBoxMap?.get()?.style?.getLayer("fill_building-outline_ptr")

    /** The style's site outline layer, named like the building outline layer. */
    val siteLayer: Layer?
        get() = fragmentRef.get()?.mapFragment?.mapBoxMap?.get()?.style?.getLayer("fill_site-outline_ptr")

    /**
     * A null POI gives null; the distance is computed synchronously when the model is built.
     */
    fun getPoiDetails(poi: Poi?): PoiDetailsModel? =
            poi?.let {
                PoiDetailsModel(it, getDistanceToPoi(it), true)
            }

    /**
     * The approximate path distance, truncated to Int, is returned from inside the block when the
     * location is valid, or geo-valid with a site; every other case, including no location or no
     * path manager, ends in 0.
     */
    fun getDistanceToPoi(poi: Poi): Int {
        return calculatedLocation?.also {
            if (it.isValid() || (it.isGeoValid() && it.site != null)) {
                Pointr.getPointr()?.pathManager?.also { pathManager ->
                    return pathManager.getApproximateDistance(it, poi).toInt()
                }
            }
        }?.run {
            0
        } ?: run {
            0
        }
    }

    /**
     * Reposts itself to the UI thread; a null site does nothing. The building zoom is the smallest
     * over all buildings; with none it stays Double.MAX_VALUE, so arrangeZoomLevels returns early
     * unless the outline layer is missing.
     */
    fun applyZoomForSite(site: Site?) {
        if (!PointrExecutor.isUiThread()) {
            executor.runOnUiThread {
                applyZoomForSite(site)
            }
            return
        }
        val siteGeom = site ?: return
        val siteZoom = siteBuildingGeometryManager.zoomForSite(siteGeom)
        var buildingZoom = Double.MAX_VALUE
        siteGeom.buildings.forEach {
            buildingZoom = kotlin.math.min(siteBuildingGeometryManager.zoomForBuilding(it), buildingZoom)
        }
        arrangeZoomLevels(siteZoom, buildingZoom)
    }

    /**
     * A null site clears the current site without setting the search site or loading data.
     */
    fun changeSite(targetSite: Site?) {
        if (currentSite == targetSite) {
            return
        }
        updateSite(targetSite)
        if (targetSite != null) {
            fragmentRef.get()?.searchFragment?.setSite(targetSite)
            Pointr.getPointr()?.dataManager?.loadDataForSite(targetSite)
        }
    }

    /**
     * Zoom arrangement and the offline region wait until the map fragment is ready. The task reads
     * currentSite when it runs, which may differ from the site captured here, while the offline
     * region uses the captured site.
     */
    private fun updateSite(site: Site?) {
        if (currentSite == site) {
            return
        }
        currentSite = site
        fragmentRef.get()?.mapFragment?.let { mapFragment ->
            mapFragment.fragmentReadyTaskHandler.handle {
                applyZoomForSite(currentSite)
                site?.let {
                    Plog.v("PTRMapOfflineManager - New site is set. Creating offline region for site: ${it.title}")
                    mapFragment.createOfflineRegion(it)
                }
            }
        }
    }

    /**
     * Runs on the fragment's UI executor. The selected entry records whether the level matches the
     * user's level, while the list is rebuilt from the fragment's own building, level and last
     * location.
     */
    private fun updateLevelSelector(level: Level) {
        val fragment = fragmentRef.get() ?: return
        fragment.executor.runOnUiThread {
            val locationLevel = fragment.mapFragment?.locationWorker?.currentLocation?.level
            val targetLevel = LevelViewModel(level, locationLevel == level, true)
            val binding = fragment.mapWidgetBinding ?: return@runOnUiThread

            binding.levelSelectorView.setSelectedLevelModel(targetLevel)
            (fragment.mapFragment)?.apply {
                levelSelectorWorker?.run {
                    val levels = LevelSelectorController
                            .buildLevelViewModels(
                                    fragment.building,
                                    fragment.level,
                                    fragment.lastCalculatedLocation
                            )
                    if (levels != null) {
                        binding.levelSelectorView.updateLevelsList(levels)
                    }
                }
            }
        }
    }

    /**
     * An unchanged building sends the listener a message and stops; otherwise the listener is
     * handed to the level selector worker, which sees the currentLevel already set by showLevel.
     */
    fun changeBuilding(newBuilding: Building?, listener: ((String?) -> Unit)?) {
        if (currentBuilding == newBuilding) {
            listener?.invoke("Building was already `${newBuilding?.title}")
            return
        }
        currentBuilding = newBuilding
        fragmentRef.get()?.searchFragment?.categoryBuilding = newBuilding
        fragmentRef.get()?.mapFragment?.also { map ->
            map.levelSelectorWorker?.updateLevelSelector(
                    fragmentRef.get(),
                    currentLevel,
                    calculatedLocation,
                    listener
            )
        }
    }

    /**
     * Reposts itself to the UI thread. Outline layers are skipped, and listeners are called right
     * after the style update is requested, which getMapAsync may carry out later.
     */
    private fun notifyLevelChange(level: Level) {
        if (!PointrExecutor.isUiThread()) {
            executor.runOnUiThread {
                notifyLevelChange(level)
            }
            return
        }
        mapViewRef.get()?.getMapAsync { mapboxMap ->
            mapboxMap.style?.layers?.run {
                sequence {
                    iterator().forEach { layer ->
                        if ((layer.isPTRLayer || layer.isMapboxLocationLayer) &&
                                !layer.id.contains("building-outline") &&
                                !layer.id.contains("site-outline")
                        ) {
                            yield(layer)
                        }
                    }
                }
            }?.forEach {
                it.updateLevel(level)
            }
        }
        levelListeners.forEach {
            it.invoke(level)
        }
    }

    private fun onSiteContentUpToDate(site: Site) {
        // Resetting the flag keeps a later completion for a non-current site from firing this
        // again.
        siteReadyStates[site.internalIdentifier] = false
        fragmentRef.get()?.searchFragment?.setSite(site)
        fragmentRef.get()?.advertise { listener ->
            (listener as? MapWidgetEventsListener)?.onMapLoadStateUpdate(PtrDataLoadState.UPTO_DATE)
        }
    }

    override fun onDataManagerCompleteAllForSite(
            site: Site,
            updateStartedFromSource: Boolean,
            isUpdated: Boolean,
            errors: MutableList<ErrorMessage>?
    ) {
        // Completions without an update are ignored.
        if (!isUpdated) {
            return
        }
        if (site != currentSite) {
            // A non-current site is reported only while no site is current and an update for it
            // was started as the current site.
            if (currentSite == null && siteReadyStates[site.internalIdentifier] == true) {
                onSiteContentUpToDate(site)
            }
            return
        }
        onSiteContentUpToDate(site)
    }


    /**
     * Flags a site only when it is current and the run is an update; UPDATING is announced if its
     * content is already ready, otherwise PREPARING.
     */
    override fun onDataManagerStartDataManagementForSite(site: Site, isUpdate: Boolean) {
        super.onDataManagerStartDataManagementForSite(site, isUpdate)
        if (site == currentSite && isUpdate) {
            siteReadyStates[site.internalIdentifier] = true
            val isSiteContentReady = Pointr.getPointr()?.dataManager?.isSiteContentReady(site)
            val fragment = fragmentRef.get() ?: return
            fragment.advertise { listener ->
                (listener as? MapWidgetEventsListener)?.apply {
                    onMapLoadStateUpdate(if (isSiteContentReady == true) PtrDataLoadState.UPDATING else PtrDataLoadState.PREPARING)
                }
            }
        }
    }
}
