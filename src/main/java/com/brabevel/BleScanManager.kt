/*
 * Merges the scan settings of every registered listener into one cycled BLE scan and fans its
 * results back out to them. The first addListener registers this object for Bluetooth state,
 * screen state (API 27+ only) and feature availability events. Removing the last listener
 * unregisters them and stops the scanner. Each add, remove, screen change or availability flip
 * runs reconfigureScanning, which checks permissions and services, recomputes the merged config
 * and restarts the scanner only when that config differs. The listener map, scanConfig and the
 * screen flags are shared by the background executor, the UI thread and the callbacks.
 */
package com.brabevel

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.content.Context

import com.brabevel.core.bluetooth.scanner.CycledLeScanCallback
import com.brabevel.core.bluetooth.wrapper.BleScannerWrapper
import com.brabevel.core.feature.FeatureAvailabilityCoordinator
import com.brabevel.core.management.AppStateManager
import com.brabevel.core.management.Pointr
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.receiver.BluetoothStateChangeReceiver
import com.brabevel.core.receiver.ScreenOnOffReceiver
import com.brabevel.core.util.DeviceUtils
import com.brabevel.core.util.PointrExecutor
import com.brabevel.core.util.internal.isScreenInteractive
import com.brabevel.core.util.internal.orElse

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

