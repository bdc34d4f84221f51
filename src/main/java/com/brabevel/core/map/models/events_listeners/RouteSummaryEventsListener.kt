/*
 * Single callback for actions on a RouteSummaryView; the action comes before the view, unlike the
 * other listeners here.
 */
package com.brabevel.core.map.models.events_listeners

import com.brabevel.core.management.PTRListener
import com.brabevel.core.map.models.RouteSummaryViewAction
import com.brabevel.core.map.views.route.RouteSummaryView

interface RouteSummaryEventsListener: PTRListener {
    fun onRouteSummaryViewAction(routeSummaryViewAction: RouteSummaryViewAction, routeSummaryView: RouteSummaryView) {}
}
