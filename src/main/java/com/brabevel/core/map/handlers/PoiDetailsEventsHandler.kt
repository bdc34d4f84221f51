/*
 * Turns POI detail panel events into effects on the map widget fragment, which is held only
 * through a weak reference, so once it is gone each call quietly does nothing. Button actions open
 * phone, web or email intents from the fragment's activity. View actions either start navigation
 * or a route summary, or hide the panel and then, in the hide callback, unhighlight the POI,
 * collapse the route summary and send search back to its last state. Dismiss also cancels
 * navigation and route calculation first, and setting a model attaches the fragment's workers to
 * the view before the model is set.
 */
package com.brabevel.core.map.handlers

import androidx.annotation.UiThread
import com.brabevel.core.analytics.model.PTRPoiEventOrigin
import com.brabevel.core.map.models.PoiDetailButton
import com.brabevel.core.map.models.PoiDetailButtonAction
import com.brabevel.core.map.models.PoiDetailViewAction
import com.brabevel.core.map.models.PoiDetailsModel
import com.brabevel.core.map.models.events_listeners.PoiDetailEventsListener
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.map.views.poi.PoiDetailsView
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.poi.models.Poi
import com.brabevel.core.util.PointrExecutor
import com.brabevel.core.util.Utils
import java.lang.ref.WeakReference

class PoiDetailsEventsHandler constructor(fragment: PTRMapWidgetFragment) : PoiDetailEventsListener {

    /**
     * Weak so the handler does not keep the fragment alive; every use calls get() again and skips
     * the work when it returns null.
     */
    private val fragmentRef = WeakReference(fragment)

    private val uiExecutor = PointrExecutor(PoiDetailsEventsHandler::class.java.toString())

    override fun onPoiDetailButtonAction(
        poiDetailsView: PoiDetailsView,
        poiDetailButton: PoiDetailButton,
        poi: Poi?
    ) {
        // Only tel, href and mailto do anything; any other action is just logged at verbose level,
        // and intentInformation is passed on unchanged.
        when (poiDetailButton.action) {
            PoiDetailButtonAction.tel -> {
                // The activity is null once the fragment is cleared or detached, in which case an
                // error is logged and no intent is started.
                val activity = fragmentRef.get()?.activity
                if (activity != null) {
                    Utils.callPhoneNumber(
                        activity,
                        poiDetailButton.intentInformation
                    )
                } else {
                    Plog.e("Could not call phone number, activity is null.")
                }
            }

            PoiDetailButtonAction.href -> {
                val activity = fragmentRef.get()?.activity
                if (activity != null) {
                    Utils.openWebLink(activity, poiDetailButton.intentInformation)
                } else {
                    Plog.e("Could not open web link, activity is null.")
                }
            }

            PoiDetailButtonAction.mailto -> {
                val activity = fragmentRef.get()?.activity
                if (activity != null) {
                    Utils.sendEmail(activity, poiDetailButton.intentInformation)
                } else {
                    Plog.e("Could not send email, activity is null.")
                }
            }

            else -> Plog.v("No default action defined for: ${poiDetailButton.action}")
        }
    }

    override fun onPoiDetailViewAction(
        poiDetailsView: PoiDetailsView,
        poiDetailViewAction: PoiDetailViewAction,
        poi: Poi?
    ) {
        when (poiDetailViewAction) {
            // The state reset runs in the hide completion callback, so it happens after the panel
            // has been hidden rather than alongside it.
            PoiDetailViewAction.RestoreToDefault -> uiExecutor.runOnUiThread {
                hideAndRestore(poiDetailsView, this, poi)
            }

            PoiDetailViewAction.Dismiss -> uiExecutor.runOnUiThread {
                hideAndDismiss(poiDetailsView, this, poi)
            }

            // This case starts navigation at once, while Navigate first calculates a route
            // summary; a null POI is ignored in both.
            PoiDetailViewAction.NavigateWithoutRouteSummary -> {
                if (poi != null) fragmentRef.get()?.startNavigation(poi)
            }

            PoiDetailViewAction.Navigate -> {
                if (poi != null) fragmentRef.get()?.calculateRouteSummaryForPoi(poi)
            }

            else -> Unit
        }
    }

