/*
 * Routes mark-my-car bottom sheet events to handlers that update the sheet, the map widget's car
 * pin and mark button, and the shared `Pointr.pointr?.myCarFeature`. Select, Navigate, Save, Edit,
 * Clear and Close post their UI work through `executor`, and Cancel posts through the fragment's
 * own executor. Mark and Arrived run on the caller's thread. Whether `myCarFeature` is null
 * decides between the selected, closed and no-car states, and within this class only the clear
 * path sets it to null.
 */
package com.brabevel.core.map.handlers

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.brabevel.MarkStatus
import com.brabevel.core.R
import com.brabevel.core.geojson.Feature
import com.brabevel.core.management.Pointr
import com.brabevel.core.map.helpers.extensions.gone
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.helpers.extensions.setMargins
import com.brabevel.core.map.helpers.extensions.visible
import com.brabevel.core.map.models.PTRTheme
import com.brabevel.core.map.models.ToastMessageModel
import com.brabevel.core.map.models.events_listeners.MarkMyCarDetailsEvent
import com.brabevel.core.map.models.events_listeners.MarkMyCarDetailsEventsListener
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.map.views.pathfinding.MarkMyCarBottomSheet
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.util.PointrExecutor
import java.lang.ref.WeakReference

class MarkMyCarDetailsEventsHandler(mapWidgetFragment: PTRMapWidgetFragment) : MarkMyCarDetailsEventsListener {

    /**
     * Held weakly so the handler does not keep the fragment alive. Every access re-reads it, so
     * any step silently does nothing once the fragment is gone.
     */
    private val fragmentRef = WeakReference(mapWidgetFragment)
    /**
     * Labelled with the fragment's class name and used to post the handlers' UI work. It is
     * internal, so other code in the module can reach it.
     */
    internal val executor = PointrExecutor(PTRMapWidgetFragment::class.java.toString())

    override fun onMarkMyCarDetailsEvent(markMyCarSheet: MarkMyCarBottomSheet, markMyCarDetailsEvent: MarkMyCarDetailsEvent) {
        when (markMyCarDetailsEvent) {
            MarkMyCarDetailsEvent.Mark -> {
                // A null fragment, config or flag counts as disabled. In that case the handler
                // only logs an error.
                if (fragmentRef.get()?.widgetConfig?.isMarkMyCarEnabled == true) {
                    // Hides the floating mark button while the sheet shows its marking view.
                    fragmentRef.get()?.mapWidgetBinding?.markMyCarButton?.gone()
                    markMyCarSheet.setMarkingView()
                } else {
                    Plog.e("Mark my car is not enabled")
                }
            }
            MarkMyCarDetailsEvent.Select             -> selectMyCar(markMyCarSheet)
            MarkMyCarDetailsEvent.Navigate           -> navigateToMyCar(markMyCarSheet)
            MarkMyCarDetailsEvent.Save               -> saveMyCar(markMyCarSheet)
            MarkMyCarDetailsEvent.Edit               -> editMyCar(markMyCarSheet)
            MarkMyCarDetailsEvent.Clear              -> clearMyCar(markMyCarSheet)
            MarkMyCarDetailsEvent.Arrived            -> {
                // Arrived does not touch the sheet itself; the fragment's confirm-delete dialog
                // handles it.
                fragmentRef.get()?.showMarkCarConfirmDeleteDialog()
            }
            MarkMyCarDetailsEvent.Close              -> closeMyCar(markMyCarSheet)
            MarkMyCarDetailsEvent.Cancel             -> handleCancel(markMyCarSheet)
        }
    }

    private fun handleCancel(sheet: MarkMyCarBottomSheet) {
        // A marked car with the pin shown means an edit is being cancelled
        val isEditingMarkedCar = Pointr.pointr?.myCarFeature != null
                && fragmentRef.get()?.mapWidgetBinding?.carPinView?.visibility == View.VISIBLE

        // Both checks are needed. `editMyCarUi` makes the pin visible, so "car saved and pin
        // visible" means an edit is under way, and it returns to the selected view. A first-time
        // mark with no saved car has a null feature, so Cancel closes the sheet instead.
        if (isEditingMarkedCar) {
            // Posts on the fragment's executor rather than this handler's; if the fragment is gone
            // nothing runs.
            fragmentRef.get()?.executor?.runOnUiThread {
                showSelectedView(sheet)
            }
        } else {
            closeMyCar(sheet)
        }
    }

