/*
 * Builds the map widget: it lays out the controls, adds a PTRMapFragment and a search fragment,
 * and creates the workers and event handlers the map fragment reaches back into. Show requests
 * from the host first check that the SDK is running. They then fetch data through the data loader
 * and queue the map work in mapDidEndLoadingTaskHandler, which runs once the map fragment calls
 * onMapReady after its style loads. Each request reports through a completion that receives null
 * or an error text. Listeners added here hear loading, pathfinding and button events through
 * advertise, and dialogs and toasts are switched on the UI thread through the executor.
 */
package com.brabevel.core.map.views

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentManager
import com.brabevel.BlueDotLocationEngine
import com.brabevel.BuildingVisibilityResolver
import com.brabevel.LevelSelectorController
import com.brabevel.MapWidgetBinding
import com.brabevel.MapWidgetEventDispatcher
import com.brabevel.MapDataWorker
import com.brabevel.PathRequester
import com.brabevel.PathSessionRenderer
import com.brabevel.PointrDataLoader
import com.brabevel.SiteBuildingGeometryManager
import com.brabevel.TrackingModeController
import com.brabevel.core.R
import com.brabevel.core.geojson.Feature
import com.brabevel.core.geometry.GeoPoint
import com.brabevel.core.management.PTRListener
import com.brabevel.core.management.PermissionManager
import com.brabevel.core.management.Pointr
import com.brabevel.core.management.PtrDataLoadState
import com.brabevel.core.management.models.Building
import com.brabevel.core.management.models.Level
import com.brabevel.core.management.models.Site
import com.brabevel.core.map.handlers.ExitButtonEventsHandler
import com.brabevel.core.map.handlers.InfoButtonEventsHandler
import com.brabevel.core.map.handlers.LocationUpdatesEventsHandler
import com.brabevel.core.map.handlers.MapEventsHandler
import com.brabevel.core.map.handlers.MapWidgetEventsHandler
import com.brabevel.core.map.handlers.MarkMyCarButtonEventsHandler
import com.brabevel.core.map.handlers.MarkMyCarDetailsEventsHandler
import com.brabevel.core.map.handlers.PathFindingEventsHandler
import com.brabevel.core.map.handlers.PoiDetailsEventsHandler
import com.brabevel.core.map.handlers.SearchEventsHandler
import com.brabevel.core.map.handlers.ToastMessageEventsHandler
import com.brabevel.core.map.handlers.TrackingModeEventsHandler
import com.brabevel.core.map.helpers.PTRHandler
import com.brabevel.core.map.helpers.PendingTasksHandler
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.models.MapTrackingMode
import com.brabevel.core.map.models.PTRBaseError
import com.brabevel.core.map.models.PTRDeepLinkAction
import com.brabevel.core.map.models.PTRDeepLinkPathfindingAction
import com.brabevel.core.map.models.PTRDeepLinkPoiLocation
import com.brabevel.core.map.models.PTRError
import com.brabevel.core.map.models.imageId
import com.brabevel.core.map.models.messageId
import com.brabevel.core.map.models.titleId
import com.brabevel.core.analytics.model.PTRPoiEventOrigin
import com.brabevel.core.map.models.PTRTheme
import com.brabevel.core.map.models.PTRUIError
import com.brabevel.core.map.models.PoiDetailsModel
import com.brabevel.core.map.models.ToastMessageModel
import com.brabevel.core.map.models.events_listeners.MapEventsListener
import com.brabevel.core.map.models.events_listeners.MapWidgetEventsListener
import com.brabevel.core.map.viewmodels.PTRMapWidgetConfiguration
import com.brabevel.core.map.views.helper_views.PTRDialog
import com.brabevel.core.map.views.helper_views.PTRFragment
import com.brabevel.core.map.views.info.FullScreenWebViewDialog
import com.brabevel.core.map.views.search.SearchFragment
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.pathfinding.session.PathSession
import com.brabevel.core.poi.models.Poi
import com.brabevel.core.positioning.model.CalculatedLocation
import com.brabevel.core.positioning.model.PositioningTypes
import com.brabevel.core.util.PTRAdvertiserImpl
import com.brabevel.core.util.PointrExecutor
import com.bumptech.glide.Glide
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import org.maplibre.android.maps.Style

/**
 * The map widget: the map (a [PTRMapFragment]) with its controls (search, level selector,
 * tracking-mode button, POI details, path finding, mark my car, toasts and dialogs). It holds the
 * widget's workers and event handlers, and answers the host's show requests (site, building,
 * level, POI, path, my car, deep link) through a completion that gets null on success or the error
 * text.
 */
class PTRMapWidgetFragment : PTRFragment() {

