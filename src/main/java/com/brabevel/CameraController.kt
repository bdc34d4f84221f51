/*
 * Funnels camera changes for a MapLibre map owned by a PTRMapFragment through one queue of
 * PTRCameraUpdateRequest objects. Most public methods build a request and append it. A background
 * loop, started by setMapFragment, runs processCameraQueue on the UI thread about every 500 ms,
 * and each run dispatches at most one request according to its CameraRequestType. While the
 * fragment's tracking worker is active, each run first builds a fresh Tracking request from the
 * device location and heading, which replaces older queued ones. In path modes, updatePathCamera
 * shapes that request: it switches between an expanded flat overview and a tilted close-up, and it
 * shows or dismisses a turn-back toast. stop() ends the loop and empties the queue, and only a
 * later setMapFragment restarts it.
 */
package com.brabevel

import android.os.Handler
import android.os.Looper
import android.view.View
import com.brabevel.core.geometry.GeoPoint
import com.brabevel.core.management.Pointr
import com.brabevel.core.map.helpers.PTRCameraUpdate
import com.brabevel.core.map.helpers.PTRCameraUpdateRequest
import com.brabevel.core.map.models.CameraRequestType
import com.brabevel.core.map.models.MapTrackingMode
import com.brabevel.core.map.models.PTRBaseError
import com.brabevel.core.map.models.ToastMessageModel
import com.brabevel.core.map.models.error.ErrorCategory
import com.brabevel.core.map.models.error.ErrorCause
import com.brabevel.core.map.views.PTRMapAnimationType
import com.brabevel.core.map.views.PTRMapFragment
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.positioning.model.BoundingBox
import com.brabevel.core.positioning.model.PositioningTypes
import com.brabevel.core.util.PointrExecutor
import com.brabevel.core.util.Utils
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdate
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapLibreMap

/**
 * All state lives in singleton fields, so every caller shares one queue, one loop and one set of
 * path-tracking flags. The fragment passed to the latest setMapFragment decides which map the
 * queue acts on.
 */
object CameraController {

    /**
     * Held weakly so the controller does not keep the fragment alive. Every use goes through get()
     * with ?. calls, so a collected fragment turns map operations into no-ops.
     */
    private var mapFragment: WeakReference<PTRMapFragment>? = null
    /**
     * When set, processCameraQueue returns at once and queued requests stay in place. stop()
     * clears it.
     */
    private val paused = AtomicBoolean(false)
    private val executor = PointrExecutor(this::class.java.toString())
    /**
     * A synchronized list, so requests can be enqueued from any thread. Iteration in
     * processCameraQueue still locks the list explicitly, as a synchronized list requires.
     */
    private var cameraUpdateRequests = Collections.synchronizedList(LinkedList<PTRCameraUpdateRequest>())
    /**
     * Set by stop() and cleared by setMapFragment. loopUntilStopped checks it once per tick, so a
     * step that is already running still finishes.
     */
    private val stopped = AtomicBoolean(false)
    /**
     * True while a loop owns the queue. setMapFragment and startLoop take it with compareAndSet,
     * so only one of them can start or continue the loop at a time.
     */
    private val loopRunning = AtomicBoolean(false)
    /**
     * The turn-back toast currently queued on the map widget, or null. showTurnBackToast and
     * updatePathCamera use it as the "already shown" flag.
     */
    private var toastMessage: ToastMessageModel? = null
    /**
     * The tilt that startPathTracking saves from cameraPosition and that resetCameraTilt restores.
     */
    private var tilt = 0.0
    /**
     * The last position pushed in through setCameraPosition. Only startPathTracking reads it; it
     * is not read from the live map.
     */
    private var cameraPosition: CameraPosition? = null
    /**
     * The fragment's bottomMargin at the last built tracking request. A difference forces a new
     * tracking request even when the user has not moved.
     */
    private var bottomMargin = 0
    /**
     * True while updatePathCamera keeps the path camera expanded as a flat overview. It also gates
     * setLastManualMoveTime. The local of the same name in buildTrackingRequest is a separate
     * value derived from the tracking mode.
     */
    private var pathTrackingActive = false
    /**
     * The indoor flag of the path at the last updatePathCamera run. It is null at start and after
     * stop(), and that null forces the one-time zoom and tilt reset in the collapsed view.
     */
    private var wasIndoorPath: Boolean? = null
    const val ZERO = 0

    /**
     * Time at which the user last moved the map manually; null if never,
     *   or once the path camera has taken over the zoom again.
     */
    private var lastManualMoveTime: Long? = null
    /**
     * The call is ignored unless the expanded path camera is active. Passing null is gated the
     * same way, so while the camera is collapsed any stored time stays in place.
     */
    fun setLastManualMoveTime(time: Long?) {
        if (!pathTrackingActive)
            return

        lastManualMoveTime = time
    }

    @JvmStatic
    fun getMapFragment(): WeakReference<PTRMapFragment>? {
        return mapFragment
    }

    /**
     * The camera bearing captured the last time a tracking request was built, or -1.0 before that.
     * buildTrackingRequest measures the heading change against it.
     */
    private var lastBearing: Double = -1.0

    @JvmStatic
    fun getMapReference(): WeakReference<MapLibreMap>? {
        return findMapReference()
    }

    @JvmStatic
    fun setCameraPosition(cameraPosition: CameraPosition) {
        this.cameraPosition = cameraPosition
    }

