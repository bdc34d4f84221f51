/*
 * Builds a control strip that drives a PinJoystickView. The joystick sits at the start edge, and
 * four buttons run from the end edge leftward: GPS, then S, B and L. GPS sends the map camera's
 * center to the joystick. The pickers open dialogs listing all known sites, the buildings of the
 * current site or the levels of the current building, and pass the chosen entry on. The view also
 * serves as the joystick's listener, answering its queries for the displayed level and map
 * rotation through the weakly held MapDataWorker, which the owner must assign after construction.
 */
package com.brabevel.core.map.views.helper_views.joystick

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import com.brabevel.MapDataWorker
import com.brabevel.core.management.Pointr
import com.brabevel.core.map.helpers.UnitUtil
import com.brabevel.core.map.models.JoystickListener
import com.brabevel.core.management.models.Level
import com.brabevel.core.management.models.Site
import com.brabevel.core.util.Utils
import java.lang.ref.WeakReference

internal class PinControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr),
    JoystickListener {

    internal companion object {
        private const val DEFAULT_FLOOR_CHANGE_BUTTON_SIZE = 52
        private const val DEFAULT_PIN_PANEL_SIZE = 150
    }

    /**
     * Weak so this view does not keep the worker alive. Until it is set, GPS does nothing and the
     * listener queries return null.
     */
    var mapDataWorker: WeakReference<MapDataWorker>? = null
    internal var pinJoystickView: PinJoystickView

    /**
     * Re-read on every access. It gives an empty array when Pointr or its site manager is
     * unavailable, so the dialog then lists nothing.
     */
    private val sites: Array<Site>
        get() = Pointr.getPointr()?.siteManager?.sites?.toTypedArray() ?: arrayOf<Site>()

    init {
        val metrics = context.resources.displayMetrics
        val densityDpi = metrics.densityDpi

        // The joystick gets this view as its listener only here, so a detach that removes the
        // listener is not undone by a later re-attach.
        pinJoystickView = PinJoystickView(context)
        pinJoystickView.addListener(this)
        pinJoystickView.id = View.generateViewId()

        // The 150 dp square joystick size is converted with the screen's densityDpi. The buttons
        // use a different helper, Utils.dpToPx.
        val pxDefaultPinControlSize =
            UnitUtil.convertDpToPixel(DEFAULT_PIN_PANEL_SIZE.toFloat(), densityDpi).toInt()
        val layoutParams = LayoutParams(pxDefaultPinControlSize, pxDefaultPinControlSize)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
        pinJoystickView.layoutParams = layoutParams
        addView(pinJoystickView)

        val gpsJumpButton = Button(context)
        gpsJumpButton.id = View.generateViewId()
        val gpsButtonLayoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gpsJumpButton.setOnClickListener {
            // Walks worker → fragment → map fragment → map, and any missing link makes the tap a
            // silent no-op.
            val map = mapDataWorker?.get()?.fragmentRef?.get()?.mapFragment?.mapBoxMap?.get() ?: return@setOnClickListener
            val cameraPosition = map.cameraPosition ?: return@setOnClickListener
            val geopoint = cameraPosition.target ?: return@setOnClickListener

            // May be null, and it is passed on unchanged.
            val currentSiteAtCameraLocation = mapDataWorker?.get()?.currentSite

            pinJoystickView.changeGps(geopoint.latitude, geopoint.longitude, currentSiteAtCameraLocation)
        }
        gpsButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        gpsJumpButton.layoutParams = gpsButtonLayoutParams
        gpsJumpButton.text = "GPS"
        addView(gpsJumpButton)

        val sitePicker = Button(context)
        sitePicker.id = View.generateViewId()
        val siteButtonLayoutParams = LayoutParams(Utils.dpToPx(DEFAULT_FLOOR_CHANGE_BUTTON_SIZE), Utils.dpToPx(DEFAULT_FLOOR_CHANGE_BUTTON_SIZE))
        sitePicker.setOnClickListener {
            val alertDialog = AlertDialog.Builder(context)
            alertDialog.setTitle("Select site")
            val items = sites.map { it.title }.toTypedArray()
            alertDialog.setItems(items) { _, which -> pinJoystickView.changeSite(sites[which]) }
            alertDialog.show()
        }
        // Each button is placed to the start of the previous one's generated id, so ids must be
        // set before these rules are added.
        siteButtonLayoutParams.addRule(RelativeLayout.START_OF, gpsJumpButton.id)
        sitePicker.layoutParams = siteButtonLayoutParams
        sitePicker.text = "S"
        addView(sitePicker)

        val buildingPicker = Button(context)
        buildingPicker.id = View.generateViewId()
        val buildingPickerLayoutParams = LayoutParams(Utils.dpToPx(DEFAULT_FLOOR_CHANGE_BUTTON_SIZE), Utils.dpToPx(DEFAULT_FLOOR_CHANGE_BUTTON_SIZE))
        buildingPicker.setOnClickListener {
            val alertDialog = AlertDialog.Builder(context)
            // Prefers the site of the current calculated position, then the worker's site. If
            // neither exists, no dialog is shown.
            val currentSite = Pointr.getPointr()?.positionManager?.currentCalculatedLocation?.site ?: mapDataWorker?.get()?.currentSite ?: return@setOnClickListener
            val buildings = currentSite.buildings
            alertDialog.setTitle("Select building")
            val items = buildings.map { it.title }.toTypedArray()
            alertDialog.setItems(items) { _, which ->
                pinJoystickView.changeBuilding(
                    buildings[which]
                )
            }
            alertDialog.show()
        }
        buildingPickerLayoutParams.addRule(RelativeLayout.START_OF, sitePicker.id)
        buildingPicker.layoutParams = buildingPickerLayoutParams
        buildingPicker.text = "B"
        addView(buildingPicker)

        val levelPicker = Button(context)
        levelPicker.id = View.generateViewId()
        val levelPickerLayoutParams = LayoutParams(Utils.dpToPx(DEFAULT_FLOOR_CHANGE_BUTTON_SIZE), Utils.dpToPx(DEFAULT_FLOOR_CHANGE_BUTTON_SIZE))
        levelPicker.setOnClickListener {
            val alertDialog = AlertDialog.Builder(context)
            val location = Pointr.getPointr()?.positionManager?.currentCalculatedLocation
            // Same fallback order as the building picker, using buildings instead of sites.
            val currentBuilding = location?.building ?: mapDataWorker?.get()?.currentBuilding ?: return@setOnClickListener
            val levels = currentBuilding.levels
            alertDialog.setTitle("Select level")
            // Levels are listed by their short title.
            val items = levels.map { it.shortTitle }.toTypedArray()
            alertDialog.setItems(items) { _, which -> pinJoystickView.changeLevel(levels[which]) }
            alertDialog.show()
        }
        levelPickerLayoutParams.addRule(RelativeLayout.START_OF, buildingPicker.id)
        levelPicker.layoutParams = levelPickerLayoutParams
        levelPicker.text = "L"
        addView(levelPicker)
    }

    /**
     * Drops the joystick listener and the worker reference so neither outlives the window
     * attachment.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pinJoystickView.removeListener()
        mapDataWorker = null
    }

    override fun onJoystickRequestedDisplayedLevel(): Level? {
        return mapDataWorker?.get()?.currentLevel
    }

    /**
     * Rotation comes from the map fragment and is null whenever any link in the chain is missing.
     */
    override fun onJoystickRequestedDisplayedRotation(): Double? {
        return mapDataWorker?.get()?.fragmentRef?.get()?.mapFragment?.rotationalDirection
    }
}
