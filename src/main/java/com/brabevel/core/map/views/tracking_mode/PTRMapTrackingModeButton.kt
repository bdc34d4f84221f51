/*
 * Shows a floating action button whose icon reflects the current map tracking mode, and passes
 * taps on to registered listeners. At construction it builds one tinted icon per mode from the map
 * widget theme, applies a themed background tint and queues a UI refresh. Callers assign state and
 * then call updateUi, which posts refreshImage to swap in the icon cached for that state.
 */
package com.brabevel.core.map.views.tracking_mode

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.View

import androidx.annotation.UiThread

import com.brabevel.core.R
import com.brabevel.core.map.models.MapTrackingMode
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.map.views.helper_views.PTRFloatingActionButton
import com.brabevel.core.util.extensions.getDrawableWithTintColor

@UiThread
class PTRMapTrackingModeButton @JvmOverloads constructor(
    val theContext: Context,
    attributeSet: AttributeSet? = null,
    defAttrStyle: Int = 0
) : PTRFloatingActionButton<PTRMapTrackingModeButton.Listener>(
    theContext, attributeSet, defAttrStyle
) {

    /**
     * Assigning this alone does not redraw the button; updateUi must follow for the icon and tag
     * to change.
     */
    var state: MapTrackingMode = MapTrackingMode.NOT_AVAILABLE
    /**
     * Filled once in init; PATH_TRACKING and OUTDOOR_PATH_TRACKING share one icon, and a mode
     * without an entry yields null, which clears the image.
     */
    private val drawables: MutableMap<MapTrackingMode, Drawable?> = ArrayMap()

    init {
        populateDrawables()
        backgroundTintList = ColorStateList.valueOf(
            PTRMapWidgetFragment.theme.backgroundColor.v1000
        )

        // Drawables must be populated before this call so that the posted refresh finds the icon
        // for the initial NOT_AVAILABLE state.
        updateUi()

        setOnClickListener { view: View -> this.advertiseClick(view) }
    }

    private fun populateDrawables() {
        val theme = PTRMapWidgetFragment.theme

        drawables[MapTrackingMode.NOT_AVAILABLE]= theContext.getDrawableWithTintColor(
                R.drawable.ic_tracking_mode_not_available,
                theme.backgroundColor.v600
        )
        drawables[MapTrackingMode.NO_TRACKING] = theContext.getDrawableWithTintColor(
                R.drawable.ic_tracking_mode_no_tracking_new,
                theme.themeColor.baseColor
        )
        drawables[MapTrackingMode.LOCATION_TRACKING] = theContext.getDrawableWithTintColor(
                R.drawable.ic_tracking_mode_location_tracking,
                theme.themeColor.baseColor
        )
        drawables[MapTrackingMode.LOCATION_TRACKING_WITH_ROTATION] =
        theContext.getDrawableWithTintColor(
                R.drawable.ic_tracking_mode_rotational_tracking,
                theme.themeColor.baseColor
        )
        drawables[MapTrackingMode.PATH_TRACKING] = theContext.getDrawableWithTintColor(
                R.drawable.ic_tracking_mode_path_tracking,
                theme.themeColor.baseColor
        )
        drawables[MapTrackingMode.OUTDOOR_PATH_TRACKING] =
        theContext.getDrawableWithTintColor(
                R.drawable.ic_tracking_mode_path_tracking,
                theme.themeColor.baseColor
        )
    }

    private fun refreshImage() {
        // Stores the mode's name resource id on the view, so other code can read the current mode
        // from the view itself.
        tag = state.visibleNameResourceId
        setImageDrawable(drawables[state])
        // Cycles hide and show only when the button is already visible, so a refresh does not
        // itself make a hidden button visible.
        if (visibility == View.VISIBLE) {
            hide()
            show()
        }
    }

    private fun advertiseClick(view: View) {
        advertise { listener: Listener -> listener.onClick() }
    }

    internal fun updateUi() {
        // Posting defers the refresh to the view's message queue, so it runs after the current
        // call returns, including the call from init.
        post { this@PTRMapTrackingModeButton.refreshImage() }
    }

    interface Listener {
        fun onClick() {/* no-op */
        }

        fun onMapTrackingModeButtonStateChanged(
            button: PTRMapTrackingModeButton, previousState: MapTrackingMode,
            newState: MapTrackingMode
        ) {/* no-op */
        }
    }
}
