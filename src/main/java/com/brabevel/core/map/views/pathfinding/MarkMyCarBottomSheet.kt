/*
 * Runs a bottom sheet for marking where a car is parked and for viewing, routing to, editing or
 * clearing that mark. It has two modes: setMarkingView shows a centre pin and confirm/cancel
 * controls, and setSelectedView shows the saved car with "take me there", edit and clear controls.
 * Button clicks become MarkMyCarDetailsEvent values, sent to listeners on a background pool.
 * saveLocation stores the car as a Feature in Pointr.getPointr().myCarFeature and draws it on the
 * symbol layer that addLayer creates. Path time and distance are computed on a worker task and
 * posted back to the UI. Almost every method reaches the map widget through the weak mapDataWorker
 * reference and quietly returns once it is cleared.
 */
package com.brabevel.core.map.views.pathfinding

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PointF
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.AttrRes
import androidx.annotation.UiThread
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.brabevel.BlueDotLocationEngine
import com.brabevel.CameraController
import com.brabevel.MapDataWorker
import com.brabevel.MarkMyCarSheetBinding
import com.brabevel.core.R
import com.brabevel.core.geojson.Feature
import com.brabevel.core.geometry.GeoPoint
import com.brabevel.core.geometry.GeometryType
import com.brabevel.core.management.Pointr
import com.brabevel.core.management.models.Level
import com.brabevel.core.management.models.Site
import com.brabevel.core.map.helpers.extensions.gone
import com.brabevel.core.map.helpers.extensions.invisible
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.helpers.extensions.setMargins
import com.brabevel.core.map.helpers.extensions.visible
import com.brabevel.core.map.models.BottomSheet
import com.brabevel.core.map.models.PTRMapSymbolLayer
import com.brabevel.core.map.models.PTRSearchLayoutState
import com.brabevel.core.map.models.PTRTheme
import com.brabevel.core.map.models.ToastMessageModel
import com.brabevel.core.map.models.events_listeners.MarkMyCarDetailsEvent
import com.brabevel.core.map.models.events_listeners.MarkMyCarDetailsEventsListener
import com.brabevel.core.map.views.PTRMapFragment
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.pathfinding.PathFindingMode
import com.brabevel.core.poi.models.Poi
import com.brabevel.core.positioning.model.CalculatedLocation
import com.brabevel.core.positioning.model.Location
import com.brabevel.core.util.BottomSheetView
import com.brabevel.core.util.PointrExecutor
import com.brabevel.core.util.Utils
import com.brabevel.core.util.extensions.animateColorChange
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlin.math.pow
import kotlin.math.sqrt
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.style.layers.Property
import org.maplibre.android.style.layers.PropertyFactory.visibility

/**
 * Compared against the plain Euclidean distance in latitude/longitude degrees that
 * findMarkedCarPoi computes, so it is in degrees, not screen or metric units.
 */
private const val MARK_CAR_MIN_DISTANCE_THRESHOLD = 0.0002
/**
 * Attribute key under which saveLocation stores the name of the POI found at the map centre, or an
 * empty string; updateInfoText and setSelectedView read it back.
 */
private const val MARK_MY_CAR_POI_ATTR_KEY = "mark_my_car_poi"
private const val MARK_MY_CAR_TITLE_ATTR_KEY = "mark_my_car_title"

@SuppressLint("SoonBlockedPrivateApi")
class MarkMyCarBottomSheet @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr), BottomSheetView {
    /**
     * Read by isVisible only after an isInitialized check, but hideOnUiThread reads it directly
     * and would throw if it were never set.
     */
    override lateinit var bottomSheet: BottomSheet

    /**
     * Cached pool used only by dispatchDetailsEvent, so listener callbacks never run on the UI
     * thread.
     */
    private val executorService: ExecutorService = Executors.newCachedThreadPool()

    /**
     * Used both to hop back onto the UI thread and, in refreshPathDistance, to run work in the
     * background.
     */
    private val mainThreadExecutor = PointrExecutor(MarkMyCarBottomSheet::class.java.name)

    /**
     * Set by inflating into this layout at construction; the setter is private and every later
     * access tolerates null, except the !! reads of markerDetailRoot.
     */
    internal var binding: MarkMyCarSheetBinding? =
        MarkMyCarSheetBinding.inflate(LayoutInflater.from(context), this)
        private set
    /**
     * Weak, so the sheet does not keep the map widget alive; when it is cleared, most public
     * methods do nothing.
     */
    internal var mapDataWorker: WeakReference<MapDataWorker>? = null
    internal var locationWorker: WeakReference<BlueDotLocationEngine>? = null
    /**
     * Stays null until addLayer runs, and addCarOnMap returns without drawing while it is null, so
     * addLayer must come first.
     */
    internal var markMyCarPTRMapLayer: PTRMapSymbolLayer? = null

    // Level of the marked car, resolved when the car is added on the map
    private var previousCarLevel: Level? = null

    /**
     * Queued by updateInfoText when there is no current site, and dismissed when a site exists or
     * when the sheet hides.
     */
    private var pathResetToast: ToastMessageModel? = null
    /**
     * Queued by updateView when the sheet is visible with no current site, and dismissed once a
     * site exists.
     */
    private var toastMessagePathInvalid: ToastMessageModel? = null

    /**
     * Volatile because refreshPathDistance sets it on one thread and the path callback clears it
     * on a worker thread; while true, further taps on the accessibility toggle are ignored.
     */
    @Volatile
    private var isPathDistanceFetchInProgress = false

    /**
     * Holds the latest path calculation so that a newer refreshPathInfo can cancel it with
     * interruption before submitting its own.
     */
    private var confirmationTask: Future<*>? = null

