package com.brabevel.core.management

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.brabevel.core.management.interfaces.Advertiser
import com.brabevel.core.management.interfaces.PointrManager

/**
 * Combines the PointrManager contract with listener registration through Advertiser.
 */
interface PermissionManager : PointrManager, Advertiser<PermissionManager.Listener> {
    /**
     * Every callback has an empty default body, so a listener overrides only the events it needs.
     */
    interface Listener : PTRListener {
        /**
         * The argument can hold any LocationPermissionState, including Indeterminate, so check
         * which grant it reports.
         */
        fun onLocationPermissionGranted(permissionState: LocationPermissionState){}
        /**
         * The argument can hold any BluetoothPermissionState, and only Granted names an actual
         * grant.
         */
        fun onBluetoothPermissionGranted(permissionState: BluetoothPermissionState){}
        fun onNotificationPermissionGranted(){}
        /**
         * Location service state is reported as a plain Boolean.
         */
        fun onLocationServiceStateUpdate(isLocationServiceOn: Boolean){}
        /**
         * Bluetooth service state uses an enum, so Corrupted must be handled alongside On and Off.
         */
        fun onBluetoothServiceStateUpdate(state: BluetoothServiceState){}
    }
    /** returns `true` if the user has granted Location Permission for  BOTH while use and always */
    val hasLocationPermissionAlways: Boolean
    /** returns `true` if the user has made their choice not to give location permission either while use or always */
    val hasLocationPermissionNotPrecise: Boolean
    /** returns `true` if the user has granted Location Permission for while use only */
    val hasLocationPermissionWhileInUse: Boolean
    /** returns `true` if the user has ever granted Location Permission for both while use and always or either one of them - [hasLocationPermissionAlways] || [hasLocationPermissionWhileInUse]*/
    val hasLocationPermissionAlwaysOrWhileInUse: Boolean
    /** returns `true` if the user has granted Bluetooth Permission. */
    val hasBluetoothPermission: Boolean
    /** returns `true` if the user has granted necessary Permissions for showing notification. */
    val hasNotificationPermission: Boolean
    /** request for Location Permission for while use
     * @param requestCode is used for when receiving the callback from function
     * */
    @RequiresApi(Build.VERSION_CODES.M)
    fun requestLocationPermissionForWhileInUse(activity: Activity, requestCode: Int)
    /** request for Bluetooth permission.
     * @param requestCode is used for when receiving the callback from function
     * */
    @RequiresApi(Build.VERSION_CODES.S)
    fun requestBluetoothPermission(activity: Activity, requestCode: Int)

    /**
     * Needs API 29 (Q), while the while-in-use request needs only API 23 (M), so callers must
     * check SDK_INT first.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun requestLocationPermissionForAlways(activity: Activity, requestCode: Int)

    /**
     * @param  activity the [Activity] which triggers the permission request
     * @param requestCode is used for when receiving the callback from function
     *
     * requests only the necessary permissions.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun requestOnlyNecessaryPermissions(activity: Activity, requestCode: Int)

    /** request for Notification Permission.
     * @param requestCode is used for when receiving the callback from function */
    fun requestNotificationPermission(activity: Activity, requestCode: Int)
    /** returns true if the user has enabled location services on the device*/
    val isLocationServicesEnabled: Boolean
    /** returns true if the user has enabled bluetooth services on the device*/
    val isBluetoothServicesEnabled: Boolean
    /** returns location permission state*/
    val locationPermissionState: LocationPermissionState
    /** returns bluetooth permission state*/
    val bluetoothPermissionState: BluetoothPermissionState
    /** returns bluetooth manager*/
    val bluetoothManager: BluetoothManager?
    /** returns true if the device is on ble scan always enabled mode */
    val isBleScanAlwaysEnabled: Boolean
    /**should the application request bluetooth permission from the user?*/
    var shouldRequestBluetoothPermission: Boolean
    /**should the application request notification permission from the user?*/
    var shouldRequestNotificationPermission: Boolean
    /**should the application ask for location always permission from the user?*/
    var shouldRequestLocationPermissionForAlways: Boolean
    /**should the application ask for location while use permission from the user?*/
    var shouldRequestLocationPermissionForWhileInUse: Boolean
    /**should the application ask for location service from the user?*/
    var shouldRequestLocationService: Boolean
    /**should the application ask for bluetooth service from the user?*/
    var shouldRequestBluetoothService: Boolean

    /** requests the user to turn on bluetooth services */
    fun requestBluetoothService()
    /** requests the user to turn on location services, using the given [Activity] */
    fun requestLocationService(activity: Activity)
}
