/*
 * Connects Pointr positioning to the MapLibre blue dot by acting as the map's location engine, its
 * compass engine and the animator listener for the dot's pulse. Each Pointr location is posted to
 * the UI thread, then either clears the dot (lost or not geo-valid) or updates it: it may redraw
 * the bearing-accuracy sector image, pushes the position and heading to the registered MapLibre
 * callbacks, and tags the dot's feature with site, building and level numbers. Finally it records
 * the location in currentLocation/previousLocation and notifies the map widget's listeners. Setup
 * in init must run activation, feature binding and layer changes in that order on the map's
 * current style.
 */
package com.brabevel

import android.animation.ValueAnimator
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.os.Looper
import com.brabevel.core.management.PTRListener
import com.brabevel.core.management.Pointr
import com.brabevel.core.management.PositionManager
import com.brabevel.core.map.models.PTRTheme
import com.brabevel.core.map.models.events_listeners.LocationUpdatesEventsListener
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.positioning.model.CalculatedLocation
import com.brabevel.core.positioning.model.Location
import com.brabevel.core.positioning.model.PositioningTypes
import com.brabevel.core.util.PTRAdvertiserImpl
import com.brabevel.core.util.PointrExecutor
import com.brabevel.core.util.Utils
import com.brabevel.core.util.internal.advertise
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import org.maplibre.android.location.CompassEngine
import org.maplibre.android.location.CompassListener
import org.maplibre.android.location.LocationComponentActivationOptions
import org.maplibre.android.location.LocationComponentOptions
import org.maplibre.android.location.engine.LocationEngine
import org.maplibre.android.location.engine.LocationEngineCallback
import org.maplibre.android.location.engine.LocationEngineRequest
import org.maplibre.android.location.engine.LocationEngineResult
import org.maplibre.android.location.modes.RenderMode
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style
import org.maplibre.android.style.layers.CircleLayer
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.geojson.Feature

/**
 * Represents Pointr Blue Dot.
 *
 * @hide
 *
 *
 * Implements [PositionManager.Listener] to receive real-time
 * location updates from Pointr SDK for display on map.
 * Implements [LocationEngine] to provide compatibility with MapLibre
 * API for location displaying.
 *
 * @param mapWidgetFragment map widget fragment the blue dot is displayed on.
 */
