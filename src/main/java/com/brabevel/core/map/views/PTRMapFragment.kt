/*
 * Hosts a MapLibre map view inside the widget and turns the widget's requests into map work. Once
 * getMapAsync delivers the map, it builds the POI overlay and offline cache and registers click,
 * idle and move listeners. It then loads the style, runs queued work and calls the widget's
 * onMapReady. Most workers are not owned here: getters read them through a weak reference to the
 * widget, so they are null before the widget creates them or after it is gone. Custom layer and
 * feature calls go through withMap, which waits for fragmentReadyTaskHandler and runs on the UI
 * thread.
 */
package com.brabevel.core.map.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brabevel.BlueDotLocationEngine
import com.brabevel.CameraController
import com.brabevel.CustomFeatureLayerManager
import com.brabevel.LevelSelectorController
import com.brabevel.MapAnnotationController
import com.brabevel.MapFragmentBinding
import com.brabevel.MapWidgetEventDispatcher
import com.brabevel.MapDataWorker
import com.brabevel.OfflineRegionCache
import com.brabevel.PathSessionRenderer
import com.brabevel.PoiMapOverlay
import com.brabevel.TrackingModeController
import com.brabevel.core.geojson.Feature
import com.brabevel.core.geometry.GeoPoint
import com.brabevel.core.management.Pointr
import com.brabevel.core.management.models.Building
import com.brabevel.core.management.models.Level
import com.brabevel.core.management.models.Site
import com.brabevel.core.map.handlers.MapEventsHandler
import com.brabevel.core.map.views.helper_views.PTRFragment
import com.brabevel.core.map.helpers.PTRHashMap
import com.brabevel.core.map.helpers.PendingTasksHandler
import com.brabevel.core.map.models.MapTrackingMode
import com.brabevel.core.map.models.PTRMapLayer
import com.brabevel.core.map.models.PTRMapViewMarker
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.pathfinding.model.Path
import com.brabevel.core.pathfinding.model.PathDirection
import com.brabevel.core.pathfinding.session.PathSession
import com.brabevel.core.poi.models.Poi
import com.brabevel.core.util.PointrExecutor
import java.lang.ref.WeakReference
import java.text.NumberFormat
import java.util.concurrent.Future
import org.maplibre.android.MapLibre
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style
import org.maplibre.android.style.layers.SymbolLayer

/**
 * The map of the map widget: a MapLibre map view showing the SDK's style, and the hub that joins
 * the map's workers (camera, POI overlay, custom layers, annotations, blue dot, tracking mode, path
 * rendering) to the widget fragment that owns it.
 */
class PTRMapFragment : PTRFragment() {

    /**
     * Shared by every instance, including defaultLayerForSelection, which the most recently loaded
     * style overwrites.
     */
    companion object {
        /**
         * defaultMinimumZoomLevel is what minimumZoomLevel reports when there is no map yet.
         */
        const val defaultMinimumZoomLevel: Float = 0f
        const val defaultMaximumZoomLevel: Float = 24f
        const val flyOverAnimationDurationInSeconds: Double = 3.0
        const val flyOverAnimationHeading: Double = 0.0

        /**
         * The style's layer that draws the selected POI (the symbol layer of source_selected_ptr);
         * custom and annotation layers take their icon settings from it. Null until a style that
         * has it is loaded.
         */
        var defaultLayerForSelection: SymbolLayer? = null
            /**
             * Only the style callback in onViewCreated writes it, and it becomes null again when a
             * newly loaded style has no symbol layer on SELECTED_SOURCE.
             */
            private set

        /** The style the map loads until the SDK's configuration names one. */
        private const val EMPTY_STYLE = "{\"version\":8,\"sources\":{},\"layers\":[]}"
        /**
         * Compared with each symbol layer's sourceId when the style loads, to find
         * defaultLayerForSelection.
         */
        private const val SELECTED_SOURCE = "source_selected_ptr"

        /**
         * The widget is held weakly, so this fragment does not keep the widget alive; everything
         * read through mapWidget turns null once the widget is collected.
         */
        fun newInstance(mapWidget: PTRMapWidgetFragment): PTRMapFragment =
            PTRMapFragment().also { it.mapWidget = WeakReference(mapWidget) }
    }

