/*
 * Exposes a native map widget to React Native as a view named PTRMapWidget. Each view is a plain
 * FrameLayout, and commands that JS sends to it become calls on a PTRMapWidgetFragment shown
 * inside that layout. For each command that has arguments, receiveCommand creates the fragment,
 * restarts a per-frame measure-and-layout loop on the layout, and hands off to executeCommand,
 * which reads positional arguments and picks a show method. Several show methods block on
 * semaphores while Pointr, the site list, site data and the path manager become ready, then drive
 * the fragment through nested callbacks. Results go to JS through mapWidgetDidEndLoading as
 * onMapWidgetDidEndLoading events.
 */
package com.jalmerel

import android.annotation.SuppressLint
import android.util.Log
import android.view.Choreographer
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.brabevel.core.management.DataManager
import com.brabevel.core.management.Pointr
import com.brabevel.core.management.interfaces.PointrListener
import com.brabevel.core.management.models.ErrorMessage
import com.brabevel.core.management.models.Site
import com.brabevel.core.map.models.PTRDeepLinkPathfindingAction
import com.brabevel.core.map.models.PTRDeepLinkPoiLocation
import com.brabevel.core.map.models.PTRError
import com.brabevel.core.map.models.PTRMapSymbolLayer
import com.brabevel.core.map.models.events_listeners.MapEventsListener
import com.brabevel.core.map.models.events_listeners.MarkMyCarDetailsEvent
import com.brabevel.core.map.models.events_listeners.MarkMyCarDetailsEventsListener
import com.brabevel.core.map.views.PTRMapAnimationType
import com.brabevel.core.map.views.PTRMapFragment
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.map.views.pathfinding.MarkMyCarBottomSheet
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.pathfinding.PathManager
import com.brabevel.core.positioning.model.PositioningTypes
import com.brabevel.core.site.SiteManager
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * The manager keeps a single frameLayout and a single stored mark-my-car sheet. With several
 * mounted widgets, the commands, the frame loop, the fragment container and the events all act on
 * the view created last.
 */