    /**
     * Does nothing when no toast is tracked. Otherwise it asks the widget to dismiss the toast and
     * then forgets the toast, even if the widget is already gone.
     */
    private fun dismissToast() {
        val message = toastMessage ?: return

        mapFragment?.get()?.mapWidget?.get()?.dismissToastMessage(message)
        toastMessage = null
    }

    /**
     * Reads the fragment's weak mapBoxMap reference, or returns null when the fragment is gone.
     */
    private fun findMapReference(): WeakReference<MapLibreMap>? {
        return mapFragment?.get()?.mapBoxMap
    }

    /**
     * Animates back to the tilt saved by startPathTracking with all four paddings zeroed, ignores
     * the result, and drops any turn-back toast.
     */
    fun resetCameraTilt() {
        enqueueRequest(
            request = PTRCameraUpdateRequest(
                cameraUpdate = PTRCameraUpdate(
                    tilt = tilt,
                    padding = doubleArrayOf(0.0, 0.0, 0.0, 0.0)
                ),
                cameraRequestType = CameraRequestType.Animate,
                onComplete = { ignoreCameraResult(it as String?) }
            )
        )
        dismissToast()
    }

    /**
     * Returns the live flag, so callers pause or resume queue processing by setting it.
     */
    fun getPaused(): AtomicBoolean {
        return paused
    }

    /**
     * The user counts as near when within 75% of the disconnection threshold of the first path
     * node. With the indoor default of 11 m that is 8.25 m; the outdoor default of 21 m gives
     * 15.75 m. A missing path, nodes, location or geo point all count as not near.
     */
    private fun isNearPath(): Boolean {
        val path = mapFragment?.get()?.currentPath ?: return false
        if (path.nodes.isEmpty()) {
            return false
        }
        val node0 = path.nodes[0]
        val pathLocation = node0.location.geoPoint ?: return false
        val currentLocation = Pointr.getPointr()?.positionManager?.currentCalculatedLocation ?: return false
        val currentGeoPoint = currentLocation.geoPoint ?: return false

        val distance = abs(Utils.computeDistanceAndBearing(pathLocation, currentGeoPoint).distance)
        // Chooses the indoor or outdoor threshold from the path's type. The outer fallback to the
        // indoor value covers a path that disappeared since the first read.
        val disconnectionThreshold = mapFragment?.get()?.currentPath?.let {
            if (it.isIndoorPath) {
                Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration?.disconnectedIndoorPathDistanceThresholdInMeters?.toDouble() ?: 11.0
            } else {
                Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration?.disconnectedOutdoorPathDistanceThresholdInMeters?.toDouble() ?: 21.0
            }
        } ?: (Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration?.disconnectedIndoorPathDistanceThresholdInMeters?.toDouble() ?: 11.0)

        // Paired with isOffPath, which uses the full threshold, the 0.75 factor leaves a band
        // (8.25–11 m indoors) where neither test fires. This keeps the path camera from flipping
        // back and forth at the boundary.
        return distance <= disconnectionThreshold * 0.75
    }

    /**
     * Uses the same distance and thresholds as isNearPath, but here the user must be strictly
     * beyond the full threshold, e.g. more than 11 m from the first node indoors. Any missing data
     * counts as not off.
     */
    private fun isOffPath(): Boolean {
        val path = mapFragment?.get()?.currentPath ?: return false
        if (path.nodes.isEmpty()) {
            return false
        }
        val node0 = path.nodes[0]
        val pathLocation = node0.location.geoPoint ?: return false
        val currentLocation = Pointr.getPointr()?.positionManager?.currentCalculatedLocation ?: return false
        val currentGeoPoint = currentLocation.geoPoint ?: return false

        val distance = abs(Utils.computeDistanceAndBearing(pathLocation, currentGeoPoint).distance)
        val disconnectionThreshold = mapFragment?.get()?.currentPath?.let {
            if (it.isIndoorPath) {
                Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration?.disconnectedIndoorPathDistanceThresholdInMeters?.toDouble() ?: 11.0
            } else {
                Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration?.disconnectedOutdoorPathDistanceThresholdInMeters?.toDouble() ?: 21.0
            }
        } ?: (Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration?.disconnectedIndoorPathDistanceThresholdInMeters?.toDouble() ?: 11.0)

        return distance > disconnectionThreshold
    }

    /**
     * Needs a live fragment with a context. Without one, no toast is created and toastMessage
     * stays null, so a later check tries again.
     */
    private fun showTurnBackToast() {
        if (toastMessage != null) {
            // Don't add the message again if it's already visible:
            return
        }

        val fragment = mapFragment?.get() ?: return
        val context = fragment.context ?: return

        this.toastMessage = ToastMessageModel.createTurnBackToastMessage(context)
        mapFragment?.get()?.mapWidget?.get()?.queueToastMessageModel(toastMessage!!)
    }

    /**
     * stopped is cleared before the compareAndSet so that a loop still winding down after stop()
     * sees it and keeps going. A new loop starts on the executor's background thread only when no
     * loop holds the flag.
     */
    fun setMapFragment(mapFragment: WeakReference<PTRMapFragment>) {
        this.mapFragment = mapFragment
        stopped.set(false)
        if (loopRunning.compareAndSet(false, true))
            executor.runOnBackground { startLoop() }
    }

