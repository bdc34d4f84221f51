/*
 * Tracks one path session on behalf of a map widget, forwards the session's events to the widget's
 * listeners and draws the session's path on a MapLibre line layer. updatePathSession aborts and
 * detaches the previous session, registers this renderer on the new one and resets the portal and
 * source-node state. showPath skips a path whose first node matches the last one drawn, picks the
 * shown level and tracking mode, and then runs refreshPath on the UI thread. refreshPath splits
 * the nodes into one GeoJSON line per level and shows or hides an inter-building portal marker.
 * The widget is held weakly, so every map call is skipped once it is gone.
 */
package com.brabevel

import android.graphics.Color

import com.brabevel.core.configuration.UserInterfaceConfiguration
import com.brabevel.core.management.PTRListener
import com.brabevel.core.management.Pointr
import com.brabevel.core.management.models.Level
import com.brabevel.core.map.models.MapTrackingMode
import com.brabevel.core.map.models.error.ErrorCategory
import com.brabevel.core.map.models.error.ErrorCause
import com.brabevel.core.map.models.events_listeners.MapWidgetEventsListener
import com.brabevel.core.map.models.events_listeners.PathUpdatesEventsListener
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.pathfinding.model.LiveDirection
import com.brabevel.core.pathfinding.model.Path
import com.brabevel.core.pathfinding.model.PathDirection
import com.brabevel.core.pathfinding.model.PathDirectionType
import com.brabevel.core.pathfinding.model.PathNode
import com.brabevel.core.pathfinding.session.PathSession
import com.brabevel.core.pathfinding.session.PathSessionListener
import com.brabevel.core.pathfinding.session.PathSessionState
import com.brabevel.core.poi.models.Poi
import com.brabevel.core.positioning.model.PositioningTypes
import com.brabevel.core.util.PointrExecutor
import com.brabevel.core.util.internal.orElse

import java.lang.ref.WeakReference
import java.util.ArrayList

import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.style.layers.Property
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point

