/*
 * Tracks whether Bluetooth LE, location services and the Bluetooth and location permissions are
 * available, and reports each change to the native layer as a (feature, state) pair through
 * updateNativeFeatureStateChanged0. start() takes one snapshot of every feature and registers this
 * object with the Bluetooth and location-provider receivers. It also has PermissionRegistry poll
 * any missing permissions every 5000 ms, and later changes arrive through the listener callbacks.
 * Permission states are also written to KeyValueStore, so a later start() can compare against the
 * last stored value. stop() undoes the registrations, and the AtomicBoolean makes start and stop
 * alternate.
 */
package com.brabevel.core.feature

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import com.brabevel.BaseAdvertiser
import com.brabevel.core.db.KeyValueStore
import com.brabevel.core.management.PTRListener
import com.brabevel.core.management.PermissionManager
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.receiver.BluetoothStateChangeReceiver
import com.brabevel.core.receiver.LocationProviderChangeReceiver
import com.brabevel.core.util.CppSharedPtr
import com.brabevel.core.util.JniAccess
import com.brabevel.core.util.PermissionRegistry
import com.brabevel.core.util.internal.missingSystemFeature
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Receives callbacks from BluetoothStateChangeReceiver, LocationProviderChangeReceiver and
 * PermissionRegistry. Each callback is turned into a native update using feature 1 for location
 * providers, 2 for Bluetooth, 3 for the location permission and 4 for the Bluetooth permission.
 */
