/*
 * Tracks Android runtime permissions and system services for location, Bluetooth and
 * notifications, and passes their changes on to registered PermissionManager.Listener instances
 * through a PTRAdvertiserImpl. The constructor hands PermissionRegistry a permission list that
 * depends on the SDK level, and the registry reports grants back through onPermissionGranted.
 * start() subscribes to the location-provider and Bluetooth-state receivers, whose callbacks
 * become listener notifications; stop() unsubscribes and drops every listener. The query
 * properties read system state on each access instead of caching it. Most request methods check
 * the current state first and launch a permission dialog, an enable-Bluetooth intent or a
 * location-settings resolution only when something is missing.
 */
package com.brabevel.core.management

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.receiver.BluetoothStateChangeReceiver
import com.brabevel.core.receiver.LocationProviderChangeReceiver
import com.brabevel.core.util.PTRAdvertiserImpl
import com.brabevel.core.util.PermissionRegistry
import com.brabevel.core.util.internal.advertise

/**
 * Manages state-based work on permissions and services and notifies listeners of their changes.
 */
internal class PermissionStateManager(applicationContext: Context, permissionRegistry: PermissionRegistry) : PermissionManager,
    PermissionRegistry.Listener, LocationProviderChangeReceiver.Listener, BluetoothStateChangeReceiver.Listener
{
    // Of these flags, this class itself reads only shouldRequestLocationPermissionForWhileInUse
    // and shouldRequestBluetoothPermission, both in requestOnlyNecessaryPermissions; the others
    // are only stored here for callers of the interface.
    override var shouldRequestBluetoothPermission: Boolean = true
    override var shouldRequestBluetoothService: Boolean = true
    override var shouldRequestLocationPermissionForAlways: Boolean = true
    override var shouldRequestLocationPermissionForWhileInUse: Boolean = true
    override var shouldRequestLocationService: Boolean = true
    override var shouldRequestNotificationPermission: Boolean = true
    // Holds the registered listeners; every notification this class sends goes through
    // advertiseOperation and this advertiser.
    private val advertiser : PTRAdvertiserImpl<PermissionManager.Listener> = PTRAdvertiserImpl()
    // Used for permission checks, system service lookups and startActivity; it must not be tied to
    // an Activity's lifetime because the manager outlives individual screens.
    private val context: Context = applicationContext
    // advertiser and context are declared above this block, so they are already set if the
    // registry calls back into this object during the call below.
    init {
        // Fine and coarse location are watched on every SDK level.
        val mPermissions: MutableList<String> = mutableListOf(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // Legacy Bluetooth permissions apply up to API 30, and CONNECT/SCAN from S (31), so the
        // two sets never both appear. On API 28 the list is fine, coarse, BLUETOOTH_ADMIN and
        // BLUETOOTH (4 entries); on API 33 it is fine, coarse, background, CONNECT, SCAN and
        // POST_NOTIFICATIONS (6 entries).
        if(Build.VERSION.SDK_INT <= 30) {
            mPermissions.addAll(
                listOf(Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH)
            )
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mPermissions.addAll(
                listOf(
                    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN
                )
            )
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        // Registers this instance as the PermissionRegistry.Listener, so grants of the listed
        // permissions arrive in onPermissionGranted.
        permissionRegistry.checkPermissionsOrStartChecking(mPermissions, this, 1000L, true)
    }

    // Reads isLocationServicesEnabled at the moment each listener is notified, so listeners see
    // the current state rather than a value captured when the change arrived.
    private fun notifyLocationServiceState(m : PermissionStateManager, l : PermissionManager.Listener) {
        l.onLocationServiceStateUpdate(m.isLocationServicesEnabled)
    }

    private fun notifyBluetoothCorrupted(l : PermissionManager.Listener) {
        l.onBluetoothServiceStateUpdate(BluetoothServiceState.Corrupted)
    }

    // Any exception from the check is logged and treated as not granted, so callers only ever see
    // true or false.
    private fun checkPermissionGranted(permission: String): Boolean {
        var granted = false
        try {
            granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        } catch (e: Exception) {
            Plog.w(e.localizedMessage ?: "")
        }
        return granted
    }

    // Every listener notification in this class is routed through this helper into the
    // advertiser's advertise extension.
    private fun advertiseOperation(op: (l : PermissionManager.Listener) -> (Unit)) {
        advertiser.advertise { l : PermissionManager.Listener -> op.invoke(l) }
    }

    // Used by requestLocationService to pass the settings response into its callback.
    private fun invokeWithResult(op : (Any?) -> (Unit), t: Any?) {
        op.invoke(t)
    }

    private fun notifyBluetoothOn(l : PermissionManager.Listener) {
        l.onBluetoothServiceStateUpdate(BluetoothServiceState.On)
    }

    private fun notifyBluetoothOff(l : PermissionManager.Listener) {
        l.onBluetoothServiceStateUpdate(BluetoothServiceState.Off)
    }

    // Sends the same On state as notifyBluetoothOn; this one serves the adapter STATE_ON broadcast
    // and the other serves onBluetoothRestored, so listeners cannot tell the two sources apart.
    private fun notifyBluetoothOnAgain(l : PermissionManager.Listener) {
        l.onBluetoothServiceStateUpdate(BluetoothServiceState.On)
    }

    private fun notifyBluetoothPermissionGranted(l : PermissionManager.Listener) {
        l.onBluetoothPermissionGranted(BluetoothPermissionState.Granted)
    }

    private fun notifyNotificationPermissionGranted(l : PermissionManager.Listener) {
        l.onNotificationPermissionGranted()
    }

    private fun notifyLocationAlwaysGranted(l : PermissionManager.Listener) {
        l.onLocationPermissionGranted(LocationPermissionState.Always)
    }

    private fun notifyLocationWhileInUseGranted(l : PermissionManager.Listener) {
        l.onLocationPermissionGranted(LocationPermissionState.WhileInUse)
    }

    // The success branch of requestLocationService ends here, so a satisfied settings check
    // produces no notification.
    private fun handleLocationSettingsResult(response: LocationSettingsResponse) {
        // Nothing to do when the location settings are already satisfied.
    }

    // Only a ResolvableApiException leads to a dialog; any other failure from the settings check
    // is dropped without a log.
    private fun resolveApiException(activity : Activity, ex: Exception) {
        if(ex is ResolvableApiException) {
            try {
                // Show the dialog by calling startResolutionForResult().
                ex.startResolutionForResult(activity, LOCATION_SERVICE_CODE)
            } catch (sendEx: IntentSender.SendIntentException) {
                Plog.w(sendEx.localizedMessage)
            }
        }
    }

    // Works on a copy so the caller's list is left unchanged.
    override fun onPermissionGranted(grantedPermissions: List<String>) {
        val permissionList : MutableList<String> = grantedPermissions.toMutableList()
        // When both CONNECT and SCAN are granted together, CONNECT is removed so listeners receive
        // Bluetooth Granted once rather than twice. For example, [FINE, CONNECT, SCAN] produces
        // WhileInUse and then one Bluetooth Granted; [CONNECT] alone still produces one.
        if(permissionList.containsAll(listOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN))) {
            permissionList.remove(Manifest.permission.BLUETOOTH_CONNECT)
        }
        permissionList.forEach {
            // Coarse location and the legacy BLUETOOTH/BLUETOOTH_ADMIN permissions match no branch
            // and produce no notification.
            when(it) {
                Manifest.permission.ACCESS_FINE_LOCATION -> {
                    advertiseOperation { l : PermissionManager.Listener -> notifyLocationWhileInUseGranted(l) }
                }
                Manifest.permission.ACCESS_BACKGROUND_LOCATION -> {
                    advertiseOperation { l : PermissionManager.Listener -> notifyLocationAlwaysGranted(l) }
                }
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN -> {
                    advertiseOperation { l : PermissionManager.Listener -> notifyBluetoothPermissionGranted(l) }
                }
                Manifest.permission.POST_NOTIFICATIONS -> {
                    advertiseOperation { l : PermissionManager.Listener -> notifyNotificationPermissionGranted(l) }
                }
            }
        }
    }

    override fun onLocationServiceStateChanged() {
        // Runs the listener interface's own implementation before this class notifies its
        // listeners.
        super.onLocationServiceStateChanged()
        advertiseOperation { l : PermissionManager.Listener -> notifyLocationServiceState(this, l) }
    }

    override fun onBluetoothStateChanged(state: Int) {
        // Intermediate adapter states such as turning on or turning off are ignored, so listeners
        // only hear the final On or Off.
        when(state) {
            BluetoothAdapter.STATE_ON -> {
                advertiseOperation { l : PermissionManager.Listener -> notifyBluetoothOnAgain(l) }
            }
            BluetoothAdapter.STATE_OFF -> {
                advertiseOperation { l : PermissionManager.Listener -> notifyBluetoothOff(l) }
            }
            else -> { /* ignore */ }
        }
    }

    override fun onBluetoothRestored() {
        advertiseOperation { l : PermissionManager.Listener -> notifyBluetoothOn(l) }
    }

    override fun onBluetoothCorrupted() {
        advertiseOperation { l : PermissionManager.Listener -> notifyBluetoothCorrupted(l) }
    }

    override fun addListener(listener: PermissionManager.Listener) {
        return advertiser.addListener(listener as PermissionManager.Listener)
    }

    override val bluetoothManager: BluetoothManager?
        get() {
            var bm : BluetoothManager? = null
            // From S onward the service is fetched without a permission check; below S it is
            // returned only when both legacy permissions are granted, and null otherwise. A null
            // here makes isBluetoothServicesEnabled false and makes requestBluetoothService report
            // no Bluetooth support.
            if(  Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ||
                ( checkPermissionGranted(Manifest.permission.BLUETOOTH) && checkPermissionGranted(Manifest.permission.BLUETOOTH_ADMIN) ) ) {
                bm = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            }
            return bm
        }

    override val bluetoothPermissionState: BluetoothPermissionState
        get() {
            // Below S the answer is Ineligible even when the legacy permissions are granted; from
            // S it is Granted only when both CONNECT and SCAN are held.
            return if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                BluetoothPermissionState.Ineligible
            } else if(hasBluetoothPermission) {
                BluetoothPermissionState.Granted
            } else {
                BluetoothPermissionState.Indeterminate
            }
        }

    override val hasBluetoothPermission: Boolean
        get() {
            // 31 is S. On API 30 both BLUETOOTH and BLUETOOTH_ADMIN are needed; on API 33 both
            // CONNECT and SCAN are needed, and holding just one of a pair gives false.
            return ( Build.VERSION.SDK_INT < 31 &&
                checkPermissionGranted(Manifest.permission.BLUETOOTH) && checkPermissionGranted(Manifest.permission.BLUETOOTH_ADMIN) ) ||
                ( Build.VERSION.SDK_INT >= 31 &&
                    checkPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT) && checkPermissionGranted(Manifest.permission.BLUETOOTH_SCAN) )
        }

    override val hasLocationPermissionAlways: Boolean
        get() {
            // Below API 29 fine location also covers background use, so it counts as Always there.
            return (Build.VERSION.SDK_INT < 29 && checkPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) ||
                checkPermissionGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }

    override val hasLocationPermissionAlwaysOrWhileInUse: Boolean
        get() {
            // Below API 29 fine location alone already makes hasLocationPermissionAlways true, so
            // the extra fine-location check matters only from API 29 onward.
            return hasLocationPermissionAlways || checkPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        }

    override val hasLocationPermissionNotPrecise: Boolean
        get() {
            return checkPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
        }

    override val hasLocationPermissionWhileInUse: Boolean
        get() {
            return checkPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        }

    override val hasNotificationPermission: Boolean
        get() {
            // Below Android 13 there is no runtime notification permission, so the app-level
            // notifications-enabled setting is used instead.
            val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                checkPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                NotificationManagerCompat.from(context).areNotificationsEnabled()
            }
            return hasPermission
        }

    override val locationPermissionState: LocationPermissionState
        get() {
            // Always takes precedence over WhileInUse. On API 28 with fine location granted the
            // result is Always; with only coarse location granted it is Indeterminate.
            return if(hasLocationPermissionAlways) {
                LocationPermissionState.Always
            } else if(checkPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                LocationPermissionState.WhileInUse
            } else {
                LocationPermissionState.Indeterminate
            }
        }

    override val isBleScanAlwaysEnabled: Boolean
        get() {
            return try {
                // If the global setting is absent, getInt throws; that case and any other error
                // are caught and reported as false.
                val value = Settings.Global.getInt(
                    context.contentResolver,
                    "ble_scan_always_enabled"
                )
                value != 0
            } catch (e: Throwable) {
                false
            }
        }

    override val isBluetoothServicesEnabled: Boolean
        get() {
            // Either a null manager (no permission below S) or a null adapter (no Bluetooth
            // hardware) gives false.
            val bluetoothManager = bluetoothManager
            if (bluetoothManager != null) {
                val bluetoothAdapter = bluetoothManager.adapter
                if (bluetoothAdapter != null) {
                    return bluetoothAdapter.isEnabled
                }
            }
            return false
        }

    override val isLocationServicesEnabled: Boolean
        get() {
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // LocationManager.isLocationEnabled exists from API 28 (P); older devices go through
            // the compat helper.
            return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                lm.isLocationEnabled
            } else {
                LocationManagerCompat.isLocationEnabled(lm)
            }
        }

    override fun removeListener(listener: PermissionManager.Listener) {
        return advertiser.removeListener(listener as PermissionManager.Listener)
    }

    // Both CONNECT and SCAN are requested together. The result arrives in the activity's
    // onRequestPermissionsResult with the given requestCode.
    override fun requestBluetoothPermission(activity: Activity, requestCode: Int) {
        if(!hasBluetoothPermission) {
            activity.requestPermissions(
                arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN),
                requestCode
            )
        } else {
            Plog.i("Already has Bluetooth Permission.")
        }
    }

    override fun requestBluetoothService() {
        val bluetoothManager = bluetoothManager
        // A null manager and a null adapter both lead here, so a missing legacy permission below S
        // is logged with the same message as missing hardware.
        if (bluetoothManager?.adapter == null) {
            Plog.w("Your device does not support bluetooth.")
        } else if (isBluetoothServicesEnabled == false) {
            if(hasBluetoothPermission) {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                // FLAG_ACTIVITY_NEW_TASK is needed because the stored context is not an Activity,
                // and startActivity from a non-Activity context requires it.
                enableBtIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                context.startActivity(enableBtIntent)
            } else {
                Plog.w("Don't have necessary Bluetooth Permissions for enabling Bluetooth Service.")
            }
        } else {
            Plog.i("Bluetooth Service is already enabled.")
        }
    }

    override fun requestLocationPermissionForAlways(activity: Activity, requestCode: Int) {
        // Precondition: fine location must already be granted; otherwise the method logs a warning
        // and returns without requesting anything.
        if(!checkPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            Plog.w("To be able to ask for Location Permission For Always, Location Permission For While in Use should already had been granted.")
            return
        }
        if (!hasLocationPermissionAlways) {
            activity.requestPermissions(
                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                requestCode
            )
        } else {
            Plog.i("Location Permission For Always is already granted.")
        }
    }

    override fun requestLocationPermissionForWhileInUse(activity: Activity, requestCode: Int) {
        if (!checkPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            activity.requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                , requestCode)
        } else {
            Plog.i("Location Permission For While in Use is already granted.")
        }
    }

    override fun requestLocationService(activity: Activity) {
        if(isLocationServicesEnabled == false) {
            // The interval argument of LocationRequest.Builder is in milliseconds, so 100000L
            // means 100 seconds. The request exists only so the settings client can check whether
            // high-accuracy location is currently possible.
            val locationRequest = LocationRequest.Builder(100000L).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).build()
            val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
            val client: SettingsClient = LocationServices.getSettingsClient(activity)
            // The check runs asynchronously. A success reaches handleLocationSettingsResult, and a
            // failure may show the system resolution dialog. Both listeners are bound to the
            // activity and are removed when it stops.
            val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

            // The cast succeeds because invokeWithResult only ever receives the
            // LocationSettingsResponse from the success listener.
            val settingsCallback : (Any?) -> (Unit) = { t : Any? -> kotlin.run { handleLocationSettingsResult(t as LocationSettingsResponse) } }
            task
                .addOnSuccessListener(
                    activity
                ) { response: LocationSettingsResponse -> invokeWithResult(settingsCallback,response) }
                .addOnFailureListener(activity) { ex: Exception ->
                    resolveApiException(activity, ex)
                }
        } else {
            Plog.i("Location Service is already enabled.")
        }
    }

    override fun requestNotificationPermission(activity: Activity, requestCode: Int) {
        // Below Android 13 nothing is requested even when notifications are disabled, because
        // there is no runtime permission to ask for.
        if (!hasNotificationPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.requestPermissions(
                arrayOf(Manifest.permission.POST_NOTIFICATIONS), requestCode
            )
        }
    }

    // The list is built from the shouldRequest flags, not from the current grant state, so
    // permissions that are already granted can be requested again. Background location and
    // notifications are never part of it.
    override fun requestOnlyNecessaryPermissions(activity: Activity, requestCode: Int) {
        val necessaryPermissions : MutableList<String> = mutableListOf<String>()
        if(shouldRequestLocationPermissionForWhileInUse) {
            necessaryPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        // Assuming both flags are true, on API 33 this requests FINE, SCAN and CONNECT; on API 30
        // it requests only FINE.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
           shouldRequestBluetoothPermission) {
            necessaryPermissions.add(Manifest.permission.BLUETOOTH_SCAN)
            necessaryPermissions.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        // With both flags false, the method returns without calling requestPermissions.
        if(necessaryPermissions.isEmpty()) {
            return
        }
        activity.requestPermissions(necessaryPermissions.toTypedArray(), requestCode)
    }

    // Until start() runs, location-provider and Bluetooth state changes produce no notifications;
    // permission grants are a separate path set up in the constructor.
    override fun start() {
        LocationProviderChangeReceiver.getInstance().addListener(context, this)
        BluetoothStateChangeReceiver.getInstance().addListener(context, this)
    }

    override fun stop() {
        LocationProviderChangeReceiver.getInstance().removeListener(context, this)
        BluetoothStateChangeReceiver.getInstance().removeListener(context, this)
        // stop() also clears every listener, so after calling start() again, callers must add
        // their listeners again to receive updates.
        advertiser.removeAllListeners()
    }

    companion object {
        // Request code used when resolving the location settings dialog.
        private const val LOCATION_SERVICE_CODE = 42191
    }
}