    @UiThread
    override fun setBottomButtonEnabled(poiDetailsView: PoiDetailsView, enabled: Boolean) {
        poiDetailsView.setBottomButtonEnabled(enabled)
    }

    @UiThread
    override fun setLoading(poiDetailsView: PoiDetailsView, isLoading: Boolean) {
        // Although marked UiThread, callers may arrive from another thread, so the call re-posts
        // itself and returns, and the view is touched only on the UI thread.
        if (!PointrExecutor.isUiThread()) {
            // Re-dispatch to the UI thread
            uiExecutor.runOnUiThread {
                this.setLoading(poiDetailsView, isLoading)
            }
            return
        }
        poiDetailsView.setLoading(isLoading)
    }

    @Deprecated("Use setModelAndShowWithOrigin")
    @UiThread
    override fun setModelAndShow(
        poiDetailsView: PoiDetailsView,
        poiDetailsModel: PoiDetailsModel,
        isFromNavigation: Boolean?
    ) {
        // Only logs a warning; it neither sets the model nor shows the view.
        Plog.w("This method will be removed in the future versions. Please use [${::setModelAndShowWithOrigin.name}]")
    }

    override fun setModelAndShowWithOrigin(
        poiDetailsView: PoiDetailsView,
        poiDetailsModel: PoiDetailsModel,
        isFromNavigation: Boolean?,
        origin: PTRPoiEventOrigin
    ) {
        // A null worker skips the assignment, leaving whatever reference the view already had.
        fragmentRef.get()?.mapDataWorker?.let {
            poiDetailsView.mapDataWorker = WeakReference(it)
        }

        fragmentRef.get()?.mapFragment?.locationWorker?.let {
            poiDetailsView.locationWorker = WeakReference(it)
        }

        // Flagged before setModel, so the fragment already counts the interaction when the view
        // takes the model.
        fragmentRef.get()?.userInteractionOccurred = true
        poiDetailsView.setModel(poiDetailsModel, origin)
    }

    companion object {
        private fun hideAndRestore(poiDetailsView: PoiDetailsView, handler: PoiDetailsEventsHandler, poi: Poi?) {
            poiDetailsView.hide { restoreDefaultState(handler, poi) }
        }

        private fun hideAndDismiss(poiDetailsView: PoiDetailsView, handler: PoiDetailsEventsHandler, poi: Poi?) {
            poiDetailsView.hide { dismissSelection(handler, poi) }
        }

        /**
         * Same cleanup as dismissSelection, except that navigation and route calculation are left
         * running.
         */
        private fun restoreDefaultState(
            handler: PoiDetailsEventsHandler,
            poi: Poi?
        ) {
            handler.fragmentRef.get()?.let { fragment ->
                if (poi != null) {
                    fragment.mapFragment?.unhighlightPoi(poi)
                }
                fragment.mapWidgetBinding?.routeSummaryView?.let {
                    it.collapse()
                }

                fragment.searchFragment?.redirectToLastActiveState()
            }
        }

        private fun dismissSelection(handler: PoiDetailsEventsHandler, poi: Poi?) {
            // Cancelling comes before the unhighlight and collapse, so the route state is cleared
            // before the map and search are reset.
            handler.fragmentRef.get()?.let { fragment ->
                fragment.cancelNavigation()
                fragment.cancelRouteCalculation()

                if (poi != null) {
                    fragment.mapFragment?.unhighlightPoi(poi)
                }
                fragment.mapWidgetBinding?.routeSummaryView?.let {
                    it.collapse()
                }

                fragment.searchFragment?.redirectToLastActiveState()
            }
        }
    }
}