    /**
     * Set by newInstance; a fragment created any other way has no widget, and every forwarding
     * getter below returns null.
     */
    var mapWidget: WeakReference<PTRMapWidgetFragment>? = null
        internal set

    /**
     * Set in onCreateView and cleared in onDestroyView, so mapView is null outside the view's
     * lifetime.
     */
    var mapFragmentBinding: MapFragmentBinding? = null
        private set
    val mapView: MapView? get() = mapFragmentBinding?.mapView
    /**
     * Set when getMapAsync delivers the map and cleared in onDestroyView; withMap and most map
     * calls quietly do nothing while it is null.
     */
    var mapBoxMap: WeakReference<MapLibreMap>? = null
        private set

    /**
     * Its jobs are cancelled in onDestroyView, so UI-thread work posted through it is tied to this
     * view's lifetime.
     */
    internal val executor = PointrExecutor(PTRMapFragment::class.java.name)
    /**
     * The style callback calls runPendingOperations on it, and onDestroyView calls
     * cancelOperations; withMap sends all custom layer work through it.
     */
    val fragmentReadyTaskHandler = PendingTasksHandler()
    /**
     * Falls back to this fragment's own handler when the widget is missing, so callers always get
     * a handler, though it is then the one run at style load rather than the widget's.
     */
    val mapDidEndLoadingTaskHandler: PendingTasksHandler
        get() = mapWidget?.get()?.mapDidEndLoadingTaskHandler ?: fragmentReadyTaskHandler

    // The workers; the widget's own are reached through it.
    val mapEventsHandler: MapEventsHandler? get() = mapWidget?.get()?.mapEventsHandler
    /**
     * The widget creates these in its onViewCreated, except locationWorker, which it creates in
     * onMapReady after this fragment's style loads, so early reads can be null.
     */
    val mapEventsWorker: MapWidgetEventDispatcher? get() = mapWidget?.get()?.mapEventsWorker
    val locationWorker: BlueDotLocationEngine? get() = mapWidget?.get()?.locationWorker
    val trackingModeWorker: TrackingModeController? get() = mapWidget?.get()?.trackingModeWorker
    val levelSelectorWorker: LevelSelectorController? get() = mapWidget?.get()?.levelSelectorWorker
    val mapDataWorker: MapDataWorker? get() = mapWidget?.get()?.mapDataWorker
    internal val pathWorker: PathSessionRenderer? get() = mapWidget?.get()?.pathWorker
    val searchFragment get() = mapWidget?.get()?.searchFragment
    val mapWidgetBinding get() = mapWidget?.get()?.mapWidgetBinding

    /**
     * Owned by this fragment, unlike the workers above, so it exists as soon as the fragment does.
     */
    private val customDrawingsWorker = CustomFeatureLayerManager()
    internal val annotationWorker = MapAnnotationController()
    /**
     * Null until the map arrives; highlight, quick access and portal calls before then do nothing.
     */
    internal var poiOverlay: PoiMapOverlay? = null
        private set
    private var offlineCache: OfflineRegionCache? = null

    /** The markers shown on the map, by their identifier. */
    val annotations = PTRHashMap<String, PTRMapViewMarker>().let { AnnotationMap(it) }

    /** When not empty, only these POIs (by identifier) take taps. */
    var filteredPoiSet: Set<String>? = null

    /**
     * Written by highlightPoi, unhighlightPoi and unhighlightAllPois, so it tracks the last POI
     * highlighted through this fragment.
     */
    var highlightedPoi: Poi? = null
        private set
    /** The path drawn on the map. */
    var currentPath: Path? = null
        set(value) {
            // The field is stored before the renderer is told, so a null value both clears the
            // field and is passed to showPath.
            field = value
            pathWorker?.showPath(value)
        }
    /**
     * Has no backing field: reads and writes go to pathWorker, so without a renderer a set is
     * dropped and a read gives null.
     */
    var currentPathSession: PathSession?
        get() = pathWorker?.getCurrentSession()
        set(value) {
            pathWorker?.updatePathSession(value)
        }
    /**
     * Read live from the workers, so these values change as soon as the workers change level, site
     * or mode.
     */
    val currentTrackingMode: MapTrackingMode? get() = trackingModeWorker?.trackingMode
    val site: Site? get() = mapDataWorker?.currentSite
    val building: Building? get() = mapDataWorker?.currentBuilding
    val level: Level? get() = mapDataWorker?.currentLevel

