/*
 * Shows a map widget fragment and runs one map action chosen by the launching intent's action,
 * reporting the outcome through the shared React Native bridge `callback`. `onCreate` registers
 * `pointrListener` and stores `showMapWidget` as `pendingAction`. If Pointr is already RUNNING it
 * runs the action at once; otherwise it starts Pointr on a background thread, and the listener
 * later runs the action on the UI thread or, on a failure state, reports the error and finishes.
 * `showMapWidget` creates the fragment and then dispatches on the action; the path-between-POIs
 * action blocks on semaphores until site data is ready. Each reporting path sets `callback` to
 * null after invoking it, so later paths find nothing to call.
 */
package com.jalmerel

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.react.bridge.Callback
import com.brabevel.core.geometry.GeoPoint
import com.brabevel.core.management.DataManager
import com.brabevel.core.management.Pointr
import com.brabevel.core.management.interfaces.PointrListener
import com.brabevel.core.management.models.ErrorMessage
import com.brabevel.core.management.models.Site
import com.brabevel.core.map.models.PTRMapSymbolLayer
import com.brabevel.core.map.models.events_listeners.MapEventsListener
import com.brabevel.core.map.viewmodels.PTRMapWidgetConfiguration
import com.brabevel.core.map.views.PTRMapAnimationType
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.positioning.model.PositioningTypes
import com.brabevel.core.site.SiteManager
import com.brabevel.core.map.handlers.ExitButtonEventsHandler
import java.util.ArrayList
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * The activity which will display the Map widget. The Map widget activity
 * will start Pointr if it's not already running and, when configured to,
 * will request the necessary {@link android.Manifest.permission} details.
 */
@SuppressLint("LogNotTimber")
class PointrMapWidgetActivity : AppCompatActivity()
{
    /**
     * Set by showMapWidget once the fragment is shown and null until then, so the `?.` calls made
     * before that do nothing.
     */
    private var mapWidgetFragment: PTRMapWidgetFragment? = null
    /**
     * Taken from the intent's "mapEventsListener" parcelable and kept so onDestroy can remove the
     * same instance that was added.
     */
    private var mapListener: MapEventsListener? = null
    /**
     * Deferred work to run once Pointr reaches RUNNING. It is reset to an empty lambda after it
     * runs and again in onDestroy, so it cannot run a second time.
     */
    var pendingAction: () -> Unit = {}
    /**
     * Upper bound for each blocking wait in findSite and handlePathBetweenPoisIntent; one path
     * request can wait up to 15 + 15 = 30 seconds when both waits time out.
     */
    private val timeoutSeconds = 15L

    /**
     * Shared between instances of the activity.
     */
    companion object sharedState {
        /**
         * Receives the result of the requested map action; cleared once it has been invoked.
         */
        var callback: Callback? = null

        /**
         * The same instance is passed to every fragment that showMapWidget creates, across all
         * instances of the activity.
         */
        val mapWidgetConfiguration: PTRMapWidgetConfiguration = PTRMapWidgetConfiguration.defaultConfiguration()
    }

    /**
     * Stays registered only until the state reaches RUNNING or a failure state, and removes itself
     * in either case.
     */
    private val pointrListener = object : PointrListener
    {
        override fun onStateUpdated(newState: Pointr.State?) {
            if (newState == null)
                return

            Plog.v("Pointr state updated: ${newState.name}")

            if (newState == Pointr.State.RUNNING) {
                Plog.v("Pointr is Running")
                // Removing itself first means later state changes cannot run the pending action
                // again.
                pointr?.removeListener(this)
                // When startup permission requests are disabled, the permission manager's three
                // request flags are set to false instead.
                if (PointrModule.shouldRequestPermissionsAtStartup) {
                    requestStartupPermissions()
                }
                else {
                    pointr?.permissionManager?.shouldRequestLocationPermissionForWhileInUse = false
                    pointr?.permissionManager?.shouldRequestBluetoothPermission = false
                    pointr?.permissionManager?.shouldRequestLocationPermissionForAlways = false
                }

                // State updates can arrive on the background thread that onCreate starts Pointr
                // from, so the fragment work is posted to the UI thread.
                runOnUiThread {
                    pendingAction()
                    pendingAction = {}
                }
            }
            else if (newState.`val` <= Pointr.State.OFF.`val`) {
                Plog.e("Pointr could not start. Current state: ${newState.name}")
                callback?.invoke("Starting Pointr resulted in ${newState.name}")
                callback = null

                pointr?.removeListener(this)

                // Toast and finish run on the UI thread because this update may come from the
                // start thread.
                runOnUiThread {
                    Toast.makeText(applicationContext, "Could not start maps.", Toast.LENGTH_LONG).show()
                    finish()
                }
            }
        }
    }