    /**
     * After a normal return the flag is released and the do-while tries to take it back. If
     * setMapFragment ran between stop() and the loop's exit, that call's compareAndSet failed, and
     * this retry restarts the loop on its behalf. An exception still releases the flag but ends
     * the loop.
     */
    private fun startLoop() {
        do {
            try {
                loopUntilStopped()
            } finally {
                loopRunning.set(false)
            }
        } while (!stopped.get() && loopRunning.compareAndSet(false, true))
    }

    /**
     * Runs one queue step on the UI thread and blocks until it finishes, then sleeps 500 ms. Steps
     * therefore never overlap, and requests leave the queue at most one per tick.
     */
    private fun loopUntilStopped() {
        while (!stopped.get()) {
            val future = FutureTask {
                processCameraQueue()
            }
            executor.runOnUiThread(future)
            // Any exception from processCameraQueue is rethrown here wrapped in
            // ExecutionException, which ends the loop through startLoop's finally.
            future.get()
            Thread.sleep(500)
        }
    }

    /**
     * Each step first refreshes tracking, then takes the head of the queue (first in, first out)
     * and hands it to the map with a CameraUpdateCallback wrapping the request. If the map
     * reference is gone, the request is still removed but no map call is made.
     */
    private fun processCameraQueue() {
        if (paused.get())
            return

        // A tracking request is built only while the tracking worker reports active.
        // buildTrackingRequest returns null when nothing changed enough.
        mapFragment?.get()?.trackingModeWorker?.let {
            if (it.isTrackingActive) {
                val trackingRequest = buildTrackingRequest()
                trackingRequest?.let {
                    // Remove any other (queued) tracking request:
                    val cancellationReason = "tracking request to camera is cancelled"
                    val requests = mutableListOf<PTRCameraUpdateRequest>()
                    // Holding the list's lock keeps other threads from enqueueing between clear
                    // and addAll. Replaced Tracking requests receive the cancellation string as
                    // their result, other requests keep their order, and the new tracking request
                    // goes last.
                    synchronized(cameraUpdateRequests) {
                        for (request in cameraUpdateRequests) {
                            if (request.cameraRequestType == CameraRequestType.Tracking)
                                request.onComplete(cancellationReason)
                            else
                                requests.add(request)
                        }
                        cameraUpdateRequests.clear()
                        cameraUpdateRequests.addAll(requests)

                        // Enqueue the new request:
                        cameraUpdateRequests.add(trackingRequest)
                    }
                }
            }
        }

        if (cameraUpdateRequests.isEmpty()) {
            return
        }
        // Only one request leaves per step, so a burst of N requests takes about N ticks of half a
        // second.
        val request = cameraUpdateRequests.removeAt(ZERO)
        val type = request.cameraRequestType
        val cameraUpdate = request.cameraUpdate

        val onMapComplete = CameraUpdateCallback(request)

        when(type) {
            CameraRequestType.Ease -> {
                findMapReference()?.get()?.easeCamera(cameraUpdate, onMapComplete)
            }
            CameraRequestType.Move -> {
                findMapReference()?.get()?.moveCamera(cameraUpdate, onMapComplete)
            }
            CameraRequestType.Animate -> {
                findMapReference()?.get()?.animateCamera(cameraUpdate, onMapComplete)
            }
            // Tells the fragment the fly-over has begun, then animates with a duration in
            // milliseconds. toInt() truncates the seconds first, so 2.5 s becomes 2000 ms.
            CameraRequestType.FlyOver -> {
                mapFragment?.get()?.onFlyoverBegin()
                findMapReference()?.get()?.animateCamera(
                    cameraUpdate,
                    PTRMapFragment.flyOverAnimationDurationInSeconds.toInt() * 1000,
                    onMapComplete
                )
            }
            // Tracking requests ease like Ease requests. The separate type only lets the queue
            // find and replace them.
            CameraRequestType.Tracking -> {
                findMapReference()?.get()?.easeCamera(cameraUpdate, onMapComplete)
            }
        }
    }
    /**
     * A non-null error string becomes a PTRBaseError with the MaplibreCameraError cause, and both
     * the raw message and the category are logged. A null result means success and is passed on as
     * null.
     */
    private fun handleCameraResult(onComplete: (Any?) -> Unit, error: String?) {
        if (error != null) {
            Plog.e("Unable to complete camera update: $error")

            val errorCategory = ErrorCategory.MaplibreFailure
            val errorCause = ErrorCause.MaplibreCameraError

            Plog.e(errorCategory, errorCause)
            onComplete(PTRBaseError(errorCause))
        } else {
            onComplete(null)
        }
    }

    /**
     * Same mapping as handleCameraResult, but the raw error message is not logged.
     */
    private fun handleMoveResult(onComplete: (Any?) -> Unit, error: String?) {
        if (error != null) {
            val errorCategory = ErrorCategory.MaplibreFailure
            val errorCause = ErrorCause.MaplibreCameraError

            Plog.e(errorCategory, errorCause)
            onComplete(PTRBaseError(errorCause))
        } else {
            onComplete(null)
        }
    }