    /**
     * zoomToLocation uses defaultLocationZoomLevel when no zoom is given; for example,
     * focusOnCoordinate in the widget lands at 19.0.
     */
    var defaultLocationZoomLevel: Double = 19.0
    var defaultLocationZoomLevelForPath: Double = 20.0
    /** The map's minimum zoom; lowered by the focus manager to fit a site. */
    var minimumZoomLevel: Double
        get() = mapBoxMap?.get()?.minZoomLevel ?: defaultMinimumZoomLevel.toDouble()
        set(value) {
            // The setter does nothing without a map, and the getter then reports
            // defaultMinimumZoomLevel (0).
            mapBoxMap?.get()?.setMinZoomPreference(value)
        }
    /**
     * Written by the widget's setComponentContainerBottomMargin, on the UI thread, along with the
     * bottom container's margin.
     */
    var bottomMargin: Int = 0
        internal set
    /** The map's bearing in degrees, as the joystick turns it. */
    val rotationalDirection: Double? get() = mapBoxMap?.get()?.cameraPosition?.bearing

    /**
     * Set true in the style callback, after the queued fragment-ready work has run.
     */
    var isMapFullyRendered = false
        private set
    /**
     * Cancelled with interruption in onDestroyView.
     */
    internal var loadTileTimeoutRunner: Future<*>? = null
    private var flyoverActive = false
    val isBlueDotOnScreen: Boolean
        get() {
            // False without a map or without a blue-dot location; otherwise true only when the
            // location lies inside the camera's visible bounds.
            val map = mapBoxMap?.get() ?: return false
            val location = locationWorker?.currentLocation ?: return false
            return map.projection.visibleRegion.latLngBounds.contains(LatLng(location.lat, location.lon))
        }

    /**
     * MapLibre.getInstance must run before the MapView is inflated, because MapLibre requires its
     * instance before a MapView is created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        MapLibre.getInstance(requireContext())
        val binding = MapFragmentBinding.inflate(inflater, container)
        mapFragmentBinding = binding
        // MapView needs each lifecycle call forwarded; onCreate here is paired with onDestroy in
        // onDestroyView.
        binding.mapView.onCreate(savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment, held weakly, with the camera controller.
        CameraController.setMapFragment(WeakReference(this))
        // Listeners hear that loading started before the map is requested; mapDidEndLoading comes
        // later, from the widget's onMapReady.
        mapWidget?.get()?.advertise { (it as? com.brabevel.core.map.models.events_listeners.MapEventsListener)?.mapDidStartLoading(this) }
        // Without a binding the map is never requested, so the style callback, queued work and
        // onMapReady never run.
        val mapView = mapFragmentBinding?.mapView ?: return
        mapView.getMapAsync { map ->
            mapBoxMap = WeakReference(map)
            poiOverlay = PoiMapOverlay(map, this)
            offlineCache = OfflineRegionCache(requireContext().applicationContext)
            // Returning false leaves the click unconsumed, so other click listeners on the map
            // still receive it.
            map.addOnMapClickListener { latLng ->
                poiOverlay?.handleMapClick(latLng)
                false
            }
            // Each time the camera settles, the widget works out which sites and buildings are in
            // view.
            map.addOnCameraIdleListener { mapWidget?.get()?.onCameraIdle() }
            // Zoom changes reach the annotations only while the widget has a map events handler.
            map.addOnCameraMoveListener { mapEventsHandler?.let { handleZoomChange(map.cameraPosition.zoom) } }
            // The SDK's style, from its configuration; an empty style until the SDK has one.
            val styleUrl = Pointr.getPointr()?.configurationManager?.globalConfiguration?.sdkConfiguration?.styleJsonUrl
            // A null or empty URL loads a style with no sources or layers, so the map still
            // finishes loading and queued work still runs.
            val styleBuilder = if (styleUrl.isNullOrEmpty()) Style.Builder().fromJson(EMPTY_STYLE) else Style.Builder().fromUri(styleUrl)
            // The steps run in order: find the selection layer, set up markers, run queued work,
            // mark the map rendered, then notify the widget, which creates the blue dot engine and
            // notifies listeners.
            map.setStyle(styleBuilder) { style ->
                defaultLayerForSelection = style.layers.filterIsInstance<SymbolLayer>()
                    .firstOrNull { it.sourceId == SELECTED_SOURCE }
                annotationWorker.initMarkerViewManager(mapView)
                fragmentReadyTaskHandler.runPendingOperations()
                isMapFullyRendered = true
                mapWidget?.get()?.onMapReady(this, style)
            }
        }
    }

    /**
     * Start and resume are forwarded after super, pause and stop before it, so the MapView starts
     * after the fragment and stops before it.
     */
    override fun onStart() { super.onStart(); mapView?.onStart() }
    override fun onResume() { super.onResume(); mapView?.onResume() }
    override fun onPause() { mapView?.onPause(); super.onPause() }
    override fun onStop() { mapView?.onStop(); super.onStop() }
    override fun onLowMemory() { super.onLowMemory(); mapView?.onLowMemory() }

