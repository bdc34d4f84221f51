/*
 * Runs a state machine on the state field, driven by two LocationCallbacks objects.
 * navFilterListener forwards headings and zone data and moves between IPS_NORMAL and
 * IPS_PENDING_NATIVE. androidListener only passes data on while in NATIVE. The delayed
 * switchToNative callback is the only path into NATIVE. changeState is the single place state is
 * written, so it also cancels that callback and logs each change. start subscribes, starts all
 * three components and enters IPS_PENDING_NATIVE; stop unsubscribes, stops them and returns to
 * STOPPED.
 */
package com.sellaren.ips.internal.obfuscated

import com.sellaren.ips.Heading
import com.sellaren.ips.Location
import com.sellaren.ips.LocationAvailability
import com.sellaren.ips.LocationSource

/**
 * Positioning with the Android location fallback. The nav filter engine's locations go out while it
 * has them (IPS_NORMAL); when its availability is lost, the controller waits a grace period
 * (IPS_PENDING_NATIVE) and then sends the Android engine's locations (NATIVE) until the nav filter
 * engine is available again. Headings and zone detection data come from the nav filter engine.
 * Each change of state is handed to the data logger.
 */
internal class FallbackPositioningController(
    private val navFilterPositioningEngine: NavFilterPositioningEngine,
    private val androidPositioningEngine: AndroidPositioningEngineImpl,
    private val mainThreadHandler: CallbackScheduler,
    private val zoneDetectionManager: ZoneDetectionManager,
    private val dataLogger: DataLogger,
    private val analyticsReporterManager: AnalyticsReporterManager,
) : PositioningNotifier(mainThreadHandler) {
    private var state = PositioningState.STOPPED
    private val subscriptions = ArrayList<Disposable>()
    /**
     * The state is checked when the callback fires, so a run that was not cancelled does nothing
     * unless the controller is still pending.
     */
    private val switchToNative: () -> Unit = {
        if (state == PositioningState.IPS_PENDING_NATIVE) changeState(PositioningState.NATIVE)
    }

    private val navFilterListener = object : LocationCallbacks {
        override fun onHeading(heading: Heading) = updateHeading(heading)

        override fun onLocation(location: Location) {
            // A location is sent only while the nav filter engine's last availability is
            // Available, and it is dropped otherwise. From NATIVE, such a location also returns
            // the controller to IPS_NORMAL.
            if (navFilterPositioningEngine.lastLocationAvailability == LocationAvailability.Available) {
                changeState(PositioningState.IPS_NORMAL)
                send(location, LocationAvailability.Available)
            }
        }

        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            // Zone detection sees every availability report, whatever the state.
            zoneDetectionManager.onLocationAvailability(locationAvailability)
            if (locationAvailability == LocationAvailability.Available) {
                changeState(PositioningState.IPS_NORMAL)
                updateAvailability(locationAvailability)
            } else if (state == PositioningState.IPS_NORMAL) {
                changeState(PositioningState.IPS_PENDING_NATIVE)
                // Example: availability is lost at time t. If no Available report arrives by t +
                // 10 000 ms, switchToNative moves the controller to NATIVE. An Available report
                // before then calls changeState(IPS_NORMAL), which cancels the pending run.
                mainThreadHandler.scheduleDelayed(PENDING_NATIVE_MILLIS, switchToNative)
            }
        }

        override fun onZoneDetection(zoneDetectionData: ZoneDetectionData) =
            zoneDetectionManager.onZoneDetectionData(zoneDetectionData)

        override fun onLocationSource(locationSource: LocationSource) {}
    }

    private val androidListener = object : LocationCallbacks {
        override fun onHeading(heading: Heading) {}

        override fun onLocation(location: Location) {
            // Android locations pass only in NATIVE, paired with the Android engine's last
            // availability rather than the nav filter's.
            if (state == PositioningState.NATIVE) send(location, androidPositioningEngine.lastLocationAvailability)
        }

        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            if (state == PositioningState.NATIVE) updateAvailability(locationAvailability)
        }

        override fun onZoneDetection(zoneDetectionData: ZoneDetectionData) {}

        override fun onLocationSource(locationSource: LocationSource) {}
    }

    /**
     * Order per location: source, then availability, then the location to the notifier, and
     * finally the source to analytics.
     */
    private fun send(location: Location, availability: LocationAvailability) {
        updateLocationSource(location.source)
        updateAvailability(availability)
        updateLocation(location)
        analyticsReporterManager.setLocationSource(location.source)
    }

    private fun changeState(newState: PositioningState) {
        // Re-entering the current state does nothing, so no duplicate record is logged and no
        // pending switch is cancelled.
        if (newState == state) return
        state = newState
        // Leaving the pending state by any route (IPS_NORMAL, NATIVE or STOPPED) cancels the
        // scheduled switch, so it cannot fire later.
        if (newState != PositioningState.IPS_PENDING_NATIVE) mainThreadHandler.cancel(switchToNative)
        dataLogger.log(AndroidCompositePositioningStateRecord(ReceiveTime(), newState))
    }

    override fun start() {
        subscriptions.add(navFilterPositioningEngine.subscribe(navFilterListener))
        subscriptions.add(androidPositioningEngine.subscribe(androidListener))
        navFilterPositioningEngine.start()
        androidPositioningEngine.start()
        zoneDetectionManager.start()
        // Positioning starts in the grace period. If the nav filter engine reports Available
        // within PENDING_NATIVE_MILLIS, the controller goes to IPS_NORMAL; otherwise the Android
        // engine's locations take over.
        changeState(PositioningState.IPS_PENDING_NATIVE)
        mainThreadHandler.scheduleDelayed(PENDING_NATIVE_MILLIS, switchToNative)
    }

    override fun stop() {
        subscriptions.forEach { it.unsubscribe() }
        // Clearing the list means a later start adds fresh subscriptions instead of piling onto
        // old ones.
        subscriptions.clear()
        navFilterPositioningEngine.stop()
        androidPositioningEngine.stop()
        zoneDetectionManager.stop()
        // Moving to STOPPED also cancels any pending switch to NATIVE.
        changeState(PositioningState.STOPPED)
    }

    override fun onPause() {
        navFilterPositioningEngine.onPause()
        androidPositioningEngine.onBackground()
    }

    override fun onResume() {
        navFilterPositioningEngine.onResume()
        androidPositioningEngine.onForeground()
    }

    override fun terminate() {
        navFilterPositioningEngine.terminate()
        androidPositioningEngine.terminate()
    }

    private companion object {
        /** How long the nav filter engine may be without a location before the fallback takes over. */
        const val PENDING_NATIVE_MILLIS = 10_000L
    }
}