    init {
        // The !! is safe here only because binding was assigned by inflate just above; colours
        // come from the shared widget theme, except the logo, which uses PTRTheme defaults.
        with(binding!!) {
            // Setting theme
            markerDetailsTitleText.setTextColor(PTRMapWidgetFragment.theme.foregroundColor.v1000)
            txtViewPoiName.setTextColor(PTRMapWidgetFragment.theme.foregroundColor.v800)
            txtViewMarkerLocation.setTextColor(PTRMapWidgetFragment.theme.backgroundColor.v600)
            markerDetailCloseButton.imageTintList =
                ColorStateList.valueOf(PTRMapWidgetFragment.theme.foregroundColor.v500)
            markerDetailTakeMeThereCard.setCardBackgroundColor(PTRMapWidgetFragment.theme.themeColor.baseColor)
            confirmButton.setCardBackgroundColor(PTRMapWidgetFragment.theme.themeColor.baseColor)
            confirmText.text = context.ptrString(R.string.confirm_str)
            cancelButton.setCardBackgroundColor(PTRMapWidgetFragment.theme.backgroundColor.v900)
            cancelBtnText.setTextColor(PTRMapWidgetFragment.theme.foregroundColor.v600)
            cancelBtnText.text = context.ptrString(R.string.action_cancel)
            markerDetailButtonText.setTextColor(PTRMapWidgetFragment.theme.foregroundColor.v100)
            markerDetailButtonText.text = context.ptrString(R.string.take_me_there)
            markerDetailsTitleText.text = context.ptrString(R.string.my_car_location_str)
            confirmText.setTextColor(PTRMapWidgetFragment.theme.foregroundColor.v0)
            markerLocationInformationText.setTextColor(PTRMapWidgetFragment.theme.foregroundColor.v100)
            sheetHandle.backgroundTintList =
                ColorStateList.valueOf(PTRMapWidgetFragment.theme.backgroundColor.v1000)
            editBtn.setTextColor(PTRMapWidgetFragment.theme.themeColor.baseColor)
            editBtn.text = context.ptrString(R.string.edit_str)
            markerLocationInformationText.setTextColor(PTRMapWidgetFragment.theme.themeColor.v100)
            clearBtn.setTextColor(PTRMapWidgetFragment.theme.dangerColor.baseColor)
            clearBtn.text = context.ptrString(R.string.clear_str)
            confirmButton.backgroundTintList =
                ColorStateList.valueOf(PTRMapWidgetFragment.theme.themeColor.baseColor)
            markerLogoImage.imageTintList =
                ColorStateList.valueOf(PTRTheme.defaultThemeColor.v800)
            markerLogoImage.backgroundTintList =
                ColorStateList.valueOf(PTRTheme.defaultBackgroundColor.v900)

            // Each control only dispatches an event; listeners decide what Save, Cancel, Edit,
            // Clear, Navigate and Close do.
            confirmButton.setOnClickListener {
                dispatchDetailsEvent(MarkMyCarDetailsEvent.Save)
            }

            cancelButton.setOnClickListener {
                dispatchDetailsEvent(MarkMyCarDetailsEvent.Cancel)
            }

            editBtn.setOnClickListener {
                dispatchDetailsEvent(MarkMyCarDetailsEvent.Edit)
            }

            clearBtn.setOnClickListener {
                dispatchDetailsEvent(MarkMyCarDetailsEvent.Clear)
            }

            markerDetailTakeMeThereCard.setOnClickListener {
                dispatchDetailsEvent(MarkMyCarDetailsEvent.Navigate)
            }

            markerDetailCloseButton.setOnClickListener {
                dispatchDetailsEvent(MarkMyCarDetailsEvent.Close)
            }

            // Unlike the other controls, this one is handled locally: it flips the path-finding
            // mode and recalculates the path info.
            accessibilityIndicatorContainer.setOnClickListener {
                refreshPathDistance()
            }
        }
        updateAccessibilityIndicator(animated = false)

        // A single drawable, tinted red, is shared by both toasts; if the resource lookup returns
        // null, both toasts get no icon.
        val invalidPointrToastDrawable =
            ContextCompat.getDrawable(context, R.drawable.alert_triangle)?.apply {
                setTint(ContextCompat.getColor(this@MarkMyCarBottomSheet.context, R.color.danger_red))
            }

        // Shown when no site is known while the sheet is open.
        pathResetToast = ToastMessageModel(
            type = "TOAST_MESSAGE_TYPE_MARK_MY_CAR_CLEARED_MODE",
            text = context.ptrString(R.string.my_car_location_cleared_str),
            textColor = PTRMapWidgetFragment.theme.foregroundColor.v600,
            drawable = invalidPointrToastDrawable,
            displayReverseAnimationDuration = 50,
            onToastDismissed = {
                onClearedToastDismissed()
            }
        )

        // Shown when the sheet is visible but the map has no current site.
        toastMessagePathInvalid = ToastMessageModel(
            type = "TOAST_MESSAGE_TYPE_MARK_MY_CAR_OUTSIDE_SITE_MODE",
            text = context.ptrString(R.string.my_car_location_invalid_str),
            textColor = PTRMapWidgetFragment.theme.foregroundColor.v600,
            drawable = invalidPointrToastDrawable,
            displayReverseAnimationDuration = 50,
            onToastDismissed = {
                onOutsideSiteToastDismissed()
            }
        )

        updateAccessibilityIndicator(animated = false)

        // Starts from markerDetailRoot's measured height at construction time; the peek height is
        // set again from the measured height whenever the sheet is shown.
        initBottomSheet(this, false, binding!!.markerDetailRoot.measuredHeight, binding!!.markerDetailRoot)
        // The marking action row stays hidden until setMarkingView shows it.
        binding?.markActionView?.gone()
    }

    private fun onClearedToastDismissed() {
    }

    private fun onOutsideSiteToastDismissed() {
    }

    /**
     * Moves the accessibility indicator and recolours it according to the current path finding mode
     */
    private fun updateAccessibilityIndicator(animated: Boolean) {
        // Does nothing once binding is null, so it can be called during teardown.
        val currentBinding = binding ?: return
        // The mode is read from the path manager at call time, so callers must change the mode
        // before calling this to show the new state.
        if (Pointr.getPointr()?.pathManager?.getCurrentMode() == PathFindingMode.ACCESSIBLE) {
            (currentBinding.markerDetailTakeMeThereCard.layoutParams as RelativeLayout.LayoutParams)
                .addRule(RelativeLayout.ALIGN_PARENT_END)
            // Animated colour changes are used when the user toggles, instant ones when the sheet
            // is set up or hidden.
            if (animated) {
                currentBinding.accessibilityIndicatorText.animateColorChange(
                    PTRMapWidgetFragment.theme.foregroundColor.v0
                )
                currentBinding.accessibilityIndicatorImg.animateColorChange(
                    PTRMapWidgetFragment.theme.foregroundColor.v500,
                    PTRMapWidgetFragment.theme.foregroundColor.v0
                )
            } else {
                currentBinding.accessibilityIndicatorText.setTextColor(PTRMapWidgetFragment.theme.foregroundColor.v0)
                currentBinding.accessibilityIndicatorImg.setColorFilter(PTRMapWidgetFragment.theme.foregroundColor.v0)
            }
            // In accessible mode the card is aligned to the parent end, with foreground v0 colours
            // and the "on" label; the else branch undoes all three.
            currentBinding.accessibilityIndicatorText.text = context.ptrString(R.string.on)
        } else {
            (currentBinding.markerDetailTakeMeThereCard.layoutParams as RelativeLayout.LayoutParams)
                .removeRule(RelativeLayout.ALIGN_PARENT_END)
            if (animated) {
                currentBinding.accessibilityIndicatorText.animateColorChange(
                    PTRMapWidgetFragment.theme.foregroundColor.v500
                )
                currentBinding.accessibilityIndicatorImg.animateColorChange(
                    PTRMapWidgetFragment.theme.foregroundColor.v0,
                    PTRMapWidgetFragment.theme.foregroundColor.v500
                )
            } else {
                currentBinding.accessibilityIndicatorText.setTextColor(PTRMapWidgetFragment.theme.foregroundColor.v500)
                currentBinding.accessibilityIndicatorImg.setColorFilter(PTRMapWidgetFragment.theme.foregroundColor.v500)
            }
            currentBinding.accessibilityIndicatorText.text = context.ptrString(R.string.off)
        }
        // Adding or removing a RelativeLayout rule has no visible effect until layout runs again,
        // so both affected views request it; the cast assumes the card's parent is a
        // RelativeLayout.
        currentBinding.markerDetailTakeMeThereCard.requestLayout()
        currentBinding.markerDetailsTitleText.requestLayout()
    }