    /**
     * Queued work and running jobs are cancelled before the MapView is destroyed and the
     * references are cleared, so nothing left behind touches a dead map.
     */
    override fun onDestroyView() {
        fragmentReadyTaskHandler.cancelOperations()
        loadTileTimeoutRunner?.cancel(true)
        annotationWorker.destroy()
        executor.cancelJobs()
        mapView?.onDestroy()
        mapBoxMap = null
        mapFragmentBinding = null
        super.onDestroyView()
    }

    internal fun getCustomDrawingsWorker(): CustomFeatureLayerManager = customDrawingsWorker

    /**
     * True unless onFlyoverBegin has been called without a matching onFlyoverFinish; the flag is a
     * single boolean, not a count.
     */
    fun isFlyoverFinish(): Boolean = !flyoverActive

    fun onFlyoverBegin() {
        flyoverActive = true
    }

    fun onFlyoverFinish() {
        flyoverActive = false
    }

    /** Shows a level on the map: its layers, the selector and the blue dot follow it. */
    fun show(level: Level?, selectMicromappingLevel: Boolean = false, selectAccordingToLevel: Boolean = false) {
        // A null level is ignored.
        val target = level ?: return
        // Focus is requested when either flag is set, but zoom only when selectAccordingToLevel is
        // set; for example, (micromapping=true, according=false) focuses without zooming.
        mapDataWorker?.showLevel(target, shouldZoomLevel = selectAccordingToLevel, isLevelChange = true,
            shouldFocusLevel = selectMicromappingLevel || selectAccordingToLevel)
    }

    /**
     * The overlay, the annotations and the data worker each switch to the level, in that order.
     */
    fun handleLevelChange(level: Level) {
        poiOverlay?.setCurrentLevel(level)
        annotationWorker.setLevel(level)
        mapDataWorker?.applyLevelOnMap(level)
    }

    fun handleZoomChange(zoom: Double) {
        annotationWorker.handleZoomChange(zoom)
    }

    /**
     * Runs the same site and building visibility check the camera-idle listener triggers.
     */
    fun invokeSiteDetection() {
        mapWidget?.get()?.onCameraIdle()
    }

    /** Keeps the site's map tiles for offline use, downloading them once. */
    fun createOfflineRegion(site: Site) {
        // Before the map arrives there is no cache, and nothing is downloaded.
        val cache = offlineCache ?: return
        cache.checkRegionExists(site.internalIdentifier) { exists ->
            val map = mapBoxMap?.get()
            // The download starts on the UI thread only if the region is missing and a map still
            // exists when the check answers.
            if (!exists && map != null) executor.runOnUiThread { cache.downloadSiteRegion(map, site, null) }
        }
    }

    /**
     * Besides updating the overlay, it tells the tracking mode controller that a POI was
     * highlighted.
     */
    fun highlightPoi(poi: Poi) {
        highlightedPoi = poi
        poiOverlay?.highlightPoi(poi)
        trackingModeWorker?.dispatchPoiHighlighted()
    }

    fun unhighlightPoi(poi: Poi) {
        // highlightedPoi is cleared only when it equals the given POI, but the overlay deselects
        // the given POI either way.
        if (highlightedPoi == poi) highlightedPoi = null
        poiOverlay?.deselectPoi(poi)
    }

    fun unhighlightAllPois() {
        highlightedPoi = null
        poiOverlay?.resetHighlights()
    }

    fun showQuickAccessPois(selectedPoi: Poi, pois: List<Poi>) {
        // Numbers on the quick access markers are formatted in the default locale.
        poiOverlay?.showQuickAccess(selectedPoi, pois, NumberFormat.getInstance())
    }