class BleScanManager(
        private val context: Context,
        private val cycledLeScanner: CycledBleScanner,
        private val appStateManager: AppStateManager,
        private val featureAvailabilityCoordinator: FeatureAvailabilityCoordinator
)
  : CycledLeScanCallback,
    BluetoothStateChangeReceiver.Listener,
    ScreenOnOffReceiver.Listener,
    FeatureAvailabilityCoordinator.Listener {

    /**
     * Reads the global configuration on each access; a missing link anywhere in the chain counts
     * as disabled.
     */
    private val isCoreLocationEnabled: Boolean
        get() {
            return Pointr.getPointr()
                    ?.configurationManager
                    ?.globalConfiguration
                    ?.positionManagerConfiguration?.isCoreLocationEnabled ?: false

        }

    /**
     * Last merged config applied to the scanner; null means none is applied, which
     * hasScanConfigChanged and stopScanning both produce.
     */
    private var scanConfig: BleScanConfig? = null
    /**
     * Set only at start and by the screen receiver, so it stays false where that receiver is not
     * registered, and the merged config then carries null filters.
     */
    private var isScreenInteractive: Boolean = false
    private var screenOnOffReceiverRegistered: Boolean = false
    /**
     * Holds each listener's own requested config; adding the same listener again replaces its
     * config. Iteration is guarded by syncObject.
     */
    private val listeners : MutableMap<BleScannerWrapper.Listener, BleScanConfig> = Collections.synchronizedMap(HashMap())
    /**
     * Holds syncObject so the map cannot change while the cycle end is forwarded.
     */
    override fun onCycleEnd() {
        synchronized(syncObject) {
            for (listener in listeners.keys) {
                listener.onCycleEnd()
            }
        }
    }

    override fun onLeScan(scanResult: ScanResult) {
        // Only one result dispatch runs at a time; a result that arrives while the previous one is
        // still being delivered on the executor is dropped, not queued.
        if (scanInProgress.compareAndSet(false, true)) {
            executor.runOnBackground {
                synchronized(syncObject) {
                    for (listener in listeners.keys) {
                        listener.onScanResult(scanResult)
                    }
                }
                // Cleared after delivery so the next result can be dispatched.
                scanInProgress.set(false)
            }
        }
    }

    /**
     * Lock for every iteration and mutation of listeners.
     */
    private val syncObject = Any()
    /**
     * Last known result of hasPermissionsAndServices, compared in the feature callback to detect a
     * flip.
     */
    private val servicesAvailable = AtomicBoolean(false)
    private val scanInProgress = AtomicBoolean(false)
    private val executor = PointrExecutor(BleScanManager::class.java.toString())

    private fun reconfigureScanning() {
        Plog.d("Reconfiguring ble scanning")
        // Rechecked before every reconfiguration, so a revoked permission or disabled service
        // returns early and leaves the current scan untouched.
        servicesAvailable.set(hasPermissionsAndServices())

        if (!servicesAvailable.get()) {
            Plog.w("Missing permissions or system services to start bluetooth scanning. Will be trigger once required permissions granted and services enabled!")

            return
        }

        // hasScanConfigChanged also stores the new config, so updateScanConfig applies the value
        // just computed.
        if (hasScanConfigChanged()) {
            Plog.v("Scan config updated. Restarting the scanning!")
            updateScanConfig()
        } else {
            Plog.i("not updating as scan config is same")
        }
    }

    private fun startScanning() {
        Plog.v("Starting " + BleScanManager::class.java)

        BluetoothStateChangeReceiver.getInstance().addListener(context, this)
        cycledLeScanner.addListener(this)
        // screenOnOffReceiverRegistered records whether the receiver was added, so stopScanning
        // removes exactly what was added.
        if (DeviceUtils.hasO_MR1()) {
            Plog.v("Device API level is at least 27. Registering screen on/off receiver")
            ScreenOnOffReceiver.getInstance().addListener(context, this)
            // Seeded from the current screen state because the receiver only reports later
            // changes.
            isScreenInteractive = context.isScreenInteractive()
            screenOnOffReceiverRegistered = true
        } else {
            Plog.v("Device is not samsung and it's API level is less then 27. Won't register screen on/off receiver.")
        }

        featureAvailabilityCoordinator.addListener(this)

        servicesAvailable.set(hasPermissionsAndServices())
    }

    fun addListener(config: BleScanConfig, listener: BleScannerWrapper.Listener) {
        // Checked before the insert, so startScanning is scheduled only for the first listener; it
        // runs on the background executor while the insert and reconfigure below proceed on the
        // caller's thread.
        if (hasNoListeners()) {
            executor.runOnBackground {
                startScanning()
            }
        }

        synchronized(syncObject) {
            listeners[listener] = config
        }

        reconfigureScanning()
    }

    /**
     * Returns false at the first unmet requirement, in order: location permission, location
     * services, Bluetooth, core location. A permission state other than 5 only logs a warning;
     * only 8 blocks scanning. Features 1 and 2 must each report 3.
     */
    private fun hasPermissionsAndServices(): Boolean {
        // Feature 3: location permission, 1: location services, 2: bluetooth
        val locationPermissionState = featureAvailabilityCoordinator.isFeatureAvailable(3)
        if (locationPermissionState != 5) {
            Plog.w("Location permission is not granted as always. Please ensure to obtain Always granter permission for better performance")
        }
        if (locationPermissionState == 8) {
            Plog.w("Location permission is denied. Bluetooth scanning won't work!")
            return false
        }
        if (featureAvailabilityCoordinator.isFeatureAvailable(1) != 3) {
            Plog.w("Location services are not enabled. Bluetooth scanning won't work")
            return false
        }
        if (featureAvailabilityCoordinator.isFeatureAvailable(2) != 3) {
            Plog.w("Bluetooth is not enabled. Bluetooth scanning won't work")
            return false
        }

        if (!isCoreLocationEnabled) {
            Plog.w("Core location is disabled. Bluetooth scanning won't work")
            return false
        }

        Plog.v("All system services enabled and permissions granted. Bluetooth scanning is good to work")
        return true
    }

    private fun stopScanning() {
        Plog.v("Stopping " + BleScanManager::class.java)

        BluetoothStateChangeReceiver.getInstance().removeListener(context, this)
        if (screenOnOffReceiverRegistered) {
            ScreenOnOffReceiver.getInstance().removeListener(context, this)
            screenOnOffReceiverRegistered = false
        }
        // Stop, reset and clearing scanConfig are posted to the UI thread, while the listener
        // removals below happen at once on the calling thread.
        executor.runOnUiThread {
            cycledLeScanner.stop()
            cycledLeScanner.reset()
            scanConfig = null
        }

        cycledLeScanner.removeListener(this)
        featureAvailabilityCoordinator.removeListener(this)
    }

    private fun updateScanConfig() {
        Plog.d("Updating BLE scan configuration")
        // With a config, periods and filters are set first and the scanner is then stopped and
        // started on the UI thread so they take effect; without one it is only stopped.
        scanConfig?.let { config ->
            cycledLeScanner.setScanPeriods(config.scanDurationInMillis, config.silenceDurationInMillis, appStateManager.appState == 3)
            cycledLeScanner.setScanFilters(config.scanFilters)

            executor.runOnUiThread {
                cycledLeScanner.stop()
                cycledLeScanner.start()
            }
        }.orElse {
            Plog.i("Scan configuration is null. Stop Ble scanning")
            executor.runOnUiThread { cycledLeScanner.stop() }
        }
    }

    private fun hasNoListeners(): Boolean {
        synchronized(syncObject) {
            return listeners.isEmpty()
        }
    }

    fun removeListener(listener: BleScannerWrapper.Listener) {
        // Removal happens under the lock; a listener that was never added triggers no reconfigure.
        val removed : BleScanConfig?= synchronized(syncObject){ listeners.remove(listener) }
        if (removed != null) {
            reconfigureScanning()
        } else {
            Plog.v("Removed listener is not registered previously. Won't update scan configuration")
        }

        // Runs whether or not anything was removed, so removing an unknown listener while the map
        // is empty still schedules stopScanning.
        if (hasNoListeners()) {
            Plog.v("Last listener is removed.")
            executor.runOnBackground { stopScanning() }
        }
    }

    /**
     * Recomputes the merged config, stores it in scanConfig when it differs and returns whether it
     * did. With no listeners it only clears a previous config.
     */
    private fun hasScanConfigChanged(): Boolean {
        Plog.d("Checking scan config changes")
        var updateScanConfig: BleScanConfig?
        var actualChangeOccured = false
        val scanFilters = ArrayList<ScanFilter>()
        val hasNoListeners = hasNoListeners()
        if (hasNoListeners) {
            if (scanConfig != null) {
                Plog.v("There are no active listeners and there is a previously valid scan config. Invalidating scan config")
                scanConfig = null
                actualChangeOccured = true
            } else {
                Plog.v("Previous scan config is invalid and listeners is empty. Won't update the scanning")
            }

            return actualChangeOccured
        }

        // Guards against the map emptying between the check above and this read.
        val firstConfig = synchronized(syncObject) { listeners.values.firstOrNull() } ?: return actualChangeOccured
        var updatedScanDuration = firstConfig.scanDurationInMillis
        var updatedSilenceDuration = firstConfig.silenceDurationInMillis

        // Keeps the longest scan, the shortest silence and all filters concatenated. For example,
        // configs (1000 ms scan, 5000 ms silence) and (2000 ms, 3000 ms) merge to a 2000 ms scan
        // and 3000 ms silence. Duplicate filters are kept.
        synchronized(syncObject) {
            for (config in listeners.values) {
                if (config.scanDurationInMillis > updatedScanDuration) {
                    updatedScanDuration = config.scanDurationInMillis
                }

                if (config.silenceDurationInMillis < updatedSilenceDuration) {
                    updatedSilenceDuration = config.silenceDurationInMillis
                }

                val configScanfilters = config.scanFilters ?: emptyList()

                scanFilters.addAll(configScanfilters)
            }
        }

        Plog.v("Beacon scanning period: $updatedScanDuration ms")
        Plog.v("Beacon silence period : $updatedSilenceDuration ms")

        // Screen on with the receiver registered gives the merged filters. Screen on without it
        // gives a single filter built with no criteria. Screen off gives null filters.
        updateScanConfig = when {
            isScreenInteractive && screenOnOffReceiverRegistered -> BleScanConfig(updatedScanDuration, updatedSilenceDuration, scanFilters)
            isScreenInteractive -> BleScanConfig(updatedScanDuration, updatedSilenceDuration, listOf(ScanFilter.Builder().build()))
            else -> BleScanConfig(updatedScanDuration, updatedSilenceDuration, null)
        }


        // BleScanConfig equality alone decides whether the scanner is restarted.
        if (updateScanConfig != scanConfig) {
            Plog.v("Scan configuration is updated. Previous Configuration = |" + scanConfig + "|. Update Configuration = |" + updateScanConfig + "|")
            scanConfig = updateScanConfig
            actualChangeOccured = true
        } else {
            Plog.v("Previous configuration is same as the updated configuration. Scan config = |" + scanConfig + "|")
        }
        return actualChangeOccured
    }

    /**
     * Bluetooth callbacks stop or start the scanner directly, without running reconfigureScanning
     * or changing scanConfig.
     */
    override fun onBluetoothCorrupted() {
        cycledLeScanner.stop()
    }

    override fun onBluetoothRestored() {
        if (isCoreLocationEnabled) {
            cycledLeScanner.start()
        }
    }

    override fun onBluetoothStateChanged(state: Int) {
        when (state) {
            // Only STATE_OFF and STATE_ON act; every other state is ignored.
            BluetoothAdapter.STATE_OFF -> cycledLeScanner.stop()
            BluetoothAdapter.STATE_ON -> {
                if (isCoreLocationEnabled) {
                    cycledLeScanner.start()
                }
            }
        }
    }

    override fun onScreenStateChanged(interactive: Boolean) {
        isScreenInteractive = interactive

        // With core location disabled the new screen state is only recorded, to be used at the
        // next reconfiguration.
        if (isCoreLocationEnabled) {
            reconfigureScanning()
        }
    }

    override fun onFeatureAvailabilityCoordinatorFeatureStateChanged(feature: Int, featureAccessState: Int) {
        val isAvailable = hasPermissionsAndServices()

        // Succeeds only when the stored value is the opposite of the new one, so scanning is
        // reconfigured only when availability flips, not on every feature event.
        if (servicesAvailable.compareAndSet(!isAvailable, isAvailable)) {
            Plog.i("System service and permissions state is updated. Reconfigure scanning!")
            reconfigureScanning()
        }
    }
}
