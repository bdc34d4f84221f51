package com.jalmerel

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.brabevel.core.R
import com.brabevel.core.management.PermissionManager
import com.brabevel.core.management.Pointr
import com.brabevel.core.management.PositionManager
import com.brabevel.core.management.interfaces.PointrListener
import com.brabevel.core.management.models.Building
import com.brabevel.core.management.models.Level
import com.brabevel.core.management.models.PTRParams
import com.brabevel.core.management.models.PointrEnvironment
import com.brabevel.core.management.models.Site
import com.brabevel.core.map.models.PTRError
import com.brabevel.core.map.models.events_listeners.MapEventsListener
import com.brabevel.core.map.views.PTRMapFragment
import com.brabevel.core.map.views.helper_views.PTRDialog
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.positioning.model.CalculatedLocation
import com.brabevel.core.positioning.model.Location
import com.brabevel.core.positioning.model.PositioningTypes
import org.json.JSONObject
import kotlin.random.Random
import kotlin.reflect.KMutableProperty1

/**
 * Pointr Core Module
 *
 * Using Pointr sdk
 * Starting pointr
 * Stopping pointr
 * adding listeners and sending events to js
 */
@SuppressLint("LogNotTimber")
class PointrModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Counts active JS event subscriptions; it is changed only by addListener and removeListeners.
     */
    private var listenerCount = 0

    companion object {
        const val NAME = "PTRNativePointrLibrary"
        const val OnBuildingClicked = "OnBuildingClicked"
        const val OnPositionManagerCalculatedLocation = "OnPositionManagerCalculatedLocation"
        const val OnSiteClicked = "OnSiteClicked"
        const val accuracyKey = "accuracy"
        const val buildingExternalIdentifierKey = "buildingExternalIdentifier"
        const val buildingInternalIdentifierKey = "buildingInternalIdentifier"
        const val headingKey = "heading"
        const val latitudeKey = "latitude"
        const val levelIndexKey = "levelIndex"
        const val longitudeKey = "longitude"
        const val mapEventsListenerKey = "mapEventsListener"
        const val siteExternalIdentifierKey = "siteExternalIdentifier"
        const val siteInternalIdentifierKey = "siteInternalIdentifier"

        /**
         * Static, so the value is shared by every module instance and applied on each later start.
         */
        var shouldRequestPermissionsAtStartup = true
            private set

        /**
         * map may be null, in which case the event is emitted without a payload.
         */
        fun sendEventToJs(reactContext: ReactApplicationContext, nameOfEvent: String, map: WritableMap?) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(nameOfEvent, map)
        }
    }

    @ReactMethod
    @Throws(PackageManager.NameNotFoundException::class)
    fun initialize(
        licenceKey: String,
        baseUrl: String,
        clientId: String,
        env: String,
        logLevel: Int
    ) {
        // The JS signature puts licenceKey first, while the overload takes clientId first, so the
        // arguments are reordered here rather than passed through.
        initialize(reactApplicationContext, clientId, baseUrl, licenceKey, env, logLevel)
    }

    @ReactMethod
    fun setPointrMapWidgetConfiguration(configurationString: String) {
        try {
            val configurationFromJs = JSONObject(configurationString)
            setPointrMapWidgetConfiguration(configurationFromJs)
        } catch (e: Exception) {
            Log.e(name, "Unable to parse configuration!")
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun initialize(reactContext: ReactApplicationContext, clientId: String, baseUrl: String, licenceKey: String, env: String, logLevel: Int) {
        val params = PTRParams(
            clientId,
            licenceKey,
            baseUrl
        )
        try {
            // valueOf needs the exact enum constant name, case included. Otherwise the PTRParams
            // default environment stays in place.
            val environment = PointrEnvironment.valueOf(env)
            params.environment = environment
        } catch (e: IllegalArgumentException) {
            Log.e(name, "Could not set environment of PTRParams for env: $env")
        }
        try {
            // logLevel is an ordinal into Plog.LogLevel.entries: 0 selects the first entry. An
            // index that is negative or too large keeps the default from PTRParams.
            val level = Plog.LogLevel.entries[logLevel]
            params.logLevel = level
        } catch (e: IndexOutOfBoundsException) {
            Log.e(name, "Could not set log level of PTRParams for logLevel: $logLevel")
        }
        Pointr.with(reactContext, params)
    }


    fun setPointrMapWidgetConfiguration(jsonObject: JSONObject) {
        // Options are matched by reflection on the runtime class's property names. Only mutable
        // properties are considered, and every value is read as a boolean.
        val membersOfMapWidgetParams = PointrMapWidgetActivity.sharedState.mapWidgetConfiguration::class.members

        for (member in membersOfMapWidgetParams) {
            if (member !is KMutableProperty1<*, *>) {
                continue
            }
            if (jsonObject.has(member.name)) {
                try {
                    // The JS configuration names this option isLevelSelectorEnabled
                    val newValue =
                        if (member.name == "isBuildingLevelSelectorEnabled") {
                            jsonObject.getBoolean("isLevelSelectorEnabled")
                        } else {
                            jsonObject.getBoolean(member.name)
                        }
                    member.setter.call(
                        PointrMapWidgetActivity.sharedState.mapWidgetConfiguration,
                        newValue
                    )
                } catch (e: Exception) {
                    // A missing, non-boolean or rejected value skips only this option; the rest
                    // are still applied.
                    continue
                }
            }
        }
    }

    /**
     * Applying parameters for CalculatedLocation class to WritableMap for forwarding to JavaScript
     */
    private fun applyParamsForCalculatedLocation(calculatedLocation: CalculatedLocation): WritableMap {
        val applyParams = Arguments.createMap()

        calculatedLocation.apply {
            val calculatedSite = site
            val calculatedBuilding = building
            val calculatedLevel = level
            val location = location

            // Keys for a missing site, building or level are left out, not set to null.
            if (calculatedSite != null) {
                applyParams.putInt(siteInternalIdentifierKey, calculatedSite.internalIdentifier)
                applyParams.putString(siteExternalIdentifierKey, calculatedSite.externalIdentifier)
            }

            if (calculatedBuilding != null) {
                applyParams.putInt(
                    buildingInternalIdentifierKey,
                    calculatedBuilding.internalIdentifier
                )
                applyParams.putString(
                    buildingExternalIdentifierKey,
                    calculatedBuilding.externalIdentifier
                )
            }

            if (calculatedLevel != null) {
                applyParams.putInt(levelIndexKey, calculatedLevel.index)
            }

            // If either coordinate is the invalid sentinel, both keys are left out, so JS sees no
            // latitude or longitude rather than the sentinel value.
            if (location.lat != PositioningTypes.INVALID_FLOAT && location.lon != PositioningTypes.INVALID_FLOAT) {
                applyParams.putDouble(latitudeKey, location.lat)
                applyParams.putDouble(longitudeKey, location.lon)
            }

            if (accuracy != PositioningTypes.INVALID_FLOAT) {
                applyParams.putDouble(accuracyKey, accuracy)
            }

            // Heading is sent only when its accuracy class is HIGH.
            if (headingAccuracyClass == CalculatedLocation.HeadingAccuracyClass.HIGH) {
                applyParams.putDouble(headingKey, heading)
            }
        }

        return applyParams
    }

    private fun onPointrStartEnded(onEnded: (String) -> Unit) {
        // When Pointr has not been initialized, no listener is added and onEnded is never called.
        val pointr = Pointr.getPointr() ?: return
        pointr.addListener(object : PointrListener {
            override fun onStateUpdated(state: Pointr.State?) {
                Log.v(name, "Pointr state updated: ${state?.name}}")
                if (state == null) {
                    return
                }
                // Intermediate states between OFF and RUNNING are ignored
                if (state.`val` > Pointr.State.OFF.`val` && state.`val` < Pointr.State.RUNNING.`val`) {
                    return
                }
                // The listener removes itself so the start callback fires once. setPointrListeners
                // then does nothing unless the final state is RUNNING.
                pointr.removeListener(this)
                setPointrListeners()
                onEnded.invoke(state.name)
            }
        })
    }

    private fun setPointrListeners() {
        val pointr = Pointr.getPointr() ?: return
        // Listeners are attached only while RUNNING; in other states the start listener calls back
        // here later.
        if (pointr.state != Pointr.State.RUNNING) {
            return
        }

        pointr.positionManager?.addListener(positionManagerListener)


        // When startup prompts are off, the SDK's own permission requests are disabled as well.
        if (shouldRequestPermissionsAtStartup) {
            requestPermissions()
        } else {
            pointr.permissionManager?.shouldRequestLocationPermissionForWhileInUse = false
            pointr.permissionManager?.shouldRequestBluetoothPermission = false
            pointr.permissionManager?.shouldRequestLocationPermissionForAlways = false
        }
    }

    /**
     * Setting listeners to position manager and permission manager
     */
    @ReactMethod
    fun addListener(eventName: String) {
        // The first JS subscription starts Pointr; later ones only increase the count.
        if (listenerCount == 0) {
            start { Plog.v("Pointr started and listeners added") }
        }
        listenerCount++
    }

    /**
     * Returns the latest calculated location if such exists
     */
    @ReactMethod
    fun getCurrentLocation(callback: Callback) {
        val pointr = Pointr.getPointr()
        if (pointr == null) {
            // The same null is returned when Pointr is uninitialized, not running, or has no
            // location yet.
            callback.invoke(null)
            return
        }
        if (pointr.state != Pointr.State.RUNNING) {
            callback.invoke(null)
            return
        }
        val calculatedLocation = pointr.positionManager?.currentCalculatedLocation
        if (calculatedLocation == null) {
            callback.invoke(null)
            return
        }

        callback.invoke(applyParamsForCalculatedLocation(calculatedLocation))
    }

    /**
     * Assigning Module name for forwarding event to JavaScript
     */
    override fun getName(): String {
        return NAME
    }


    @ReactMethod
    fun isMyCarMarked(callback: Callback) {

        val pointr = Pointr.getPointr()
        if (pointr == null) {
            // null means a car location is marked; any string gives the reason it is not.
            callback.invoke("Pointr is not initialized")
            return
        }
        if (pointr.state != Pointr.State.RUNNING) {
            callback.invoke("Pointr is not running")
            return
        }
        if (pointr.myCarFeature == null) {
            callback.invoke("No saved location")
            return
        }
        callback.invoke(null)
    }


    /**
     * removing listeners
     */
    @ReactMethod
    fun removeListeners(count: Int) {
        // Removal happens only when the count lands exactly on zero. For example, 3 subscriptions
        // followed by removeListeners(3) detaches the position listener.
        listenerCount -= count
        if (listenerCount == 0) {
            removePointrListeners()
        }
    }

    fun removePointrListeners() {
        val pointr = Pointr.getPointr() ?: return
        if (pointr.state != Pointr.State.RUNNING) {
            return
        }
        pointr.positionManager?.removeListener(positionManagerListener)
    }

    /**
     * Held in a val so that removeListener receives the same instance that addListener registered.
     */
    private val positionManagerListener: PositionManager.Listener = object : PositionManager.Listener {
        override fun onPositionManagerCalculatedLocation(calculatedLocation: CalculatedLocation?) {
            if (calculatedLocation == null) {
                return
            }
            sendEventToJs(reactContext, OnPositionManagerCalculatedLocation, applyParamsForCalculatedLocation(calculatedLocation))
        }

        override fun onPositionManagerPositioningServiceStateChangedTo(state: PositioningTypes.PositioningServiceState) {
        }

        override fun onPositionManagerDetectedPositionLevelChange(level: Level) {
        }

        override fun onPositionManagerPositionIsFading() {
        }

        override fun onPositionManagerPositionIsLost() {
        }

    }

    /**
     * Property initializers and init blocks run in textual order, so this block must stay below
     * positionManagerListener. Moved above it, setPointrListeners would register a listener that
     * is still null. Listeners attach here only if Pointr is already RUNNING when the module is
     * created; otherwise start() attaches them.
     */
    init {
        setPointrListeners()
    }

    @ReactMethod
    fun requestPermissions() {
        val pointr = Pointr.getPointr()
        val permissionManager = pointr?.permissionManager
        if (permissionManager == null) {
            Log.e("Pointr", "Permission manager is not ready")
            return
        }
        val activity = currentActivity
        if (activity == null) {
            Log.e("Pointr", "Could not get current activity")
            return
        }

        val permissions = ArrayList<String>()

        if (!permissionManager.hasLocationPermissionAlwaysOrWhileInUse) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from Android 12 (S),
        // so older versions request location alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!permissionManager.hasBluetoothPermission) {
                permissions.add(Manifest.permission.BLUETOOTH_SCAN)
                permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
            }
        }

        // With nothing missing, no system prompt is shown.
        if (permissions.isEmpty()) {
            return
        }

        // The request code stays below 65536 so it fits in 16 bits, which fragment-based
        // activities require. The result is not handled in this module.
        activity.requestPermissions(permissions.toTypedArray(), Random.nextInt(1024, 65536))
    }

    @ReactMethod
    fun shouldRequestPermissionsAtStartup(shouldRequestPermissionsAtStartup: Boolean) {
        // Stores the flag for later starts and applies it at once to an existing permission
        // manager.
        PointrModule.shouldRequestPermissionsAtStartup = shouldRequestPermissionsAtStartup
        Pointr.getPointr()?.permissionManager?.shouldRequestLocationPermissionForWhileInUse =
            PointrModule.shouldRequestPermissionsAtStartup
        Pointr.getPointr()?.permissionManager?.shouldRequestBluetoothPermission =
            PointrModule.shouldRequestPermissionsAtStartup
        Pointr.getPointr()?.permissionManager?.shouldRequestLocationPermissionForAlways =
            PointrModule.shouldRequestPermissionsAtStartup
    }

    @ReactMethod
    fun showBuilding(
        siteExternalId: String,
        buildingExternalId: String,
        animationType: Int,
        callback: Callback
    ) {
        val activity = currentActivity
        if (activity == null) {
            callback.invoke("Could not get current activity")
            return
        }
        val intent = Intent(activity, PointrMapWidgetActivity::class.java)
        // Sent as a Parcelable extra, so the activity receives a parceled copy.
        intent.putExtra("mapEventsListener", EventForwarder(reactApplicationContext))
        intent.action = "showBuilding"
        intent.putExtra("siteExternalId", siteExternalId)
        intent.putExtra("buildingExternalId", buildingExternalId)
        intent.putExtra("animationType", animationType)
        // NEW_TASK allows the start from the application-context side of the bridge.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // One slot is shared by every show call, so a second call before the activity answers
        // replaces the earlier callback.
        PointrMapWidgetActivity.sharedState.callback = callback
        activity.startActivity(intent)
    }

    @ReactMethod
    fun showLevel(
        siteExternalId: String,
        buildingExternalId: String,
        levelIndex: Int,
        animationType: Int,
        callback: Callback
    ) {
        val activity = currentActivity
        if (activity == null) {
            callback.invoke("Could not get current activity")
            return
        }
        val intent = Intent(activity, PointrMapWidgetActivity::class.java)
        intent.putExtra("mapEventsListener", EventForwarder(reactApplicationContext))
        intent.action = "showLevel"
        intent.putExtra("siteExternalId", siteExternalId)
        intent.putExtra("buildingExternalId", buildingExternalId)
        // levelIndexKey has the value "levelIndex", which is the extra name used here.
        intent.putExtra(levelIndexKey, levelIndex)
        intent.putExtra("animationType", animationType)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        PointrMapWidgetActivity.sharedState.callback = callback
        activity.startActivity(intent)
    }

    @ReactMethod
    fun showPathFindingBetweenPOIs(
        siteExternalId: String,
        sourcePoiExternalId: String,
        destinationPoiExternalId: String,
        animationType: Int,
        callback: Callback
    ) {
        val activity = currentActivity
        if (activity == null) {
            callback.invoke("Could not get current activity")
            return;
        }
        val intent = Intent(activity, PointrMapWidgetActivity::class.java)
        intent.putExtra("mapEventsListener", EventForwarder(reactApplicationContext))
        // The activity dispatches on these action and extra strings, so they must match its checks
        // exactly.
        intent.action = "showPathBetweenPOIs"
        intent.putExtra("siteExternalId", siteExternalId)
        intent.putExtra("sourcePoiExternalIdentifier", sourcePoiExternalId)
        intent.putExtra("destinationPoiExternalIdentifier", destinationPoiExternalId)
        intent.putExtra("animationType", animationType)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        PointrMapWidgetActivity.sharedState.callback = callback
        activity.startActivity(intent)
    }

    @ReactMethod
    fun showPathFindingToPoi(
        siteExternalId: String,
        poiExternalId: String,
        animationType: Int,
        callback: Callback
    ) {
        val activity = currentActivity
        if (activity == null) {
            callback.invoke("Could not get current activity")
            return;
        }
        val intent = Intent(activity, PointrMapWidgetActivity::class.java)
        intent.putExtra("mapEventsListener", EventForwarder(reactApplicationContext))
        intent.action = "showPathfindingToPoi"
        intent.putExtra("siteExternalId", siteExternalId)
        intent.putExtra("poiExternalId", poiExternalId)
        intent.putExtra("animationType", animationType)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        PointrMapWidgetActivity.sharedState.callback = callback
        activity.startActivity(intent)
    }

    @ReactMethod
    fun showPoiDetails(
        siteExternalId: String,
        poiExternalId: String,
        animationType: Int,
        callback: Callback
    ) {
        val activity = currentActivity
        if (activity == null) {
            callback.invoke("Could not get current activity")
            return;
        }
        val intent = Intent(activity, PointrMapWidgetActivity::class.java)
        intent.putExtra("mapEventsListener", EventForwarder(reactApplicationContext))
        intent.action = "showPoiDetails"
        intent.putExtra("siteExternalId", siteExternalId)
        intent.putExtra("poiExternalId", poiExternalId)
        intent.putExtra("animationType", animationType)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        PointrMapWidgetActivity.sharedState.callback = callback
        activity.startActivity(intent)
    }

    @ReactMethod
    fun showSite(siteExternalId: String, animationType: Int, callback: Callback) {
        val activity = currentActivity
        if (activity == null) {
            callback.invoke("Could not get current activity")
            return;
        }
        val intent = Intent(activity, PointrMapWidgetActivity::class.java)
        intent.putExtra("mapEventsListener", EventForwarder(reactApplicationContext))
        intent.action = "showSite"
        intent.putExtra("siteExternalId", siteExternalId)
        intent.putExtra("animationType", animationType)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        PointrMapWidgetActivity.sharedState.callback = callback
        activity.startActivity(intent)
    }

    @ReactMethod
    fun start(callback: Callback?) {
        // Before initialize(), this returns without invoking the callback.
        val pointr = Pointr.getPointr() ?: return
        if (pointr.state == Pointr.State.RUNNING) {
            setPointrListeners()
            callback?.invoke(pointr.state.name)
            return
        }
        // The state listener is registered before the start thread is launched, so a quick
        // transition cannot be missed.
        onPointrStartEnded {
            callback?.invoke(it)
        }
        // pointr.start() runs on its own thread so the bridge thread is not held while it starts.
        Thread {
            pointr.start()
        }.start()
    }

    @ReactMethod
    fun stop() {
        Pointr.getPointr()?.stop()
    }

    /**
     * writeToParcel writes nothing, so an instance rebuilt from a parcel has no reactContext, and
     * its tap handlers then send no events.
     */
    open class EventForwarder() : MapEventsListener, Parcelable {

        private var reactContext: ReactApplicationContext? = null

        constructor(reactContext: ReactApplicationContext) : this() {
            this.reactContext = reactContext
        }

        constructor(parcel: Parcel) : this()


        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {}

        companion object CREATOR : Parcelable.Creator<EventForwarder>, MapEventsListener {
            override fun createFromParcel(parcel: Parcel): EventForwarder {
                return EventForwarder(parcel)
            }

            override fun newArray(size: Int): Array<EventForwarder?> {
                return arrayOfNulls(size)
            }
        }

        override fun mapDidReceiveTapOnBuilding(mapFragment: PTRMapFragment, building: Building) {
            val data = Arguments.createMap()
            data.putInt("internalIdentifier", building.internalIdentifier)
            data.putString("externalIdentifier", building.externalIdentifier)
            data.putString("title", building.title)

            if (reactContext != null) {
                sendEventToJs(reactContext!!, OnBuildingClicked, data)
            }
        }

        override fun mapDidReceiveTapOnSite(mapFragment: PTRMapFragment, site: Site) {
            val data = Arguments.createMap()
            data.putInt("internalIdentifier", site.internalIdentifier)
            data.putString("externalIdentifier", site.externalIdentifier)
            data.putString("title", site.title)

            if (reactContext != null) {
                sendEventToJs(reactContext!!, OnSiteClicked, data)
            }
        }

        private fun DialogInterface.dismissAndFinish(activity: FragmentActivity) {
            dismiss()
            activity.finish()
        }

        override fun mapDidFailToLoad(mapFragment: PTRMapFragment, ptrError: PTRError) {
            val errorCode = ptrError.ptrUIError?.code
                val message = ptrError.ptrUIError?.message
                Plog.e("Pointr - Map failed to load: $errorCode.$message")

                val activity = mapFragment.activity ?: return
                // Without a parent fragment no dialog is shown, and only the error is logged.
                val mapFragmentActivity = mapFragment.parentFragment ?: return

                // commit() is asynchronous, so the fragment is removed after this method returns.
                mapFragmentActivity.parentFragmentManager.beginTransaction().remove(mapFragmentActivity).commit()

                val buttonModel = PTRDialog.PtrDialogButtonModel(
                        activity.getString(R.string.ok)
                ) { dialogInterface, _ ->
                    dialogInterface.dismissAndFinish(activity)
                }

                val dialogModel = PTRDialog.PtrDialogModel(
                        R.drawable.error_generic,
                        activity.getString(R.string.ptr_error_title_map_loading_generic_error),
                        activity.getString(R.string.no_internet),
                        buttonModel,
                        null,
                        errorCode = ptrError.ptrUIError?.getErrorCode(),
                )

                // The dialog cannot be cancelled, so OK is the only way out, and it also finishes
                // the activity.
                PTRDialog(activity, dialogModel).apply {
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                    show()
                }
        }
    }

}