    fun highlightQuickAccessPoi(poi: Poi) {
        poiOverlay?.selectQuickAccess(poi)
    }

    fun hideQuickAccessPois() {
        poiOverlay?.clearQuickAccess()
    }

    fun onQuickAccessItemTapped(poi: Poi, index: Int) {
        mapEventsWorker?.reportQuickAccessMarkerTap(poi, index)
    }

    fun showInterBuildingPortal(direction: PathDirection) {
        poiOverlay?.showPortal(direction)
    }

    /**
     * A null direction is passed through to the overlay unchanged.
     */
    fun hideInterBuildingPortal(direction: PathDirection?) {
        poiOverlay?.hidePortal(direction)
    }

    /**
     * The currentPath property already generates a JVM setCurrentPath(Path), so this method is
     * exposed to Java as showCurrentPath to avoid the clash.
     */
    @JvmName("showCurrentPath")
    fun setCurrentPath(path: Path?) {
        currentPath = path
    }

    /**
     * Runs on the UI thread and does nothing without a map; the camera animates to the point at
     * the given zoom, 19.0 by default.
     */
    fun zoomToLocation(point: GeoPoint, zoom: Double = defaultLocationZoomLevel) {
        executor.runOnUiThread {
            mapBoxMap?.get()?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(point.lat, point.lon), zoom))
        }
    }

    // Custom layers and features, drawn by the custom feature layer manager.

    fun addLayer(layer: PTRMapLayer, callback: ((Boolean, String?) -> Unit)? = null) {
        // The layer is added against the level shown when the work runs, not when addLayer was
        // called.
        withMap(callback) { map -> customDrawingsWorker.addLayer(map, level, layer, null) { ok, message -> callback?.invoke(ok, message) } }
    }

    fun removeLayer(layerIdentifier: String, callback: ((Boolean, String?) -> Unit)? = null) {
        withMap(callback) { map -> customDrawingsWorker.removeLayer(map, layerIdentifier) { ok, message -> callback?.invoke(ok, message) } }
    }

    fun addFeatures(features: List<Feature>, layerIdentifier: String, callback: ((Boolean, String?) -> Unit)? = null) {
        withMap(callback) { map -> customDrawingsWorker.addFeaturesToLayer(map, features, layerIdentifier) { ok, message -> callback?.invoke(ok, message) } }
    }

    fun removeFeatures(features: List<Feature>, callback: ((Boolean, String?) -> Unit)? = null) {
        withMap(callback) { map -> customDrawingsWorker.removeFeatures(map, features) { ok, message -> callback?.invoke(ok, message) } }
    }

    fun removeAllFeatures(callback: ((Boolean, String?) -> Unit)? = null) {
        withMap(callback) { map -> customDrawingsWorker.removeAllFeatures(map) { ok, message -> callback?.invoke(ok, message) } }
    }

    fun removeMarkCarFeature(features: List<Feature>, callback: ((Boolean, String?) -> Unit)? = null) {
        withMap(callback) { map -> customDrawingsWorker.removeCarFeatures(map, features) { ok, message -> callback?.invoke(ok, message) } }
    }

    // Map work waits for the map and its style, on the UI thread; without a map it fails at once.
    private fun withMap(callback: ((Boolean, String?) -> Unit)?, work: (MapLibreMap) -> Unit) {
        // Work waits until the fragment-ready queue runs it, then switches to the UI thread; if
        // the map is gone by then, the callback gets (false, "Map is not ready") and work never
        // runs.
        fragmentReadyTaskHandler.handle {
            executor.runOnUiThread {
                val map = mapBoxMap?.get()
                if (map == null) {
                    Plog.w("Map is not ready")
                    callback?.invoke(false, "Map is not ready")
                } else {
                    work(map)
                }
            }
        }
    }

    /** The markers by identifier, read with [] as the POI overlay does. */
    class AnnotationMap internal constructor(private val map: PTRHashMap<String, PTRMapViewMarker>) {
        /**
         * Only get, put and remove are offered, so callers cannot iterate or clear the markers.
         */
        operator fun get(id: String): PTRMapViewMarker? = map[id]
        fun put(id: String, marker: PTRMapViewMarker) = map.put(id, marker)
        fun remove(id: String) = map.remove(id)
    }
}

