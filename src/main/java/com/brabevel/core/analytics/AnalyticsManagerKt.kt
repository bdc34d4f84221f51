/*
 * Top-level entry points that report analytics only when the Pointr singleton exists and is in the
 * RUNNING state, and otherwise return silently. Each one forwards to the singleton's
 * analyticsManager, and JvmName lets Java callers reach them as static methods of
 * AnalyticsManagerKt.
 */
@file:JvmName("AnalyticsManagerKt")

package com.brabevel.core.analytics

import com.brabevel.core.management.Pointr
import com.brabevel.core.map.models.PTRError
import com.brabevel.core.map.models.analyticsDescription
import com.brabevel.core.map.models.pathFailureReason
import com.brabevel.core.pathfinding.model.Path
import com.brabevel.core.positioning.model.LocationAware

fun notifySDKUse() {
    val pointr = Pointr.pointr ?: return
    if (pointr.state != Pointr.State.RUNNING) return
    pointr.analyticsManager.addSDKUseEvent()
}

fun notifyGetDirectionsEvent(from: LocationAware?, to: LocationAware?, path: Path?) {
    val pointr = Pointr.pointr ?: return
    if (pointr.state != Pointr.State.RUNNING) return
    // A present path is reported with no descriptor; a missing path is reported with the analytics
    // description of PTRError.pathFailureReason instead.
    if (path != null) {
        pointr.analyticsManager.addGetDirectionsEvent(null, from, to, path)
    } else {
        pointr.analyticsManager.addGetDirectionsEvent(PTRError.pathFailureReason.analyticsDescription, from, to, null)
    }
}

fun notifyPathSessionFailedToInitialise(
    descriptor: String?,
    from: LocationAware?,
    to: LocationAware?
) {
    val pointr = Pointr.pointr ?: return
    if (pointr.state != Pointr.State.RUNNING) return

    pointr.analyticsManager.addPathSessionFailedToInitialise(
        descriptor,
        from ?: pointr.positionManager?.getCurrentCalculatedLocation(),
        to
    )
}

/**
 * The defaults let callers pass only the identifiers they know, and the manager turns each null
 * into INVALID_INTEGER.
 */
fun addMapInteractionEvent(
    siteInternalIdentifier: Int? = null,
    buildingInternalIdentifier: Int? = null,
    levelIndex: Int? = null
) {
    val pointr = Pointr.pointr ?: return
    if (pointr.state != Pointr.State.RUNNING) return
    pointr.analyticsManager.addMapInteractionEvent(siteInternalIdentifier, buildingInternalIdentifier, levelIndex)
}