    private fun showSelectedView(markMyCarSheet: MarkMyCarBottomSheet) {
        markMyCarSheet.setSelectedView()
    }

    private fun selectMyCar(sheet: MarkMyCarBottomSheet) {
        // This is the same enable check as Mark, and it is made before posting the work.
        if (fragmentRef.get()?.widgetConfig?.isMarkMyCarEnabled == true) {
            executor.runOnUiThread {
                selectMyCarUi(sheet)
            }
        } else {
            Plog.e("Mark my car is not enabled")
        }
    }

    private fun editMyCar(sheet: MarkMyCarBottomSheet) {
        executor.runOnUiThread {
            editMyCarUi(sheet)
        }
    }

    private fun clearMyCar(sheet: MarkMyCarBottomSheet) {
        executor.runOnUiThread {
            clearMyCarUi(sheet)
        }
    }

    private fun closeMyCar(sheet: MarkMyCarBottomSheet) {
        executor.runOnUiThread {
            cancelNavigationUi(sheet)
        }
    }

    private fun navigateToMyCar(sheet: MarkMyCarBottomSheet) {
        executor.runOnUiThread {
            navigateToMyCarUi(sheet)
        }
    }

    private fun saveMyCar(sheet: MarkMyCarBottomSheet) {
        // The feature is captured at event time, before `saveLocation` runs. `saveMyCarUi`
        // therefore sees whether a car existed before this save.
        val foundCar = Pointr.pointr?.myCarFeature
        executor.runOnUiThread {
            saveMyCarUi(sheet, foundCar)
        }
    }

    private fun saveMyCarUi(markMyCarSheet: MarkMyCarBottomSheet, foundCar: Feature?) {
        // The location is saved even if the fragment is gone. The button tint then flips to
        // theme-coloured background and base-coloured icon, the reverse of
        // `markMyCarClearUiUpdate`.
        markMyCarSheet.saveLocation()
        fragmentRef.get()?.let {
            Pointr.pointr?.analyticsManager?.addMarkMyCarEvent(MarkStatus.Marked)
            it.mapWidgetBinding?.carPinView?.gone()
            it.mapWidgetBinding?.markMyCarButton?.backgroundTintList = ColorStateList.valueOf(PTRTheme.defaultThemeColor.v800)
            it.mapWidgetBinding?.markMyCarButton?.imageTintList = ColorStateList.valueOf(PTRTheme.defaultBackgroundColor.baseColor)

            // A car that already existed (editing) returns to the selected view. Otherwise, as on
            // a first mark, the sheet hides and the map components are restored.
            if (foundCar != null) {
                markMyCarSheet.setSelectedView()
            } else {
                markMyCarSheet.hide()
                arrangeComponentsInContainerAfter(it)
            }
            // These run in both branches, but only while the fragment is alive.
            markMyCarSheet.updateView()
            markMyCarSheet.showLayer()
        }
    }

    /**
     * The sheet is hidden, updated and its layer shown whether or not the fragment still exists.
     * Only the fragment steps depend on it.
     */
    private fun cancelNavigationUi(markMyCarSheet: MarkMyCarBottomSheet) {
        markMyCarSheet.hide()
        fragmentRef.get()?.let {
            it.cancelNavigation()
            it.mapWidgetBinding?.carPinView?.gone()
            // Rearranging is skipped if the fragment never showed its components; a warning is
            // logged instead.
            if (!it.didShowComponents) {
                Plog.w("Did not show components yet, no need to arrange.")
            } else {
                arrangeComponentsInContainerAfter(it)
            }
        }
        markMyCarSheet.updateView()
        markMyCarSheet.showLayer()
    }

    private fun selectMyCarUi(markMyCarSheet: MarkMyCarBottomSheet) {
        // With no saved car, a dialog is shown. Otherwise the retrieval is logged to analytics,
        // and the pin and button are hidden before the selected view opens.
        if (Pointr.pointr?.myCarFeature == null) {
            fragmentRef.get()?.showNoCarMarkedDialog()
        } else {
            Pointr.pointr?.analyticsManager?.addMarkMyCarEvent(MarkStatus.Retrieved)
            fragmentRef.get()?.mapWidgetBinding?.carPinView?.gone()
            fragmentRef.get()?.mapWidgetBinding?.markMyCarButton?.gone()
            markMyCarSheet.setSelectedView()
            markMyCarSheet.showLayer()
        }
    }