    /**
     * Read fresh on every access, so it is null until a Pointr instance exists and always reflects
     * the current one.
     */
    val pointr: Pointr? get() = Pointr.getPointr()

    /**
     * Returns the site with the given external id, or null if there is no site manager or the id
     * is unknown. If no sites are loaded yet, it blocks the calling thread for up to
     * timeoutSeconds until SiteDataWaiter signals the first data change.
     */
    private fun findSite(siteExternalId: String): Site?
    {
        val sm = pointr?.siteManager ?: return null
        if (sm.sites.isEmpty()) {
            //  Wait until the site manager reports data, or the timeout passes
            val semaphore = Semaphore(0)
            val listener = SiteDataWaiter(semaphore)
            sm.addListener(listener)

            // The result is ignored, so after a timeout the lookup below still runs against
            // whatever sites exist by then.
            semaphore.tryAcquire(timeoutSeconds, TimeUnit.SECONDS)
            sm.removeListener(listener)

            semaphore.release()
        }
        return sm.getSite(siteExternalId)
    }

    /**
     * Validates the three string extras and the data, POI and path managers, finds the site, waits
     * for its content, looks up both POIs and calculates a path. It then shows the source POI's
     * level, adds both POIs to a new symbol layer, zooms to the source and draws the path. Each
     * failure finishes the activity and reports a message; success reports null.
     */
    private fun handlePathBetweenPoisIntent(intent: Intent) {
        val siteId = intent.getStringExtra("siteExternalId")
        if (siteId == null) {
            finish()
            callback?.invoke("Site is not provided")
            callback = null
            return
        }

        val sourcePoiId = intent.getStringExtra("sourcePoiExternalIdentifier")
        if (sourcePoiId == null) {
            finish()
            callback?.invoke("Source poi is not provided")
            callback = null
            return
        }

        val destinationPoiId = intent.getStringExtra("destinationPoiExternalIdentifier")
        if (destinationPoiId == null) {
            finish()
            callback?.invoke("Destination poi is not provided")
            callback = null
            return
        }

        // The extra is an ordinal into PTRMapAnimationType. A missing extra gives 0, and an
        // out-of-range value such as 99 or -1 throws inside the try and falls back to flyOver.
        val animationType = intent.getIntExtra("animationType", 0)
        val ptrMapAnimationType = try {
            PTRMapAnimationType.values()[animationType]
        } catch (e: IndexOutOfBoundsException) {
            PTRMapAnimationType.flyOver
        }

        val dm = pointr?.dataManager
        if (dm == null) {
            finish()
            callback?.invoke("Data Manager is not ready")
            callback = null
            return
        }

        val pm = pointr?.poiManager
        if (pm == null) {
            finish()
            callback?.invoke("Poi Manager is not ready")
            callback = null
            return
        }

        val pathM = pointr?.pathManager
        if (pathM == null) {
            finish()
            callback?.invoke("Path Manager is not ready")
            callback = null
            return
        }

        val site = findSite(siteId)
        if (site == null) {
            finish()
            callback?.invoke("Site `${siteId}` does not exist.")
            callback = null
            return
        }

        // The listener is added before the readiness check, and a Semaphore keeps its permit, so a
        // completion that lands between the check and tryAcquire still ends the wait.
        val semaphore = Semaphore(0)
        val collectDataListener = SiteReadyListener(site, semaphore)
        dm.addListener(collectDataListener)
        if (!dm.isSiteContentReady(site)) {
            //  Start the site collection

            Plog.i("Data for site: ${site.title} is not ready. Will start and wait for completion")
            // Loading starts here; the tryAcquire below blocks for up to timeoutSeconds until
            // SiteReadyListener releases a permit for this site.
            dm.loadDataForSite(site)

            //  We will give a 15 seconds default before we consider data management
            //  failed

            val result = semaphore.tryAcquire(timeoutSeconds, TimeUnit.SECONDS)
            dm.removeListener(collectDataListener)
            // False means no complete-for-site event arrived within the timeout.
            if (!result) {
                Plog.e("Data management for site: ${site.title} did not complete in time")
                dm.removeListener(collectDataListener)
                semaphore.release()

                finish()
                callback?.invoke("Data management for site: ${site.title} did not complete in time")
                callback = null
                return
            }
        }
        else {
            Plog.v("Data for site: ${site.title} is ready. Moving on.")
            dm.removeListener(collectDataListener)
        }

        // POIs are looked up only after the site's content is known to be ready.
        val sourcePoi = pm.getPoiByExternalIdentifier(site, sourcePoiId)
        if (sourcePoi == null) {
            finish()
            callback?.invoke("Source poi `${sourcePoiId}` does not exist within site `${site.title}`.")
            callback = null
            return
        }

        val destinationPoi = pm.getPoiByExternalIdentifier(site, destinationPoiId)
        if (destinationPoi == null) {
            finish()
            callback?.invoke("Destination poi `${destinationPoiId}` does not exist within site ${site.title}.")
            callback = null
            return
        }

        val path = pathM.calculatePath(sourcePoi, listOf(destinationPoi))
        if (path == null) {
            finish()
            callback?.invoke("Unable to calculate path")
            callback = null
            return
        }

        // Switches the map to the source POI's level first. The completion receives an error
        // message, or null when the switch succeeded.
        mapWidgetFragment?.showLevel(sourcePoi.level!!, ptrMapAnimationType, true) {
            if (it != null) {
                finish()
                callback?.invoke(it)
                callback = null
            }
            else {
                // Posts the remaining map calls onto the main looper so they run on the UI thread,
                // whichever thread delivered the showLevel completion.
                val handler = Handler(this@PointrMapWidgetActivity.mainLooper)
                handler.post {
                    val mapFragment = mapWidgetFragment?.mapFragment

                    if (mapFragment == null) {
                        finish()
                        callback?.invoke("Map is not ready")
                        callback = null
                        return@post
                    }

                    // A new symbol layer is made for each request. Features are added only after
                    // the layer is added, because addFeatures targets the layer by its identifier.
                    val poiLayer = PTRMapSymbolLayer()
                    mapFragment.addLayer(poiLayer) { success, errorMessage ->
                        if (success == false) {
                            finish()
                            callback?.invoke(errorMessage)
                            callback = null
                            return@addLayer
                        }

                        mapFragment.addFeatures(listOf(sourcePoi, destinationPoi), poiLayer.identifier) { success, errorMessage ->
                            if (success == false) {
                                finish()
                                callback?.invoke(errorMessage)
                                callback = null
                                return@addFeatures
                            }

                            val centerPoint = GeoPoint(sourcePoi.location.lat, sourcePoi.location.lon)
                            mapFragment.zoomToLocation(centerPoint)

                            mapFragment.setCurrentPath(path)
                            // A null argument is how success is reported to the caller.
                            callback?.invoke(null)
                            callback = null
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests the location permission and, on Android 12 and up, the Bluetooth
     * permissions that have not been granted yet.
     */
    private fun requestStartupPermissions() {
        // Logs and gives up without requesting anything when the permission manager is not
        // available yet.
        val permissionManager = Pointr.getPointr()?.permissionManager ?: run {
            Log.e("Pointr", "Permission manager is not ready")
            return
        }
        val permissions = ArrayList<String>()
        if(!permissionManager.hasLocationPermissionAlwaysOrWhileInUse) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        // Bluetooth Permissions
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            if (! permissionManager.hasBluetoothPermission ) {
                permissions.add(Manifest.permission.BLUETOOTH_SCAN)
                permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
            }
        }

        if (permissions.isEmpty()) {
            return
        }

       // The request code is random: nextInt's upper bound is exclusive, so it falls between 1024
       // and 65535.
       requestPermissions(permissions.toTypedArray(),
            Random.nextInt(1024, 64*1024))
    }

    /**
     * Creates the map fragment from the shared configuration. Once the fragment is shown, it wires
     * the exit button to finish, attaches the forwarded map listener and performs the action named
     * by the intent, passing that action's result to callback.
     */
    private fun showMapWidget() {
        PTRMapWidgetFragment.newInstance(mapWidgetConfiguration) { it ->
            mapWidgetFragment = it.show(supportFragmentManager, R.id.fragment_container)

            mapWidgetFragment?.exitButtonEventsHandler = object: ExitButtonEventsHandler() {
                override fun onExitClicked(mapWidget: PTRMapWidgetFragment, exitButton: TextView) {
                    finish()
                }
            }

            // On Android 13 and up the typed getParcelableExtra is used; older versions need the
            // deprecated untyped form.
            mapListener = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("mapEventsListener", PointrModule.EventForwarder::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("mapEventsListener")
            }
            val listener = mapListener
            if (listener != null)
                mapWidgetFragment?.addListener(listener)

            val action = intent.action
            if (action != null) {
                // An action other than these six leaves callback untouched and only shows the map.
                when (action) {
                    "showPathfindingToPoi" -> {
                        val siteExtId = intent.getStringExtra("siteExternalId")
                        val poiExtId = intent.getStringExtra("poiExternalId")
                        // Missing ids report an error but leave the activity open, unlike the
                        // path-between-POIs action, which finishes.
                        if (siteExtId == null || poiExtId == null) {
                            Plog.e("Site or Poi Id not provided")
                            callback?.invoke("Site or Poi Id not provided")
                            callback = null
                        } else {
                            val animationType = intent.getIntExtra("animationType", 0)
                            val ptrMapAnimationType = try {
                                PTRMapAnimationType.values()[animationType]
                            } catch (e: IndexOutOfBoundsException) {
                                PTRMapAnimationType.flyOver
                            }
                            // The fragment resolves the ids itself, and its completion value (an
                            // error or null) is passed straight to callback.
                            mapWidgetFragment?.showPathFinding(
                                siteExtId,
                                poiExtId,
                                ptrMapAnimationType
                            ) {
                                callback?.invoke(it)
                                callback = null
                            }
                        }
                    }
                    "showPoiDetails" -> {
                        val siteExtId = intent.getStringExtra("siteExternalId")
                        val poiExtId = intent.getStringExtra("poiExternalId")
                        if (siteExtId == null || poiExtId == null) {
                            Plog.e("Site or Poi Id not provided")
                            callback?.invoke("Site or Poi Id not provided")
                            callback = null
                        } else {
                            val animationType = intent.getIntExtra("animationType", 0)
                            val ptrMapAnimationType = try {
                                PTRMapAnimationType.values()[animationType]
                            } catch (e: IndexOutOfBoundsException) {
                                PTRMapAnimationType.flyOver
                            }
                            mapWidgetFragment?.showPoiDetails(
                                siteExtId,
                                poiExtId,
                                ptrMapAnimationType
                            ) {
                                callback?.invoke(it)
                                callback = null
                            }
                        }
                    }
                    "showSite" -> {
                        val siteExtId = intent.getStringExtra("siteExternalId")
                        if (siteExtId == null) {
                            Plog.e("Site External Id not provided")
                            callback?.invoke("Site External Id not provided")
                            callback = null
                        } else {
                            val animationType = intent.getIntExtra("animationType", 0)
                            val ptrMapAnimationType = try {
                                PTRMapAnimationType.values()[animationType]
                            } catch (e: IndexOutOfBoundsException) {
                                PTRMapAnimationType.flyOver
                            }
                            mapWidgetFragment?.showSite(siteExtId, ptrMapAnimationType) {
                                callback?.invoke(it)
                                callback = null
                            }
                        }
                    }
                    "showBuilding" -> {
                        val siteExtId = intent.getStringExtra("siteExternalId")
                        val buildingExtId = intent.getStringExtra("buildingExternalId")
                        if (siteExtId == null || buildingExtId == null) {
                            Plog.e("Site or Building Id not provided")
                            callback?.invoke("Site or Building Id not provided")
                            callback = null
                        } else {
                            val animationType = intent.getIntExtra("animationType", 0)
                            val ptrMapAnimationType = try {
                                PTRMapAnimationType.values()[animationType]
                            } catch (e: IndexOutOfBoundsException) {
                                PTRMapAnimationType.flyOver
                            }
                            mapWidgetFragment?.showBuilding(
                                siteExtId,
                                buildingExtId,
                                ptrMapAnimationType
                            ) {
                                callback?.invoke(it)
                                callback = null
                            }
                        }
                    }
                    "showLevel" -> {
                        val siteExtId = intent.getStringExtra("siteExternalId")
                        val buildExtId = intent.getStringExtra("buildingExternalId")
                        // INVALID_INTEGER is the default, so a missing level index is detected by
                        // comparing against it.
                        val levelIdx = intent.getIntExtra("levelIndex", PositioningTypes.INVALID_INTEGER)
                        if (siteExtId == null || buildExtId == null || levelIdx == PositioningTypes.INVALID_INTEGER) {
                            Plog.e("Site or Building Id not provided")
                            callback?.invoke("Site or Building Id not provided")
                            callback = null
                        } else {
                            val animationType = intent.getIntExtra("animationType", 0)
                            val ptrMapAnimationType = try {
                                PTRMapAnimationType.values()[animationType]
                            } catch (e: IndexOutOfBoundsException) {
                                PTRMapAnimationType.flyOver
                            }
                            mapWidgetFragment?.showLevel(
                                siteExtId,
                                buildExtId,
                                levelIdx,
                                ptrMapAnimationType
                            ) {
                                callback?.invoke(it)
                                callback = null
                            }
                        }
                    }
                    "showPathBetweenPOIs" -> {
                        // This action does its own validation, blocking waits and finishing, so
                        // nothing else happens here.
                        handlePathBetweenPoisIntent(intent)
                    }
                }
            }
        }
    }

    /**
     * Lays out the view, extends it into the display cutout on Android 9 and up, then runs or
     * defers showMapWidget depending on whether Pointr is already RUNNING.
     */
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pointr_map_widget_activity_layout)

        // On Android 9 and up the cutout mode is set to short edges, and the insets listener logs
        // the cutout and returns the insets unchanged.
        val attributes = window.attributes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            findViewById<ConstraintLayout>(R.id.pointr_map_widget_activity_layout).setOnApplyWindowInsetsListener { _, windowInsets ->
                Log.d("Tag", "Inset: ${windowInsets.displayCutout}")
                windowInsets
            }
        }

        // Without a Pointr instance no listener is added and no action is scheduled.
        if (pointr == null) {
            Plog.e("CRITICAL!! Pointr is null. Did you call Pointr.with before?")
            return
        }

        // The listener is added before the state check, so a transition to RUNNING during the
        // check is still delivered.
        pointr?.addListener(pointrListener)
        pendingAction = {
            showMapWidget()
        }

        // Already running: the action runs directly and the listener is no longer needed.
        if (pointr?.state == Pointr.State.RUNNING) {
            Plog.v("Pointr already running - will invoke the action.")
            pendingAction()
            pendingAction = {}
            pointr?.removeListener(pointrListener)
        }
        else {
            Plog.v("Starting Pointr...")
            // start() runs off the main thread; reaching RUNNING or a failure state is handled by
            // pointrListener.
            Thread {
                pointr?.start()
            }.start()
        }
    }

    /**
     * Detaches both listeners and removes the fragment, using commitAllowingStateLoss because
     * onDestroy can run after the state has been saved. It then clears callback and pendingAction,
     * so a request still in flight reports nothing.
     */
    override fun onDestroy()
    {
        pointr?.removeListener(pointrListener)

        val listener = mapListener
        if (listener != null)
            mapWidgetFragment?.removeListener(listener)
        val mapFragment = mapWidgetFragment
        if (mapFragment != null) {
            supportFragmentManager
                .beginTransaction()
                .remove(mapFragment)
                .commitAllowingStateLoss()
        }

        callback = null
        pendingAction = {}

        super.onDestroy()
    }

    /**
     * Releases a permit on any site-manager data change, without checking what changed.
     */
    private class SiteDataWaiter(private val endEvent: Semaphore): SiteManager.Listener {
        override fun onSiteManagerDataChanged() {
            endEvent.release()
        }
    }

    /**
     * Releases a permit only when the completed site equals the awaited one and isComplete is
     * true. Other sites and incomplete runs are ignored, as are wasUpdated and errors.
     */
    private class SiteReadyListener(private val site: Site, private val endEvent: Semaphore):
        DataManager.Listener
    {
        override fun onDataManagerCompleteAllForSite(
            site: Site,
            wasUpdated: Boolean,
            isComplete: Boolean,
            errors: MutableList<ErrorMessage>?
        ) {
            if (this.site == site && isComplete) {
                endEvent.release()
            }
        }
    }
}
