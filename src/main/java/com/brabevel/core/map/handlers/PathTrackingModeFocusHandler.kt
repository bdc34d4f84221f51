/*
 * Keeps the map's tracking mode matched to the current position fix while a path is active, by
 * polling on a java.util.Timer. start() replaces any timer with a new one and schedules a single
 * task after 3000 ms. That task updates the mode and then calls reset(). reset() schedules again
 * only while the fragment still has a current path session, so the loop ends by itself; cancel()
 * also stops it.
 */
package com.brabevel.core.map.handlers

import com.brabevel.core.management.Pointr
import com.brabevel.core.map.models.MapTrackingMode
import com.brabevel.core.map.views.PTRMapWidgetFragment
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class PathTrackingModeFocusHandler(mapWidgetFragment: WeakReference<PTRMapWidgetFragment>) {

    private val mapWidgetFragmentRef = mapWidgetFragment

    fun getMapWidgetFragment() : WeakReference<PTRMapWidgetFragment> {
        return mapWidgetFragmentRef
    }

    private var timer: Timer? = null

    fun cancel()
    {
        try {
            timer?.cancel()
        }
        catch (e: Exception)
        {
            // cancelling is best effort
        }
    }

    fun reset() {
        cancel()

        // If the fragment has been collected or has no path session, nothing is scheduled and
        // polling stops.
        mapWidgetFragmentRef.get()?.let {
            it.mapFragment?.currentPathSession?.let { _ ->
                start()
            }
        }
    }

    fun start() {
        cancel()
        // A cancelled java.util.Timer cannot schedule new tasks, so each start creates a fresh
        // one.
        this.timer = Timer()

        val task: TimerTask = object : TimerTask() {
            override fun run() {
               Pointr.getPointr()?.positionManager?.currentCalculatedLocation?.let { location ->
                   mapWidgetFragmentRef.get()?.mapFragment?.trackingModeWorker?.let { tracker ->
                       if(location.isValid()) {
                           // isValid is checked first: a location that is both valid and geo-valid
                           // gets PATH_TRACKING. A location that is neither leaves the mode
                           // unchanged.
                           if ((tracker.trackingMode != MapTrackingMode.PATH_TRACKING)) {
                               tracker.trackingMode = MapTrackingMode.PATH_TRACKING
                           }
                       }
                       else if(location.isGeoValid()) {
                           if (tracker.trackingMode != MapTrackingMode.OUTDOOR_PATH_TRACKING) {
                               tracker.trackingMode = MapTrackingMode.OUTDOOR_PATH_TRACKING

                           }
                       }
                   }
               }

                // Runs on the timer's thread even when there is no location or tracker, so polling
                // goes on while a session exists.
                reset()
            }
        }

        // run the task once after 3 seconds; reset() schedules the next run
        timer?.schedule(task, 3000L)
    }
}