    private fun navigateToMyCarUi(markMyCarSheet: MarkMyCarBottomSheet) {
        markMyCarSheet.startNavigation()
        fragmentRef.get()?.mapWidgetBinding?.markMyCarButton?.gone()
        fragmentRef.get()?.mapWidgetBinding?.carPinView?.gone()
    }

    private fun editMyCarUi(markMyCarSheet: MarkMyCarBottomSheet) {
        // The pin's bottom margin equals the sheet's measured height so the pin sits above the
        // sheet. Before the sheet is measured this is 0.
        fragmentRef.get()?.mapWidgetBinding?.carPinView?.setMargins(0, 0, 0, markMyCarSheet.measuredHeight)
        fragmentRef.get()?.mapWidgetBinding?.carPinView?.visible()
        markMyCarSheet.hideLayer()
        markMyCarSheet.setMarkingView()
    }

    private fun clearMyCarUi(markMyCarSheet: MarkMyCarBottomSheet) {
        // The feature is removed from the map before the reference is nulled, because removal
        // needs the feature itself.
        Pointr.pointr?.myCarFeature?.let { foundCar ->
            fragmentRef.get()?.mapFragment?.removeMarkCarFeature(arrayListOf(foundCar))
        }
        Pointr.pointr?.myCarFeature = null
        markMyCarSheet.hide()
        fragmentRef.get()?.let {
            it.mapWidgetBinding?.carPinView?.gone()
            arrangeComponentsInContainerAfter(it)
            markMyCarClearUiUpdate(it)
            markMyCarCleared(it)
        }
        markMyCarSheet.updateView()
        // The layer is hidden here, whereas save and close show it.
        markMyCarSheet.hideLayer()
    }

    private fun arrangeComponentsInContainerAfter(fragment: PTRMapWidgetFragment) {
        when {
            // `!= false` treats a null config or null flag as search enabled. For example, a null
            // `widgetConfig` resets and shows search instead of zeroing the container margin.
            fragment.widgetConfig?.isSearchEnabled != false -> {
                fragment.searchFragment?.clearSearchLayoutStack()
                fragment.searchFragment?.show()
            }
            else                                            -> fragment.setComponentContainerBottomMargin(0)
        }
    }

    private fun markMyCarClearUiUpdate(fragment: PTRMapWidgetFragment) {
        // Tints are cleared, then set to base-coloured background and theme-coloured icon, which
        // is the unmarked look.
        fragment.mapWidgetBinding?.markMyCarButton?.backgroundTintList = null
        fragment.mapWidgetBinding?.markMyCarButton?.imageTintList = null
        fragment.mapWidgetBinding?.markMyCarButton?.backgroundTintList = ColorStateList.valueOf(PTRTheme.defaultBackgroundColor.baseColor)
        fragment.mapWidgetBinding?.markMyCarButton?.imageTintList = ColorStateList.valueOf(PTRTheme.defaultThemeColor.v800)
    }

    private fun markMyCarCleared(fragment: PTRMapWidgetFragment) {
        // This value is passed to the toast model as the icon margin.
        val iconMargin = 50
        // `requireContext()` throws if the fragment is not attached. The later `fragment.context`
        // read instead falls back to an empty message.
        val icon = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.alert_triangle)
        icon?.setTint(ContextCompat.getColor(fragment.requireContext(), R.color.danger_red))
        val toastString =
            fragment.context?.ptrString(R.string.my_car_location_cleared_str) ?: ""
        // Queues the toast under a fixed type key, using the fragment's tracking duration and a
        // no-op completion callback.
        fragment.queueToastMessageModel(
            ToastMessageModel(
                "TOAST_MESSAGE_TYPE_MARK_MY_CAR_CLEARED_MODE",
                toastString,
                PTRMapWidgetFragment.theme.foregroundColor.v600,
                icon,
                fragment.trackingToastDurationInMs,
                iconMargin
            ) { }
        )
    }
}