    /**
     * Second stage of a fly-over, run when the preparatory Move from animateToBounds completes. An
     * error string reaches the caller unchanged. On success, a FlyOver request is queued once the
     * widget's ready handler runs, and the caller's onComplete is attached to it, so the caller
     * hears back only after this second stage.
     */
    private fun handleFlyOverResult(
        bounds: LatLngBounds,
        zoom: Double,
        onComplete: (Any?) -> Unit,
        error: String?
    ) {
        if (error != null) {
            onComplete(error)
        } else {
            val endAngle = PTRMapFragment.flyOverAnimationHeading
            val endTarget = bounds.center
            val triggeredTiltAngle = Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration?.flyOverTiltAngleInDegrees?.toDouble() ?: 45.0
            // Ends slightly closer than the fitted zoom; for example, 17.0 becomes 17.1.
            val endZoom = zoom + 0.1
            val request = PTRCameraUpdateRequest(
                cameraUpdate = PTRCameraUpdate(
                    bearing = endAngle,
                    target = endTarget,
                    tilt = triggeredTiltAngle,
                    zoom = endZoom
                ),
                cameraRequestType = CameraRequestType.FlyOver,
                onComplete = onComplete
            )
            // Queue the fly-over once the map widget is ready
            mapFragment?.get()?.mapWidget?.get()?.obReadyTaskHandler?.handle {
                enqueueRequest(request = request)
            }
        }
    }

    /**
     * Zooms camera to the given zoom level
     */
    fun zoomTo(zoom: Double, animate: Boolean, onComplete: (Any?) -> Unit) {
        // Move jumps without animation. onComplete is attached directly, without
        // handleCameraResult's error mapping.
        enqueueRequest(
            request = PTRCameraUpdateRequest(
                cameraUpdate = CameraUpdateFactory.zoomTo(zoom),
                cameraRequestType = if (animate) CameraRequestType.Animate else CameraRequestType.Move,
                onComplete = onComplete
            )
        )
    }

    /**
     * Eases camera to the given location, optionally changing the zoom level.
     */
    fun easeToLocation(
        location: GeoPoint,
        zoom: Double?,
        padding: DoubleArray,
        onComplete: (Any?) -> Unit
    ) {
        // Padding is always set. Zoom is set only when given; otherwise it stays at
        // PTRCameraUpdate's default.
        val cameraUpdate = PTRCameraUpdate(
            target = LatLng(location.lat, location.lon)
        )
        cameraUpdate.padding = padding
        if (zoom != null) {
            cameraUpdate.zoom = zoom
        }
        enqueueRequest(
            request = PTRCameraUpdateRequest(
                cameraUpdate = cameraUpdate,
                cameraRequestType = CameraRequestType.Ease,
                onComplete = onComplete
            )
        )
    }

    /**
     * Animates camera to the given point.
     */
    fun animateToPoint(
        latitude: Double,
        longitude: Double,
        shouldZoom: Boolean = true,
        padding: DoubleArray = doubleArrayOf(0.0, 0.0, 0.0, 0.0),
        onComplete: (Any?) -> Unit
    ) {
        // Never zooms out: the zoom is max(current, default). With a default of 18, a current zoom
        // of 16 gives 18, and 19 stays 19. Without a map the current zoom falls back to the
        // default. When shouldZoom is false, -1.0 is passed, the same value updateCamera uses as
        // its own default for zoom.
        val zoom = if (shouldZoom) {
            val currentZoom = findMapReference()?.get()?.cameraPosition?.zoom ?: (mapFragment?.get()?.defaultLocationZoomLevel ?: 18.0)
            val defaultZoom = mapFragment?.get()?.defaultLocationZoomLevel ?: 18.0

            max(currentZoom, defaultZoom)
        } else {
            -1.0
        }

        // Use `ease` transition:
        updateCamera(
            latitude = latitude,
            longitude = longitude,
            zoom = zoom,
            padding = padding,
            onComplete = onComplete
        )
    }

    /**
     * Animates the camera to the user's current location; with no location, it stays and the
     * completion gets null.
     */
    fun focusOnUserLocation(mapPadding: DoubleArray, onComplete: (Any?) -> Unit) {
        // Uses the SDK's calculated location rather than MapLibre's location component, and zooms
        // because shouldZoom defaults to true.
        val location = Pointr.getPointr()?.positionManager?.currentCalculatedLocation ?: return onComplete(null)
        animateToPoint(location.lat, location.lon, padding = mapPadding, onComplete = onComplete)
    }

    /**
     * Animates camera to the given coordinate and bearing.
     */
    fun animateToCoordinate(
        latitude: Double,
        longitude: Double,
        bearing: Double,
        shouldZoom: Boolean,
        onComplete: (Any?) -> Unit
    ) {
        // Read at call time, so "keep current zoom" means the zoom when the request was made, not
        // when it is dispatched. Errors reach onComplete as PTRBaseError through handleMoveResult.
        val currentZoom = findMapReference()?.get()?.cameraPosition?.zoom ?: (mapFragment?.get()?.defaultLocationZoomLevel ?: 18.0)

        // Use `animate` transition:
        enqueueRequest(
            request = PTRCameraUpdateRequest(
                cameraUpdate = PTRCameraUpdate(
                    target = LatLng(latitude, longitude),
                    bearing = bearing,
                    zoom = if (shouldZoom) (mapFragment?.get()?.defaultLocationZoomLevel ?: 18.0) else currentZoom
                ),
                cameraRequestType = CameraRequestType.Animate,
                onComplete = { handleMoveResult(onComplete, it as String?) }
            )
        )
    }