    /**
     * The level argument is only logged; updateView reads the current level from mapDataWorker
     * itself.
     */
    fun handleLevelChange(level: Level) {
        Plog.v("Level changed to: ${level.title}")
        updateView()
    }

    /**
     * Refreshes once the sheet's height animation settles, so texts and button state match the
     * final position.
     */
    override fun onAnimationEnd(newHeight: Int) {
        updateView()
    }

    override fun onAnimationUpdate(percentage: Int, newHeight: Int) {
        super.onAnimationUpdate(percentage, newHeight)
        // Also refreshes near the end of the animation: at 96 percent or when the height reaches
        // 0, but not at 50 percent with a non-zero height.
        if (newHeight == 0 || percentage > 95) {
            updateView()
        }
    }

    /**
     * The sheet counts as visible only while its peek height is non-zero; hideOnUiThread animates
     * it to 0 and the show paths animate it to markerDetailRoot's height.
     */
    fun isVisible(): Boolean {
        return if (this::bottomSheet.isInitialized) {
            bottomSheet.behavior.peekHeight != 0
        } else {
            false
        }
    }

    fun updateView() {
        // Safe to call from any thread: off the UI thread it re-posts itself and returns at once.
        if (!PointrExecutor.isUiThread()) {
            mainThreadExecutor.runOnUiThread { updateView() }
            return
        }

        val ptrMapWidgetFragment = mapDataWorker?.get()?.fragmentRef?.get() ?: return
        if (ptrMapWidgetFragment.mapFragment == null) {
            return
        }

        // Keeps the car pin layer starting at the site layer's max zoom, or 13 when that is
        // unknown, since the site layer may load after addLayer ran.
        markMyCarPTRMapLayer?.minZoom =
            mapDataWorker?.get()?.siteLayer?.maxZoom ?: 13f

        // During navigation, or while a route is being calculated, neither the button nor the
        // sheet is touched.
        if (ptrMapWidgetFragment.isNavigating() || ptrMapWidgetFragment.isCalculatingNavigation.get()) {
            Plog.i("There is an active pathfinding - ignoring")
            return
        }

        val currentCarLevel = mapDataWorker?.get()?.currentLevel

        // Mark my car
        ptrMapWidgetFragment.mapWidgetBinding?.markMyCarButton?.let { markMyCarContainer ->
            // If there is no config on the fragment, hide the option
            val widgetConfig = ptrMapWidgetFragment.widgetConfig
            if (widgetConfig == null) {
                markMyCarContainer.gone()
                return@let
            }
            // A disabled feature flag hides the button just like a missing config.
            if (!widgetConfig.isMarkMyCarEnabled) {
                markMyCarContainer.gone()
                return@let
            }
            // The floating button is only handled here while the sheet is hidden and search is not
            // listing category POIs; otherwise it is hidden below.
            if (!isVisible() && ptrMapWidgetFragment.searchFragment?.layoutState != PTRSearchLayoutState.CategoryPois) {
                // Any stored car feature counts here, whatever its level; the button is then shown
                // filled (white icon on navy) to mean a car is already marked.
                val myCarOnLevel = Pointr.getPointr()?.myCarFeature != null
                if (myCarOnLevel) {
                    if (ptrMapWidgetFragment.isNavigating()) {
                        return@let
                    }

                    markMyCarContainer.visible()
                    markMyCarContainer.imageTintList =
                        ColorStateList.valueOf(Color.WHITE)
                    markMyCarContainer.backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.navy_blue
                            )
                        )
                    return@let
                }

                // Without a saved car, marking is allowed if the user has a site but no level, if
                // the map's current level is a parking level, or if the user's level is a parking
                // level.
                val userInLocation = ptrMapWidgetFragment.mapFragment?.locationWorker?.currentLocation
                val userInSite =
                    userInLocation?.level == null && userInLocation?.site != null
                val carOutsideSiteAllowed = currentCarLevel?.isParkingLevel() ?: false
                val levelAllowed = userInLocation?.level?.isParkingLevel() ?: false

                // For example, a user inside a building on a non-parking level while the map shows
                // a non-parking level gets the button hidden.
                if ((!userInSite && !carOutsideSiteAllowed && !levelAllowed) || ptrMapWidgetFragment.isNavigating()) {
                    markMyCarContainer.gone()
                } else {
                    // Inverted colours (navy icon on white) mean no car is marked yet but marking
                    // is allowed.
                    markMyCarContainer.backgroundTintList =
                        ColorStateList.valueOf(Color.WHITE)
                    markMyCarContainer.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.navy_blue
                            )
                        )