    /**
     * theme and isConfigurationReady are static, so they are shared by every widget in the
     * process.
     */
    companion object {
        /** The colours every widget view is drawn in. */
        @JvmStatic
        var theme: PTRTheme = PTRTheme()

        /** True once a widget has been given its configuration. */
        private const val BLUETOOTH_REQUEST_CODE = 4242

        /**
         * Set true by newInstance and never reset in this class, so it stays true after the first
         * widget is made.
         */
        @JvmStatic
        var isConfigurationReady = false
            private set

        /**
         * A widget with the given configuration; [onReady] gets it once it is configured, so the
         * caller can show it.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            configuration: PTRMapWidgetConfiguration,
            displaySpecs: PTRMapWidgetDisplaySpecs = PTRMapWidgetDisplaySpecs(),
            onReady: ((PTRMapWidgetFragment) -> Unit)? = null
        ): PTRMapWidgetFragment {
            // onReady runs synchronously before the fragment is attached, so at that moment its
            // views, binding and most workers are still null.
            val fragment = PTRMapWidgetFragment()
            fragment.widgetConfig = configuration
            fragment.displaySpecs = displaySpecs
            isConfigurationReady = true
            onReady?.invoke(fragment)
            return fragment
        }

        /**
         * A shorter overload for callers that pass only a configuration and an onReady callback,
         * with default display specs.
         */
        fun newInstance(configuration: PTRMapWidgetConfiguration, onReady: (PTRMapWidgetFragment) -> Unit): PTRMapWidgetFragment =
            newInstance(configuration, PTRMapWidgetDisplaySpecs(), onReady)
    }

    /**
     * Null only when the fragment was not made through newInstance; onViewCreated then shows the
     * exit button, level selector, tracking button and search, and hides mark my car.
     */
    var widgetConfig: PTRMapWidgetConfiguration? = null
        private set
    private var displaySpecs = PTRMapWidgetDisplaySpecs()

    var mapWidgetBinding: MapWidgetBinding? = null
        private set
    var mapFragment: PTRMapFragment? = null
        private set
    var searchFragment: SearchFragment? = null
        private set
    var dialog: Dialog? = null
        private set
    var determiningLocationDialogId: String? = null

    /**
     * Cancelled in onDestroyView; every UI update below goes through it.
     */
    internal val executor = PointrExecutor(PTRMapWidgetFragment::class.java.name)
    /**
     * advertise iterates over a copy of this set, so listeners can add or remove listeners while
     * being notified.
     */
    private val listeners = PTRAdvertiserImpl<PTRListener>()

    /** Work waiting for the widget's views, the map's end of loading, and the onboarding. */
    val mapDidEndLoadingTaskHandler = PendingTasksHandler()
    val obReadyTaskHandler = PendingTasksHandler()

    // The workers the widget is made of.
    val ptrMapWidgetDataManager = PointrDataLoader()
    /**
     * Gets lambdas instead of values, so it reads the map and building current at each use rather
     * than at construction.
     */
    private val geometryManager = SiteBuildingGeometryManager({ mapFragment?.mapBoxMap?.get() }, { building })
    private val visibilityResolver = BuildingVisibilityResolver(geometryManager)
    /**
     * Pending requests are cancelled by cancelRouteCalculation and onDestroyView.
     */
    internal val pathRequester = PathRequester()
    /**
     * Created in onViewCreated after the child fragments are committed; before that, site,
     * building and level read null.
     */
    var mapDataWorker: MapDataWorker? = null
        private set
    /**
     * mapEventsWorker, trackingModeWorker and pathWorker are created in onViewCreated, while
     * locationWorker waits for onMapReady.
     */
    var mapEventsWorker: MapWidgetEventDispatcher? = null
        private set
    var locationWorker: BlueDotLocationEngine? = null
        private set
    var trackingModeWorker: TrackingModeController? = null
        private set
    /**
     * Unlike the other workers, this one exists as soon as the fragment does.
     */
    val levelSelectorWorker = LevelSelectorController()
    internal var pathWorker: PathSessionRenderer? = null
        private set

    // The event handlers; assigning one swaps its registration (see PTRHandler).
    var mapWidgetEventsHandler: MapWidgetEventsListener? by PTRHandler<MapWidgetEventsListener>(null)
    var mapEventsHandler: MapEventsHandler? by PTRHandler<MapEventsHandler>(null)
    var exitButtonEventsHandler: ExitButtonEventsHandler? by PTRHandler<ExitButtonEventsHandler>(null)
    var infoButtonEventsHandler: InfoButtonEventsHandler? by PTRHandler<InfoButtonEventsHandler>(null)
    var markMyCarButtonEventsHandler: MarkMyCarButtonEventsHandler? by PTRHandler<MarkMyCarButtonEventsHandler>(null)
    var markMyCarEventsHandler: MarkMyCarDetailsEventsHandler? by PTRHandler<MarkMyCarDetailsEventsHandler>(null)
    var toastMessageEventsHandler: ToastMessageEventsHandler? by PTRHandler<ToastMessageEventsHandler>(null)
    internal var trackingModeEventsHandler: TrackingModeEventsHandler? by PTRHandler<TrackingModeEventsHandler>(null)
    var pathFindingEventsHandler: PathFindingEventsHandler? by PTRHandler<PathFindingEventsHandler>(null)
    /**
     * Not PTRHandler delegates: onViewCreated adds these two directly as listeners, and
     * onDestroyView removes them.
     */
    internal var searchEventsHandler: SearchEventsHandler? = null
    /**
     * Lazy, so it is built on the first showPoiDetailsView.
     */
    private val poiDetailsEventsHandler by lazy { PoiDetailsEventsHandler(this) }
    internal var locationUpdatesEventsHandler: LocationUpdatesEventsHandler? = null

