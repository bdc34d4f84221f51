/*
 * Keeps gps location updates in line with the app state, the configuration and feature
 * availability, and passes each received location on to registered GpsTracker listeners. start
 * registers with the app state, configuration and feature sources, reads the current app state,
 * then checks configuration and permissions. Each listener callback recomputes servicesAllowed and
 * may call restartGpsTracking. restartGpsTracking always detaches and stops the client first, and
 * starts it again only if services are allowed, tracking is enabled and the configuration is
 * valid. stop removes the registrations made in start and stops the client.
 */
package com.brabevel

import android.location.Location
import com.brabevel.core.feature.FeatureAvailabilityCoordinator
import com.brabevel.core.management.AppStateManager
import com.brabevel.core.management.ConfigurationManager
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.positioning.internal.gps.GpsTracker
import com.brabevel.core.positioning.internal.gps.PTRGpsLocationProviderClient
import com.brabevel.core.util.PTRAdvertiserImpl
import com.brabevel.core.util.internal.advertise
import java.util.concurrent.atomic.AtomicBoolean

class GpsTrackingManager
/**
 * Runs gps location updates with the interval and accuracy configured for the current app state,
 * as long as location services and permissions allow it, and forwards every received location to
 * its listeners. A change of the app state alone doesn't stop updates that are already running.
 */
    (
    private val configurationManager: ConfigurationManager,
    private val appStateManager: AppStateManager,
    private val gpsClient: GpsLocationAdvertiser,
    private val featureCoordinator: FeatureAvailabilityCoordinator,
) : PTRAdvertiserImpl<GpsTracker.Listener>(), AppStateManager.Listener,
    ConfigurationManager.Listener, PTRGpsLocationProviderClient.Listener, FeatureAvailabilityCoordinator.Listener {
    // Last app state seen. It is 0 until start or a state callback sets it, and
    // refreshConfiguration won't mark the config valid while it stays 0.
    private var appState = 0

    // Values copied from configuration by refreshConfiguration and passed to GpsTrackingConfig
    // when tracking restarts.
    private var updateIntervalInSeconds = 0f
    private var fastestUpdateIntervalInSeconds = 0f
    private var accuracyMode = 0

    // gpsEnabled is the per-state tracking flag combined with isCoreLocationEnabled. configValid
    // turns false on an unknown app state or a negative interval.
    private var gpsEnabled: Boolean = false
    private var configValid: Boolean = false
    // servicesAllowed caches the last isLocationAllowed result. started lets compareAndSet accept
    // each start or stop only once per transition.
    private val servicesAllowed = AtomicBoolean(false)
    private val started = AtomicBoolean(false)

    /**
     * Location services must be enabled and the location permission granted. Without the
     * background location permission, tracking is only allowed while the app is in foreground.
     */
    private fun isLocationAllowed(): Boolean {
        // Feature 1 is the location service, state 3 means it is enabled
        if (featureCoordinator.isFeatureAvailable(1) != 3) {
            Plog.w("Location services is disabled. Gps Tracking will restart when the location services enabled.")
            return false
        }

        // Feature 3 is the location permission: 5 means granted, 8 means not granted
        val gpsPermission = featureCoordinator.isFeatureAvailable(3)
        // Any permission state other than 5 or 8 is treated as permission for foreground use only,
        // so the result then depends on appState.
        when {
            gpsPermission == 5 -> {
                Plog.v("Location permission is granted. Gps tracking will work properly")
                return true
            }
            gpsPermission == 8 -> {
                Plog.w("Location permission is not granted. Gps Tracking will restart when the location permission granted")
                return false
            }
            else -> {
                return when {
                    // App state 2 is foreground
                    appState == 2 -> {
                        Plog.i("Background location permission is not granted but gps tracking will work as long as the app in foreground")
                        true
                    }
                    else -> {
                        Plog.w("Background location permission is not granted and app is in background. Gps Tracking will work when background location permission granted")
                        false
                    }
                }
            }
        }
    }

    // Stopping first means a restart never leaves two subscriptions, and every early return below
    // leaves tracking stopped.
    private fun restartGpsTracking() {
        gpsClient.removeListener(this)
        gpsClient.stopLocationUpdates()

        if (!servicesAllowed.get()) {
            Plog.v("Won't start listening to gps updated due to missing service and/or permissions")
            return
        }

        if (!gpsEnabled) {
            Plog.v("GpsTracking is not enabled. Won't start gps tracking")
            return
        }

        if (!configValid) {
            Plog.e("Config for gps tracking is not valid. Can't start gps tracking")
            return
        }

        // The listener is attached before updates start, so the first location reaches
        // onGpsLocationReceived.
        gpsClient.addListener(this)

        // We start the location updates with the config that we already have. We would have not
        // reached this line if the configuration wasn't valid.
        gpsClient.startLocationUpdates(
            GpsTrackingConfig(
                accuracyMode,
                updateIntervalInSeconds,
                fastestUpdateIntervalInSeconds,
            )
        )
    }

    private fun deliverLocation(
        location: Location,
        listener: GpsTracker.Listener,
    ) {
        listener.onGpsLocationReceived(location)
    }

    // Synchronized because start and every listener callback call it, and it writes several fields
    // together. It returns true only if the enabled flag, an interval or the accuracy changed.
    @Synchronized
    private fun refreshConfiguration(): Boolean {
        var configUpdated = false

        // We assume the new configuration will be valid unless one of the settings are invalid
        configValid = true

        // App state 0 is unknown
        if (appState == 0) {
            // We can only set config's valid if we know the app state
            configValid = false
            Plog.w("App state is unknown. Returning false to indicate the config is not updated")
            return false
        }

        // Any app state other than 3 uses the foreground settings below, not only state 2.
        val configuration =
            configurationManager.globalConfiguration.positionManagerConfiguration

        val isTrackingEnabledOnState: Boolean
        val updateInterval: Float
        val fastestUpdateInterval: Float
        val accuracy: Int

        // App state 3 is background
        if (appState == 3) {
            isTrackingEnabledOnState = configuration.isGpsTrackingEnabledInBackground
            updateInterval = configuration.gpsUpdateIntervalInSecondsInBackground
            fastestUpdateInterval = configuration.gpsFastestUpdateIntervalInSecondsInBackground
            accuracy = configuration.gpsAccuracyModeInBackground
        } else {
            isTrackingEnabledOnState = configuration.isGpsTrackingEnabledInForeground
            updateInterval = configuration.gpsUpdateIntervalInSecondsInForeground
            fastestUpdateInterval = configuration.gpsFastestUpdateIntervalInSecondsInForeground
            accuracy = configuration.gpsAccuracyModeInForeground
        }

        // Tracking is enabled only when both the per-state flag and isCoreLocationEnabled are
        // true.
        val enabled =
            isTrackingEnabledOnState && configuration.isCoreLocationEnabled

        if (enabled != gpsEnabled) {
            configUpdated = true
            gpsEnabled = enabled
        }

        if (updateInterval != updateIntervalInSeconds) {
            configUpdated = true
            updateIntervalInSeconds = updateInterval
        }

        if (fastestUpdateInterval != fastestUpdateIntervalInSeconds) {
            configUpdated = true
            fastestUpdateIntervalInSeconds = fastestUpdateInterval
        }

        if (accuracy != accuracyMode) {
            configUpdated = true
            accuracyMode = accuracy
        }

        // A zero interval only logs a warning and stays valid. Only negative values clear
        // configValid. For example, update 0 with fastest 0 logs three warnings, because 0 >= 0
        // also trips the last check, and the config is still valid.
        if (updateIntervalInSeconds == 0f) {
            Plog.w("Setting updateIntervalInSeconds to zero is not advised. Please consider to update it to a value greater then zero")
        }

        if (updateIntervalInSeconds < 0f) {
            Plog.e("updateIntervalInSeconds must be greater then zero")
            configValid = false
        }

        if (fastestUpdateIntervalInSeconds == 0f) {
            Plog.w("Setting fastestUpdateIntervalInSeconds to zero is not advised. Please consider to update it to a value greater then zero")
        }

        if (fastestUpdateIntervalInSeconds < 0f) {
            Plog.e("fastestUpdateIntervalInSeconds must be greater then zero")
            configValid = false
        }

        // This check only warns, so fastest 5 with update 2 still starts tracking with those
        // values.
        if (fastestUpdateIntervalInSeconds >= updateIntervalInSeconds) {
            Plog.w("Setting fastestUpdateIntervalInSeconds to a value greater then updateIntervalInSeconds is not advised. Please update it to match updateIntervalInSeconds > fastestUpdateIntervalInSeconds")
        }

        return configUpdated
    }

    // region AppStateManager.Listener

    override fun onAppStateManagerChangeState(state: Int, previousState: Int) {
        // The new state is stored before the permission check because isLocationAllowed reads
        // appState in the background case. The refreshConfiguration result is ignored here, and
        // tracking restarts whenever services are allowed.
        appState = state
        servicesAllowed.set(isLocationAllowed())
        refreshConfiguration()
        if (servicesAllowed.get()) restartGpsTracking()
    }

    // endregion

    // region ConfigurationManager.Listener
    override fun onConfigurationUpdate() {
        servicesAllowed.set(isLocationAllowed())
        // Restarts only when a setting actually changed, so an update that repeats the same values
        // doesn't cause a stop/start cycle.
        if (refreshConfiguration()) restartGpsTracking()
    }

    // endregion

    // region FeatureAvailabilityCoordinator.Listener

    override fun onFeatureAvailabilityCoordinatorFeatureStateChanged(feature: Int, state: Int) {
        // The feature and state arguments are not used. Permissions are read again and
        // restartGpsTracking always runs, which leaves updates stopped if access was lost.
        servicesAllowed.set(isLocationAllowed())
        restartGpsTracking()
    }

    // endregion

    // region PTRGpsLocationProviderClient.Listener
    override fun onGpsLocationReceived(location: Location) {
        // Each listener that advertise supplies gets the same Location through deliverLocation.
        advertise { deliverLocation(location, it) }
    }

    // endregion

    fun start() {
        if (!started.compareAndSet(false, true)) {
            Plog.v("${GpsTrackingManager::class.java} is started. Won't start again")
            return
        }

        appStateManager.addListener(this)
        // appState is read after registering, so a state change that arrives in between is not
        // lost.
        appState = appStateManager.appState

        configurationManager.addListener(this)

        featureCoordinator.addListener(this)

        // Configuration is refreshed before the permission check, so gpsEnabled and configValid
        // are set when restartGpsTracking runs.
        refreshConfiguration()

        servicesAllowed.set(isLocationAllowed())
        if (servicesAllowed.get()) {
            Plog.v("Location permission is granted. Configuring the ${GpsTrackingManager::class.java}")
            restartGpsTracking()
        } else {
            Plog.v("Location permission is not granted yet, will configure ${GpsTrackingManager::class.java} once permission is granted")
        }
    }

    fun stop() {
        // Only a started manager goes on; a second stop, or a stop before start, just logs.
        if (!started.compareAndSet(true, false)) {
            Plog.v("${GpsTrackingManager::class.java} is already stopped. Won't stop again")
            return
        }

        gpsClient.removeListener(this)
        gpsClient.stopLocationUpdates()

        configurationManager.removeListener(this)

        appStateManager.removeListener(this)
        featureCoordinator.removeListener(this)
    }
}