    /**
     * This function rotates camera to given bearing
     */
    fun rotateToBearing(bearing: Double, animate: Boolean, onComplete: (Any?) -> Unit) {
        enqueueRequest(
            request = PTRCameraUpdateRequest(
                cameraUpdate = CameraUpdateFactory.bearingTo(bearing),
                cameraRequestType = if (animate) CameraRequestType.Animate else CameraRequestType.Move,
                onComplete = onComplete
            )
        )
    }

    /**
     * Saves the current tilt for resetCameraTilt, then animates to the configured path tilt (45 by
     * default) and the path zoom (18 by default). The manual-move reset takes effect only if the
     * expanded path camera is already active.
     */
    fun startPathTracking() {
        tilt = cameraPosition?.tilt ?: 0.0
        setLastManualMoveTime(time = null)
        val desiredZoom = mapFragment?.get()?.defaultLocationZoomLevelForPath ?: 18.0

        val triggeredTiltAngle = Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration?.pathTrackingTiltAngleInDegrees?.toDouble() ?: 45.0
        enqueueRequest(
            request = PTRCameraUpdateRequest(
                cameraUpdate = PTRCameraUpdate(
                    tilt = triggeredTiltAngle,
                    zoom = desiredZoom
                ),
                cameraRequestType = CameraRequestType.Animate,
                onComplete = { ignoreMessage(message = it as String?) }
            )
        )
    }

    /**
     * A target is set only when both latitude and longitude are given. Bearing, tilt and zoom
     * default to -1.0. Without animate the request eases, and errors reach onComplete as
     * PTRBaseError through handleCameraResult.
     */
    fun updateCamera(
        latitude: Double? = null,
        longitude: Double? = null,
        bearing: Double = -1.0,
        tilt: Double = -1.0,
        zoom: Double = -1.0,
        padding: DoubleArray? = null,
        animate: Boolean = false,
        onComplete: (Any?) -> Unit
    ) {
        val latLng = if (latitude != null && longitude != null) {
            LatLng(latitude, longitude)
        } else {
            null
        }

        enqueueRequest(
            request = PTRCameraUpdateRequest(
                cameraUpdate = PTRCameraUpdate(
                    tilt = tilt,
                    target = latLng,
                    bearing = bearing,
                    zoom = zoom,
                    padding = padding
                ),
                cameraRequestType = if (animate) CameraRequestType.Animate else CameraRequestType.Ease,
                onComplete = { handleCameraResult(onComplete, it as String?) }
            )
        )
    }

    /**
     * Fits the box to find a zoom, then moves, animates, or runs a two-stage fly-over to the box
     * center. The bearing and tilt arguments go only into the none and standard updates; the
     * fly-over uses its own values.
     */
    fun animateToBounds(
        boundingBox: BoundingBox,
        animationType: PTRMapAnimationType,
        bearing: Double,
        tilt: Double,
        onComplete: (Any?) -> Unit
    ) {
        val bounds = LatLngBounds.from(
            /* latNorth = */ boundingBox.northLatitude,
            /* lonEast  = */ boundingBox.eastLongitude,
            /* latSouth = */ boundingBox.southLatitude,
            /* lonWest  = */ boundingBox.westLongitude
        )

        val bottomPadding = 0
        // The fit uses zero bearing, tilt and padding, so the computed zoom makes the box fill the
        // flat viewport.
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
            LatLngBounds.from(
                boundingBox.northLatitude,
                boundingBox.eastLongitude,
                boundingBox.southLatitude,
                boundingBox.westLongitude
            ),
            0.0,
            0.0,
            bottomPadding
        )

        // Without a map or a computed position the zoom is -1.0. Taking the max with
        // minimumZoomLevel raises it, so a minimum of 15 gives 15.
        val cameraZoom = findMapReference()?.get()?.let { getCameraPosition(it, cameraUpdate) }?.zoom ?: -1.0
        val minZoom = mapFragment?.get()?.minimumZoomLevel ?: 0.0
        val zoom = max(cameraZoom, minZoom)
        val target = bounds.center

