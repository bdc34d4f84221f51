/*
 * Declares the contract for recording analytics events, with one method per event kind plus a
 * read-only session count. Callers report map display, map interaction, directions, POI, banner
 * and rating events through it, passing model objects or raw identifiers, without knowing how the
 * events are stored or sent.
 */
package com.brabevel.core.analytics

import com.brabevel.MarkStatus
import com.brabevel.SelectionState
import com.brabevel.core.analytics.model.PTRPoiEventOrigin
import com.brabevel.core.analytics.model.PTRPoiInteractionEventAction
import com.brabevel.core.management.models.Building
import com.brabevel.core.management.models.Level
import com.brabevel.core.management.models.Site
import com.brabevel.core.pathfinding.model.Path
import com.brabevel.core.poi.models.Poi
import com.brabevel.core.positioning.model.LocationAware

interface AnalyticsManager {

    val sessionCount: Int

    fun addDisplayMapEvent(siteInternalIdentifier: Site)
    fun addDisplayMapEvent(buildingInternalIdentifier: Building)
    fun addDisplayMapEvent(levelIndex: Level)
    fun addDisplayMapEvent(poi: Poi)
    /**
     * A null identifier stands for an unknown site, building or level; the shown implementation
     * replaces each null with an invalid marker.
     */
    fun addMapInteractionEvent(sid: Int?, bid: Int?, level: Int?)
    fun addSDKUseEvent()
    fun addMarkMyCarEvent(actionStatus: MarkStatus)
    fun addQuickAccessEvent(actionStatus: SelectionState, category: String, position: Int)
    /**
     * A null path with a non-null descriptor is how the shown helpers report a failed directions
     * request.
     */
    fun addGetDirectionsEvent(descriptor: String?, from: LocationAware?, to: LocationAware?, path: Path?)
    fun addPoiInteractionEvent(poi: Poi, action: PTRPoiInteractionEventAction, origin: PTRPoiEventOrigin)
    fun addBannerTappedEvent(appName: String)
    fun addBannerDismissedEvent(appName: String)
    fun addRateExperienceShownEvent()
    fun addRateExperienceDismissedEvent()
    fun addRateExperienceEvent(numberOfStars: Int, feedback: String)
    fun addPathSessionFailedToInitialise(descriptor: String?, from: LocationAware?, to: LocationAware?)
}