    /**
     * Overrides none of PermissionManager.Listener's members, so each callback keeps the
     * interface's default.
     */
    val locationServicesStateListenerForWayfinding = object : PermissionManager.Listener {}

    var userInteractionOccurred = false
    /** True once the widget's components (buttons, selector, search) have been shown. */
    var didShowComponents = false
        /**
         * Set only inside showWidgetComponents' UI-thread block, so it becomes true after the post
         * runs, not when the call is made.
         */
        private set
    var userSelectedSite: Site? = null
    var userSelectedBuilding: Building? = null
    var userSelectedLevel: Level? = null
    /** True while a route to a destination is being calculated. */
    val isCalculatingNavigation = AtomicBoolean(false)
    val trackingToastDurationInMs = 3000L

    /**
     * These read through the workers, so they are null, or false for isBlueDotOnScreen, before the
     * workers or map fragment exist.
     */
    val site: Site? get() = mapDataWorker?.currentSite
    val building: Building? get() = mapDataWorker?.currentBuilding
    val level: Level? get() = mapDataWorker?.currentLevel
    val lastCalculatedLocation: CalculatedLocation? get() = locationWorker?.currentLocation
    val highlightedPoi: Poi? get() = mapFragment?.highlightedPoi
    val currentPathSession: PathSession? get() = mapFragment?.currentPathSession
    val mapTrackingModeButton get() = mapWidgetBinding?.mapTrackingModeButton
    val isBlueDotOnScreen: Boolean get() = mapFragment?.isBlueDotOnScreen ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MapWidgetBinding.inflate(inflater, container)
        mapWidgetBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a binding, no workers, handlers or child fragments are created.
        val binding = mapWidgetBinding ?: return
        // Workers and handlers are created before the map fragment is added, because the map
        // fragment's getters read them through this widget.
        mapEventsWorker = MapWidgetEventDispatcher(this)
        trackingModeWorker = TrackingModeController(this)
        pathWorker = PathSessionRenderer(this)
        mapWidgetEventsHandler = MapWidgetEventsHandler(this)
        mapEventsHandler = MapEventsHandler(this)
        markMyCarEventsHandler = MarkMyCarDetailsEventsHandler(this)
        toastMessageEventsHandler = ToastMessageEventsHandler(WeakReference(this))
        trackingModeEventsHandler = TrackingModeEventsHandler(this)
        pathFindingEventsHandler = PathFindingEventsHandler(this)
        // These two handlers are also listeners, so they receive what advertise sends.
        searchEventsHandler = SearchEventsHandler(this).also { addListener(it) }
        locationUpdatesEventsHandler = LocationUpdatesEventsHandler(this).also { addListener(it) }

        val config = widgetConfig
        // Shown unless a configuration explicitly hides it; the tap is advertised to
        // ExitButtonEventsListeners with the button.
        binding.exitButton.visibility = if (config?.isExitButtonShown != false) View.VISIBLE else View.GONE
        binding.exitButton.setOnClickListener { button ->
            advertise { (it as? com.brabevel.core.map.models.events_listeners.ExitButtonEventsListener)?.onExitClicked(this, button as android.widget.TextView) }
        }
        binding.levelSelectorView.visibility = if (config?.isBuildingLevelSelectorEnabled != false) View.VISIBLE else View.GONE
        binding.mapTrackingModeButton.visibility = if (config?.isMapTrackingModeButtonEnabled != false) View.VISIBLE else View.GONE
        // Unlike the other controls, mark my car is shown only when the configuration explicitly
        // enables it.
        binding.markMyCarButton.visibility = if (config?.isMarkMyCarEnabled == true) View.VISIBLE else View.GONE
        binding.markMyCarButton.setOnClickListener { markMyCar() }