class FeatureAvailabilityCoordinator(
    nativeRef: CppSharedPtr,
    private val context: Context,
    private val storage: KeyValueStore,
    private val permissionRegistry: PermissionRegistry,
    private val permissionManager: PermissionManager
) : BaseAdvertiser<PTRListener>(nativeRef),
    BluetoothStateChangeReceiver.Listener,
    LocationProviderChangeReceiver.Listener,
    PermissionRegistry.Listener {

    companion object {
        /**
         * Foreground location permissions, polled on every SDK level when location permission is
         * missing and unregistered in stop().
         */
        private val locationPermissions = listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        /**
         * The foreground set plus ACCESS_BACKGROUND_LOCATION, polled only when SDK_INT is above
         * 28.
         */
        private val backgroundLocationPermissions = listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        /**
         * Polled only on API 31 and above, because these runtime permissions exist only there.
         */
        private val bluetoothPermissions = listOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        )

        init {
            // Runs once, when the class is first initialized, so that the external functions below
            // can be bound before any of them is called.
            System.loadLibrary("multiplatform")
        }
    }

    @JniAccess(method = ["constructor"], source = ["FeatureAvailabilityCoordinatorListenerWrapper"])
    interface Listener : PTRListener {
        fun onFeatureAvailabilityCoordinatorFeatureStateChanged(
            feature: Int,
            state: Int
        )
    }

    private val started = AtomicBoolean(false)

    /**
     * Native listeners are created only for Listener implementations, and any other PTRListener
     * fails here with ClassCastException.
     */
    override fun createNativeListener(ptr: CppSharedPtr, listener: PTRListener): CppSharedPtr =
        addListener0(ptr, listener as Listener)

    /**
     * Goes straight to native with no caching, so the meaning of the returned Int comes from the
     * native side.
     */
    fun isFeatureAvailable(feature: Int): Int {
        return isFeatureAvailable0(nativeRef, feature)
    }

    /**
     * Stores the state first, so the next start() can compare against it, and then pushes it to
     * native as feature 4.
     */
    private fun setBluetoothPermissionState(state: Int) {
        Plog.v("Current bluetooth permission state is $state")
        storage.putLong("BLUETOOTH_PERMISSION_STATE_KEY", state.toLong())
        updateNativeFeatureStateChanged0(nativeRef, 4, state)
    }

    /**
     * Same pattern as the Bluetooth setter, but under its own storage key and as feature 3.
     */
    private fun setLocationPermissionState(state: Int) {
        Plog.v("Current location permission state is $state")
        storage.putLong("LOCATION_PERMISSION_STATE_KEY", state.toLong())
        updateNativeFeatureStateChanged0(nativeRef, 3, state)
    }

    private external fun isFeatureAvailable0(nativeRef: CppSharedPtr, feature: Int): Int

    private external fun updateNativeFeatureStateChanged0(
        nativeRef: CppSharedPtr,
        feature: Int,
        state: Int
    )

    protected external fun addListener0(nativeRef: CppSharedPtr, listener: Listener): CppSharedPtr

    /**
     * Any non-empty provider list is reported as state 3 and an empty list as state 2. No previous
     * value is compared, so repeated callbacks resend the same state.
     */
    override fun onAvailableProvidersChanged(availableProviders: List<String>) {
        if (availableProviders.isNotEmpty()) {
            Plog.v("Location services is enabled. Available providers = ${availableProviders.joinToString()}")
            Plog.v("Location services was previously disabled and now enabled. Advertise disabled event!")
            updateNativeFeatureStateChanged0(nativeRef, 1, 3)
        } else {
            Plog.w("Location services is disabled")
            Plog.w("Location services was previously enabled and now disabled. Advertise disabled event!")
            updateNativeFeatureStateChanged0(nativeRef, 1, 2)
        }
    }

    override fun onBluetoothCorrupted() {
        Plog.w("Ble turned off. Advertise BLE state set to OFF")
        updateNativeFeatureStateChanged0(nativeRef, 2, 9)
    }

    override fun onBluetoothRestored() {
        Plog.w("Ble turned off. Advertise BLE state set to OFF")
        updateNativeFeatureStateChanged0(nativeRef, 2, 3)
    }

    override fun onBluetoothStateChanged(bluetoothState: Int) {
        Plog.v("onBluetoothStateChanged. Bluetooth state = $bluetoothState")
        // Only STATE_ON (3) and STATE_OFF (2) are forwarded, and transitional adapter states
        // produce no native update.
        when (bluetoothState) {
            BluetoothAdapter.STATE_ON -> {
                Plog.v("Ble turned ON. Advertise BLE state set to ON")
                updateNativeFeatureStateChanged0(nativeRef, 2, 3)
            }

            BluetoothAdapter.STATE_OFF -> {
                Plog.w("Ble turned off. Advertise BLE state set to OFF")
                updateNativeFeatureStateChanged0(
                    nativeRef, 2, 2
                )
            }
        }
    }

    /**
     * Ignores the granted list and asks PermissionManager again, so a grant from any polled set
     * refreshes both permissions. A missing permission is not reported from here.
     */
    override fun onPermissionGranted(grantedPermissions: List<String>) {
        Plog.v("-on permission granted: ${grantedPermissions.joinToString(", ")}")
        if (permissionManager.hasBluetoothPermission) {
            setBluetoothPermissionState(5)
        }
        // Above API 28, "always" maps to 5 and while-in-use only maps to 4. If neither holds,
        // nothing is reported.
        if (Build.VERSION.SDK_INT > 28) {
            when {
                permissionManager.hasLocationPermissionAlways -> {
                    Plog.v("Location permission is granted always")
                    setLocationPermissionState(5)
                }

                permissionManager.hasLocationPermissionWhileInUse -> {
                    Plog.v("Location permission is granted only while in use")
                    setLocationPermissionState(4)
                }
            }
        } else if (permissionManager.hasLocationPermissionAlwaysOrWhileInUse) {
            Plog.v("Location permissions are granted. Setting locationPermissionState to ON")
            setLocationPermissionState(5)
        }
    }

    override external fun removeListener0(nativeRef: CppSharedPtr, listenerRef: CppSharedPtr)

    fun start() {
        // Only the call that flips false to true goes on, so concurrent or repeated calls register
        // nothing twice.
        if (!started.compareAndSet(false, true)) {
            Plog.v("${FeatureAvailabilityCoordinator::class.java} is already started. Won't start again")
            return
        }

        if (permissionManager.hasBluetoothPermission) {
            Plog.v("BluetoothPermission is granted. Setting permission state to ON")
            storage.putLong("BLUETOOTH_PERMISSION_STATE_KEY", 5L)
            setBluetoothPermissionState(5)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // API level >= 31.
            // Start periodic checker to check bluetooth permission state
            val bluetoothPermissionState =
                storage.getLong("BLUETOOTH_PERMISSION_STATE_KEY").toInt()
            // When the stored value was 5, the permission is read again and the fresh result, 5 or
            // 8, is reported.
            if (bluetoothPermissionState == 5) {
                val state =
                    if (permissionManager.hasBluetoothPermission) 5 else 8
                setBluetoothPermissionState(state)
            }

            Plog.v("Bluetooth permission is not granted. Start periodic checker")
            // Reports the current state before polling begins, so native has a value even when no
            // grant ever arrives.
            val periodicCheckerState =
                if (permissionManager.hasBluetoothPermission) 5 else 8
            setBluetoothPermissionState(periodicCheckerState)

            // PermissionRegistry checks these permissions and may keep checking every 5000 ms,
            // calling onPermissionGranted when they are granted.
            permissionRegistry.checkPermissionsOrStartChecking(
                bluetoothPermissions,
                this,
                5000L
            )
        }

        Plog.v("Checking BLE state")
        // Without BLE, state 6 is reported and no receiver is registered, so no Bluetooth
        // callbacks follow.
        if (context.missingSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Plog.w("Device does not support BLE!")
            updateNativeFeatureStateChanged0(
                nativeRef, 2, 6
            )
        } else {
            // Registration happens before the adapter is read, so later changes reach
            // onBluetoothStateChanged.
            BluetoothStateChangeReceiver.getInstance().addListener(context, this)
            when {
                // A null bluetoothManager or adapter falls to the else branch and is reported as
                // state 2.
                permissionManager.bluetoothManager?.adapter?.isEnabled == true -> {
                    Plog.v("Bluetooth is enabled. Setting BLE state ON")
                    updateNativeFeatureStateChanged0(
                        nativeRef, 2, 3
                    )
                }

                else -> {
                    Plog.v("Bluetooth is not enabled. Setting BLE state OFF")
                    updateNativeFeatureStateChanged0(
                        nativeRef, 2, 2
                    )
                }
            }
        }

        Plog.v("Checking Location services")
        // Without location hardware, state 6 is reported and no provider receiver is registered.
        if (context.missingSystemFeature(PackageManager.FEATURE_LOCATION)) {
            Plog.w("Device does not support GPS")
            updateNativeFeatureStateChanged0(
                nativeRef, 1, 6
            )
        } else {
            LocationProviderChangeReceiver.getInstance().addListener(context, this)
            // A null LocationManager makes both provider checks false, so the state is 2.
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            when {
                // GPS is checked first and network second, and either one enabled gives state 3.
                locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true -> {
                    Plog.v("gps enabled. Setting Locations services state to ON")
                    updateNativeFeatureStateChanged0(
                        nativeRef, 1, 3
                    )
                }

                locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true -> {
                    Plog.v("gps is not enabled but network is enabled. Setting Locations services state to ON")
                    updateNativeFeatureStateChanged0(
                        nativeRef, 1, 3
                    )
                }

                else -> {
                    Plog.w("Neither gps nor network is enabled. Setting Location services state to OFF")
                    updateNativeFeatureStateChanged0(
                        nativeRef, 1, 2
                    )
                }
            }
        }

        // Above API 28, only "always" counts as granted here. While-in-use alone goes to the else
        // branch and is reported as 4.
        val locationsPermissionGranted = if (Build.VERSION.SDK_INT > 28) {
            permissionManager.hasLocationPermissionAlways
        } else {
            permissionManager.hasLocationPermissionWhileInUse
        }
        if (locationsPermissionGranted) {
            Plog.v("LocationPermission is granted. Setting permission state to ON")
            storage.putLong("LOCATION_PERMISSION_STATE_KEY", 5L)
            setLocationPermissionState(5)
        } else {
            if (Build.VERSION.SDK_INT > 28) {
                val locationPermissionState =
                    storage.getLong("LOCATION_PERMISSION_STATE_KEY").toInt()
                // The stored 5 comes from an earlier grant, and the fresh reading here replaces
                // it.
                if (locationPermissionState == 5) {
                    Plog.w("Location permission was previously granted. It's now revoked!")
                    // For example, while-in-use true and always false gives 4. While-in-use false
                    // gives 8 whatever always returns.
                    val state = if (permissionManager.hasLocationPermissionWhileInUse) {
                        if (!permissionManager.hasLocationPermissionAlways) {
                            4
                        } else {
                            5
                        }
                    } else 8
                    setLocationPermissionState(state)
                }

                Plog.v("Location permission is not granted. Start periodic checker")
                val periodicCheckerState = if (permissionManager.hasLocationPermissionWhileInUse) {
                    if (!permissionManager.hasLocationPermissionAlways) {
                        4
                    } else {
                        5
                    }
                } else 8
                setLocationPermissionState(periodicCheckerState)

                // Both the background and the foreground sets are polled, so a grant of either
                // kind calls onPermissionGranted.
                permissionRegistry.checkPermissionsOrStartChecking(
                    backgroundLocationPermissions, this, 5000L
                )
                permissionRegistry.checkPermissionsOrStartChecking(
                    locationPermissions, this, 5000L
                )
            } else {
                val locationPermissionState =
                    storage.getLong("LOCATION_PERMISSION_STATE_KEY").toInt()
                // At API 28 and below, a stored 5 that no longer holds is reported as 8. Otherwise
                // nothing is reported before polling starts.
                if (locationPermissionState == 5) {
                    Plog.w("Location permission was previously granted. It's now revoked!")
                    setLocationPermissionState(8)
                }

                Plog.v("Location permission is not granted. Start periodic checker")
                permissionRegistry.checkPermissionsOrStartChecking(
                    locationPermissions, this, 5000L
                )
            }
        }
    }

    fun stop() {
        // Only the call that flips true to false goes on, so stop() before start() does nothing.
        if (!started.compareAndSet(true, false)) {
            Plog.v("${FeatureAvailabilityCoordinator::class.java} is already stopped.")
            return
        }

        // Unregisters from both receivers and stops the bluetooth and location permission polling.
        BluetoothStateChangeReceiver.getInstance().removeListener(context, this)
        LocationProviderChangeReceiver.getInstance().removeListener(context, this)
        // All three permission lists are removed, including any that start() never registered on
        // this SDK level.
        permissionRegistry.removeListener(locationPermissions, this)
        permissionRegistry.removeListener(backgroundLocationPermissions, this)
        permissionRegistry.removeListener(bluetoothPermissions, this)
    }
}
