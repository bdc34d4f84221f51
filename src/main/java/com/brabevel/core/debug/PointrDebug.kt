/*
 * Pushes synthetic positioning input on timers for testing: GPS fixes, beacon scans, sensor starts
 * and external locations. The input goes into the position manager and the location and sensor
 * suppliers. Each simulation is a self-rescheduling Runnable on one shared executor; it checks its
 * end time on each run and calls stop() once past it. Most jobs reach the instance through a
 * WeakReference and skip their work once it is collected. Two helpers submit a new runtime
 * configuration that tunes BLE and geofence timing.
 */
package com.brabevel.core.debug

import android.location.Location
import com.brabevel.core.configuration.MutableConfiguration
import com.brabevel.core.geofence.Geofence
import com.brabevel.core.management.ConfigurationManager
import com.brabevel.core.management.PositionManager
import com.brabevel.core.management.internal.PositionManagerImpl
import com.brabevel.core.management.models.MappedBeacon
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.positioning.internal.LocationDataSupplierImpl
import com.brabevel.core.positioning.model.BeaconDevice
import com.brabevel.core.positioning.model.CalculatedLocation
import com.brabevel.core.positioning.model.LocationAware
import com.brabevel.core.sensor.SensorDataSupplierImpl
import com.brabevel.core.util.PointrExecutor
import java.lang.ref.WeakReference
import java.util.Date

/**
 * This class allows you to forcefully feed location service with custom data, such as custom GPS
 * locations, beacons, geofences and sensor data, for testing.
 */