                    markMyCarContainer.visible()
                }
                return@let
            }

            // With the sheet open, the button is always hidden and the outside-site toast follows
            // whether a current site exists.
            markMyCarContainer.gone()

            val currentSite = mapDataWorker?.get()?.currentSite
            if (currentSite == null) {
                toastMessagePathInvalid?.let {
                    mapDataWorker?.get()?.fragmentRef?.get()?.queueToastMessageModel(it)
                }
            } else {
                toastMessagePathInvalid?.let {
                    mapDataWorker?.get()?.fragmentRef?.get()?.dismissToastMessage(it)
                }
            }
        }

        if (!isVisible()) {
            // Do not update the sheet if not visible
            return
        }

        // Reached only while the sheet is visible; a null site makes updateInfoText disable
        // confirmation and show the cleared toast.
        val currentSite = mapDataWorker?.get()?.currentSite

        updateInfoText(currentSite)
    }

    /**
     * The transition must begin before updateAccessibilityIndicator changes the layout rule, so
     * that the card's move is animated over 500 ms instead of jumping.
     */
    private fun animateCardChange(markerDetailTakeMeThereCard: CardView) {
        val transition: TransitionSet = AutoTransition()
        transition.duration = 500L

        TransitionManager.beginDelayedTransition(
            markerDetailTakeMeThereCard,
            transition
        )

        updateAccessibilityIndicator(animated = true)
    }

    /**
     * Does nothing until addLayer has created the layer and the map has built its underlying style
     * layer.
     */
    private fun hideMapLayer() {
        markMyCarPTRMapLayer?.mapboxLayer?.setProperties(
            visibility(
                Property.NONE
            )
        )
    }

    private fun showMapLayer() {
        markMyCarPTRMapLayer?.mapboxLayer?.setProperties(
            visibility(
                Property.VISIBLE
            )
        )
    }

    /**
     * The layer is built here but added on the map asynchronously; onLayerAdded only logs
     * failures, and addCarOnMap does not wait for this to finish.
     */
    fun addLayer(mapFragment: PTRMapFragment) {
        markMyCarPTRMapLayer = PTRMapSymbolLayer("mark_my_car").apply {
            maxZoom = 24f
            iconAnchor = PTRMapSymbolLayer.PTRMapLayerItemAnchorType.bottom
            // Same rule updateView reapplies: the pin appears from the site layer's max zoom, or
            // 13 when that is unknown.
            minZoom =
                mapFragment.mapDataWorker?.siteLayer?.maxZoom ?: 13f
            iconImageIdentifier = "ic_car_pin"
            iconImage = ContextCompat.getDrawable(context, R.drawable.ic_car_pin)
            // Overlap is allowed so that other symbols never hide the car pin.
            iconAllowOverlap = true
        }

        val layer = markMyCarPTRMapLayer
        if (layer != null) {
            mapFragment.addLayer(layer) { successful, error ->
                onLayerAdded(successful, error)
            }
        } else {
            Plog.e("markMyCarPTRMapLayer is null")
        }
    }

    private fun onLayerAdded(success: Boolean, error: String?) {
        if (!success) {
            Plog.e("Failed to add markMyCarPTRMapLayer: $error")
        }
    }

    /**
     * Both layer visibility methods can be called from any thread, because the map style is
     * changed only on the UI thread.
     */
    fun hideLayer() {
        mainThreadExecutor.runOnUiThread {
            hideMapLayer()
        }
    }

    fun showLayer() {
        mainThreadExecutor.runOnUiThread { showMapLayer() }
    }

    /**
     * Removes the layer by identifier; the field keeps its value, so addCarOnMap would still find
     * a layer afterwards.
     */
    fun removeLayer(mapFragment: PTRMapFragment) {
        val layer = markMyCarPTRMapLayer
        if (layer != null) {
            mapFragment.removeLayer(layer.identifier) { successful, error ->
                onLayerRemoved(successful, error)
            }
        } else {
            Plog.e("markMyCarPTRMapLayer is null. Cannot remove layer")
        }
    }

    private fun onLayerRemoved(success: Boolean, error: String?) {
        if (!success) {
            Plog.e("Failed to remove markMyCarPTRMapLayer: $error")
        }
    }

    /**
     * Toggles the spinner on the "take me there" card; it is INVISIBLE rather than GONE, so the
     * card keeps its size.
     */
    @UiThread
    fun setLoading(loading: Boolean) {
        binding?.routeToPoiLoader?.visibility = if (loading) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Returns without showing the loader when no car is saved; the loader is cleared on the UI
     * thread once the widget reports completion, whatever the result.
     */
    fun startNavigation() {
        val myCarFeature = Pointr.getPointr()?.myCarFeature ?: return

        setLoading(true)
        mapDataWorker?.get()?.fragmentRef?.get()?.startNavigation(myCarFeature) { _ ->
            mainThreadExecutor.runOnUiThread {
                setLoading(false)
            }
        }
    }

    /**
     * Saves the point under the map centre on the map fragment's level as the new car location,
     * replacing any earlier car feature.
     */
    fun saveLocation() {
        val mapFragment = mapDataWorker?.get()?.fragmentRef?.get()?.mapFragment ?: return
        // The camera target is projected to screen pixels and back to a LatLng; if the projection
        // is null, the chain below also gives null and the method returns without saving.
        val center = mapFragment.mapBoxMap?.get()?.cameraPosition?.target ?: return
        val level = mapFragment.level ?: return
        val projection = mapFragment.mapBoxMap?.get()?.projection
        val pixel = projection?.toScreenLocation(center)
        val x = pixel?.x ?: 0.0f
        val y = pixel?.y ?: 0.0f
        val screenPoint = PointF(x, y)
        val latLng = mapFragment.mapBoxMap?.get()?.projection?.fromScreenLocation(screenPoint)
            ?: return
        val geoPoint = GeoPoint(latLng.latitude, latLng.longitude)
        val calculatedLocation = Location(geoPoint, level)

        // Must run before the feature is built, so the POI name under the current centre goes into
        // the attributes.
        val existingMarkMyCarPoi = findMarkedCarPoi()

        // A fresh random identifier for each save, so a re-saved car is always a new feature, not
        // an update.
        val identifier = UUID.randomUUID().toString()

        // When no POI is found, an empty string is stored, not null; updateInfoText treats it as
        // missing, while setSelectedView shows it.
        val attr = mapOf(
            MARK_MY_CAR_POI_ATTR_KEY to (existingMarkMyCarPoi?.name ?: ""),
            MARK_MY_CAR_TITLE_ATTR_KEY to context.ptrString(R.string.mark_my_car_title_str),
        )

        val feature = Feature("mark-my-car", identifier, geoPoint, calculatedLocation, attr)

        // check if there was an existing indicator for the car
        Pointr.getPointr()?.myCarFeature?.let {
            // The old pin is removed from the map before the stored feature is replaced, so only
            // one car pin is shown.
            mapFragment.removeMarkCarFeature(arrayListOf(it))
        }

        Pointr.getPointr()?.myCarFeature = feature

        // Drawing happens through addCarOnMap, which also resolves the level shown in the sheet.
        addCarOnMap()
    }

    /**
     * Needs a stored car feature, a live map fragment and the layer from addLayer; if any is
     * missing, nothing is drawn.
     */
    internal fun addCarOnMap() {
        val myCarFeature = Pointr.getPointr()?.myCarFeature ?: return
        val mapFragment = mapDataWorker?.get()?.fragmentRef?.get()?.mapFragment ?: return
        val layer = markMyCarPTRMapLayer ?: return

        mapFragment.mapWidget?.get()?.executor?.runOnUiThread {
            // The level is fetched asynchronously, so previousCarLevel can still hold the old
            // value when updateInfoText runs right after a save.
            mapDataWorker?.get()?.fragmentRef?.get()?.ptrMapWidgetDataManager?.fetchLevelById(
                myCarFeature.location.siteIdentifier,
                myCarFeature.location.buildingIdentifier,
                myCarFeature.location.levelIndex
            ) { level, _, _, _ ->
                previousCarLevel = level
            }
            // Added right away, without waiting for the level lookup.
            mapFragment.addFeatures(listOf(myCarFeature), layer.identifier)
        }
    }

    /**
     * Finds the POI for the map centre: first a non-point POI whose shape contains the centre,
     * otherwise the nearest POI within MARK_CAR_MIN_DISTANCE_THRESHOLD.
     */
    private fun findMarkedCarPoi(): Poi? {
        val mapFragment =
            mapDataWorker?.get()?.fragmentRef?.get()?.mapFragment
                ?: return null

        val center = mapFragment.mapBoxMap?.get()?.cameraPosition?.target ?: return null
        // Uses the map's current level, not the fragment level that saveLocation stores, so the
        // POI search and the saved level come from different sources.
        val level = mapDataWorker?.get()?.currentLevel ?: return null

        val pois = Pointr.getPointr()?.poiManager?.getPois(level)?.poiList ?: return null

        if (pois.isEmpty()) {
            return null
        }

        val point = GeoPoint(center.latitude, center.longitude)

        // search for a poi shape containing the map center
        val poiByShape = pois.find { feature ->
            val geometryType = feature.geometry?.type
            // Point POIs have no area to contain the centre, so they are left to the distance
            // search.
            if (geometryType != GeometryType.Point) {
                feature.geometry?.isInside(point) == true
            } else {
                false
            }
        }

        // A containing shape always wins over a closer point POI.
        poiByShape?.let { return it }

        // otherwise take the nearest poi close enough to the map center
        val nearestPoi = findPoiUnderOffset(pois, center) { poiPoint ->
            sqrt(
                (poiPoint.longitude - center.longitude).pow(2.0) +
                        (poiPoint.latitude - center.latitude).pow(2.0)
            )
        }

        // Null when no POI is within the threshold.
        return nearestPoi
    }

    /**
     * Returns the POI with the smallest selector value, but only if that value is below the
     * threshold; with distances 0.0005, 0.0001 and 0.00015 it returns the second POI, and with all
     * of them at or above 0.0002 it returns null.
     */
    private inline fun findPoiUnderOffset(
        pois: List<Poi>?, center: LatLng,
        selector: (Poi) -> Double
    ): Poi? {
        if (pois.isNullOrEmpty()) return null

        var foundIcon: Poi? = null
        // minDistance drops even for POIs outside the threshold, so a later POI must beat the
        // overall nearest so far, not just the nearest one accepted.
        var minDistance = Double.MAX_VALUE

        for (poi in pois) {
            val distance: Double = selector(poi)

            if (distance < minDistance) {
                if (distance < MARK_CAR_MIN_DISTANCE_THRESHOLD) {
                    foundIcon = poi
                }

                minDistance = distance
            }
        }

        return foundIcon
    }

    /**
     * Toggles between accessible and normal path finding and refreshes the path info
     */
    private fun refreshPathDistance() {
        // Ignores taps while a toggle is still running, so the mode cannot flip twice before the
        // path is recalculated.
        if (isPathDistanceFetchInProgress) {
            return
        }
        isPathDistanceFetchInProgress = true
        // The mode change and the path request run off the UI thread; only the card animation is
        // posted back.
        mainThreadExecutor.runOnBackground {
            val pathFindingMode = Pointr.getPointr()?.pathManager?.getCurrentMode()
            val isAccessibleActive = pathFindingMode == PathFindingMode.ACCESSIBLE

            // Set accessible mode / normal mode
            val mode = if (isAccessibleActive) PathFindingMode.NORMAL else PathFindingMode.ACCESSIBLE
            // The mode is flipped before the card animates, so updateAccessibilityIndicator,
            // reached from animateCardChange, reads the new mode.
            Pointr.getPointr()?.pathManager?.setCurrentMode(mode)

            val markerDetailTakeMeThereCard = binding?.markerDetailTakeMeThereCard
            if (markerDetailTakeMeThereCard != null) {
                // post puts the animation on the UI thread from this background block.
                markerDetailTakeMeThereCard.post {
                    animateCardChange(markerDetailTakeMeThereCard)
                }
                refreshPathInfo { error ->
                    if (error != null) {
                        Plog.e("Error while updating path distance: $error")
                    }
                    // The guard is released only when path info finishes, whether it succeeded or
                    // failed.
                    isPathDistanceFetchInProgress = false
                }
                return@runOnBackground
            }
            // Without a card to animate, the mode stays flipped but no path refresh is made.
            Plog.v("There is no mark my car card to update")
            isPathDistanceFetchInProgress = false
        }
    }

    /**
     * Computes time and distance to the saved car off the UI thread and reports through callback;
     * every outcome posts its UI changes back, and each early exit hides the path info text and
     * icon.
     */
    private fun refreshPathInfo(callback: (error: String?) -> Unit) {
        // Returns without calling callback when binding is null.
        val binding = binding ?: return

        binding.root.post {
            setLoading(true)
        }

        // Cancels any earlier calculation with interruption before the new one starts, so only the
        // latest request should update the texts.
        confirmationTask?.cancel(true)
        // The checks below run in order, and the first missing item decides which error message
        // reaches callback.
        confirmationTask = Executors.newCachedThreadPool().submit {
            val pointr = Pointr.getPointr() ?: run {
                post { onPointrUnavailable(binding, callback) }
                return@submit
            }
            val myCarFeature = pointr.myCarFeature ?: run {
                post { onFeatureUnavailable(binding, callback) }
                return@submit
            }
            val pathManager = pointr.pathManager ?: run {
                post { onPathManagerUnavailable(binding, callback) }
                return@submit
            }
            val location = pointr.positionManager?.currentCalculatedLocation ?: run {
                post { onLocationUnavailable(binding, callback) }
                return@submit
            }
            val site = location.site ?: run {
                post { onLocationOutsideSite(binding, callback) }
                return@submit
            }

            // A car saved in a different site than the user's current location gets no path.
            if (myCarFeature.location.site != site) {
                post { onCarOutsideSite(binding, callback) }
                return@submit
            }

            // If there is no path while the manager reports it is ready for this site, the result
            // is final and "No path available" is reported.
            val path = Pointr.getPointr()?.pathManager?.calculatePath(listOf(myCarFeature))
            if (path == null && Pointr.getPointr()?.pathManager?.isReadyForSite(site) == true) {
                isPathDistanceFetchInProgress = false
                post {
                    onNoPathAvailable(callback)
                }
                return@submit
            }

            // Otherwise site data is requested and the path is computed again.
            mapDataWorker?.get()?.fragmentRef?.get()?.ptrMapWidgetDataManager?.loadSiteData(site)

            val distance = pathManager.calculatePath(listOf(myCarFeature))

            if (distance == null) {
                // Falls back to an approximate distance; the same value is passed as both the
                // seconds and the meters arguments.
                val offlineDistance = pathManager.getApproximateDistance(location, myCarFeature)

                displayPathInfo(offlineDistance, offlineDistance, callback)
            } else {
                // A computed path supplies travel time and walking distance separately.
                displayPathInfo(distance.travelTime, distance.walkingDistance, callback)
            }
        }
    }

    /**
     * Like the other failure handlers, it runs on the UI thread, stops the loader, hides the path
     * info row and passes its message to onComplete.
     */
    private fun onFeatureUnavailable(binding: MarkMyCarSheetBinding, onComplete: (error: String?) -> Unit) {
        setLoading(false)
        binding.markerLocationInformationText.visibility = View.GONE
        binding.pathInfoIcon.visibility = View.GONE
        onComplete("Feature is not available")
    }

    /**
     * Leaves the earlier path info text visible; it only stops the loader and reports the error.
     */
    private fun onNoPathAvailable(onComplete: (error: String?) -> Unit) {
        setLoading(false)
        onComplete("No path available")
    }

    private fun onPointrUnavailable(
        binding: MarkMyCarSheetBinding,
        onComplete: (error: String?) -> Unit
    ) {
        setLoading(false)
        binding.markerLocationInformationText.visibility = View.GONE
        binding.pathInfoIcon.visibility = View.GONE
        onComplete("Pointr is not available")
    }

    private fun onLocationUnavailable(
        binding: MarkMyCarSheetBinding,
        onComplete: (error: String?) -> Unit
    ) {
        setLoading(false)
        binding.markerLocationInformationText.visibility = View.GONE
        binding.pathInfoIcon.visibility = View.GONE
        onComplete("Location is not available")
    }

    private fun onPathManagerUnavailable(
        binding: MarkMyCarSheetBinding,
        onComplete: (error: String?) -> Unit
    ) {
        setLoading(false)
        binding.markerLocationInformationText.visibility = View.GONE
        binding.pathInfoIcon.visibility = View.GONE
        onComplete("Path manager is not available")
    }

    private fun onLocationOutsideSite(
        binding: MarkMyCarSheetBinding,
        onComplete: (error: String?) -> Unit
    ) {
        setLoading(false)
        binding.markerLocationInformationText.visibility = View.GONE
        binding.pathInfoIcon.visibility = View.GONE
        onComplete("Location is not within a site")
    }

    private fun onCarOutsideSite(
        binding: MarkMyCarSheetBinding,
        onComplete: (error: String?) -> Unit
    ) {
        setLoading(false)
        binding.markerLocationInformationText.visibility = View.GONE
        binding.pathInfoIcon.visibility = View.GONE
        onComplete("Car is not within the site")
    }

    /**
     * Used when displayPathInfo gets a zero duration or a zero distance.
     */
    private fun onPathInfoUnavailable(
        binding: MarkMyCarSheetBinding,
        onComplete: (error: String?) -> Unit
    ) {
        setLoading(false)
        binding.markerLocationInformationText.visibility = View.GONE
        binding.pathInfoIcon.visibility = View.GONE
        onComplete("Cannot update path info with no distance or duration")
    }

    /**
     * Runs on the calculation thread, so all view changes are posted.
     */
    private fun displayPathInfo(
        seconds: Double,
        meters: Double,
        onComplete: (error: String?) -> Unit
    ) {
        val binding = binding ?: return
        // Zero in either value counts as no data; for example, 120 seconds with 0 meters shows
        // nothing.
        if (seconds == 0.0 || meters == 0.0) {
            post { onPathInfoUnavailable(binding, onComplete) }
            return
        }

        // Joins the localized duration and locale distance with " - "; the exact wording depends
        // on Utils.
        val locText =
            "${
                Utils.NamedTimeUnit.convertSecondsToDurationString(seconds.toLong(), true, context)
            } - ${Utils.convertDistanceByLocale(meters, context)}"

        post { updatePathTexts(binding, locText, onComplete) }
        // The mode is read again only for the log line.
        val isAccessibleActive =
            (Pointr.getPointr()?.pathManager?.getCurrentMode() == PathFindingMode.ACCESSIBLE)
        Plog.v("(accessible: ${isAccessibleActive}) Path info updated: $locText")
    }

    /**
     * The single success path: it fills and shows the info row, then calls onComplete with null.
     */
    private fun updatePathTexts(
        binding: MarkMyCarSheetBinding,
        locText: String,
        onComplete: (error: String?) -> Unit
    ) {
        setLoading(false)
        binding.markerLocationInformationText.text = locText
        binding.markerLocationInformationText.visibility = View.VISIBLE
        binding.pathInfoIcon.visibility = View.VISIBLE
        onComplete(null)
    }

    /**
     * Fills the sheet's labels and the confirm button state from the current site, level and car
     * data.
     */
    private fun updateInfoText(site: Site?) {
        val currentLevel = mapDataWorker?.get()?.currentLevel
        val poiTitle = Pointr.getPointr()?.myCarFeature?.attributes?.get(MARK_MY_CAR_POI_ATTR_KEY) as? String

        // A visible "take me there" card means selected mode: labels come from the saved car's
        // stored POI name and previousCarLevel.
        if (binding?.markerDetailTakeMeThereCard?.visibility == View.VISIBLE) {
            val text = poiTitle
            if (text.isNullOrEmpty()) {
                binding?.txtViewPoiName?.gone()
            } else {
                binding?.txtViewPoiName?.text = text
                binding?.txtViewPoiName?.visible()
            }

            if (previousCarLevel != null) {
                binding?.txtViewMarkerLocation?.visible()
                binding?.txtViewMarkerLocation?.text = "${previousCarLevel?.title} / ${previousCarLevel?.building?.title}"
            } else {
                binding?.txtViewMarkerLocation?.invisible()
            }
        } else {
            // Otherwise the sheet is in marking mode, and the labels follow whatever is under the
            // map centre now.
            val poi = findMarkedCarPoi()
            if (poi != null) {
                binding?.txtViewPoiName?.text = poi.name
                binding?.txtViewPoiName?.visible()
            } else {
                binding?.txtViewPoiName?.gone()
            }

            binding?.txtViewMarkerLocation?.apply {
                // Prefers "level / building", falls back to the site title, and otherwise hides
                // the label with empty text.
                text = if (currentLevel != null) {
                    visible()
                    "${currentLevel.title} / ${currentLevel.building?.title}"
                } else if (site != null) {
                    visible()
                    site.title
                } else {
                    invisible()
                    ""
                }
            }
        }

        // With a site, confirm is re-enabled and recoloured, and the cleared toast is dismissed.
        if (site != null) {
            binding?.confirmButton?.apply {
                backgroundTintList = null
                isClickable = true
                backgroundTintList =
                    ColorStateList.valueOf(PTRMapWidgetFragment.theme.themeColor.baseColor)
            }
            binding?.confirmText?.setTextColor(PTRMapWidgetFragment.theme.foregroundColor.v0)
            val dismissed = pathResetToast?.let {
                mapDataWorker?.get()?.fragmentRef?.get()?.dismissToastMessage(it)
            }
            // If pathResetToast is null or the fragment is gone, dismissed is null, and the code
            // falls through to the disabled state below even though a site exists.
            if (dismissed != null) {
                return
            }
        }

        // Disabled state: labels cleared, confirm not clickable and greyed, and the cleared toast
        // queued.
        binding?.txtViewPoiName?.gone()
        binding?.txtViewMarkerLocation?.invisible()
        binding?.confirmButton?.isClickable = false
        binding?.confirmText?.setTextColor(PTRMapWidgetFragment.theme.foregroundColor.v100)

        pathResetToast?.let {
            mapDataWorker?.get()?.fragmentRef?.get()?.queueToastMessageModel(it)
        }
        binding?.confirmButton?.backgroundTintList =
            ColorStateList.valueOf(PTRMapWidgetFragment.theme.backgroundColor.v800)
    }

    /**
     * Emit an event that mark my car details event has occurred to all of the listeners
     */
    private fun dispatchDetailsEvent(markMyCarDetailsEvent: MarkMyCarDetailsEvent) {
        // Runs on executorService, so listeners are called on a background thread.
        executorService.submit {
            // Only listeners implementing MarkMyCarDetailsEventsListener get the event; others are
            // skipped.
            mapDataWorker?.get()?.fragmentRef?.get()?.advertise { listener ->
                (listener as? MarkMyCarDetailsEventsListener)?.onMarkMyCarDetailsEvent(
                    this@MarkMyCarBottomSheet,
                    markMyCarDetailsEvent
                )
            }
        }
    }

    /**
     * Returns at once when the fragment reference is gone; the hiding itself runs on the
     * fragment's UI executor.
     */
    fun hide() {
        val fragmentRef = mapDataWorker?.get()?.fragmentRef ?: return
        fragmentRef.get()?.executor?.runOnUiThread {
            hideOnUiThread(fragmentRef)
        }
    }

    /**
     * The fragment is passed as a weak reference and read on each use, so each step skips itself
     * if the fragment is cleared.
     */
    private fun hideOnUiThread(mapWidget: WeakReference<PTRMapWidgetFragment>) {
        if (binding == null) {
            return
        }
        // Collapses from expanded first, then drops the peek height to 0, which makes isVisible
        // return false.
        if (bottomSheet.isExpanded) {
            collapse()
        }
        toastMessagePathInvalid?.let { mapWidget.get()?.dismissToastMessage(it) }
        pathResetToast?.let { mapWidget.get()?.dismissToastMessage(it) }
        updateAccessibilityIndicator(animated = false)
        // Toasts are dismissed before this, then the toast card is shown again if another toast is
        // still being displayed.
        animatePeekHeight(0)
        val currentToast = mapWidget.get()?.toastMessageEventsHandler?.currentDisplayedToastMessage
        if (currentToast != null) {
            mapWidget.get()?.mapWidgetBinding?.toastMessageCard?.visible()
        }
    }

    /**
     * Switches the sheet into marking mode; safe from any thread, because it re-posts itself onto
     * the UI thread.
     */
    fun setMarkingView() {
        if (!PointrExecutor.isUiThread()) {
            mainThreadExecutor.runOnUiThread { setMarkingView() }
            return
        }

        val fragmentRef = mapDataWorker?.get()?.fragmentRef ?: return
        // Set before the fragment is dereferenced below.
        fragmentRef.get()?.userInteractionOccurred = true
        val ptrMapWidgetFragment = fragmentRef.get() ?: return
        val myCarCoordinate = Pointr.getPointr()?.positionManager?.currentCalculatedLocation
        // The camera goes to the user's position only when they stand on a parking level;
        // otherwise it focuses on the user location in general.
        if (myCarCoordinate != null && myCarCoordinate.level?.isParkingLevel() == true) {
            // A different level needs zoomToLocation so the map switches levels; on the same
            // level, a camera move is enough.
            if (myCarCoordinate.level != ptrMapWidgetFragment.mapDataWorker?.currentLevel) {
                post {
                    zoomToCarLocation(ptrMapWidgetFragment, myCarCoordinate)
                }
            } else {
                // center the map to the user location
                post {
                    centerMapOnLocation(myCarCoordinate, fragmentRef)
                }
            }
        } else {
            // The camera moves are posted so they run after this method has made the sheet and pin
            // visible, and mapBottomPadding reads the sheet height after those changes.
            post {
                centerMapOnUserLocation(fragmentRef)
            }
        }

        // hide non required views
        binding?.markerDetailTakeMeThereCard?.gone()
        // The selected-mode controls are hidden; the dotted border marks marking mode, and
        // setSelectedView sets a blue border.
        binding?.accessibilityIndicatorContainer?.gone()
        binding?.editBtn?.gone() // Edit button
        binding?.clearBtn?.gone() // Clear button
        binding?.markerDetailsViewContainer?.setBackgroundResource(R.drawable.dotted_rounded_border)
        // show the mark my car views
        ptrMapWidgetFragment.mapWidgetBinding?.markMyCarSheet?.visible()
        // The pin margin is applied after posting, so it uses the sheet's height after this
        // method's changes.
        post { updateCenterPinMargin(ptrMapWidgetFragment, fragmentRef) }

        // show the map views
        ptrMapWidgetFragment.mapWidgetBinding?.carPinView?.visible()
        ptrMapWidgetFragment.mapWidgetBinding?.poiDetailsView?.collapse()
        ptrMapWidgetFragment.mapWidgetBinding?.poiDetailsView?.hide()
        ptrMapWidgetFragment.searchFragment?.hide(false)
        // The marking action row, with confirm and cancel, is visible only in this mode.
        binding?.markActionView?.visible()
        post { resetSheetMargin(ptrMapWidgetFragment) }
        // Throws if binding is null.
        val peekHeight = binding?.markerDetailRoot!!.measuredHeight
        animatePeekHeight(peekHeight)

        // Refreshes the floating button and the labels for marking mode.
        updateView()
    }

    /**
     * Bottom map padding keeping the target above the sheet and the center pin
     */
    private fun mapBottomPadding(ptrMapWidgetFragment: PTRMapWidgetFragment?): Double {
        // Returns 0 when the sheet content is gone.
        val sheetHeight = binding?.markerDetailRoot?.measuredHeight ?: return 0.0
        val pinOffset = ptrMapWidgetFragment?.mapWidgetBinding?.carPinView?.height?.div(2) ?: 0
        // Sheet height minus half the pin height; for example, a 400 px sheet and a 60 px pin give
        // 370.
        return (sheetHeight - pinOffset).toDouble()
    }

    /**
     * Used when the user's level differs from the map's, so the widget switches level and zooms in
     * one step.
     */
    private fun zoomToCarLocation(
        ptrMapWidgetFragment: PTRMapWidgetFragment,
        location: CalculatedLocation
    ) {
        val point = GeoPoint(location.lat, location.lon)
        // Uses the fragment's default location zoom, or 18 when that is unknown.
        val zoom = ptrMapWidgetFragment.mapFragment?.defaultLocationZoomLevel ?: 18.0
        ptrMapWidgetFragment.zoomToLocation(
            location.siteIdentifier,
            location.buildingIdentifier,
            location.levelIndex,
            point,
            zoom,
            doubleArrayOf(0.0, 0.0, 0.0, mapBottomPadding(ptrMapWidgetFragment))
        )
    }

    private fun centerMapOnLocation(
        location: CalculatedLocation,
        mapWidget: WeakReference<PTRMapWidgetFragment>
    ) {
        val mapPadding = doubleArrayOf(0.0, 0.0, 0.0, mapBottomPadding(mapWidget.get()))
        // The completion callback is empty; the result of the move is not used.
        CameraController.animateToPoint(location.lat, location.lon, padding = mapPadding) { }
    }

    private fun centerMapOnUserLocation(mapWidget: WeakReference<PTRMapWidgetFragment>) {
        val mapPadding = doubleArrayOf(0.0, 0.0, 0.0, mapBottomPadding(mapWidget.get()))
        // Focuses on the user location with the same bottom padding as the other camera moves.
        CameraController.focusOnUserLocation(mapPadding = mapPadding) { }
    }

    /**
     * Raises the centre pin above the sheet: the margin is the sheet height plus half the pin
     * height, so 400 and 60 give 430, or 0 when the sheet content is gone.
     */
    private fun updateCenterPinMargin(
        ptrMapWidgetFragment: PTRMapWidgetFragment,
        mapWidget: WeakReference<PTRMapWidgetFragment>
    ) {
        val centerPin = ptrMapWidgetFragment.mapWidgetBinding?.carPinView ?: return
        val sheetContent = binding?.markerDetailRoot
        val bottomMargin = if (sheetContent != null) {
            sheetContent.measuredHeight +
                    (mapWidget.get()?.mapWidgetBinding?.carPinView?.measuredHeight?.div(2) ?: 0)
        } else {
            0
        }
        centerPin.setMargins(0, 0, 0, bottomMargin)
    }

    /**
     * Keeps the widget's other components above the sheet by using the sheet height as their
     * bottom margin; throws if binding is null.
     */
    private fun resetSheetMargin(ptrMapWidgetFragment: PTRMapWidgetFragment) {
        val peekHeight = binding?.markerDetailRoot!!.measuredHeight
        ptrMapWidgetFragment.setComponentContainerBottomMargin(peekHeight)
    }

    /**
     * Selected-mode counterpart of the marking setup: it shows the car pin layer, hides the centre
     * pin, closes the POI details and search, and raises the sheet.
     */
    private fun showSheetForFragment(ptrMapWidgetFragment: PTRMapWidgetFragment) {
        ptrMapWidgetFragment.mapWidgetBinding?.markMyCarSheet?.showLayer()
        ptrMapWidgetFragment.mapWidgetBinding?.carPinView?.gone()
        ptrMapWidgetFragment.mapWidgetBinding?.markMyCarSheet?.visible()
        ptrMapWidgetFragment.mapWidgetBinding?.poiDetailsView?.collapse()
        ptrMapWidgetFragment.mapWidgetBinding?.poiDetailsView?.hide()
        ptrMapWidgetFragment.searchFragment?.hide(false)
        post { resetSheetMargin(ptrMapWidgetFragment) }
        val peekHeight = binding?.markerDetailRoot!!.measuredHeight
        animatePeekHeight(peekHeight)
    }

    /**
     * Switches the sheet to show the saved car; nothing happens during navigation or route
     * calculation.
     */
    fun setSelectedView() {
        val ptrMapWidgetFragment = mapDataWorker?.get()?.fragmentRef?.get() ?: return

        if (ptrMapWidgetFragment.isNavigating() || ptrMapWidgetFragment.isCalculatingNavigation.get()) {
            return
        }

        // The marking row is hidden and the border changed before the car feature is checked, so a
        // missing car still leaves these two changes.
        binding?.markActionView?.gone()
        binding?.markerDetailsViewContainer?.setBackgroundResource(R.drawable.blue_rounded_border)
        val feature = Pointr.getPointr()?.myCarFeature ?: return
        // An id of -1 in either the site or the building stops here, before any view is shown or
        // the camera moves.
        if (feature.location.siteIdentifier == -1 || feature.location.buildingIdentifier == -1) {
            return
        }

        ptrMapWidgetFragment.userInteractionOccurred = true

        val siteId = feature.location.siteIdentifier
        val buildingId = feature.location.buildingIdentifier
        val levelIndex = feature.location.levelIndex

        // Any string shows the label, including the empty string that saveLocation stores when no
        // POI was found.
        val poiTitle = feature.attributes?.get(MARK_MY_CAR_POI_ATTR_KEY) as? String
        if (poiTitle != null) {
            binding?.txtViewPoiName?.visible()
            binding?.txtViewPoiName?.text = poiTitle
        } else {
            binding?.txtViewPoiName?.gone()
        }

        // Mark car edit
        binding?.markerDetailCloseButton?.visible()
        binding?.markerDetailTakeMeThereCard?.visible()
        binding?.accessibilityIndicatorContainer?.visible()
        binding?.editBtn?.visible()
        binding?.clearBtn?.visible()

        // The sheet is raised on the fragment's UI executor, while the label changes above run on
        // the caller's thread.
        ptrMapWidgetFragment.executor?.runOnUiThread {
            showSheetForFragment(ptrMapWidgetFragment)
        }

        val coord = GeoPoint(feature.location.lat, feature.location.lon)
        val zoom = ptrMapWidgetFragment.mapFragment?.defaultLocationZoomLevel
            ?: 18.0
        // Moves to the car's site, building and level with the same bottom padding as marking
        // mode.
        ptrMapWidgetFragment.zoomToLocation(
            siteId,
            buildingId,
            levelIndex,
            coord,
            zoom,
            doubleArrayOf(0.0, 0.0, 0.0, mapBottomPadding(ptrMapWidgetFragment))
        ) { }

        // updateView runs before the path info is requested, so the labels fill right away while
        // the time and distance load.
        updateView()
        // Path errors are ignored here; the info row is simply hidden on failure.
        refreshPathInfo { }
    }
}