        // Holds this widget weakly, so the map fragment's worker getters reach the workers created
        // above.
        val map = PTRMapFragment.newInstance(this)
        mapFragment = map
        val search = SearchFragment().also { it.ptrMapWidget = WeakReference(this) }
        searchFragment = search
        val transaction = childFragmentManager.beginTransaction().replace(R.id.mapFragmentHolder, map)
        // The search fragment is added only when search is enabled, but searchFragment is set
        // either way.
        if (config?.isSearchEnabled != false) transaction.replace(R.id.searchFragmentHolder, search)
        // commitNow applies the transaction before returning, so the child fragments are added
        // before mapDataWorker is created and the start of loading is advertised.
        transaction.commitNow()
        mapDataWorker = MapDataWorker(this, geometryManager)
        advertise { (it as? MapWidgetEventsListener)?.onDidStartLoading() }
    }

    override fun onDestroyView() {
        // Listeners and the blue dot's position subscription are dropped first, then queued and
        // running work is cancelled, and the dialog and binding are released last.
        searchEventsHandler?.let { removeListener(it) }
        locationUpdatesEventsHandler?.let { removeListener(it) }
        locationWorker?.let { Pointr.getPointr()?.positionManager?.removeListener(it) }
        mapDidEndLoadingTaskHandler.cancelOperations()
        obReadyTaskHandler.cancelOperations()
        mapDataWorker?.cancelPendingJobs()
        pathRequester.cancelPending()
        executor.cancelJobs()
        dialog?.dismiss()
        dialog = null
        mapWidgetBinding = null
        super.onDestroyView()
    }

    /** Called by the map once its style is loaded: the blue dot starts following the SDK's position. */
    internal fun onMapReady(map: PTRMapFragment, style: Style) {
        // The blue dot engine is created only once the style has loaded, and it is subscribed to
        // the SDK's position updates until onDestroyView.
        locationWorker = BlueDotLocationEngine(this).also { Pointr.getPointr()?.positionManager?.addListener(it) }
        // Queued show requests run before listeners hear that loading ended.
        mapDidEndLoadingTaskHandler.runPendingOperations()
        obReadyTaskHandler.runPendingOperations()
        // Each listener may receive up to three calls, according to the interfaces it implements:
        // map loaded, widget loaded (null, no error) and components shown.
        advertise { listener ->
            (listener as? MapEventsListener)?.mapDidEndLoading(map)
            (listener as? MapWidgetEventsListener)?.onDidEndLoading(null)
            (listener as? MapWidgetEventsListener)?.onDidShowComponents(null)
        }
    }

    /** Called when the camera comes to rest: reports which sites and buildings are in view. */
    internal fun onCameraIdle() {
        // The first callback reports every site and building in view, and the second reports the
        // site in focus with its buildings.
        visibilityResolver.dispatchVisibility(
            { sites, buildings -> mapEventsWorker?.reportVisibleSites(sites, buildings) },
            { site, buildings -> mapEventsWorker?.reportFocusedSite(site, buildings) }
        )
    }

    // ---- Adding the widget to a screen ----

    /**
     * Adds the widget to the container view of the fragment manager's host and returns it; null
     * when the host has already saved its state.
     */
    fun show(fragmentManager: FragmentManager, containerViewId: Int): PTRMapWidgetFragment? {
        // Also returns null when the manager is destroyed, since a commit is not allowed in either
        // state.
        if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) return null
        // commitNow attaches the widget before returning, so its views exist by the time show
        // returns.
        fragmentManager.beginTransaction().replace(containerViewId, this).commitNow()
        return this
    }

    // ---- Listeners ----

    fun addListener(listener: PTRListener) = listeners.addListener(listener)

    fun removeListener(listener: PTRListener) = listeners.removeListener(listener)

    /**
     * A copy is iterated, so listeners added or removed during the call do not disturb this pass.
     */
    fun advertise(function: (PTRListener) -> Unit) {
        listeners.listeners.toList().forEach(function)
    }

    // ---- Show requests from the host ----

    fun showSite(
        siteExternalIdentifier: String,
        animationType: PTRMapAnimationType = PTRMapAnimationType.standard,
        completion: (String?) -> Unit
    ) {
        // Each show request checks the SDK first; if it is not running, the completion gets the
        // state message and nothing is fetched.
        if (!isPointrRunning(completion)) return
        ptrMapWidgetDataManager.fetchSiteByExternalId(siteExternalIdentifier) { site, error ->
            if (site == null) return@fetchSiteByExternalId completion(error?.message ?: "Site `$siteExternalIdentifier` not found")
            // The site is shown only after the map has loaded, on the UI thread; the completion
            // gets the data worker's error message, or null.
            onMapLoaded { mapDataWorker?.showSite(site, true, true, animationType) { completion(it?.message) } }
        }
    }

    fun showSite(siteInternalIdentifier: Int, completion: (String?) -> Unit) {
        if (!isPointrRunning(completion)) return
        ptrMapWidgetDataManager.fetchSiteById(siteInternalIdentifier) { site, error ->
            if (site == null) return@fetchSiteById completion(error?.message ?: "Site $siteInternalIdentifier not found")
            onMapLoaded { mapDataWorker?.showSite(site, true, true, PTRMapAnimationType.standard) { completion(it?.message) } }
        }
    }

    fun showBuilding(
        siteExternalIdentifier: String,
        buildingExternalIdentifier: String,
        animationType: PTRMapAnimationType = PTRMapAnimationType.standard,
        completion: (String?) -> Unit
    ) {
        if (!isPointrRunning(completion)) return
        // The building's default level is what is shown, so a building without one is reported as
        // not found, the same as a missing building.
        ptrMapWidgetDataManager.fetchBuilding(siteExternalIdentifier, buildingExternalIdentifier) { building, _, error ->
            val level = building?.defaultLevel
            if (building == null || level == null) return@fetchBuilding completion(error?.message ?: "Building `$buildingExternalIdentifier` not found")
            showLevel(level, animationType, true, completion)
        }
    }

    fun showLevel(
        siteExternalIdentifier: String,
        buildingExternalIdentifier: String,
        levelIndex: Int,
        animationType: PTRMapAnimationType = PTRMapAnimationType.standard,
        completion: (String?) -> Unit
    ) {
        if (!isPointrRunning(completion)) return
        // Builds on the Level overload below, with zooming on.
        ptrMapWidgetDataManager.fetchLevel(siteExternalIdentifier, buildingExternalIdentifier, levelIndex) { level, _, _, error ->
            if (level == null) return@fetchLevel completion(error?.message ?: "Level $levelIndex not found")
            showLevel(level, animationType, true, completion)
        }
    }

    /**
     * Every site-independent show request ends here: the level is shown after the map has loaded,
     * on the UI thread, and the completion gets the data worker's error message or null.
     */
    fun showLevel(
        level: Level,
        animationType: PTRMapAnimationType = PTRMapAnimationType.standard,
        shouldZoom: Boolean = true,
        completion: (String?) -> Unit
    ) {
        onMapLoaded {
            mapDataWorker?.showLevel(level, shouldZoomLevel = shouldZoom, isLevelChange = true, animationType = animationType) {
                completion(it?.message)
            }
        }
    }

    fun showPoiDetails(
        siteExternalIdentifier: String,
        poiExternalIdentifier: String,
        animationType: PTRMapAnimationType = PTRMapAnimationType.standard,
        completion: (String?) -> Unit
    ) {
        if (!isPointrRunning(completion)) return
        // The POI's level is shown first; if that succeeds, the POI is opened as a search
        // selection on the UI thread. The completion gets the level's result without waiting for
        // the details.
        ptrMapWidgetDataManager.fetchPoiByExternalIdentifiers(siteExternalIdentifier, poiExternalIdentifier) { _, poi, error ->
            val level = poi?.location?.level
            // A POI without a level is reported as not found, because its level cannot be shown.
            if (poi == null || level == null) return@fetchPoiByExternalIdentifiers completion(error?.message ?: "Poi `$poiExternalIdentifier` not found")
            showLevel(level, animationType, true) { levelError ->
                if (levelError == null) executor.runOnUiThread { onPoiClicked(poi, showOnMap = true, origin = PTRPoiEventOrigin.Search) }
                completion(levelError)
            }
        }
    }

    fun showPathFinding(
        siteExternalIdentifier: String,
        poiExternalIdentifier: String,
        animationType: PTRMapAnimationType = PTRMapAnimationType.standard,
        completion: (String?) -> Unit
    ) {
        if (!isPointrRunning(completion)) return
        // Unlike showPoiDetails, the map is not moved to the POI's level first; navigation starts
        // straight away, with the POI as the destination.
        ptrMapWidgetDataManager.fetchPoiByExternalIdentifiers(siteExternalIdentifier, poiExternalIdentifier) { _, poi, error ->
            if (poi == null) return@fetchPoiByExternalIdentifiers completion(error?.message ?: "Poi `$poiExternalIdentifier` not found")
            startNavigation(poi, completion)
        }
    }

    fun performDeepLinkAction(action: PTRDeepLinkAction, completion: (String?) -> Unit) {
        if (!isPointrRunning(completion)) return
        // Only pathfinding actions whose destination is a POI location are handled; any other
        // action completes with the unsupported message naming its type.
        val location = (action as? PTRDeepLinkPathfindingAction)?.destinationLocation as? PTRDeepLinkPoiLocation
            ?: return completion("Unsupported deep link action: ${action.type}")
        ptrMapWidgetDataManager.fetchPoiByInternalId(location.siteInternalIdentifier, location.poiInternalIdentifier) { _, poi, error ->
            if (poi == null) return@fetchPoiByInternalId completion(error?.message ?: "Poi not found")
            startNavigation(poi, completion)
        }
    }

    fun focusOnCoordinate(
        siteInternalIdentifier: Int,
        buildingInternalIdentifier: Int,
        levelIndex: Int,
        latitude: Double,
        longitude: Double,
        completion: (String?) -> Unit
    ) {
        if (!isPointrRunning(completion)) return
        // Shows the level without animation or zoom, then centres on the coordinate at the default
        // location zoom (19.0).
        ptrMapWidgetDataManager.fetchLevelById(siteInternalIdentifier, buildingInternalIdentifier, levelIndex) { level, _, _, error ->
            if (level == null) return@fetchLevelById completion(error?.message ?: "Level $levelIndex not found")
            showLevel(level, PTRMapAnimationType.none, false) { levelError ->
                if (levelError == null) mapFragment?.zoomToLocation(GeoPoint(latitude, longitude))
                completion(levelError)
            }
        }
    }

    fun showMarkMyCarDetails(
        siteExternalIdentifier: String,
        buildingExternalIdentifier: String?,
        levelIndex: Int?,
        animationType: PTRMapAnimationType,
        shouldShowPopup: Boolean,
        completion: (String?) -> Unit
    ) {
        if (!isPointrRunning(completion)) return
        // On success with shouldShowPopup, the mark-my-car sheet is opened on the UI thread before
        // the completion is called.
        val onShown: (String?) -> Unit = { error ->
            if (error == null && shouldShowPopup) executor.runOnUiThread { markMyCar() }
            completion(error)
        }
        // A level is shown only when both building and level are given and the level is not
        // INVALID_INTEGER; for example, levelIndex = null shows the whole site instead.
        if (buildingExternalIdentifier != null && levelIndex != null && levelIndex != PositioningTypes.INVALID_INTEGER) {
            showLevel(siteExternalIdentifier, buildingExternalIdentifier, levelIndex, animationType, onShown)
        } else {
            showSite(siteExternalIdentifier, animationType, onShown)
        }
    }

    fun showMyCarDetails(
        siteExternalIdentifier: String,
        animationType: PTRMapAnimationType = PTRMapAnimationType.standard,
        shouldShowPopup: Boolean = false,
        completion: (String?) -> Unit
    ) {
        if (!isPointrRunning(completion)) return
        // Without a saved car, the completion gets "No saved location" and the map does not move.
        if (Pointr.getPointr()?.myCarFeature == null) return completion("No saved location")
        showSite(siteExternalIdentifier, animationType) { error ->
            if (error == null && shouldShowPopup) executor.runOnUiThread { selectMyCar() }
            completion(error)
        }
    }

    // The show requests need the SDK running; the completion gets the state otherwise.
    private fun isPointrRunning(completion: (String?) -> Unit): Boolean {
        // A missing SDK instance counts as not running; its message reads "Pointr is not running
        // (state: not initialized)".
        val state = Pointr.getPointr()?.state
        if (state != Pointr.State.RUNNING) {
            completion("Pointr is not running (state: ${state?.name ?: "not initialized"})")
            return false
        }
        return true
    }

    private fun onMapLoaded(work: () -> Unit) {
        // Work waits for the map's end of loading, then runs on the UI thread.
        mapDidEndLoadingTaskHandler.handle { executor.runOnUiThread(work) }
    }

    // ---- Navigation ----

    fun isNavigating(): Boolean = currentPathSession != null

    /**
     * The flag is raised and listeners are told pathfinding will show before the path is
     * requested; the flag drops when a result arrives, whether or not it holds a session.
     */
    fun startNavigation(destination: Feature, completion: ((String?) -> Unit)? = null) {
        isCalculatingNavigation.set(true)
        advertise { (it as? MapWidgetEventsListener)?.onMapWidgetWillDisplayPathfinding() }
        ptrMapWidgetDataManager.startPathToLocation(destination) { session, error ->
            isCalculatingNavigation.set(false)
            // A session is installed on the UI thread; the completion is called directly with the
            // error message, or null.
            if (session != null) executor.runOnUiThread { pathWorker?.updatePathSession(session) }
            completion?.invoke(error?.message)
        }
    }

    /**
     * Highlights the POI on the map, which also tells the tracking mode controller.
     */
    fun calculateRouteSummaryForPoi(poi: Poi) {
        mapFragment?.highlightPoi(poi)
    }

    fun cancelRouteCalculation() {
        pathRequester.cancelPending()
        isCalculatingNavigation.set(false)
    }

    /**
     * The session is aborted before endNavigation, because currentPathSession reads from
     * pathWorker and becomes null once endNavigation clears it.
     */
    fun cancelNavigation() {
        cancelRouteCalculation()
        currentPathSession?.abort()
        endNavigation()
    }

    /**
     * Clears the path session, tells tracking mode that pathfinding stopped, then tells listeners
     * pathfinding will be dismissed.
     */
    fun endNavigation() {
        pathWorker?.updatePathSession(null)
        trackingModeWorker?.dispatchPathFindingStopped()
        advertise { (it as? MapWidgetEventsListener)?.onMapWidgetWillDismissPathfinding() }
    }

    fun handleRateDialogAfterPathfinding() {}

    // ---- Map focus ----

    fun focusMapOnPoi(poiDetailsModel: PoiDetailsModel, animate: Boolean) {
        // The POI's level is shown without focusing, if it has one, and then the camera moves to
        // the POI at the default location zoom.
        val location = poiDetailsModel.poi.location
        location.level?.let { mapDataWorker?.showLevel(it, shouldFocusLevel = false) }
        mapFragment?.zoomToLocation(GeoPoint(location.lat, location.lon))
    }

    fun focusMapOnPoiWithTiltedMap(poi: Poi) {
        mapFragment?.zoomToLocation(GeoPoint(poi.location.lat, poi.location.lon))
    }

    fun zoomToLocation(
        siteInternalIdentifier: Int,
        buildingInternalIdentifier: Int,
        levelIndex: Int,
        point: GeoPoint,
        zoom: Double,
        padding: DoubleArray,
        completion: ((String?) -> Unit)? = null
    ) {
        // focusOnCoordinate centres at the default zoom first, then this moves to the given zoom;
        // an error is logged and still passed to the completion.
        focusOnCoordinate(siteInternalIdentifier, buildingInternalIdentifier, levelIndex, point.lat, point.lon) { error ->
            if (error == null) mapFragment?.zoomToLocation(point, zoom) else Plog.w(error)
            completion?.invoke(error)
        }
    }

    /**
     * A POI was chosen (on the map, in search or at the end of a path): it is highlighted on the
     * map when asked, and its details are shown.
     */
    fun onPoiClicked(
        poi: Poi,
        showOnMap: Boolean = true,
        isFromSearch: Boolean = false,
        isFromNavigation: Boolean? = null,
        openCarousel: Boolean? = null,
        origin: PTRPoiEventOrigin = PTRPoiEventOrigin.Unknown
    ) {
        // The POI is highlighted only when showOnMap is true, and details are shown only when the
        // data worker returns a details model for it.
        if (showOnMap) mapFragment?.highlightPoi(poi)
        val model = mapDataWorker?.getPoiDetails(poi) ?: return
        showPoiDetailsView(model, isFromNavigation, origin)
    }

    fun showPoiDetailsView(poiDetailsModel: PoiDetailsModel, isFromNavigation: Boolean?, origin: PTRPoiEventOrigin) {
        // No binding means no details; the view update itself is posted to the UI thread.
        val binding = mapWidgetBinding ?: return
        executor.runOnUiThread {
            poiDetailsEventsHandler.setModelAndShowWithOrigin(binding.poiDetailsView, poiDetailsModel, isFromNavigation, origin)
        }
    }

    // ---- Widget components ----

    fun setLoading(loading: Boolean) {
        // These component updates capture the binding when called and apply the change on the UI
        // thread; without a binding they do nothing.
        val binding = mapWidgetBinding ?: return
        executor.runOnUiThread { binding.loader.visibility = if (loading) View.VISIBLE else View.GONE }
    }

    fun hideWidgetComponents() {
        val binding = mapWidgetBinding ?: return
        // INVISIBLE keeps the container's space in the layout, while GONE would let other views
        // move into it.
        executor.runOnUiThread { binding.bottomViewsContainer.visibility = View.INVISIBLE }
    }

    fun showWidgetComponents() {
        val binding = mapWidgetBinding ?: return
        executor.runOnUiThread {
            binding.bottomViewsContainer.visibility = View.VISIBLE
            didShowComponents = true
        }
    }

    fun showDataLoadMessages(state: PtrDataLoadState) {
        val binding = mapWidgetBinding ?: return
        executor.runOnUiThread { binding.loadingText.text = state.toString() }
    }

    /**
     * The margin changes only if the container's layout params carry margins; they are reassigned
     * so the view lays out again, and the map fragment's bottomMargin is set either way.
     */
    fun setComponentContainerBottomMargin(margin: Int) {
        val binding = mapWidgetBinding ?: return
        executor.runOnUiThread {
            (binding.bottomViewsContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.bottomMargin = margin
                binding.bottomViewsContainer.layoutParams = it
            }
            mapFragment?.bottomMargin = margin
        }
    }

    // ---- Toasts and dialogs ----

    fun queueToastMessageModel(model: ToastMessageModel) {
        // Queued through the toast handler, which decides when showToastMessage and
        // hideToastMessage are called; nothing happens without a handler.
        toastMessageEventsHandler?.onToastMessage(model)
    }

    fun dismissToastMessage(model: ToastMessageModel) {
        toastMessageEventsHandler?.onToastMessageDismissed(model)
    }

    fun showToastMessage(model: ToastMessageModel) {
        val binding = mapWidgetBinding ?: return
        executor.runOnUiThread {
            binding.toastMessageText.text = model.text
            binding.toastMessageCard.visibility = View.VISIBLE
        }
    }

    fun hideToastMessage() {
        val binding = mapWidgetBinding ?: return
        executor.runOnUiThread { binding.toastMessageCard.visibility = View.GONE }
    }

    /** Tells the map's listeners of a tracking mode change. */
    fun advertiseTrackingModeToastMessage(newState: MapTrackingMode, previousState: MapTrackingMode) {
        // The dispatcher takes the previous state first, the reverse of this method's argument
        // order.
        mapEventsWorker?.reportTrackingModeChange(previousState, newState)
    }

    fun showErrorDialog(error: PTRUIError) {
        val context = context ?: return
        showDialog(PTRDialog(context, error.toPTRDialogModel(context)))
    }

    fun showErrorDialog(
        error: PTRError,
        retryButtonModel: PTRDialog.PtrDialogButtonModel? = null,
        dismissButtonModel: PTRDialog.PtrDialogButtonModel? = null
    ) {
        // Resources from the UI error take priority over the PTRError's own; for example, with
        // both buttons given, retry is primary and dismiss secondary, and with only dismiss,
        // dismiss becomes primary with no secondary.
        val uiError = error.ptrUIError
        val context = context ?: return
        showDialog(PTRDialog(context, PTRDialog.PtrDialogModel(
            uiError?.drawableResId ?: error.imageId,
            context.ptrString(uiError?.titleStringId ?: error.titleId),
            context.ptrString(uiError?.messageStringId ?: error.messageId),
            retryButtonModel ?: dismissButtonModel,
            if (retryButtonModel != null) dismissButtonModel else null
        )))
    }

    /**
     * At most one dialog is held: the previous one is dismissed before the new one is shown, on
     * the UI thread.
     */
    private fun showDialog(newDialog: Dialog) {
        executor.runOnUiThread {
            dialog?.dismiss()
            dialog = newDialog
            newDialog.show()
        }
    }

    /**
     * A danger dialog with no message: "clear" dismisses it and removes the saved car feature from
     * the map, and cancel only dismisses.
     */
    fun showMarkCarConfirmDeleteDialog() {
        val context = context ?: return
        showDialog(PTRDialog(context, PTRDialog.PtrDialogModel(
            R.drawable.ic_car_pin, context.ptrString(R.string.mark_my_car_title_str), null,
            PTRDialog.PtrDialogButtonModel(context.ptrString(R.string.clear_str)) { d, _ ->
                d.dismiss()
                Pointr.getPointr()?.myCarFeature?.let { mapFragment?.removeMarkCarFeature(listOf(it)) }
            },
            PTRDialog.PtrDialogButtonModel(context.ptrString(R.string.action_cancel)) { d, _ -> d.dismiss() }
        ), isDangerDialog = true))
    }

    fun showNoCarMarkedDialog() {
        val context = context ?: return
        showDialog(PTRDialog(context, PTRDialog.PtrDialogModel(
            R.drawable.ic_car_pin, context.ptrString(R.string.mark_my_car_title_str),
            context.ptrString(R.string.my_car_location_invalid_str),
            PTRDialog.PtrDialogButtonModel(context.ptrString(R.string.ok)) { d, _ -> d.dismiss() }
        )))
    }

    fun setImageViewAndShowDialog(dialog: Dialog, imageView: ImageView, resource: Any) {
        executor.runOnUiThread {
            // An Int is treated as a drawable resource id, and anything else is loaded by Glide;
            // the dialog is then shown through showDialog, replacing any open one.
            if (resource is Int) imageView.setImageResource(resource) else Glide.with(imageView).load(resource).into(imageView)
            showDialog(dialog)
        }
    }

    fun showWebPage(uri: Uri) {
        showDialog(FullScreenWebViewDialog(requireContext(), uri.toString()))
    }

    /**
     * The host app's label, read from its application info.
     */
    fun getAppTitle(): String = requireContext().applicationInfo.loadLabel(requireContext().packageManager).toString()

    fun handleBluetoothStateAction() {
        // The permission result reaches the activity with request code 4242.
        Pointr.getPointr()?.permissionManager?.requestBluetoothPermission(requireActivity(), BLUETOOTH_REQUEST_CODE)
    }

    // ---- Mark my car ----

    fun markMyCar() {
        val binding = mapWidgetBinding ?: return
        // Only the sheet becomes visible; no car position is checked here, unlike selectMyCar.
        executor.runOnUiThread { binding.markMyCarSheet.visibility = View.VISIBLE }
    }

    /** Opens the marked car's sheet; without a marked car, says so. */
    fun selectMyCar() {
        // Without a saved car, it shows the no-car dialog instead of the sheet.
        if (Pointr.getPointr()?.myCarFeature == null) return showNoCarMarkedDialog()
        markMyCar()
    }
}