        val cameraUpdateResult = PTRCameraUpdate(
            tilt = tilt,
            target = target,
            bearing = bearing,
            zoom = zoom
        )
        when (animationType) {
            PTRMapAnimationType.none -> {
                enqueueRequest(
                    request = PTRCameraUpdateRequest(
                        cameraUpdate = cameraUpdateResult,
                        cameraRequestType = CameraRequestType.Move,
                        onComplete = onComplete
                    )
                )
            }

            PTRMapAnimationType.standard -> {
                enqueueRequest(
                    request = PTRCameraUpdateRequest(
                        cameraUpdate = cameraUpdateResult,
                        cameraRequestType = CameraRequestType.Animate,
                        onComplete = onComplete
                    )
                )
            }

            PTRMapAnimationType.flyOver -> {
                // Example: a fitted zoom of 17 gives an intermediate 13.6, reached by a jump with
                // bearing 0 and no tilt. handleFlyOverResult then animates to 17.1.
                val intermediateZoom = zoom * 0.8 // go slightly backwards before initiating flyover
                val intermediateCameraUpdate = PTRCameraUpdate(
                    bearing = 0.0,
                    target = bounds.center,
                    tilt = 0.0,
                    zoom = intermediateZoom
                )
                enqueueRequest(
                    request = PTRCameraUpdateRequest(
                        cameraUpdate = intermediateCameraUpdate,
                        cameraRequestType = CameraRequestType.Move,
                        onComplete = { handleFlyOverResult(bounds, zoom, onComplete, it as String?) }
                    )
                )
            }
        }
    }

    /**
     * Works out where the update would put the camera without moving it. MapLibre map access
     * belongs on the UI thread, so from any other thread the work is posted to the main looper and
     * the caller waits up to 5 seconds. A timeout or any failure is logged and returns null.
     */
    fun getCameraPosition(mapboxMap: MapLibreMap, cameraUpdate: CameraUpdate): CameraPosition? {
        fun computeCameraPosition(): CameraPosition? {
            // Ensure that ZoomLevel is not restricted when requesting zoom level for camera position:
            val originalMinZoomPreference = mapboxMap.minZoomLevel
            // A minimum zoom preference would clamp the computed zoom, so the minimum is lowered
            // to 0 for the computation and restored immediately afterwards.
            mapboxMap.setMinZoomPreference(0.0)
            val result = cameraUpdate.getCameraPosition(mapboxMap)
            mapboxMap.setMinZoomPreference(originalMinZoomPreference)

            return result
        }

        if (PointrExecutor.isUiThread()) {
            return computeCameraPosition()
        } else {
            val future = FutureTask {
                computeCameraPosition()
            }

            val handler = Handler(Looper.getMainLooper())
            handler.post(future)

            return try {
                future.get(5, TimeUnit.SECONDS)
            } catch(err: Exception) {
                Plog.e("Failure in getting camera position: $err")
                null
            }
        }
    }

    /**
     * No deduplication is done. The request waits for the next loop tick, and before
     * setMapFragment starts the loop, requests simply accumulate.
     */
    private fun enqueueRequest(request: PTRCameraUpdateRequest) {
        cameraUpdateRequests.add(request)
    }

    /**
     * Drops queued requests without calling their onComplete, unpauses, and forgets the indoor
     * flag. A step that is already running finishes first.
     */
    fun stop() {
        stopped.set(true)
        cameraUpdateRequests.clear()
        paused.set(false)
        wasIndoorPath = null
    }

    /**
     * No-op completions for internally queued requests whose results nobody reads.
     */
    private fun ignoreCameraResult(message: String?) {}
    private fun ignoreMessage(message: String?) {}
    private fun discardMessage(message: String?) {}

    /**
     * Returns null, adding nothing, unless one of these holds: the view drifted from the location
     * puck, the heading turned past the threshold during rotational tracking, the bottom margin
     * changed, or a manual move is pending. The target comes from MapLibre's location component;
     * the heading and validity come from the SDK's calculated location.
     */
    private fun buildTrackingRequest(): PTRCameraUpdateRequest? {
        val trackingCamera = (findMapReference()?.get())?.cameraPosition ?: return null
        val locationCamera = (findMapReference()?.get())?.locationComponent?.lastKnownLocation ?: return null
        val currentTarget = trackingCamera.target ?: return null
        val pseudoCurrentLocation = Pointr.getPointr()?.positionManager?.currentCalculatedLocation ?: return null

        // Don't bother to create a tracking request if SDK's location is invalid:
        if (!pseudoCurrentLocation.isGeoValid())
            return null

        val locationTarget = LatLng(locationCamera.latitude, locationCamera.longitude)
        val offset = locationTarget.distanceTo(currentTarget)
        val zoom = (findMapReference()?.get())?.cameraPosition?.zoom ?: (mapFragment?.get()?.defaultLocationZoomLevel ?: 18.0)
        val zoomMax = mapFragment?.get()?.defaultLocationZoomLevel ?: 18.0

        // The allowed offset in meters grows as the camera zooms out. At zoom 18 with a maximum of
        // 18 it is 1.5 m; at zoom 9 it is 1.5 / 0.25 = 6 m.
        val threshold = 1.5 / (zoom / zoomMax).pow(2)
        val offsetIncreasing = offset > threshold
        // Conditions to move camera
        val rotationalTrackingActive = (mapFragment?.get()?.currentTrackingMode?.let {
            it == MapTrackingMode.LOCATION_TRACKING_WITH_ROTATION ||
            it == MapTrackingMode.PATH_TRACKING ||
            it == MapTrackingMode.OUTDOOR_PATH_TRACKING
        }) ?: false
        val pathTrackingActive = (mapFragment?.get()?.currentTrackingMode?.let {
            it == MapTrackingMode.PATH_TRACKING ||
            it == MapTrackingMode.OUTDOOR_PATH_TRACKING
        }) ?: false

        val validHeading =
            pseudoCurrentLocation.heading != PositioningTypes.INVALID_FLOAT
        // -1.0 outside rotational modes. It then feeds only headingDelta, and headingIncreasing is
        // false anyway, so it never becomes the bearing.
        val heading = if (rotationalTrackingActive)
            Utils.mapAngleFromSDKToMaplibre(pseudoCurrentLocation.heading)
        else
            -1.0
        val headingDelta = abs(Utils.getAngleChangeInDegrees(lastBearing, heading))

        // Threshold for changing camera angle
        val cameraAngleThreshold = Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration?.rotationalTrackingCameraAngleThreshold?.toDouble() ?: 10.0

        val headingIncreasing = rotationalTrackingActive && validHeading && (headingDelta > cameraAngleThreshold)
        val marginChanged = (mapFragment?.get()?.bottomMargin ?: 0) != bottomMargin
        // A pending manual move keeps requests flowing every tick, so updatePathCamera can run its
        // 5-second check even when nothing else changed.
        if (!(headingIncreasing || offsetIncreasing) && !marginChanged && lastManualMoveTime == null)
            return null

        // Records the camera's current bearing, not the new heading, so the next delta is measured
        // from where the map actually points.
        lastBearing = trackingCamera.bearing

        val cameraUpdate = PTRCameraUpdate(
            target = locationTarget
        )

        if (headingIncreasing) {
            cameraUpdate.bearing =
                heading
        }

        // Path modes pass the raw SDK heading for the turn-back test and the MapLibre-converted
        // heading for the bearing of the bounds fit.
        if (pathTrackingActive) {
            updatePathCamera(
                cameraUpdate = cameraUpdate,
                target = locationTarget,
                heading = pseudoCurrentLocation.heading.toDouble(),
                mapBoxHeading = heading
            )
        }

        // Saved after building, so an unchanged margin does not trigger another request on the
        // next tick.
        bottomMargin = mapFragment?.get()?.bottomMargin ?: 0

        return PTRCameraUpdateRequest(
            cameraUpdate = cameraUpdate,
            cameraRequestType = CameraRequestType.Tracking,
            onComplete = { discardMessage(it as String?) }
        )
    }

    /**
     * Changes the given tracking update in place. It picks the expanded overview or the collapsed
     * close-up, sets zoom, tilt and padding for that view, and then runs the turn-back check,
     * which can override them. A missing path, session, node or map dismisses the toast and leaves
     * the update with only its target and bearing.
     */
    private fun updatePathCamera(
        cameraUpdate: PTRCameraUpdate,
        target: LatLng,
        heading: Double,
        mapBoxHeading: Double
    ) {
        val path = mapFragment?.get()?.currentPath
        if (path == null) {
            Plog.v("path is null")
            dismissToast()
            return
        }
        val pathSession = mapFragment?.get()?.currentPathSession
        if (pathSession == null) {
            Plog.v("pathSession is null")
            dismissToast()
            return
        }
        if (path.nodes.isEmpty()) {
            Plog.v("path nodes is empty")
            dismissToast()
            return
        }
        val mapboxMap = (findMapReference()?.get())
        if (mapboxMap == null) {
            Plog.v("mapboxMap is null")
            dismissToast()
            return
        }

        // Bounds spanning the first path node and its mirror image around the user's location
        val firstNode = path.nodes[0]
        // Mirrors the first node around the user. With the user at (10, 20) and the node at
        // (10.001, 20.002), the other corner is (9.999, 19.998), so the fitted bounds are centered
        // on the user and still contain the node.
        val firstNodePosition = LatLng(firstNode.location.lat, firstNode.location.lon)
        val latitudeDelta = firstNodePosition.latitude - target.latitude
        val longitudeDelta = firstNodePosition.longitude - target.longitude
        val points = listOf(
            LatLng(target.latitude - latitudeDelta, target.longitude - longitudeDelta),
            firstNodePosition
        )
        val bounds = LatLngBounds.fromLatLngs(points)

        // The footer height counts only while the footer is visible.
        var bottomHeight = 0
        val navigationView = mapFragment?.get()?.mapWidget?.get()?.mapWidgetBinding?.pathFindingView?.binding

        navigationView?.navigationFooter?.let {
            if (it.visibility == View.VISIBLE)
                bottomHeight = it.height
        }

        val bottomPeekHeight = navigationView?.navigationFooter?.bottomSheet?.behavior?.peekHeight ?: 0
        val verticalPadding = Utils.dpToPx(50)
        // Same order as the newLatLngBounds padding arguments below: left, top, right, bottom.
        // Each side gets 50 dp, with the footer height added to the top and the sheet's peek
        // height added to the bottom.
        val padding = doubleArrayOf(
            verticalPadding.toDouble(),
            (verticalPadding + bottomHeight).toDouble(),
            verticalPadding.toDouble(),
            (verticalPadding + bottomPeekHeight).toDouble()
        )
        val mapHeight = mapFragment?.get()?.mapView?.height ?: 0
        val mapWidth = mapFragment?.get()?.mapView?.width ?: 0

        // Integer division applies to mapHeight / 2 and mapWidth / 3. For a 2000 x 1080 px map
        // with a 200 px peek, the top is 1000.0 + 1000 - 360 - 200 = 1440 and the bottom is 360 +
        // 200 = 560. Together they make the full height, which pins the focus point mapWidth / 3
        // plus the peek height above the bottom edge.
        val topFullPathView = mapHeight / 2.0 + mapHeight / 2 - mapWidth / 3 - bottomPeekHeight
        val bottomFullPathView = mapWidth / 3.0 + bottomPeekHeight
        val pathViewPadding = doubleArrayOf(
            0.0,
            topFullPathView,
            0.0,
            bottomFullPathView
        )

        val boundsUpdate = CameraUpdateFactory.newLatLngBounds(
            bounds,
            mapBoxHeading,
            0.0,
            verticalPadding,
            verticalPadding + bottomHeight,
            verticalPadding,
            verticalPadding + bottomPeekHeight
        )
        // Returns before any view switch when MapLibre cannot compute a position. The zoom is then
        // clamped between minimumZoomLevel and the path default: with minimum 15 and default 18, a
        // fitted 19.3 ends at 18 and a fitted 14 becomes 15.
        val targetCamera = boundsUpdate.getCameraPosition(mapboxMap) ?: return

        // Make sure that the zoom level is at least what the min allows
        val targetZoom = max(targetCamera.zoom, mapFragment?.get()?.minimumZoomLevel ?: 0.0)
        // Make sure that the zoom level is at most what the max allows
        val targetZoomMax = min(targetZoom, mapFragment?.get()?.defaultLocationZoomLevelForPath ?: 18.0)

        // While expanded, the view collapses only once the user is near the first node, and
        // justTransitioned marks that switch. While collapsed, it expands once the user is off the
        // path. The field starts false, so the first run expands only if the user is already off
        // the path.
        var expanded = true
        var justTransitioned = false
        if (pathTrackingActive) {
            justTransitioned = isNearPath()
            if (isNearPath()) {
                expanded = false
            }
        } else {
            expanded = isOffPath()
            justTransitioned = false
        }
        // Feeds the next run and the gate in setLastManualMoveTime.
        pathTrackingActive = expanded

        if (expanded) {
            cameraUpdate.tilt = 0.0
            cameraUpdate.padding = padding
            val lastMoveTime = lastManualMoveTime
            if (lastMoveTime != null) {
                // Holds off the automatic zoom for 5 s after a manual move. After a move at t=0,
                // the zoom is left alone at t=3000 ms; from t=5000 ms the time is cleared and the
                // clamped zoom applies again.
                if (System.currentTimeMillis() - lastMoveTime >= 5000) {
                    setLastManualMoveTime(null)
                    cameraUpdate.zoom = targetZoomMax
                }
            } else {
                cameraUpdate.zoom = targetZoomMax
            }
        } else {
            cameraUpdate.padding = pathViewPadding

            // one time update of the zoom level when the indoor/outdoor mode changes or expand view is toggled
            if (justTransitioned || wasIndoorPath == null || (path.isIndoorPath != wasIndoorPath)) {
                Plog.v("Update zoom level to default: ${mapFragment?.get()?.defaultLocationZoomLevelForPath ?: 18.0}")
                cameraUpdate.zoom = mapFragment?.get()?.defaultLocationZoomLevelForPath ?: 18.0
                cameraUpdate.tilt = Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration?.pathTrackingTiltAngleInDegrees?.toDouble() ?: 45.0
                setLastManualMoveTime(time = null)
            }
        }
        // Recorded after both branches, so the next collapsed run compares against this path's
        // type.
        wasIndoorPath = path.isIndoorPath

        // Remove "Turn back" when we are no longer going back:
        if (pathSession.isLevelChange()) {
            Plog.v("Should dismiss 'turn back' on level change.")
            dismissToast()
            return
        }
        // An invalid SDK heading skips the turn-back test. Both early exits keep the zoom, tilt
        // and padding chosen above.
        if (heading == PositioningTypes.INVALID_FLOAT.toDouble()) {
            Plog.v("Heading is invalid")
            dismissToast()
            return
        }
        // Compares the SDK heading with the path direction looked ahead 0.2 along the path, and
        // turns the radian difference into absolute degrees.
        val headingDiff = Utils.getAngleChangeInRadians(heading, Utils.getLookAheadAngle(path, 0.2, false))
        val headingDiffDegrees = abs(Math.toDegrees(headingDiff))

        if (toastMessage != null) { // If a toast message is being shown currently
            // A toast appears above the turn-back threshold (120° by default) but clears only at
            // or below 75% of it (90°). Headings between 90° and 120° keep whatever state is
            // current.
            if (headingDiffDegrees <= ((Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration?.turnBackAngleThresholdInDegrees?.toDouble() ?: 120.0) * 0.75)) {
                Plog.v("Heading difference <= ${((Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration?.turnBackAngleThresholdInDegrees?.toDouble() ?: 120.0) * 0.75)}. We are on the right track back again.")
                // We are now going in the right direction, remove the toast
                dismissToast()
                // The path tilt returns only if the user is also within the disconnection
                // distance; otherwise the tilt chosen above stays.
                if (!isOffPath()) {
                    cameraUpdate.tilt = Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration?.pathTrackingTiltAngleInDegrees?.toDouble() ?: 45.0
                }
            } else {
                showTurnBackToast()
                cameraUpdate.tilt = 0.0
                cameraUpdate.padding = padding
                // Switches to the flat overview but never zooms in: the clamped fit zoom is capped
                // by the live zoom, so a fit of 18 against a current 16.5 gives 16.5.
                cameraUpdate.zoom = targetZoomMax.coerceAtMost(mapboxMap.cameraPosition.zoom)
            }
        } else {
            if (headingDiffDegrees <= (Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration?.turnBackAngleThresholdInDegrees?.toDouble() ?: 120.0))
                // We are currently going in the right direction. Don't show any toast message
                dismissToast()
            else {
                Plog.v("Heading difference > ${Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration?.turnBackAngleThresholdInDegrees?.toDouble() ?: 120.0}. We are off the track.")
                showTurnBackToast()
                cameraUpdate.tilt = 0.0
                cameraUpdate.padding = padding
                cameraUpdate.zoom = targetZoomMax.coerceAtMost(mapboxMap.cameraPosition.zoom)
            }
        }
    }
}