internal class PathSessionRenderer(
    mapWidget: PTRMapWidgetFragment
) : PathSessionListener {
    /** Executor used to run map updates on the UI thread */
    private val executor = PointrExecutor(PathSessionRenderer::class.java.toString())

    /** Reference to the creator class */
    private val mapWidget = WeakReference(mapWidget)

    /** Whether path session updates are handled */
    private var enabled = true

    /**
     * Keeps track of whether there is an inter-building path rendered or not
     */
    private var portalDirection: PathDirection? = null

    /** Holds currently rendered path session reference*/
    private var pathSession: PathSession? = null

    /** Keeps the last source node of the displayed path */
    private var lastSourceNode: PathNode? = null

    /**
     * A reference to the SDK's configuration for UI
     */
    private var uiConfiguration: UserInterfaceConfiguration? =
        Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration

    /**
     * Parsed once when the renderer is built, from a configured hex value written without the
     * leading '#'. A value Color.parseColor rejects is logged and becomes null, and a null color
     * leaves the layer's own color unchanged.
     */
    private val pathColor: Int? = try {
        uiConfiguration?.pathColor?.let {
            Color.parseColor("#$it")
        }
    } catch (e: Exception) {
        Plog.w("invalid hex provided for path color: ${uiConfiguration?.pathColor}")
        null
    }

    /**
     * Also read once at construction; when it is null, drawPathLayer leaves the layer's line width
     * unchanged.
     */
    private val pathWidth = uiConfiguration?.pathWidth

    /**
     * Sets the path session which is being rendered
     */
    fun updatePathSession(session: PathSession?) {
        // While disabled, the call does nothing at all, so the currently tracked session is
        // neither aborted nor replaced.
        if (!enabled) {
            Plog.v("PathFinding is disabled. Won't take any action")
            return
        }

        // Only a non-null session makes the map widget announce that pathfinding is about to be
        // displayed.
        session?.let { newSession ->
            mapWidget.get()?.advertise { listener ->
                notifyMapWillDisplayPathfinding(listener)
            }
        }

        // Abort the current path session, if it exists, and remove self as its listener
        pathSession?.apply {
            // Aborting before detaching makes sure a replaced session stops running and no longer
            // calls back into this renderer.
            abort()
            removeListener(this@PathSessionRenderer)
        }

        (session?.apply {
            // Listeners get the Init state before this renderer is registered on the session, so
            // they see it before any later state from the session.
            mapWidget.get()?.advertise { listener -> notifyPathSessionInit(this, listener) }

            // Clears the previous route's portal marker and the drawn source node, so the first
            // path of the new session is drawn even if it starts at the same node.
            mapWidget.get()?.mapFragment?.hideInterBuildingPortal(portalDirection)
            this@PathSessionRenderer.portalDirection = null
            this@PathSessionRenderer.lastSourceNode = null

            // Adding self as a path session listener
            addListener(this@PathSessionRenderer)

            getDestination()
        }).orElse {
        }

        // A null argument is stored too: after aborting the old session, the renderer then tracks
        // none.
        pathSession = session
    }

    fun getCurrentSession(): PathSession? {
        return pathSession
    }

    /**
     * Enables handling of path session updates
     */
    fun enable() {
        enabled = true
    }

    /**
     * Shows the calculated path
     *
     * @param path: The pathfinding result that has to be drawn on the map
     */
    private fun drawPathOnMap(path: Path?) {
        mapWidget.get()?.mapFragment?.mapView?.getMapAsync { mapBoxMap ->
            drawPathLayer(path, mapBoxMap)
        }
    }

    /**
     * Attempts to show the calculated path on the map
     *
     * @param path: The pathfinding result that has to be drawn on the map
     */
    fun showPath(path: Path?) {
        val sourceNode = path?.nodes?.firstOrNull()
        // Only the first node is compared; the stored node is reset when a session starts or a
        // path is calculated, so a new route with the same source node is still drawn.
        // A null path after a null or empty path is also ignored.
        if (sourceNode == lastSourceNode) {
            Plog.v("Path source node is the same as the last source node. Won't take any action")
            return
        }

        // Stored before any map work, so a second call with the same first node is skipped even if
        // the first call's drawing is still queued.
        lastSourceNode = sourceNode

        // With no valid current position, the camera cannot follow the user. If tracking is
        // active, the map switches to the level of the first path node that has one, or else to
        // the destination POI's level. A null current location skips this step.
        Pointr.getPointr()?.positionManager?.currentCalculatedLocation?.let { location ->
            if (!location.isValid()) {
                if (path != null) {
                    mapWidget.get()?.mapFragment?.let { mapFragment ->
                        val trackingModeController = mapFragment.trackingModeWorker

                        trackingModeController?.let {
                            if (trackingModeController.isTrackingActive) {
                                val level = path.nodes.firstNotNullOfOrNull { node ->
                                    node.location.level
                                } ?: (path.destination as? Poi)?.level

                                level?.let { mapFragment.show(it, false, false) }
                            }
                        }
                    }
                }
            }
        }

        // Enable the tracking mode matching the path's source location
        (path?.source?.location)?.apply {
            // An indoor-valid source selects indoor path tracking, and an outdoor-only (geo) valid
            // source selects outdoor path tracking. If neither is valid, or the path is null, the
            // enabled modes stay as they are.
            if (isValid()) {
                mapWidget.get()?.mapFragment?.trackingModeWorker?.enabledModes =
                    listOf(MapTrackingMode.PATH_TRACKING)
                
            } else if (isGeoValid()) {
                mapWidget.get()?.mapFragment?.trackingModeWorker?.enabledModes =
                    listOf(MapTrackingMode.OUTDOOR_PATH_TRACKING)
                
            }
        }

        // Map and marker updates must run on the UI thread. They run at once when already there
        // and are otherwise queued on the executor, whose queued jobs cancelPendingJobs can drop.
        if (PointrExecutor.isUiThread()) {
            refreshPath(path)
        } else {
            executor.runOnUiThread {
                refreshPath(path)
            }
        }
    }

    /**
     * Cancels all the executor's pending jobs.
     */
    fun cancelPendingJobs() {
        executor.cancelJobs()
    }

    /**
     * drawPathOnMap waits for getMapAsync, so the portal marker may be updated before the line
     * itself changes.
     */
    private fun refreshPath(path: Path?) {
        drawPathOnMap(path)
        updateInterBuildingPortal(path)
    }

    /**
     * portalDirection holds the one portal marker currently shown, so it can be hidden later or
     * left alone when it has not moved.
     */
    private fun updateInterBuildingPortal(path: Path?) {
        if (path == null) {
            mapWidget.get()?.mapFragment?.hideInterBuildingPortal(portalDirection)
            portalDirection = null

            // No need to further process since we don't have a valid path
            Plog.i("No need to check for building portals since path is null")
            return
        }

        // Only the first EnterBuilding or ExitBuilding direction of the route gets a marker.
        val portal = path.directions.firstOrNull {
            it.directionType == PathDirectionType.EnterBuilding ||
                    it.directionType == PathDirectionType.ExitBuilding
        }

        if (portal == null) {
            Plog.i("No inter-building portal on the route, no need to add portal image")
            portalDirection?.let {
                mapWidget.get()?.mapFragment?.hideInterBuildingPortal(it)
                portalDirection = null
            }
            return
        }

        // Locations are compared so a recalculated path that crosses the same portal does not
        // redraw the marker. A new location shows that portal and records it.
        if (portal.location != portalDirection?.location) {
            mapWidget.get()?.mapFragment?.showInterBuildingPortal(portal)
            portalDirection = portal
        }
    }

    /**
     * Draws the path on to the map view
     */
    private fun drawPathLayer(
        path: Path?,
        mapBoxMap: MapLibreMap
    ) {
        // Without a loaded style nothing can be drawn; the error is logged and the layer is left
        // as it was.
        val style = mapBoxMap.style ?: run {
            Plog.e(
                ErrorCategory.MaplibreFailure,
                ErrorCause.NoMaplibreStyle
            )
            return
        }

        // The style must already contain the path layer and, further down, its GeoJSON source;
        // both are looked up by fixed ids on each draw.
        val layer = style.getLayer("path_default_ptr") ?: run {
            Plog.e(
                ErrorCategory.MaplibreFailure,
                ErrorCause.NoLayerPath
            )
            return
        }

        // A null or empty path only hides the layer. The old GeoJSON stays in the source but is
        // not rendered.
        if (path == null || path.nodes.isEmpty()) {
            layer.setProperties(
                PropertyFactory.visibility(Property.NONE)
            )
            return
        }

        // A missing source also hides the layer, so a stale line from an earlier path does not
        // stay on screen.
        val source = style.getSourceAs<GeoJsonSource>("source_path_ptr") ?: run {
            Plog.e(
                ErrorCategory.MaplibreFailure,
                ErrorCause.NoSourcePath
            )
            layer.setProperties(
                PropertyFactory.visibility(Property.NONE)
            )
            return
        }

        // Width and color are reapplied on every draw rather than once, because the layer belongs
        // to the map style.
        pathWidth?.let { width ->
            layer.setProperties(PropertyFactory.lineWidth(width))
        }

        pathColor?.let { color ->
            layer.setProperties(
                PropertyFactory.lineColor(color)
            )
        }

        // Walks the nodes from last to first and starts a new LineString whenever the level
        // changes. For levels [A, A, B, B], node 3 switches currentLevel from A to B with no
        // points yet. Node 1 then closes feature (B: n3, n2), and the trailing run (A: n1, n0) is
        // added after the loop.
        val features = ArrayList<Feature>()
        var levelPoints = ArrayList<Point>()
        var currentLevel = path.nodes.firstOrNull()?.location?.level
        // Create a separate feature for each level, walking the nodes in reverse order
        for (i in path.nodes.size - 1 downTo 0) {
            val node = path.nodes[i]
            val nodeLevel = node.location.level
            if (nodeLevel != currentLevel) {
                // A run of nodes with no level is tagged with the next level met in this reverse
                // walk. For levels [B, null, null], nodes 2 and 1 become a feature for level B.
                if (currentLevel == null) {
                    // No level known yet, take the node's level
                    currentLevel = nodeLevel
                }

                if (levelPoints.isNotEmpty()) {
                    features.add(createLevelFeature(currentLevel, levelPoints))
                    levelPoints = ArrayList()
                }
                currentLevel = nodeLevel
            }
            levelPoints.add(Point.fromLngLat(node.location.lon, node.location.lat))
        }

        // The trailing run keeps its level unless every node lacked one. In that case the user's
        // current level is used, and if that is null too, the feature gets invalid ids.
        if (levelPoints.isNotEmpty()) {
            currentLevel = currentLevel ?: run {
                // Last level is null, use current user's level if exists
                mapWidget.get()?.mapFragment?.locationWorker?.currentLocation?.level
            }

            features.add(createLevelFeature(currentLevel, levelPoints))
        }

        // The whole source is replaced, so features from the previous path disappear in the same
        // update.
        source.setGeoJson(FeatureCollection.fromFeatures(features))
        // Visibility is set only when the layer is not already visible, which avoids a property
        // update on every redraw.
        if (layer.visibility.value == Property.VISIBLE) {
            return
        }
        layer.setProperties(PropertyFactory.visibility(Property.VISIBLE))
    }

    /**
     * Tags the line with level index, building id and site id as number properties. A missing
     * level, building or site gives PositioningTypes.INVALID_INTEGER for that property and any
     * below it.
     */
    private fun createLevelFeature(level: Level?, points: ArrayList<Point>): Feature {
        val levelFeature = Feature.fromGeometry(
            LineString.fromLngLats(points)
        )

        levelFeature.addNumberProperty(
            "lvl",
            level?.index ?: PositioningTypes.INVALID_INTEGER
        )
        levelFeature.addNumberProperty(
            "bid",
            level?.let {
                level.building?.internalIdentifier
            } ?: PositioningTypes.INVALID_INTEGER
        )
        levelFeature.addNumberProperty(
            "sid",
            level?.building?.let {
                level.building?.site?.internalIdentifier
            } ?: PositioningTypes.INVALID_INTEGER
        )

        return levelFeature
    }

    override fun onPathSessionCalculatedLiveDirection(
        pathSession: PathSession,
        liveDirection: LiveDirection
    ) {
        // The interface's default handling runs first, then the live direction goes to the
        // widget's listeners.
        super.onPathSessionCalculatedLiveDirection(pathSession, liveDirection)
        mapWidget.get()?.advertise { listener ->
            notifyLiveDirection(pathSession, liveDirection, listener)
        }
    }

    override fun onPathSessionCalculatedPath(pathSession: PathSession, calculatedPath: Path) {
        super.onPathSessionCalculatedPath(pathSession, calculatedPath)
        // A recalculated path may keep the same first node, so clearing it lets the next showPath
        // draw the new route.
        lastSourceNode = null
        mapWidget.get()?.advertise { listener ->
            notifyPathCalculated(pathSession, calculatedPath, listener)
        }
    }

    override fun onPathSessionRerouted(pathSession: PathSession) {
        mapWidget.get()?.advertise { listener ->
            notifyPathRerouted(pathSession, listener)
        }
    }

    override fun onPathSessionUpdatedState(
        pathSession: PathSession,
        sessionState: PathSessionState
    ) {
        // Arrived and Aborted end the session. The renderer detaches and removes the portal marker
        // before listeners hear the state, but pathSession keeps the reference, so
        // getCurrentSession still returns it.
        if (sessionState == PathSessionState.Arrived || sessionState == PathSessionState.Aborted) {
            pathSession.removeListener(this)
            mapWidget.get()?.mapFragment?.hideInterBuildingPortal(portalDirection)
            portalDirection = null
        }

        super.onPathSessionUpdatedState(pathSession, sessionState)
        mapWidget.get()?.advertise { listener ->
            notifySessionState(pathSession, sessionState, listener)
        }
    }

    /**
     * Each notify helper is run for every listener the widget advertises to. Listeners that are
     * not of the needed event-listener type are skipped silently.
     */
    private fun notifyMapWillDisplayPathfinding(listener: PTRListener) {
        (listener as? MapWidgetEventsListener)?.onMapWidgetWillDisplayPathfinding()
    }

    private fun notifyPathSessionInit(session: PathSession, listener: PTRListener) {
        (listener as? PathUpdatesEventsListener)?.onPathSession(
            session,
            PathSessionState.Init
        )
    }

    private fun notifyLiveDirection(
        session: PathSession,
        liveDirection: LiveDirection,
        listener: PTRListener
    ) {
        (listener as? PathUpdatesEventsListener)?.onLiveDirectionUpdate(
            session,
            liveDirection
        )
    }

    private fun notifyPathCalculated(
        session: PathSession,
        path: Path,
        listener: PTRListener
    ) {
        (listener as? PathUpdatesEventsListener)?.onPathSession(session, path)
    }

    private fun notifySessionState(
        session: PathSession,
        state: PathSessionState,
        listener: PTRListener
    ) {
        (listener as? PathUpdatesEventsListener)?.onPathSession(session, state)
    }

    private fun notifyPathRerouted(session: PathSession, listener: PTRListener) {
        (listener as? PathUpdatesEventsListener)?.onPathSessionRerouted(session)
    }
}
