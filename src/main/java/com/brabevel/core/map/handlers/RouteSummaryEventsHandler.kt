/*
 * Handles route summary sheet actions for the map widget fragment, which is held weakly. NAVIGATE
 * starts navigation to the summary's POI. DISMISS cancels navigation and, if the POI details view
 * exists, hands its current model through fragment.advertise to listeners that implement
 * PoiDetailEventsListener, so the details can be shown again. It then hides the path finding view
 * and collapses the route summary. SHOWN is ignored.
 */
package com.brabevel.core.map.handlers

import com.brabevel.core.analytics.model.PTRPoiEventOrigin
import com.brabevel.core.management.PTRListener
import com.brabevel.core.map.models.PoiDetailsModel
import com.brabevel.core.map.models.RouteSummaryViewAction
import com.brabevel.core.map.models.events_listeners.PoiDetailEventsListener
import com.brabevel.core.map.models.events_listeners.RouteSummaryEventsListener
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.map.views.pathfinding.PathFindingView
import com.brabevel.core.map.views.poi.PoiDetailsView
import com.brabevel.core.map.views.route.RouteSummaryView
import com.brabevel.core.util.BottomSheetView
import java.lang.ref.WeakReference

class RouteSummaryEventsHandler constructor(mapWidgetFragment: PTRMapWidgetFragment) : RouteSummaryEventsListener {

    private val fragmentRef = WeakReference(mapWidgetFragment)

    override fun onRouteSummaryViewAction(
        routeSummaryViewAction: RouteSummaryViewAction,
        routeSummaryView: RouteSummaryView
    ) {
        when (routeSummaryViewAction) {
            RouteSummaryViewAction.NAVIGATE -> {
                // A summary without a POI starts nothing.
                routeSummaryView.routeSummaryModel.poi?.let { poi ->
                    fragmentRef.get()?.startNavigation(poi)
                }
            }

            RouteSummaryViewAction.DISMISS -> {
                fragmentRef.get()?.let { fragment ->
                    fragment.cancelNavigation()

                    // Everything after cancelNavigation depends on this view existing; when it has
                    // no model, only the hiding and collapsing run.
                    fragment.mapWidgetBinding?.poiDetailsView?.let { poiDetailsView ->
                        poiDetailsView.poiDetailsModel?.let { poiDetailsModel ->
                            fragment.advertise { ptrListener ->
                                showDetailsForListener(poiDetailsView, poiDetailsModel, ptrListener)
                            }
                        }

                        fragment.mapWidgetBinding?.pathFindingView?.let(PathFindingView::hide)
                        fragment.mapWidgetBinding?.routeSummaryView?.let(BottomSheetView::collapse)
                    }
                }
            }

            RouteSummaryViewAction.SHOWN -> Unit
        }
    }

    companion object {
        /**
         * Listeners that are not PoiDetailEventsListener are skipped; others get isFromNavigation
         * true and origin Unknown, through both the new call and the deprecated one, which in
         * PoiDetailsEventsHandler only logs a warning.
         */
        private fun showDetailsForListener(
            poiDetailsView: PoiDetailsView,
            poiDetailsModel: PoiDetailsModel,
            ptrListener: PTRListener
        ) {
            (ptrListener as? PoiDetailEventsListener)?.setModelAndShowWithOrigin(
                poiDetailsView, poiDetailsModel, true, PTRPoiEventOrigin.Unknown
            )

            (ptrListener as? PoiDetailEventsListener)?.setModelAndShow(
                poiDetailsView, poiDetailsModel, true
            )
        }
    }
}
