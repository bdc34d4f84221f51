/*
 * Receives actions and display requests from a PoiDetailsView, each with an empty default body.
 */
package com.brabevel.core.map.models.events_listeners

import annotations.LayoutAnnotation
import com.brabevel.core.analytics.model.PTRPoiEventOrigin
import com.brabevel.core.management.PTRListener
import com.brabevel.core.map.models.PoiDetailButton
import com.brabevel.core.map.models.PoiDetailViewAction
import com.brabevel.core.map.models.PoiDetailsModel
import com.brabevel.core.map.views.poi.PoiDetailsView
import com.brabevel.core.poi.models.Poi

interface PoiDetailEventsListener: PTRListener {
    /**
     * The poi argument is nullable in both action callbacks, so handlers must tolerate a missing
     * POI.
     */
    fun onPoiDetailButtonAction(poiDetailsView: PoiDetailsView, poiDetailButton: PoiDetailButton, poi: Poi?) {}
    fun onPoiDetailViewAction(poiDetailsView: PoiDetailsView, poiDetailViewAction: PoiDetailViewAction, poi: Poi?) {}
    fun setBottomButtonEnabled(poiDetailsView: PoiDetailsView, enabled: Boolean) {}
    fun setLoading(poiDetailsView: PoiDetailsView, loading: Boolean) {}

    /**
     * isFromNavigation is a nullable Boolean defaulting to null, giving three cases: true, false
     * and not specified.
     */
    @LayoutAnnotation
    fun setModelAndShow(poiDetailsView: PoiDetailsView, poiDetailsModel: PoiDetailsModel, isFromNavigation: Boolean? = null) {}

    /**
     * Like setModelAndShow but also takes the event origin, which falls back to
     * PTRPoiEventOrigin.Unknown when omitted; interface defaults apply at call sites and overrides
     * cannot redeclare them.
     */
    fun setModelAndShowWithOrigin(poiDetailsView: PoiDetailsView, poiDetailsModel: PoiDetailsModel, isFromNavigation: Boolean? = null, origin: PTRPoiEventOrigin = PTRPoiEventOrigin.Unknown) {}
}
