/*
 * Describes one toast on the map widget and provides factories for several kinds, each with its
 * text, theme-tinted icon, colours, priority and a tap action. The tap actions either focus the
 * map on a site and then dismiss the toast, open a low-accuracy dialog, or report a wayfinding
 * failure to widget listeners. Toasts order themselves by duration, or by priority when neither
 * has a duration. Equality and hashing use only text, text colour, duration and priority.
 */
package com.brabevel.core.map.models

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.brabevel.core.R
import com.brabevel.core.management.PTRListener
import com.brabevel.core.management.models.Site
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.models.error.ErrorCause
import com.brabevel.core.map.models.error.ErrorIntent
import com.brabevel.core.map.models.events_listeners.MapWidgetEventsListener
import com.brabevel.core.map.views.PTRMapAnimationType
import com.brabevel.core.map.views.PTRMapFragment
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.map.views.helper_views.PTRDialog
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.util.extensions.getDrawableWithTintColor

/**
 * Model of a toast message shown on the map widget.
 * @param type: Identifier of the kind of message
 * @param text: Text to be displayed within Toast
 */
data class ToastMessageModel(
    val type: String,
    var text: String,
    @ColorInt val textColor: Int? = null,
    var drawable: Drawable? = null,
    var duration: Long = 0,
    var priority: Int = 0,
    var isProgressBarVisible: Boolean = false,
    @ColorInt var backgroundColor: Int = PTRMapWidgetFragment.theme.backgroundColor.v1000,
    var action: () -> Unit = {},
    /** How long the toast takes to slide away, in ms. */
    var displayReverseAnimationDuration: Long = 0,
    /** Runs once the toast has been dismissed. */
    var onToastDismissed: () -> Unit = {},
) : Comparable<ToastMessageModel> {

    companion object {
        /**
         * Priority levels step by 10, and compareTo sorts a higher value ahead of a lower one.
         */
        const val PRIORITY_HIGHEST = 50
        const val PRIORITY_HIGH = 40
        const val PRIORITY_MEDIUM = 30
        const val PRIORITY_LOW = 20
        const val PRIORITY_LOWEST = 10

        /**
         * Each type string goes into the type field; equals and hashCode ignore it, so two toasts
         * of different types can still be equal.
         */
        const val TYPE_TRACKING_MODE = "TOAST_MESSAGE_TYPE_TRACKING_MODE_NO_TRACKING"
        const val TYPE_NO_BLUETOOTH = "TOAST_MESSAGE_TYPE_NO_BLUETOOTH"
        const val TYPE_TURN_BACK = "TOAST_MESSAGE_TYPE_TURN_BACK"
        const val TYPE_MARK_MY_CAR_OUTSIDE_SITE_MODE = "TOAST_MESSAGE_TYPE_MARK_MY_CAR_OUTSIDE_SITE_MODE"
        const val TYPE_MARK_MY_CAR_CLEARED_MODE = "TOAST_MESSAGE_TYPE_MARK_MY_CAR_CLEARED_MODE"
        const val TYPE_RETURN_TO_CAMPUS = "TOAST_MESSAGE_TYPE_RETURN_TO_CAMPUS"
        const val TYPE_WALKING_IMPROVES_ACCURACY = "TOAST_MESSAGE_TYPE_WALKING_IMPROVES_ACCURACY"
        const val TYPE_CONTENT_PREPARING = "TOAST_MESSAGE_TYPE_CONTENT_PREPARING"
        const val TYPE_CONTENT_UP_TO_DATE = "TOAST_MESSAGE_TYPE_CONTENT_UP_TO_DATE"
        const val TYPE_CONTENT_UPDATING = "TOAST_MESSAGE_TYPE_CONTENT_UPDATING"
        const val TYPE_WAYFINDING_UNAVAILABLE = "TOAST_MESSAGE_TYPE_WAYFINDING_UNAVAILABLE"
        const val TYPE_ROUTE_UPDATED = "TOAST_MESSAGE_TYPE_ROUTE_UPDATED"

        fun createReturnToCampusToastMessageModel(mapFragment: PTRMapFragment, site: Site): ToastMessageModel {
            // Without a context the text falls back to an empty string, and the icon is left null.
            val returnToCampusToastMessageModel = ToastMessageModel(
                type = TYPE_RETURN_TO_CAMPUS,
                text = mapFragment.context?.ptrString(R.string.return_to_campus) ?: "",
                textColor = PTRMapWidgetFragment.theme.themeColor.baseColor,
                priority = PRIORITY_HIGH
            )

            mapFragment.context?.let {
                val drawable = ContextCompat.getDrawable(it, R.drawable.ic_return_to_campus)
                drawable?.setTint(PTRMapWidgetFragment.theme.themeColor.baseColor)
                // The drawable is assigned only when both the context and the resource lookup give
                // a value.
                drawable?.let { dra -> returnToCampusToastMessageModel.drawable = dra }
            }

            // The action is set after construction because it needs a reference to the model
            // itself, which showSearchSite later passes on so the same toast can be dismissed.
            returnToCampusToastMessageModel.action = { showSearchSite(site, mapFragment, returnToCampusToastMessageModel) }

            return returnToCampusToastMessageModel
        }

        /**
         * Only this factory uses PRIORITY_HIGHEST and the alert background, so this toast sorts
         * ahead of the others when none has a duration.
         */
        fun createTurnBackToastMessage(context: Context): ToastMessageModel {
            return ToastMessageModel(
                type = TYPE_TURN_BACK,
                text = context.ptrString(R.string.turn_back),
                drawable = context.getDrawableWithTintColor(R.drawable.rotate_back, PTRMapWidgetFragment.theme.foregroundColor.v1000),
                priority = PRIORITY_HIGHEST,
                backgroundColor = PTRMapWidgetFragment.theme.alertColor.v600,
                textColor = PTRMapWidgetFragment.theme.foregroundColor.v1000
            )
        }

        /**
         * okAction runs only when the user taps the continue button in the dialog that the toast's
         * action opens.
         */
        fun createWalkingImprovesAccuracyToastMessageModel(mapWidgetFragment: PTRMapWidgetFragment, context: Context, okAction: () -> Unit = {}): ToastMessageModel {
            return ToastMessageModel(
                type = TYPE_WALKING_IMPROVES_ACCURACY,
                text = context.ptrString(R.string.walking_improves_accuracy),
                drawable = context.getDrawableWithTintColor(R.drawable.ic_follow_the_line, PTRMapWidgetFragment.theme.themeColor.baseColor),
                textColor = PTRMapWidgetFragment.theme.foregroundColor.v600,
                priority = PRIORITY_LOW,
                action = { showLowAccuracyDialog(mapWidgetFragment, context, okAction) }
            )
        }

        fun createWayfindingUnavailableToastMessageModel(mapWidgetFragment: PTRMapWidgetFragment, context: Context): ToastMessageModel {
            val wayfindingUnavailableToastMessageModel=  ToastMessageModel(
                type = TYPE_WAYFINDING_UNAVAILABLE,
                text = context.ptrString(R.string.wayfinding_unavailable),
                drawable = context.getDrawableWithTintColor(R.drawable.ic_indoor_wayfinding_unavailable, PTRMapWidgetFragment.theme.dangerColor.v500),
                textColor = PTRMapWidgetFragment.theme.foregroundColor.v600,
                priority = PRIORITY_LOW
            )

            wayfindingUnavailableToastMessageModel.action = {
                showWayfindingError(mapWidgetFragment)
            }

            return wayfindingUnavailableToastMessageModel
        }

        /**
         * The tracking worker is told the map was scrolled before the camera moves to the site. If
         * mapDataWorker is null, nothing is focused and the toast stays on screen.
         */
        private fun showSearchSite(site: Site, mapFragment: PTRMapFragment, toastMessageModel: ToastMessageModel) {
            Plog.v("Showing search site: ${site.title}")

            mapFragment.trackingModeWorker?.dispatchMapScroll()

            mapFragment.mapDataWorker?.focusOnSite(site, false, animationType = PTRMapAnimationType.standard) { error ->
                onSearchSiteShown(mapFragment, toastMessageModel, site, error)
            }
        }

        /**
         * Runs from the focusOnSite callback. A non-null error is only logged, and the toast is
         * dismissed whether or not the focus worked.
         */
        private fun onSearchSiteShown(
            mapFragment: PTRMapFragment,
            toastMessageModel: ToastMessageModel,
            site: Site,
            error: PTRBaseError?,
        ) {
            error?.let {
                Plog.e("Failed to show search site: ${site.title}: $it")
            }

            (mapFragment.mapWidget?.get() as? PTRMapWidgetFragment)?.dismissToastMessage(toastMessageModel)
        }

        /**
         * Continue runs okAction and then closes the dialog, while Dismiss only closes it.
         */
        private fun showLowAccuracyDialog(mapWidgetFragment: PTRMapWidgetFragment, context: Context, okAction: () -> Unit) {
            mapWidgetFragment.showErrorDialog(
                PTRError.LowHeadingAccuracy,
                PTRDialog.PtrDialogButtonModel(context.ptrString(R.string.continue_button_text)) { dialogInterface, _ ->
                    okAction()
                    dialogInterface.dismiss()
                },
                PTRDialog.PtrDialogButtonModel(context.ptrString(R.string.dismiss)) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
            )
        }

        /**
         * Builds a UI error with the cause "wayfinding only works on site" and a navigate intent,
         * and marks it as a path-finding error. It then attaches it to the value PTRError.NoPath
         * gives and advertises that error to the widget's listeners.
         */
        private fun showWayfindingError(mapWidgetFragment: PTRMapWidgetFragment) {
            val ptrUiError = PTRUIError(ErrorCause.WayFindingOnlyWorksOnSite).apply {
                errorIntent = ErrorIntent.NAVIGATE
                setAsPathFindingError()
            }
            val ptrError = PTRError.NoPath.apply {
                this.ptrUIError = ptrUiError
            }

            mapWidgetFragment.advertise { listener ->
                notifyFailure(ptrError, listener)
            }
        }

        /**
         * Listeners that are not MapWidgetEventsListener are skipped silently.
         */
        private fun notifyFailure(ptrError: PTRError, listener: PTRListener) {
            (listener as? MapWidgetEventsListener)?.onFailure(ptrError)
        }
    }

    // Set when the object is built. Because it sits in the class body, copy() gives a new time,
    // and equals and hashCode ignore it.
    val creationTime: Long = System.currentTimeMillis()

    // A negative result sorts this toast first. If both durations are 0 or less, the higher
    // priority wins: this 40 against other 20 gives 20 - 40 = -20. Otherwise the longer duration
    // wins, even if only one toast has a duration: this 3000 against other 0 gives 0 - 3000 =
    // -3000.
    override fun compareTo(other: ToastMessageModel): Int {
        return if (this.duration <= 0 && other.duration <= 0) {
            //compare by priority
            other.priority - this.priority
        } else {
            //compare by duration
            (other.duration - this.duration).toInt()
        }
    }

    // These overrides replace the data-class versions, so drawable, backgroundColor, callbacks,
    // type and creationTime play no part in equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ToastMessageModel

        if (text != other.text) return false
        if (textColor != other.textColor) return false
        if (duration != other.duration) return false
        if (priority != other.priority) return false
        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        // A null textColor hashes as 0, which matches equals treating two null colours as equal.
        result = 31 * result + (textColor ?: 0)
        result = 31 * result + duration.hashCode()
        result = 31 * result + priority
        return result
    }

    override fun toString(): String {
        // The type is printed under the label id.
        return "ToastMessageModel(creationTime=$creationTime, id='$type', text='$text', duration=$duration, priority=$priority)"
    }
}
