package com.brabevel

import com.brabevel.core.management.Pointr
import com.brabevel.core.map.models.PTRBaseError
import com.brabevel.core.map.models.error.ErrorCause
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.pathfinding.model.Path
import com.brabevel.core.pathfinding.session.PathSession
import com.brabevel.core.positioning.model.CalculatedLocation
import com.brabevel.core.positioning.model.LocationAware
import java.util.concurrent.Executors
import java.util.concurrent.Future

internal class PathRequester {
    /**
     * A single worker runs requests one at a time in submit order, so a new request waits behind
     * one already running.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private var pendingTask: Future<*>? = null
    @Volatile
    private var requestGeneration = 0

    /**
     * Cancelling a finished or already cancelled task has no effect, and the reference is kept.
     */
    fun cancelPending() {
        pendingTask?.cancel(true)
    }

    /**
     * Calculates a path to the given location and starts a path session for it.
     *
     * The path calculation runs on a background thread to avoid blocking the main thread.
     * The result is reported through the callback function.
     *
     * @param mapWidget The map widget fragment.
     * @param locationAware The location to calculate the path to.
     * @param callback The callback function to report the started session or the failure reason.
     */
    fun requestPath(
        mapWidget: PTRMapWidgetFragment,
        locationAware: LocationAware,
        callback: ((e: PTRBaseError?, session: PathSession?) -> Unit)?
    ) {
        // The callback runs on the executor thread, not the caller's thread.
        submitPathRequest(mapWidget, locationAware) { e, path ->
            if (e != null) {
                // The error from the calculation is replaced by a failure reason for the
                // destination site.
                val fallbackError = PTRBaseError.getPathFailureReason(locationAware.location.site)
                callback?.invoke(fallbackError, null)
                return@submitPathRequest
            }
            if (path == null) {
                Plog.w("Path is null but there is no error reported. trying to guess")
                val fallbackError = PTRBaseError.getPathFailureReason(locationAware.location.site)
                callback?.invoke(fallbackError, null)
                return@submitPathRequest
            }
            // The session is started on the executor thread, and a missing Pointr instance or path
            // manager is reported as a failure.
            val session = Pointr.getPointr()?.pathManager?.startPathSession(path)
            if (session != null) {
                callback?.invoke(null, session)
            } else {
                Plog.w("PathSession is null but there is no error reported.")
                val fallbackError = PTRBaseError.getPathFailureReason(locationAware.location.site)
                callback?.invoke(fallbackError, null)
            }
        }
    }

    private fun computePath(
        mapWidget: PTRMapWidgetFragment,
        poi: LocationAware,
        callback: ((e: PTRBaseError?, path: Path?) -> Unit)?
    ) {
        val destinationSite = poi.location.site
        if (destinationSite == null) {
            val errorCause = ErrorCause.NoSiteForLocation
            Plog.e(errorCause.getMessageWithPlaceholder())
            callback?.invoke(PTRBaseError(errorCause), null)
            return
        }

        // Wait for the map widget data to be ready
        if (!mapWidget.ptrMapWidgetDataManager.waitForLocation(5)) {
            val error = PTRBaseError.getPathFailureReason(destinationSite)
            Plog.e(error.cause.description)
            // Only the cause is passed on, wrapped in a new error.
            callback?.invoke(PTRBaseError(error.cause), null)
            return
        }

        // Wait for the path manager to be ready
        if (!mapWidget.ptrMapWidgetDataManager.waitForPathReady(destinationSite, 20)) {
            val errorCause = ErrorCause.PathManagerNotReady
            Plog.e(errorCause.getMessageWithPlaceholder())
            callback?.invoke(PTRBaseError(errorCause), null)
            return
        }

        // A level on the current location sends the request straight to fallbackPath, skipping the
        // direct attempt below.
        val level = Pointr.getPointr()?.positionManager?.currentCalculatedLocation?.level
        if (level != null) {
            // If the current location has a level, we can try to calculate the path
            Plog.v("Current location has level: $level")
            fallbackPath(poi, callback)
            return
        }

        Plog.v("Current location does not have level")
        // If the current location is in transition, wait for the transition to finish
        if (Pointr.getPointr()?.positionManager?.currentCalculatedLocation?.type == CalculatedLocation.LocationType.TRANSITION) {
            Plog.v("Current location is in transition")

            mapWidget.ptrMapWidgetDataManager.awaitLocation()

            Plog.v("Transition is done")
            fallbackPath(poi, callback)
            return
        }

        Plog.v("Current location is not in transition")

        // Otherwise, we calculate the path
        val path = Pointr.getPointr()?.pathManager?.calculatePath(listOf(poi))
        if (path != null) {
            callback?.invoke(null, path)
            return
        }

        Plog.e("Unable to calculate path. check if location has level")

        // If location has a level, we can try to calculate the path
        if (mapWidget.ptrMapWidgetDataManager.waitForLevelLocation()) {
            Plog.v("Indoor location is ready. ie location has level")
            fallbackPath(poi, callback)
            return
        }

        Plog.v("Indoor location is not ready. ie location does not have level")

        // If the current location is in transition, wait for the transition to finish
        if (Pointr.getPointr()?.positionManager?.currentCalculatedLocation?.type == CalculatedLocation.LocationType.TRANSITION) {
            Plog.v("Current location is in transition")

            mapWidget.ptrMapWidgetDataManager.awaitLocation()

            Plog.v("Transition is done")
            fallbackPath(poi, callback)
            return
        }

        Plog.v("Current location is not in transition")
        // Every branch in this method reports to the callback exactly once, unless an exception is
        // thrown.
        fallbackPath(poi, callback)
    }

    /**
     * Submits a path request to the map widget fragment, cancelling any pending request.
     *
     * The path calculation runs on a background thread to avoid blocking the main thread.
     * The result is reported through the callback function.
     *
     * @param mapWidget The map widget fragment.
     * @param poi The point of interest to calculate the path to.
     * @param callback The callback function to report the result.
     */
    fun submitPathRequest(
        mapWidget: PTRMapWidgetFragment,
        poi: LocationAware,
        callback: ((e: PTRBaseError?, path: Path?) -> Unit)?
    ) {
        // A queued request is dropped before it runs, and a running one is interrupted.
        pendingTask?.cancel(true)
        val generation = ++requestGeneration
        pendingTask = executor.submit {
            try {
                computePath(mapWidget, poi) { e, path ->
                    if (generation == requestGeneration) callback?.invoke(e, path)
                }
            } catch (e: Exception) {
                Plog.e("Path request failed: ${e.message}")
                if (generation == requestGeneration) {
                    callback?.invoke(PTRBaseError(ErrorCause.CouldntCalculatePath), null)
                }
            }
        }
    }

    /**
     * Calculates the path to [poi] and reports either the path or the failure reason.
     */
    private fun fallbackPath(
        poi: LocationAware,
        callback: ((e: PTRBaseError?, path: Path?) -> Unit)?
    ) {
        // The return leaves fallbackPath, so the failure branch runs only when no path was
        // produced.
        Pointr.getPointr()?.pathManager?.calculatePath(listOf(poi))?.let {
            callback?.invoke(null, it)
            return
        } ?: run {
            // Every call here comes after computePath has rejected a null site for the same
            // location.
            var error = PTRBaseError.getPathFailureReason(poi.location.site!!)

            // A failed path session is reported as a path that couldn't be calculated
            if (error.cause == ErrorCause.PathSessionFailed) {
                error = PTRBaseError(ErrorCause.CouldntCalculatePath)
            }

            callback?.invoke(error, null)
        }
    }
}