@SuppressLint("LogNotTimber")
class PTRMapWidgetManager(private val reactContext: ReactApplicationContext): ViewGroupManager<FrameLayout>(),
    MapEventsListener, MarkMyCarDetailsEventsListener {

    companion object {
        /**
         * Name under which JS finds this view manager; getName returns it.
         */
        const val REACT_CLASS = "PTRMapWidget"
        /**
         * Identifier of the symbol layer that showStaticPath adds for its two POIs and clearPath
         * removes.
         */
        const val LAYER_STATIC_PATH = "sym-static-path"
    }

    // Measures and lays out the container on every frame and reschedules itself
    private val frameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            // Measures at exactly the current width and height, so the container keeps its bounds
            // while its children are measured again.
            frameLayout.measure(
                View.MeasureSpec.makeMeasureSpec(frameLayout.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(frameLayout.height, View.MeasureSpec.EXACTLY)
            )

            // Lays the layout out at its current position, so children added by the fragment get
            // positioned even when no outside layout pass reaches them.
            frameLayout.layout(
                frameLayout.left,
                frameLayout.top,
                frameLayout.right,
                frameLayout.bottom
            )

            // Notifies global-layout listeners in the tree, because this manual pass runs outside
            // the normal traversal that would otherwise dispatch the notification.
            frameLayout.viewTreeObserver.dispatchOnGlobalLayout()
            // Re-posting from inside doFrame keeps this running on every frame until the view is
            // dropped.
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    override fun getName(): String {
        return REACT_CLASS
    }

    /**
     * Set by createViewInstance and read by the frame loop, the fragment container id and the
     * event target. Reading it before any view is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var frameLayout: FrameLayout
    /**
     * Last sheet passed to onMarkMyCarDetailsEvent. dismissMarkMyCarDetails needs it and returns
     * early while it is null.
     */
    private var markMyCarButtonSheet: MarkMyCarBottomSheet? = null

    /**
     * Registers onMapWidgetDidEndLoading as a bubbling event, so the receiveEvent call in
     * mapWidgetDidEndLoading reaches a JS prop of the same name.
     */
    override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any> {
        return mapOf(
            "onMapWidgetDidEndLoading" to mapOf("phasedRegistrationNames" to mapOf("bubbled" to "onMapWidgetDidEndLoading")),
        )
    }

    override fun createViewInstance(reactContext: ThemedReactContext): FrameLayout {
        // Each new view replaces the stored layout. Earlier views stay mounted but stop being the
        // target of commands and events.
        frameLayout = FrameLayout(reactContext)
        return frameLayout
    }

    override fun onDropViewInstance(view: FrameLayout) {
        super.onDropViewInstance(view)
        // Stops the frame loop only when the dropped view is the current one. Dropping an older
        // instance leaves the loop for the newer one running.
        if (view == frameLayout) Choreographer.getInstance().removeFrameCallback(frameCallback)
    }

    override fun receiveCommand(root: FrameLayout, command: String, array: ReadableArray?) {
        super.receiveCommand(root, command, array)

        // Commands without an argument array stop after the base handling, before any fragment is
        // created.
        if (array == null) {
            return
        }

        // A new fragment is created and shown for every command that has arguments.
        val ptrMapWidgetFragment = getPtrMapWidgetFragment()
        if (ptrMapWidgetFragment == null) {
            Log.e("PTRMapWidgetManager", "PTRMapWidgetFragment is null")
            return
        }

        executeCommand(ptrMapWidgetFragment, command, array)
    }

    private fun executeCommand(
        ptrMapWidgetFragment: PTRMapWidgetFragment,
        commandId: String,
        args: ReadableArray
    ) {
        // Arguments are read by position. A null string at a position read with !! throws
        // NullPointerException, and an unknown command id falls through and does nothing.
        when (commandId) {
            "path" -> {
                val siteExternalIdentifier = args.getString(0)
                val poiExternalIdentifier = args.getString(1)
                showPath(ptrMapWidgetFragment, siteExternalIdentifier!!, poiExternalIdentifier!!)
            }

            "staticPath" -> {
                val siteExternalIdentifier = args.getString(0)
                val fromPoiExternalIdentifier = args.getString(1)
                val toPoiExternalIdentifier = args.getString(2)
                showStaticPath(
                    ptrMapWidgetFragment,
                    siteExternalIdentifier!!,
                    fromPoiExternalIdentifier!!,
                    toPoiExternalIdentifier!!
                )
            }

            "poi" -> {
                val siteExternalIdentifier = args.getString(0)
                val poiExternalIdentifier = args.getString(1)
                showPoi(ptrMapWidgetFragment, siteExternalIdentifier!!, poiExternalIdentifier!!)
            }

            "site" -> {
                val siteExternalIdentifier = args.getString(0)
                showSite(ptrMapWidgetFragment, siteExternalIdentifier!!)
            }

            "building" -> {
                val siteExternalIdentifier = args.getString(0)
                val buildingExternalIdentifier = args.getString(1)
                showBuilding(
                    ptrMapWidgetFragment,
                    siteExternalIdentifier!!,
                    buildingExternalIdentifier!!
                )
            }

            "markMyCarForSite" -> {
                val siteExternalIdentifier = args.getString(0)
                val showPopup = args.getBoolean(1)
                // Ordinal into PTRMapAnimationType.entries. It is range-checked only when
                // showMarkMyCarDetails indexes with it.
                val animationTypeOrdinal = args.getInt(2)

                showMarkMyCarDetails(
                    ptrMapWidgetFragment,
                    siteExternalIdentifier!!,
                    shouldShowPopup = showPopup,
                    animationTypeOrdinal = animationTypeOrdinal
                )
            }

            "markMyCarForLevel" -> {
                val siteExternalIdentifier = args.getString(0)
                // The building is passed on without !!, so it may be null; showMarkMyCarDetails
                // then reports the result as markMyCarForSite.
                val buildingExternalIdentifier = args.getString(1)
                val levelIndex = args.getInt(2)
                val shouldShowPopup = args.getBoolean(3)
                val animationTypeOrdinal = args.getInt(4)

                showMarkMyCarDetails(
                    ptrMapWidgetFragment,
                    siteExternalIdentifier!!,
                    buildingExternalIdentifier,
                    levelIndex,
                    shouldShowPopup,
                    animationTypeOrdinal
                )
            }

            "myCarForSite" -> {
                val siteExternalIdentifier = args.getString(0)
                val animationTypeOrdinal = args.getInt(1)

                showMyCarDetails(
                    ptrMapWidgetFragment,
                    siteExternalIdentifier!!,
                    animationTypeOrdinal
                )
            }

            "level" -> {
                val siteExternalIdentifier = args.getString(0)
                val buildingExternalIdentifier = args.getString(1)
                val levelIndex = args.getInt(2)
                showLevel(
                    ptrMapWidgetFragment,
                    siteExternalIdentifier!!,
                    buildingExternalIdentifier!!,
                    levelIndex
                )
            }

        }
    }

    /**
     * Creates and shows the fragment, restarts the frame loop and subscribes this manager to the
     * fragment's map and mark-my-car events.
     */
    private fun getPtrMapWidgetFragment(): PTRMapWidgetFragment? {
        Log.i("PTRMapWidgetManager", "Creating map widget fragment")

        val fragment = createMapWidgetFragment()
        // Removing the callback before posting it keeps a single copy queued. A callback posted
        // twice would run twice per frame.
        Choreographer.getInstance().removeFrameCallback(frameCallback)
        Choreographer.getInstance().postFrameCallback(frameCallback)
        // When show returns null, no listener is added and receiveCommand logs the failure and
        // stops.
        fragment?.addListener(this)

        return fragment
    }

    private fun createMapWidgetFragment(): PTRMapWidgetFragment? {
        // Blocks the calling thread until Pointr runs or 10 seconds pass. The fragment is built
        // whichever way the wait ends.
        waitForPointrToRun()

        val mapWidgetConfiguration = PointrMapWidgetActivity.sharedState.mapWidgetConfiguration
        // Hides the exit button on the configuration handed to the new fragment.
        mapWidgetConfiguration.setExitButtonShown(false)

        val mapWidgetFragment = PTRMapWidgetFragment.newInstance(mapWidgetConfiguration)
        // Uses the React view's id as the fragment container. The cast throws when there is no
        // current activity or when it is not a FragmentActivity.
        return mapWidgetFragment.show(
            (reactContext.currentActivity as FragmentActivity).supportFragmentManager,
            frameLayout.id
        )
    }

    // Waits up to 10 seconds for the site list when it is still empty
    private fun getSite(siteExternalIdentifier: String): Site? {
        val pointr = Pointr.getPointr()
        // Without a Pointr instance or site manager this returns null, which both callers report
        // as Site not found.
        val siteManager = pointr?.siteManager ?: return null

        val semaphore = Semaphore(0)
        val siteManagerListener = object : SiteManager.Listener {
            override fun onSiteManagerDataChanged() {
                semaphore.release()
            }
        }
        // The listener is added before the emptiness check, so a data change arriving between the
        // check and the wait still releases the semaphore.
        siteManager.addListener(siteManagerListener)

        // Waits only when no sites are known. If sites are empty and data arrives after 3 seconds,
        // the wait ends at 3 seconds instead of 10. On timeout it falls through, and getSite may
        // return null.
        if (siteManager.sites.isEmpty()) {
            semaphore.tryAcquire(10, TimeUnit.SECONDS)
        }
        siteManager.removeListener(siteManagerListener)

        return siteManager.getSite(siteExternalIdentifier)
    }

    // Starts Pointr if needed and blocks up to 10 seconds until it reports a running or failed state
    private fun waitForPointrToRun(): Boolean {
        Log.e("PTRMapWidgetManager", "Waiting for Pointr to run")
        // Without a Pointr instance nothing is started and nothing could end the wait.
        Pointr.getPointr() ?: return false
        val semaphore = Semaphore(0)

        val pointrListener = object : PointrListener {
            override fun onStateUpdated(state: Pointr.State?) {
                Log.e("PTRMapWidgetManager", "Pointr state updated to: $state")
                if (state == null) {
                    return
                }

                // Releases the wait for RUNNING and for any state whose value is below OFF. Other
                // states, and null, keep it waiting.
                if (state.getVal() < Pointr.State.OFF.getVal() || state == Pointr.State.RUNNING) {
                    semaphore.release()
                }
            }
        }

        Log.e("PTRMapWidgetManager", "Adding listener to Pointr")
        // Subscribes before reading the state, so a transition during start is not missed.
        Pointr.getPointr()?.addListener(pointrListener)

        val state = Pointr.getPointr()?.state
        Log.e("PTRMapWidgetManager", "Pointr state: $state")

        // An instance that is already running returns true at once, without calling start.
        if (Pointr.getPointr()?.state == Pointr.State.RUNNING) {
            Log.e("PTRMapWidgetManager", "Already running Pointr")
            Pointr.getPointr()?.removeListener(pointrListener)
            return true
        }

        Log.e("PTRMapWidgetManager", "Starting Pointr")
        Pointr.getPointr()?.start()
        Log.e("PTRMapWidgetManager", "Pointr started")

        // The acquire result is not used. The return value re-reads the state, so it is true only
        // when Pointr is RUNNING after the wait.
        semaphore.tryAcquire(10, TimeUnit.SECONDS)
        Log.e("PTRMapWidgetManager", "Final Pointr state: ${Pointr.getPointr()?.state}")

        Pointr.getPointr()?.removeListener(pointrListener)
        return Pointr.getPointr()?.state == Pointr.State.RUNNING
    }

    // Blocks up to 15 seconds until the path manager is ready for the site
    private fun waitForPathManager(theSite: Site): Boolean {
        // Returns false when Pointr or its path manager is missing.
        val pathManager = Pointr.getPointr()?.pathManager ?: return false

        val semaphore = Semaphore(0)
        val pathManagerListener = object : PathManager.Listener {
            override fun onPathManagerReadyForSite(site: Site) {
                // Readiness signals for other sites are ignored.
                if (site != theSite) return

                semaphore.release()
            }
        }

        pathManager.addListener(pathManagerListener)
        // Checks readiness after subscribing, so a signal cannot slip by unobserved. A site that
        // is already ready skips the wait.
        if (!pathManager.isReadyForSite(theSite)) {
            semaphore.tryAcquire(15, TimeUnit.SECONDS)
        }
        pathManager.removeListener(pathManagerListener)

        // Readiness is checked again, so a 15 second timeout without the signal yields false.
        return pathManager.isReadyForSite(theSite)
    }

    // Loads the site data when no content is present and blocks up to 15 seconds for it
    private fun waitForSiteData(theSite: Site): Boolean {
        var hadData = false
        val dataManager = Pointr.getPointr()?.dataManager ?: return hadData

        val semaphore = Semaphore(0)
        val dataManagerListener = object : DataManager.Listener {
            override fun onDataManagerCompleteAllForSite(
                site: Site,
                hasFailures: Boolean,
                hasCancellation: Boolean,
                errorMessages: MutableList<ErrorMessage>?
            ) {
                // Completions for other sites do not end the wait.
                if (site != theSite) return

                semaphore.release()
            }

        }
        dataManager.addListener(dataManagerListener)

        var shouldLoadData = true
        val poiManager = Pointr.getPointr()?.poiManager
        // Loading is skipped when POI content already exists. A null poiManager leaves loading on.
        if (poiManager != null) {
            if (poiManager.hasContentForSite(theSite)) {
                shouldLoadData = false
            }
        }

        if (shouldLoadData) {
            dataManager.loadDataForSite(theSite)

            // The wait ends on the matching completion, whether or not it reported failures or
            // cancellation, or after 15 seconds.
            semaphore.tryAcquire(15, TimeUnit.SECONDS)
        }

        dataManager.removeListener(dataManagerListener)

        // Success is judged only by whether POI content exists now, not by the completion's flags
        // or error messages.
        val poiManagerAfterWaiting = Pointr.getPointr()?.poiManager
        if (poiManagerAfterWaiting != null) {
            if (poiManagerAfterWaiting.hasContentForSite(theSite)) {
                hadData = true
            }
        }

        return hadData
    }

    /**
     * Removes every feature, then the static path layer, then clears the current path and aborts
     * its session. Each step starts in the previous step's callback, whatever that step's result.
     */
    private fun clearPath(fragment: PTRMapWidgetFragment) {
        fragment.mapFragment?.removeAllFeatures { success, errorMessage ->
            if (!success) {
                Log.e("PTRMapWidgetManager", "Error removing features: $errorMessage")
            }

            fragment.mapFragment?.removeLayer(LAYER_STATIC_PATH) { layerSuccess, layerErrorMessage ->
                if (!layerSuccess) {
                    Log.e("PTRMapWidgetManager", "Error removing layer: $layerErrorMessage")
                }

                fragment.mapFragment?.setCurrentPath(null)
                fragment.mapFragment?.currentPathSession?.abort()
            }
        }
    }

    private fun showStaticPath(
        fragment: PTRMapWidgetFragment,
        siteExternalIdentifier: String,
        fromPoiExternalIdentifier: String,
        toPoiExternalIdentifier: String
    ) {
        // Each check below that fails emits the event with a reason and returns. The checks run in
        // order: site, site data, source POI, target POI, path manager readiness, path manager,
        // path.
        val site = getSite(siteExternalIdentifier)
        if (site == null) {
            this.mapWidgetDidEndLoading(
                "staticPath",
                siteExternalIdentifier,
                fromPoiExternalIdentifier,
                toPoiExternalIdentifier,
                "Site not found"
            )
            return
        }

        val hadData = waitForSiteData(site)
        if (!hadData) {
            this.mapWidgetDidEndLoading(
                "staticPath",
                siteExternalIdentifier,
                fromPoiExternalIdentifier,
                toPoiExternalIdentifier,
                "Site data not found"
            )
            return
        }

        val fromPoi = Pointr.getPointr()?.poiManager?.getPoiByExternalIdentifier(site, fromPoiExternalIdentifier)
        if (fromPoi == null) {
            this.mapWidgetDidEndLoading(
                "staticPath",
                siteExternalIdentifier,
                fromPoiExternalIdentifier,
                toPoiExternalIdentifier,
                "Source POI not found"
            )
            return
        }

        val toPoi = Pointr.getPointr()?.poiManager?.getPoiByExternalIdentifier(site, toPoiExternalIdentifier)
        if (toPoi == null) {
            this.mapWidgetDidEndLoading(
                "staticPath",
                siteExternalIdentifier,
                fromPoiExternalIdentifier,
                toPoiExternalIdentifier,
                "Target POI not found"
            )
            return
        }

        var pathManagerReady = waitForPathManager(site)
        if (!pathManagerReady) {
            this.mapWidgetDidEndLoading(
                "staticPath",
                siteExternalIdentifier,
                fromPoiExternalIdentifier,
                toPoiExternalIdentifier,
                "Path manager not ready"
            )
            return
        }

        val pathManager = Pointr.getPointr()?.pathManager
        if (pathManager == null) {
            this.mapWidgetDidEndLoading(
                "staticPath",
                siteExternalIdentifier,
                fromPoiExternalIdentifier,
                toPoiExternalIdentifier,
                "Path manager not found"
            )
            return
        }

        // Calculates the path from the source POI to a one-element destination list; a null result
        // is reported as Path not found.
        val path = pathManager.calculatePath(fromPoi, listOf(toPoi))
        if (path == null) {
            this.mapWidgetDidEndLoading(
                "staticPath",
                siteExternalIdentifier,
                fromPoiExternalIdentifier,
                toPoiExternalIdentifier,
                "Path not found"
            )
            return
        }

        // Runs once the level or site is shown and continues the chain: focus on the source POI,
        // add the symbol layer, add both POIs as features, then set the current path and send an
        // empty error.
        val loadMapCompletion = loadMapCompletion@{ error: String? ->
            if (error != null) {
                this.mapWidgetDidEndLoading(
                    "staticPath",
                    siteExternalIdentifier,
                    fromPoiExternalIdentifier,
                    toPoiExternalIdentifier,
                    "Error loading the map: $error"
                )
                Plog.e("Error showing level: $error")
                return@loadMapCompletion
            }

            // A missing site, building or level falls back to PositioningTypes.INVALID_INTEGER
            // instead of stopping the chain.
            val siteInternalIdentifier = fromPoi.location.site?.internalIdentifier ?: PositioningTypes.INVALID_INTEGER
            val buildingInternalIdentifier = fromPoi.location.building?.internalIdentifier ?: PositioningTypes.INVALID_INTEGER
            val levelIndex = fromPoi.location.level?.index ?: PositioningTypes.INVALID_INTEGER
            fragment.focusOnCoordinate(
                siteInternalIdentifier,
                buildingInternalIdentifier,
                levelIndex,
                fromPoi.location.lat,
                fromPoi.location.lon
            ) { errorMessage ->
                val mapFragment = fragment.mapFragment ?: return@focusOnCoordinate
                // The focus callback's message is not examined. If mapFragment was null, the chain
                // has already stopped without emitting any event.
                val layer = PTRMapSymbolLayer(LAYER_STATIC_PATH)
                mapFragment.addLayer(layer) { layerAdded: Boolean, errorMessage1: String? ->
                    if (!layerAdded) {
                        this.mapWidgetDidEndLoading(
                            "staticPath",
                            siteExternalIdentifier,
                            fromPoiExternalIdentifier,
                            toPoiExternalIdentifier,
                            "Error adding layer: $errorMessage1"
                        )
                        Plog.e("Error adding layer: $errorMessage1")
                    } else {
                        mapFragment.addFeatures(
                            listOf(fromPoi, toPoi),
                            layer.identifier
                        ) { featuresAdded, errorMessage2 ->
                            if (!featuresAdded) {
                                this.mapWidgetDidEndLoading(
                                    "staticPath",
                                    siteExternalIdentifier,
                                    fromPoiExternalIdentifier,
                                    toPoiExternalIdentifier,
                                    "Error adding features: $errorMessage2"
                                )
                                Plog.e("Error adding features: $errorMessage2")
                            } else {
                                // The path is set only after both POIs are on the layer, just
                                // before the success event.
                                mapFragment.currentPath = path
                                this.mapWidgetDidEndLoading(
                                    "staticPath",
                                    siteExternalIdentifier,
                                    fromPoiExternalIdentifier,
                                    toPoiExternalIdentifier,
                                    ""
                                )
                                Plog.i("Path shown")
                            }
                        }
                    }
                }
            }
        }

        // Shows the source POI's level when it has one, otherwise its site, with 0 when the site
        // is unknown. Both routes end in loadMapCompletion.
        val poiLevel = fromPoi.level
        if (poiLevel != null) {
            fragment.showLevel(poiLevel) { error -> loadMapCompletion(error) }
        } else {
            val siteId = fromPoi.location.site?.internalIdentifier ?: 0
            fragment.showSite(siteId) { error -> loadMapCompletion(error) }
        }
    }

    /**
     * Only logs after the default handling; no event is sent to JS.
     */
    override fun mapDidEndLoading(mapFragment: PTRMapFragment) {
        super.mapDidEndLoading(mapFragment)

        Log.i("PTRMapWidgetManager", "Map loaded")
    }

    /**
     * Only logs after the default handling. Load failures reach JS only through the command
     * callbacks.
     */
    override fun mapDidFailToLoad(mapFragment: PTRMapFragment, ptrError: PTRError) {
        super.mapDidFailToLoad(mapFragment, ptrError)

        Log.e("PTRMapWidgetManager", "Map failed to load: $ptrError")
    }

    override fun onMarkMyCarDetailsEvent(
        markMyCarSheet: MarkMyCarBottomSheet,
        markMyCarDetailsEvent: MarkMyCarDetailsEvent
    ) {
        super.onMarkMyCarDetailsEvent(markMyCarSheet, markMyCarDetailsEvent)

        // Kept so that dismissMarkMyCarDetails can later send events for this sheet.
        this.markMyCarButtonSheet = markMyCarSheet

        Plog.i("Mark my car details event: $markMyCarDetailsEvent")
    }

    private fun showPath(
        fragment: PTRMapWidgetFragment,
        siteExternalIdentifier: String,
        externalIdentifier: String
    ) {
        // Runs the same site and data checks as showStaticPath, then hands routing to the fragment
        // as a deep-link pathfinding action to the POI's internal id.
        val site = getSite(siteExternalIdentifier)
        if (site == null) {
            this.mapWidgetDidEndLoading("path", siteExternalIdentifier, externalIdentifier, "Site not found")
            return
        }

        val hadData = waitForSiteData(site)
        if (!hadData) {
            this.mapWidgetDidEndLoading("path", siteExternalIdentifier, externalIdentifier, "Site data not found")
            return
        }

        val poiToFocusOn = Pointr.getPointr()?.poiManager?.getPoiByExternalIdentifier(site, externalIdentifier)
        if (poiToFocusOn == null) {
            this.mapWidgetDidEndLoading("path", siteExternalIdentifier, externalIdentifier, "Target POI not found")
            return
        }

        // The callback's error, or an empty string when there is none, becomes the event's error
        // field.
        fragment.performDeepLinkAction(
            PTRDeepLinkPathfindingAction(PTRDeepLinkPoiLocation(site.internalIdentifier, poiToFocusOn.id)),
        ) { error ->
            this.mapWidgetDidEndLoading("path", siteExternalIdentifier, externalIdentifier, error ?: "")

            if (error != null) {
                Plog.e("Error showing path: $error")
            } else {
                Plog.i("Path shown")
            }
        }
    }

    private fun showPoi(
        fragment: PTRMapWidgetFragment,
        siteExternalIdentifier: String,
        externalIdentifier: String
    ) {
        // The fragment resolves both external identifiers itself, so no waiting happens here. The
        // error, or an empty string, is sent as the event's error.
        fragment.showPoiDetails(siteExternalIdentifier, externalIdentifier) { error ->
            this.mapWidgetDidEndLoading("poi", siteExternalIdentifier, externalIdentifier, error ?: "")

            if (error != null) {
                Plog.e("Error showing poi: $error")
            } else {
                Plog.i("Poi shown")
            }
        }
    }

    private fun showSite(fragment: PTRMapWidgetFragment, siteExternalIdentifier: String) {
        // Like showPoi, this passes the identifier straight to the fragment and reports its
        // callback as a site event.
        fragment.showSite(siteExternalIdentifier) { error ->
            this.mapWidgetDidEndLoading("site", siteExternalIdentifier, error ?: "")

            if (error != null) {
                Plog.e("Error showing site: $error")
            } else {
                Plog.i("Site shown")
            }
        }
    }

    private fun showBuilding(
        fragment: PTRMapWidgetFragment,
        siteExternalIdentifier: String,
        externalIdentifier: String
    ) {
        // Reports the site and building identifiers with the fragment's error in the order that
        // the building branch of mapWidgetDidEndLoading reads them.
        fragment.showBuilding(siteExternalIdentifier, externalIdentifier) { error ->
            this.mapWidgetDidEndLoading("building", siteExternalIdentifier, externalIdentifier, error ?: "")

            if (error != null) {
                Plog.e("Error showing building: $error")
            } else {
                Plog.i("Building shown")
            }
        }
    }

    private fun showLevel(
        fragment: PTRMapWidgetFragment,
        siteExternalIdentifier: String,
        buildingExternalIdentifier: String,
        levelIndex: Int
    ) {
        // Four arguments in the order the level branch reads them: site, building, level index as
        // Int, then error.
        fragment.showLevel(siteExternalIdentifier, buildingExternalIdentifier, levelIndex) { error ->
            this.mapWidgetDidEndLoading("level", siteExternalIdentifier, buildingExternalIdentifier, levelIndex, error ?: "")

            if (error != null) {
                Plog.e("Error showing level: $error")
            } else {
                Plog.i("Level shown")
            }
        }
    }

    private fun showMarkMyCarDetails(
        ptrMapWidgetFragment: PTRMapWidgetFragment,
        siteExternalIdentifier: String,
        buildingExternalIdentifier: String? = null,
        levelIndex: Int? = null,
        shouldShowPopup: Boolean,
        animationTypeOrdinal: Int
    ) {
        // An ordinal outside entries throws IndexOutOfBoundsException before the fragment is
        // called.
        val animationType = PTRMapAnimationType.entries[animationTypeOrdinal]

        ptrMapWidgetFragment.showMarkMyCarDetails(
            siteExternalIdentifier,
            buildingExternalIdentifier,
            levelIndex,
            animationType,
            shouldShowPopup
        ) { error ->

            if (!(buildingExternalIdentifier != null && levelIndex != null && levelIndex != PositioningTypes.INVALID_INTEGER)) {
                // The event name depends on the arguments, not on the command sent. For example,
                // markMyCarForLevel with a null building, or with a level of
                // PositioningTypes.INVALID_INTEGER, is reported as markMyCarForSite with the error
                // at index 3.
                this.mapWidgetDidEndLoading(
                    "markMyCarForSite",
                    siteExternalIdentifier,
                    shouldShowPopup,
                    animationTypeOrdinal,
                    error ?: ""
                )
            } else {
                // Six arguments, so the error sits at index 5, where the markMyCarForLevel branch
                // reads it.
                this.mapWidgetDidEndLoading(
                    "markMyCarForLevel",
                    siteExternalIdentifier,
                    buildingExternalIdentifier ?: "",
                    levelIndex ?: PositioningTypes.INVALID_INTEGER,
                    shouldShowPopup,
                    animationTypeOrdinal,
                    error ?: ""
                )
            }

            if (error != null) {
                Plog.e("Error showing mark my car details: $error")
            } else {
                Plog.i("Mark my car details is shown")
            }
        }
    }

    private fun dismissMarkMyCarDetails(fragment: PTRMapWidgetFragment) {
        // Does nothing until a sheet has been passed to onMarkMyCarDetailsEvent.
        val markMyCarSheet = this.markMyCarButtonSheet ?: return
        val markMyCarEventsHandler = fragment.markMyCarEventsHandler

        if (markMyCarEventsHandler == null) {
            Plog.w("Mark my car events handler is null")
            return
        }

        Plog.i("Dismissing mark my car details")
        // Sends Cancel and then Close to the fragment's handler for the stored sheet.
        markMyCarEventsHandler.onMarkMyCarDetailsEvent(markMyCarSheet, MarkMyCarDetailsEvent.Cancel)
        markMyCarEventsHandler.onMarkMyCarDetailsEvent(markMyCarSheet, MarkMyCarDetailsEvent.Close)
    }

    private fun showMyCarDetails(
        fragment: PTRMapWidgetFragment,
        siteExternalIdentifier: String,
        animationTypeOrdinal: Int
    ) {
        // Same ordinal rule as showMarkMyCarDetails: out-of-range values throw before the fragment
        // is called.
        val animationType = PTRMapAnimationType.entries[animationTypeOrdinal]

        // The popup is always off for this command, whatever JS sends.
        fragment.showMyCarDetails(
            siteExternalIdentifier,
            animationType = animationType,
            shouldShowPopup = false
        ) { error ->
            this.mapWidgetDidEndLoading(
                "myCarForSite",
                siteExternalIdentifier,
                animationType,
                error ?: ""
            )

            // The event received the enum at index 1, which the myCarForSite branch skips, and the
            // error at index 2.
            if (error != null) {
                Plog.e("Error showing mark my car details: $error")
            } else {
                Plog.i("Mark my car details is shown")
            }
        }
    }

    // Emits onMapWidgetDidEndLoading for the commands handled below; other commands send no event
    private fun mapWidgetDidEndLoading(commandId: String, vararg args: Any?) {
        val eventData = WritableNativeMap().apply {
            putString("command", commandId)

            // Positions are fixed per command and must match each caller. A value of the wrong
            // type throws ClassCastException, a short list throws ArrayIndexOutOfBoundsException,
            // and the else branch returns from the whole method, so no event is sent.
            when (commandId) {
                "site" -> {
                    putString("siteExternalIdentifier", args[0] as String)
                    putString("error", args[1] as String)
                }

                "poi" -> {
                    putString("siteExternalIdentifier", args[0] as String)
                    putString("poiExternalIdentifier", args[1] as String)
                    putString("error", args[2] as String)
                }

                "path" -> {
                    putString("siteExternalIdentifier", args[0] as String)
                    putString("poiExternalIdentifier", args[1] as String)
                    putString("error", args[2] as String)
                }

                "staticPath" -> {
                    putString("siteExternalIdentifier", args[0] as String)
                    putString("fromPoiExternalIdentifier", args[1] as String)
                    putString("toPoiExternalIdentifier", args[2] as String)
                    putString("error", args[3] as String)
                }

                "building" -> {
                    putString("siteExternalIdentifier", args[0] as String)
                    putString("buildingExternalIdentifier", args[1] as String)
                    putString("error", args[2] as String)
                }

                "level" -> {
                    putString("siteExternalIdentifier", args[0] as String)
                    putString("buildingExternalIdentifier", args[1] as String)
                    putInt("levelIndex", args[2] as Int)
                    putString("error", args[3] as String)
                }

                "markMyCarForSite" -> {
                    putString("siteExternalIdentifier", args[0] as String)
                    // Indexes 1 and 2 hold the popup flag and the animation ordinal, which are not
                    // sent.
                    putString("error", args[3] as String)
                }

                "markMyCarForLevel" -> {
                    putString("siteExternalIdentifier", args[0] as String)
                    putString("buildingExternalIdentifier", args[1] as String)
                    putInt("levelIndex", args[2] as Int)
                    // Indexes 3 and 4 hold the popup flag and the animation ordinal, which are not
                    // sent.
                    putString("error", args[5] as String)
                }

                "myCarForSite" -> {
                    putString("siteExternalIdentifier", args[0] as String)
                    putString("error", args[2] as String)
                }

                else -> return
            }
        }

        // Targets the id of the current layout, so the event reaches whichever widget was created
        // last.
        reactContext.getJSModule(RCTEventEmitter::class.java)
            .receiveEvent(frameLayout.id, "onMapWidgetDidEndLoading", eventData)
    }
}