class BlueDotLocationEngine(mapWidgetFragment: PTRMapWidgetFragment) : PositionManager.Listener, LocationEngine,
        CompassEngine, ValueAnimator.AnimatorUpdateListener {

    /**
     * Weak, so the engine does not keep the fragment alive; once it is collected, listener
     * advertising and map lookups quietly do nothing.
     */
    private val fragmentRef = WeakReference(mapWidgetFragment)
    /**
     * MapLibre callbacks registered through requestLocationUpdates; each receives every success or
     * failure pushed by updateLocation and notifyLocationLost.
     */
    private val locationAdvertiser = PTRAdvertiserImpl<LocationEngineCallback<LocationEngineResult>>()
    private val compassAdvertiser = PTRAdvertiserImpl<CompassListener>()
    /**
     * Used only to move Pointr callbacks onto the UI thread, where map, style and animator work
     * must happen.
     */
    private val executor = PointrExecutor(BlueDotLocationEngine::class.java.name)
    /**
     * Read once at construction; false when the widget has no config, which disables both
     * MapLibre's pulsing circle and the foreground icon animation.
     */
    private var pulseEnabled = mapWidgetFragment.widgetConfig?.isBlueDotAnimationsEnabled ?: false
    var previousLocation: CalculatedLocation? = null
        private set
    var currentLocation: CalculatedLocation? = null
        private set
    private var locationFeature: Feature? = null
    private var pulseAnimator: ValueAnimator? = null
    private var foregroundLayer: SymbolLayer? = null
    /**
     * Cache of the last rendered sector angle and meters-per-pixel. Because the clamped angle is
     * at least 30, the first valid heading always differs by more than 5 from this tiny start
     * value and forces the first image draw.
     */
    private var lastBearingAngle = Double.MIN_VALUE
    private var lastMetersPerPixel = Double.MIN_VALUE

    init {
        // Setup is skipped entirely when the map or its style is not loaded yet, leaving the
        // engine unattached and locationFeature null.
        getMapLibreMap()?.let { mapLibreMap ->
            val style = mapLibreMap.style ?: return@let
            mapWidgetFragment.context?.let { context ->
                activateLocationComponent(context, mapLibreMap, style)
                // Throws out of init if MapLibre's internal field names are absent, since the
                // reflective lookups are not caught.
                bindLocationFeature(mapLibreMap)
                configureStyleLayers(style)

                // Re-applies the widget's level after the location layers were added to the style.
                mapWidgetFragment.level?.let { levelIdentifier ->
                    mapWidgetFragment.mapDataWorker?.applyLevelOnMap(levelIdentifier)
                }
            }
        }

        lastBearingAngle = Double.MIN_VALUE
        lastMetersPerPixel = Double.MIN_VALUE
    }

    override fun onPositionManagerCalculatedLocation(calculatedLocation: CalculatedLocation) {
        // Pointr may call this from any thread; all state changes happen inside handleLocation on
        // the UI thread, so reads of currentLocation there are not racing.
        executor.runOnUiThread {
            handleLocation(calculatedLocation)
        }
    }

    /**
     * The request is ignored: updates are pushed whenever Pointr calculates a location, not on the
     * requested interval, and the looper is unused.
     */
    override fun requestLocationUpdates(request: LocationEngineRequest, callback: LocationEngineCallback<LocationEngineResult>, looper: Looper?) {
        locationAdvertiser.addListener(callback)
    }

    override fun removeLocationUpdates(callback: LocationEngineCallback<LocationEngineResult>) {
        locationAdvertiser.removeListener(callback)
    }

    /**
     * Replays Pointr's current location through the normal path (posted to the UI thread) and, if
     * it is geo-valid, also answers this callback directly. With no location or an invalid one the
     * callback is never called.
     */
    override fun getLastLocation(callback: LocationEngineCallback<LocationEngineResult>) {
        val location = Pointr.getPointr()?.positionManager?.currentCalculatedLocation ?: return
        onPositionManagerCalculatedLocation(location)
        if (!location.isGeoValid()) {
            return
        }
        callback.onSuccess(LocationEngineResult.create(location.toAndroidLocation()))
    }

    override fun requestLocationUpdates(request: LocationEngineRequest, intent: PendingIntent?) {
        Plog.v("Not implemented")
    }

    override fun removeLocationUpdates(intent: PendingIntent?) {
        Plog.v("Not implemented")
    }

    override fun addCompassListener(compassListener: CompassListener) {
        compassAdvertiser.addListener(compassListener)
    }

    override fun removeCompassListener(compassListener: CompassListener) {
        compassAdvertiser.removeListener(compassListener)
    }

    /**
     * Reads Pointr directly rather than cached state; with no location the heading falls back to
     * 0.
     */
    override fun getLastHeading(): Float {
        val location = Pointr.getPointr()?.positionManager?.currentCalculatedLocation
        if (location != null) {
            val heading = location.heading
            return Utils.mapAngleFromSDKToMaplibre(heading).toFloat()
        }

        return 0f
    }

    /**
     * Returns 0 with no location, 1 when heading accuracy is the invalid marker, otherwise 3.
     */
    override fun getLastAccuracySensorStatus(): Int {
        val currentCalculatedLocation = Pointr.getPointr()?.positionManager?.currentCalculatedLocation
        if (currentCalculatedLocation != null) {
            // Sensor accuracy levels: 1 - low, 3 - high
            return if (currentCalculatedLocation.headingAccuracy == PositioningTypes.INVALID_FLOAT) 1 else 3
        }
        return 0
    }

    /**
     * Runs on each animator frame; the animator is only created in configureStyleLayers when
     * pulsing is enabled.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (fragmentRef.get()?.view == null) {
            // The widget's view is gone, so the pulse stops along with the old style layer.
            animation.removeUpdateListener(this)
            animation.cancel()
            pulseAnimator = null
            foregroundLayer = null
            return
        }
        (animation.animatedValue as? Float)?.let { scale ->
            foregroundLayer?.setProperties(PropertyFactory.iconSize(scale), PropertyFactory.iconOpacity(scale))
        }
    }

    /**
     * Set the receiver's location to the provided value.
     *
     * @param location Location object representing current Pointr location.
     */
    private fun handleLocation(location: CalculatedLocation) {
        // A lost state wins even if coordinates are still geo-valid; only a non-lost, geo-valid
        // location reaches updateLocation.
        if (location.state == CalculatedLocation.LocationState.LOST) {
            val errorReason = "Location is lost"
            notifyLocationLost(errorReason)
        } else {
            if (location.isGeoValid()) {
                updateLocation(location)
            } else {
                val errorReason = "Location is not valid"
                notifyLocationLost(errorReason)
            }
        }
    }

    private fun notifyLocationLost(errorReason: String) {
        // Guard makes repeated lost or invalid updates report only once, until a valid location
        // sets currentLocation again.
        if (currentLocation == null) {
            return
        }

        Plog.i("Location lost: $errorReason")
        // MapLibre callbacks receive a failure carrying the reason, and compass listeners are
        // reset to heading 0 with accuracy 0.
        locationAdvertiser.advertise { callback ->
            callback.onFailure(RuntimeException(errorReason))
        }
        compassAdvertiser.advertise { listener ->
            listener.onCompassChanged(0f)
            listener.onCompassAccuracyChange(0)
        }

        // Removes the site, building and level tags set in updateLocation, so the dot feature no
        // longer claims a level.
        locationFeature?.removeProperty("sid")
        locationFeature?.removeProperty("bid")
        locationFeature?.removeProperty("lvl")

        if (currentLocation != null) {
            fragmentRef.get()?.mapDataWorker?.let { mapDataWorker ->
                mapDataWorker.currentLevel?.let { currentLevel ->
                    mapDataWorker.applyLevelOnMap(currentLevel)
                }
            }
        }
        // Moves the old location into previousLocation and advertises null to the widget's
        // listeners.
        setCurrentLocation(null)
    }

    private fun updateLocation(location: CalculatedLocation) {
        // Captured before setCurrentLocation runs at the end, so the comparisons below use the old
        // location.
        val current = currentLocation
        // Refresh map level and level selector when location appears or its validity changes
        val shouldRefreshLevel = (current == null && location.isGeoValid()) ||
                (current != null && current.isGeoValid() && !current.isValid() && location.isValid()) ||
                (!location.isValid() && current != null && current.isValid())
        // True when a location first appears, when a geo-valid but not valid location becomes
        // valid, or when a valid location turns not valid; ordinary moves skip the level refresh
        // and level selector update.
        if (shouldRefreshLevel) {
            fragmentRef.get()?.mapDataWorker?.let { mapDataWorker ->
                mapDataWorker.currentLevel?.let { currentLevel ->
                    mapDataWorker.applyLevelOnMap(currentLevel)
                }
            }
            fragmentRef.get()?.let { mapWidgetFragment ->
                mapWidgetFragment.mapFragment?.levelSelectorWorker?.updateLevelSelector(mapWidgetFragment, mapWidgetFragment.level, location, null)
            }
        }
        // Only the bearing sector image is skipped here; the compass listeners below are still
        // told the heading and accuracy.
        if (location.heading == PositioningTypes.INVALID_FLOAT) {
            Plog.v("Heading is invalid. Skip update bearing accuracy image.")
        } else if (location.headingAccuracy == PositioningTypes.INVALID_FLOAT) {
            Plog.v("Heading accuracy is invalid. Skip update bearing accuracy image.")
        } else {
            getMapLibreMap()?.let { mapLibreMap ->
                mapLibreMap.style?.let { style ->
                    // Because heading accuracy represents as a circle rather than a line (or a sector),
                    // we put it multiplying by 2 (so it draws from 0 up to 360 degrees).
                    // Also we limit min 'sector' angle to 30 degrees and maximum to 180 degrees
                    val bearingAreaAngleDeg = min(max(Utils.mapAngleFromSDKToMaplibre(location.headingAccuracy * 2.0), 30.0), 180.0)
                    /*
                    * The lower threshold to render bearing accuracy sector image if there is a change of the degree.
                    * It cannot be 0.0, because SDK will produce new image too often, so we add extra threshold based on visual smoothness
                    */
                    val bearingDiffThresholdDegree = 5.0
                    /*
                     * The lower threshold to render bearing accuracy sector image if there is a change of the meters per pixels.
                     * It cannot be 0.0, because SDK will produce new image too often, so we add extra threshold based on visual smoothness
                     */
                    val metersPerPixelDiffThreshold = 0.1
                    // Example: last angle 60 and new 63 gives 3, not above 5, so on its own this
                    // does not trigger a redraw.
                    val bearingAngleSignificantlyChanged = abs(lastBearingAngle - bearingAreaAngleDeg) > bearingDiffThresholdDegree

                    // Find if new bearing accuracy sector image should be created and substituted
                    val metersPerPixel = mapLibreMap.projection.getMetersPerPixelAtLatitude(location.lat)
                    val metersPerPixelHasSignificantChangedSinceLastTime =
                        abs(lastMetersPerPixel - metersPerPixel) > metersPerPixelDiffThreshold
                    // Either change alone redraws; both caches are updated only when a redraw
                    // happens, so small drifts are measured from the last drawn image.
                    val shouldUpdateBearingAccuracy = bearingAngleSignificantlyChanged || metersPerPixelHasSignificantChangedSinceLastTime
                    if (shouldUpdateBearingAccuracy) {
                        lastBearingAngle = bearingAreaAngleDeg
                        lastMetersPerPixel = metersPerPixel
                    } else {
                        Plog.v("Difference is too small. Skip update bearing accuracy image.")
                        // Leaves only the style block; position and compass advertising below
                        // still run.
                        return@let
                    }
                    // Find left 'arc' position for bearing accuracy sector image
                    val bearingAreaAngleLeft = Utils.normalizeAngleInDegrees(-90 - bearingAreaAngleDeg / 2)
                    val sizeBearingAccuracyCircle = Utils.dpToPx(100)
                    val bearingCirclePaint = Paint()
                    // Gradient fades from the theme color at the center to transparent at the rim
                    // of the 100 dp square.
                    bearingCirclePaint.shader = RadialGradient(
                            sizeBearingAccuracyCircle / 2f, sizeBearingAccuracyCircle / 2f, sizeBearingAccuracyCircle / 2f,
                            PTRTheme.defaultThemeColor.baseColor, Color.TRANSPARENT, Shader.TileMode.CLAMP
                    )
                    val bitmap =
                        Bitmap.createBitmap(sizeBearingAccuracyCircle, sizeBearingAccuracyCircle, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    // useCenter true draws a filled pie wedge from the center rather than just an
                    // arc stroke.
                    canvas.drawArc(
                            RectF(0f, 0f, sizeBearingAccuracyCircle.toFloat(), sizeBearingAccuracyCircle.toFloat()),
                            bearingAreaAngleLeft.toFloat(),
                            bearingAreaAngleDeg.toFloat(),
                            true,
                            bearingCirclePaint
                    )

                    // Replace previous with new bearing accuracy sector image
                    style.addImage("mapbox-location-bearing-icon", bitmap)
                }
            }
        }
        // Runs for every valid location, whether or not the bearing image changed.
        locationAdvertiser.advertise { callback ->
            callback.onSuccess(LocationEngineResult.create(location.toAndroidLocation()))
        }
        compassAdvertiser.advertise { listener ->
            listener.onCompassChanged(Utils.mapAngleFromSDKToMaplibre(location.heading).toFloat())
            // Compass accuracy here is 0 for an invalid heading accuracy and 3 otherwise.
            listener.onCompassAccuracyChange(if (location.headingAccuracy == PositioningTypes.INVALID_FLOAT) 0 else 3)
        }

        // The feature object is the one read from the renderer by reflection, so the tags land on
        // the dot's feature; with binding absent these calls do nothing.
        locationFeature?.addNumberProperty("sid", location.location.siteIdentifier)
        locationFeature?.addNumberProperty("bid", location.location.buildingIdentifier)
        locationFeature?.addNumberProperty("lvl", location.location.levelIndex)


        // Runs last, so the widget's listeners see the location only after the map callbacks and
        // feature tags are updated.
        setCurrentLocation(location)
    }

    /**
     * Tells the receiver to set its state up so that it can display the Pointr location with full support.
     */
    private fun activateLocationComponent(context: Context, mapLibreMap: MapLibreMap, style: Style) {
        // Pulse follows pulseEnabled; the remaining options use the theme colors and zero tracking
        // thresholds, so camera tracking starts at any movement.
        val options = LocationComponentOptions.builder(context)
            .pulseEnabled(pulseEnabled)
            .compassAnimationEnabled(true)
            .accuracyAnimationEnabled(true)
            .elevation(1.8f)
            .trackingAnimationDurationMultiplier(1.001f)
            .trackingMultiFingerMoveThreshold(0f)
            .trackingInitialMoveThreshold(0f)
            .accuracyColor(PTRTheme.defaultThemeColor.baseColor)
            .foregroundTintColor(PTRTheme.defaultThemeColor.baseColor)
            .backgroundTintColor(PTRTheme.defaultBackgroundColor.v1000)
            .build()

        // Registers this object as MapLibre's location engine, so MapLibre's update requests and
        // last-location queries come back to the overrides above.
        val locationComponentActivationOptions = LocationComponentActivationOptions.Builder(context, style)
            .locationEngine(this)
            .locationComponentOptions(options)
            .build()

        mapLibreMap.locationComponent.activateLocationComponent(locationComponentActivationOptions)
        // Also supplies heading through getLastHeading and the compass listener set.
        mapLibreMap.locationComponent.compassEngine = this

        // Interval 33 ms, fastest 10 ms and 0.5 m displacement are handed to MapLibre, but
        // requestLocationUpdates ignores them.
        val locationEngineRequest = LocationEngineRequest.Builder(33L)
            .setFastestInterval(10)
            .setDisplacement(0.5f)
            .build()

        mapLibreMap.locationComponent.locationEngineRequest = locationEngineRequest
        // COMPASS mode renders the bearing layer, which shows the sector image drawn in
        // updateLocation.
        mapLibreMap.locationComponent.renderMode = RenderMode.COMPASS
        mapLibreMap.locationComponent.isLocationComponentEnabled = true
    }

    // Reads the location feature of the MapLibre location layer renderer through reflection
    private fun bindLocationFeature(mapLibreMap: MapLibreMap) {
        // Walks component, layer controller, renderer and feature through private fields; any
        // missing field throws NoSuchFieldException.
        val locationComponent = mapLibreMap.locationComponent
        val locationLayerControllerField = locationComponent.javaClass.getDeclaredField("locationLayerController")
        locationLayerControllerField.setAccessible(true)
        val locationLayerController = locationLayerControllerField.get(locationComponent)

        val locationLayerRendererField = locationLayerController.javaClass.getDeclaredField("locationLayerRenderer")
        locationLayerRendererField.setAccessible(true)
        val locationLayerRenderer = locationLayerRendererField.get(locationLayerController)

        val locationFeatureField = locationLayerRenderer.javaClass.getDeclaredField("locationFeature")
        locationFeatureField.setAccessible(true)
        // Stays null if the field holds something other than a Feature, which turns the feature
        // tagging calls into no-ops.
        locationFeature = locationFeatureField.get(locationLayerRenderer) as? Feature
    }

    private fun configureStyleLayers(style: Style) {
        // Modify bearing layer to use arc for bearing accuracy
        val defaultBearingLayer = style.getLayerAs<SymbolLayer>("mapbox-location-bearing-layer") ?: return
        style.removeLayer(defaultBearingLayer)
        // Re-added below the background layer, so the sector image draws under the dot.
        style.addLayerBelow(defaultBearingLayer, "mapbox-location-background-layer")

        // Tint pulsing circle and move it below the accuracy layer
        val defaultPulseLayer = style.getLayerAs<CircleLayer>("mapbox-location-pulsing-circle-layer") ?: return
        style.removeLayer(defaultPulseLayer)
        defaultPulseLayer.setProperties(PropertyFactory.circleColor(PTRTheme.defaultThemeColor.baseColor))
        // Re-added below the accuracy circle, tinted with the theme color.
        style.addLayerBelow(defaultPulseLayer, "mapbox-location-accuracy-layer")

        // Add pulse animation to user's position
        if (!pulseEnabled) {
            return
        }

        val foregroundLayer = style.getLayerAs<SymbolLayer>("mapbox-location-foreground-layer") ?: return
        this.foregroundLayer = foregroundLayer

        // Runs 0.8 to 1 over 1500 ms, then back, forever, until onAnimationUpdate finds the
        // widget's view gone and cancels it.
        pulseAnimator = ValueAnimator.ofFloat(0.8f, 1f)
        pulseAnimator?.duration = 1500
        pulseAnimator?.repeatCount = ValueAnimator.INFINITE
        pulseAnimator?.repeatMode = ValueAnimator.REVERSE
        pulseAnimator?.addUpdateListener(this)
        pulseAnimator?.start()
    }

    /**
     * Setter current location
     *
     * @param location instance of [Location] representing current user location.
     */
    fun setCurrentLocation(location: CalculatedLocation?) {
        // Uses CalculatedLocation equality, so setting an equal location neither shifts
        // previousLocation nor notifies listeners.
        if (this.currentLocation == location) {
            // No update needed.
            return
        }

        // A non-null location that is not geo-valid clears both fields and drops the history; null
        // keeps the old location as previousLocation.
        if (location != null && !location.isGeoValid()) {
            previousLocation = null
            currentLocation = null
        } else {
            previousLocation = currentLocation
            currentLocation = location
        }

        // Advertises the stored value, which can be null even when a non-null location was passed
        // in.
        advertiseLocation(currentLocation)
    }

    /**
     * Advertises location update to map widget listeners
     *
     * @param location instance of [Location] representing current user location.
     */
    private fun advertiseLocation(location: CalculatedLocation?) {
        // Goes through the fragment's listener set; only LocationUpdatesEventsListener listeners
        // react.
        fragmentRef.get()?.advertise { listener -> notifyLocationUpdate(location, listener) }
    }

    /**
     * Notifies listener about location update
     *
     * @param locationUpdate instance of [Location] representing current user location.
     * @param listener       instance of [PTRListener].
     */
    private fun notifyLocationUpdate(locationUpdate: CalculatedLocation?, listener: PTRListener) {
        if (listener is LocationUpdatesEventsListener) {
            (listener as? LocationUpdatesEventsListener)?.handleLocationUpdate(locationUpdate)
        }
    }

    private fun notifyMapTrackingModeChange(listener: PTRListener) {
        if (listener is LocationUpdatesEventsListener) {
            (listener as? LocationUpdatesEventsListener)?.handleMapTrackingModeChange()
        }
    }

    /*
    Map Level
     */

    /**
     * Advertises map level change
     */
    fun advertiseMapLevelChange() {
        // Public entry point for other widget code; uses the same fragment listener set as
        // location updates.
        fragmentRef.get()?.advertise { listener -> notifyMapLevelChange(listener) }
    }

    fun advertiseTrackingModeChange() {
        fragmentRef.get()?.advertise { listener -> notifyMapTrackingModeChange(listener) }
    }

    /**
     * Notifies listeners about map level change
     *
     * @param listener instance of [PTRListener]
     */
    private fun notifyMapLevelChange(listener: PTRListener) {
        if (listener is LocationUpdatesEventsListener) {
            (listener as? LocationUpdatesEventsListener)?.handleMapLevelChange()
        }
    }

    /*
    Previous Location
     */

    /*
    Utils
     */

    private fun getMapLibreMap(): MapLibreMap? {
        // Null when the fragment, its map fragment or the held map is gone, which makes each
        // caller skip its map work.
        return fragmentRef.get()?.mapFragment?.mapBoxMap?.get()
    }
}
