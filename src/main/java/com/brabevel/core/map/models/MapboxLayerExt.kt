/*
 * Extension helpers let code treat MapLibre layers uniformly. The base Layer type offers no shared
 * filter accessor, so reading and writing a filter is dispatched to each concrete layer subclass.
 * Layers are sorted by id pattern or by which property keys their current filter mentions.
 * updateLevel uses those checks to build one combined filter, so only the features for a chosen
 * level and its site's buildings stay visible.
 */
package com.brabevel.core.map.models

import com.brabevel.core.management.models.Level
import com.brabevel.core.positioning.model.PositioningTypes

import org.maplibre.android.style.expressions.Expression
import org.maplibre.android.style.expressions.Expression.all
import org.maplibre.android.style.expressions.Expression.any
import org.maplibre.android.style.expressions.Expression.eq
import org.maplibre.android.style.expressions.Expression.get
import org.maplibre.android.style.expressions.Expression.literal
import org.maplibre.android.style.expressions.Expression.match
import org.maplibre.android.style.expressions.Expression.stop
import org.maplibre.android.style.layers.CircleLayer
import org.maplibre.android.style.layers.FillExtrusionLayer
import org.maplibre.android.style.layers.FillLayer
import org.maplibre.android.style.layers.HeatmapLayer
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.SymbolLayer

/**
 * Layer types outside these six give null, so hasBuildingFilter and hasLevelFilter report false
 * for them.
 */
internal val Layer.filter: Expression?
    get() {
        return when (this) {
            is LineLayer -> filter
            is HeatmapLayer -> filter
            is CircleLayer -> filter
            is SymbolLayer -> filter
            is FillLayer -> filter
            is FillExtrusionLayer -> filter
            else -> null
        }
    }

internal val Layer.hasBuildingFilter
    get(): Boolean {
        // This is a plain substring test on the expression's text, so any mention of "bid"
        // anywhere in the filter counts.
        return filter?.toString()?.contains("bid") ?: false
    }

internal val Layer.hasLevelFilter
    get(): Boolean {
        return filter?.toString()?.contains("lvl") ?: false
    }

internal val Layer.isMapboxLocationLayer: Boolean get() = id.startsWith("mapbox-location")

internal val Layer.isCustomLayer: Boolean get() = PTRMapLayer.isCustomDrawingLayer(this)
internal val Layer.isMarkMyCarLayer: Boolean get() = id == PTRMapLayer.getInternalIdentifier("mark_my_car")

internal val Layer.isPTRLayer: Boolean get() = id.endsWith("_ptr")

/**
 * Layer types outside these six are left unchanged, with no error.
 */
internal fun Layer.setFilter(expression: Expression) {
    when (this) {
        is LineLayer -> setFilter(expression)
        is HeatmapLayer -> setFilter(expression)
        is CircleLayer -> setFilter(expression)
        is SymbolLayer -> setFilter(expression)
        is FillLayer -> setFilter(expression)
        is FillExtrusionLayer -> setFilter(expression)
    }
}

internal fun Layer.updateLevel(level: Level) {
    val filtersList = mutableListOf<Expression>()
    // A feature passes this part if its lvl equals the level index or equals the INVALID_INTEGER
    // sentinel. Sentinel features therefore show on every level.
    if ((hasLevelFilter || isCustomLayer || isMapboxLocationLayer)) {
        val nullFilter = eq(get("lvl"), literal(PositioningTypes.INVALID_INTEGER))
        val levelIndexFilter = eq(get("lvl"), literal(level.index))
        filtersList.add(any(levelIndexFilter, nullFilter))
    }
    if (hasBuildingFilter || isCustomLayer || isMapboxLocationLayer) {
        // The match returns true for the sentinel and for each building id in the level's site,
        // and false for any other bid. For example, with site buildings 5 and 7, bid 7 passes and
        // bid 9 fails. If the building or site is null, only the sentinel passes.
        val stops = mutableListOf<Expression.Stop>(
            stop(PositioningTypes.INVALID_INTEGER, true)
        )
        level.building?.site?.buildings?.forEach {
            stops.add(stop(it.internalIdentifier, true))
        }
        filtersList.add(match(get("bid"), literal(false), *stops.toTypedArray()))
    }

    if (isCustomLayer) {
        // Custom layers show only the features tagged with their own layer id.
        filtersList.add(eq(get("customLayerId"), literal(id)))
    }
    // When no part applies, the layer's existing filter is kept instead of being replaced by an
    // empty all().
    if (filtersList.isEmpty()) return
    setFilter(all(*filtersList.toTypedArray()))
}
