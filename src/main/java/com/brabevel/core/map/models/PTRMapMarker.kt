package com.brabevel.core.map.models

import com.brabevel.core.management.models.Level
import org.maplibre.android.plugins.markerview.MarkerView

/**
 * A view marker that MapAnnotationController puts on the map: it is told the level the map shows
 * and each zoom change, so a subclass can show or hide its view for them.
 */
open class PTRMapMarker(val markerView: MarkerView) {
    /** The level the map shows now; null until the controller sets one. */
    var mapLevel: Level? = null

    open fun handleZoomChange(zoom: Double) {}
}