class PointrDebug(
    val configurationManager: ConfigurationManager,
    val positionManager: PositionManagerImpl,
    val locationDataSupplierImpl: LocationDataSupplierImpl,
    val sensorDataSupplierImpl: SensorDataSupplierImpl
) {
    /**
     * The RSSI that a simulated beacon ramps toward, from its own minRssi.
     */
    internal val minRssi = -40
    /**
     * Built on first use and then shared, so every GPS simulation reuses one Location object and
     * overwrites its time.
     */
    private val simulatedLocation = lazy {
        createSimulatedLocation()
    }

    internal val accelBias = floatArrayOf(0.00018333475f, -0.00016405364f, 0.0011869073f)
    internal val magnetBias = floatArrayOf(-0.00085102953f, 0.0024128866f, -0.9999967f)
    internal val gyroBias = floatArrayOf(-0.0020973561f, 0.00015873322f, 0.00060465327f)
    internal val sensorRotation = floatArrayOf(0.9999992f, -0.0012064584f, -0.00042547475f, -0.00003344047f)

    internal val executor = PointrExecutor("PointrDebug", 19)

    /**
     * A single direct feed, with no job scheduled, so stop() does not affect it.
     */
    fun simulateLocation(calculatedLocation: CalculatedLocation) {
        val weakRef = WeakReference(this).get()
        weakRef?.positionManager?.feedExternalCalculatedLocation(calculatedLocation)
    }

    /**
     * Runs GPS, sensor and beacon feeds together for durationInSeconds. If uuidList lacks the
     * beacon's UUID (compared ignoring case), it logs an error and starts nothing.
     */
    fun startBeaconSimulation(
        beacon: MappedBeacon,
        durationInSeconds: Long = 5,
    ) {
        val hasUuid = configurationManager.globalConfiguration.sdkConfiguration.uuidList.any {
            it.equals(beacon.uuid, ignoreCase = true)
        }

        if (!hasUuid) {
            Plog.e("SDK configuration does not have UUID: ${beacon.uuid}. Cannot simulate!!!")
            return
        }

        // Initialize everything
        stop()

        // Destroy stuff
        stop()

        // We need gps
        startGpsSimulation(simulatedLocation.value, durationInSeconds)

        // Simulate sensor for the requested duration
        val weakThis = WeakReference(this)

        // Held strongly so that both jobs can still call stop() while their other work goes
        // through weak references.
        val that = this
        val startDate1 = Date()
        run {
            // Each run restarts the sensor supplier for Site and requeues itself after 1000 /
            // samplingRate ms, for example every 20 ms at a rate of 50. The end check runs after
            // the requeue.
            val job = object : Runnable {

                override fun run() {

                    weakThis.get()?.let {
                        it.sensorDataSupplierImpl.start(PositionManager.LocationType.Site)

                        executor.runOnBackground(this, 1000 / it.sensorDataSupplierImpl.samplingRate)
                    }

                    val now = Date()
                    // Once durationInSeconds has passed this cancels every job on the executor,
                    // so the beacon job ends too.
                    if (now.time - startDate1.time > durationInSeconds * 1_000) {
                        that.stop()
                    }
                }
            }
            executor.runOnBackground(job)
        }

        val startDate = Date()
        val weakThisForBeacon = WeakReference(this)

        // Simulate beacon
        run {
            val job = object : Runnable {
                override fun run() {

                    val now = Date()

                    if (now.time - startDate.time > durationInSeconds * 1_000) {
                        that.stop()
                    } else {
                        // A linear ramp by the elapsed share of the duration. With beacon.minRssi
                        // = -90 and a 5 s run, at 2.5 s it gives -90 + 50 × 2500 / 5000 = -65,
                        // then converted to Int.
                        val rssi = beacon.minRssi + (minRssi - beacon.minRssi) * (now.time - startDate.time) / (durationInSeconds * 1_000)

                        // The synthetic device reuses the mapped beacon's address as its
                        // fingerprint.
                        val beaconDevice = BeaconDevice(
                            address = beacon.address,
                            fingerprint = beacon.address,
                            uuid = beacon.uuid,
                            major = beacon.major,
                            minor = beacon.minor,
                            rssi = rssi.toInt()
                        )

                        // Feed data
                        weakThisForBeacon.get()?.locationDataSupplierImpl?.onScanResult(listOf(beaconDevice))
                        // Repeats every 1000 ms; once the instance is collected, the chain stops
                        // without calling stop().
                        weakThisForBeacon.get()?.executor?.runOnBackground(this, 1000)
                    }
                }
            }

            executor.runOnBackground(job)
        }
    }

    /**
     * Each second, feeds calculatedLocation to the position manager until durationInSeconds pass;
     * geofence is only logged. When feedExternalCalculatedLocation is false, the job only logs and
     * requeues.
     */
    fun startGeofenceSimulation(
        geofence: Geofence,
        calculatedLocation: CalculatedLocation,
        durationInSeconds: Long = 10,
        feedExternalCalculatedLocation: Boolean = true
    ) {
        val weakThis = WeakReference(this)
        // An absolute deadline in epoch milliseconds, fixed at the call. With the 10 s default it
        // is now plus 10000.
        val endDate = durationInSeconds * 1_000 + System.currentTimeMillis()
        val job = object : Runnable {
            override fun run() {
                val debug = weakThis.get() ?: return
                if (System.currentTimeMillis() > endDate) {
                    debug.stop()
                    return
                }
                Plog.v("Simulating geofence $geofence")
                if (feedExternalCalculatedLocation) {
                    debug.positionManager.feedExternalCalculatedLocation(calculatedLocation)
                }
                debug.executor.runOnBackground(this, 1000)
            }
        }
        executor.runOnBackground(job)
    }

    /**
     * Delivers the same Location to the location supplier once a second until the deadline, and
     * stamps each delivery with the current time.
     */
    fun startGpsSimulation(location: Location, durationInSeconds: Long = 5L) {
        val weakThis = WeakReference(this)
        val endDate = durationInSeconds * 1_000 + System.currentTimeMillis()
        val job = object : Runnable {
            override fun run() {
                val debug = weakThis.get() ?: return
                if (System.currentTimeMillis() > endDate) {
                    debug.stop()
                    return
                }
                location.time = System.currentTimeMillis()
                debug.locationDataSupplierImpl.onLocationChanged(location)
                debug.executor.runOnBackground(this, 1000)
            }
        }
        executor.runOnBackground(job)
    }

    /**
     * When feedExternalLocation is true, this gives location to the position manager every second
     * for durationInMilliSeconds. When false, location and the duration are unused: it cancels
     * current jobs, runs the 5 s GPS simulation at the built-in location and restarts sensors for
     * 5 s.
     */
    fun startLocationSimulation(
        location: LocationAware,
        durationInMilliSeconds: Long = 5_000,
        feedExternalLocation: Boolean
    ) {
        if (feedExternalLocation) {
            val weakThis = WeakReference(this)
            val endDate = System.currentTimeMillis() + durationInMilliSeconds
            val job = object : Runnable {
                override fun run() {
                    val debug = weakThis.get() ?: return
                    if (System.currentTimeMillis() > endDate) {
                        debug.stop()
                        return
                    }
                    debug.positionManager.feedExternalLocation(location)
                    debug.executor.runOnBackground(this, 1000)
                }
            }
            executor.runOnBackground(job)

        } else {
            stop()
            startGpsSimulation(simulatedLocation.value)
            // Simulate sensor for 5s
            val weakThis = WeakReference(this)

            val that = this
            val startDate = Date()
            val runnnable = object : Runnable {

                override fun run() {

                    weakThis.get()?.let {
                        it.sensorDataSupplierImpl.start(PositionManager.LocationType.Site)

                        executor.runOnBackground(this, 1000 / it.sensorDataSupplierImpl.samplingRate)
                    }

                    val now = Date()
                    // A fixed 5 s limit, independent of durationInMilliSeconds.
                    if (now.time - startDate.time > 5_000) {
                        that.stop()
                    }
                }
            }
            executor.runOnBackground(runnnable)

        }
    }

    /**
     * Called by every job past its deadline and before the resets in the beacon and sensor
     * simulations.
     */
    fun stop() {
        executor.cancelJobs()
    }

    // BleSilenceTime parameter is the duration to wait before notifying entities of no RSSI reception
    fun updateBleParams(beaconSilenceTimeInSeconds: Float = 2.0f, recomputeLocation: Boolean = false, sendRSSIPadding: Boolean = false) {
        // Builds a new configuration and submits it. recomputeLocation sets GPS enabled, GPS
        // tracking and foreground tracking together; sendRSSIPadding sets only background
        // tracking.
        MutableConfiguration().apply {
            positionManagerConfiguration.setIsGpsTrackingEnabledInForeground(recomputeLocation)
            positionManagerConfiguration.setIsGpsTrackingEnabledInBackground(sendRSSIPadding)
            positionManagerConfiguration.setIsGpsEnabled(recomputeLocation)
            positionManagerConfiguration.setIsGpsTrackingEnabled(recomputeLocation)
            positionManagerConfiguration.beaconSilenceTimeInSeconds = beaconSilenceTimeInSeconds
            configurationManager.updateRuntimeConfiguration(this)
        }
    }

    // GeofenceIgnorePeriod parameter is the minimum duration between two geofence notifications
    fun updateGeofenceParameters(geofenceIgnorePeriod: Float = 1.0f, geofenceRecheckingPeriod: Float = 2.0f, beaconSilenceTime: Float = 2.0f) {
        // The single geofenceIgnorePeriod value fills both the global and the level ignore
        // periods.
        MutableConfiguration().apply {
            geofenceManagerConfiguration.globalGeofenceIgnorePeriodSinceLastTriggerInSeconds = geofenceIgnorePeriod
            geofenceManagerConfiguration.levelGeofenceIgnorePeriodSinceLastTriggerInSeconds = geofenceIgnorePeriod
            geofenceManagerConfiguration.geofenceRecheckingPeriodInSeconds = geofenceRecheckingPeriod
            positionManagerConfiguration.beaconSilenceTimeInSeconds = beaconSilenceTime
            configurationManager.updateRuntimeConfiguration(this)
        }
    }

    companion object {
        /**
         * A fixed fake fix with zero altitude and 5 m accuracy, used only through
         * simulatedLocation.
         */
        private fun createSimulatedLocation(): Location {
            val location = Location("pointr-simulator")
            location.latitude = 41.44785616779197
            location.longitude = -18.77212941644781
            location.altitude = 0.0
            location.accuracy = 5.0f

            return location
        }
    }
}
