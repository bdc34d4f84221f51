package com.brabevel.core.map.models

import com.brabevel.core.management.models.Level
import com.brabevel.core.map.views.PTRMapFragment
import java.util.UUID
import org.maplibre.android.style.layers.CircleLayer
import org.maplibre.android.style.layers.FillExtrusionLayer
import org.maplibre.android.style.layers.FillLayer
import org.maplibre.android.style.layers.HeatmapLayer
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.Source

/**
 * A class used to customize the appearance and behavior of a custom drawn layer on [PTRMapFragment].
 */
abstract class PTRMapLayer(open val identifier: String = UUID.randomUUID().toString()) {

    /**
     * The minimum zoom level at which this custom layer is displayed.
     */
    open var minZoom: Float = PTRMapFragment.defaultMinimumZoomLevel.toFloat()

    /**
     * The maximum zoom level at which this custom layer is displayed.
     */
    open var maxZoom: Float = PTRMapFragment.defaultMaximumZoomLevel.toFloat()

    /**
     * A boolean which can be used to switch on or off this layer.
     */
    var isVisible: Boolean = true

    /**
     * Lazy so that a subclass's overriding identifier is read after construction. Read from the
     * base constructor, it would still be null.
     */
    val internalIdentifier: String by lazy { getInternalIdentifier(identifier) }

    /**
     * Null until getMapboxLayer builds it. Setters forward values to the map only while it is set.
     */
    internal var mapboxLayer: Layer? = null
    internal abstract fun getMapboxLayer(source: Source): Layer

    internal fun updateLevel(level: Level?) {
        level?.let { mapboxLayer?.updateLevel(it) }
    }

    companion object {
        private val sessionPrefix = UUID.randomUUID().toString()

        /**
         * For identifier "floor" this gives "<sessionPrefix>_floor_ptr". The prefix is new each
         * time the class loads.
         */
        fun getInternalIdentifier(identifier: String): String = "${sessionPrefix}_${identifier}_ptr"

        /**
         * Any other layer type yields an empty string.
         */
        internal fun getLayerSourceId(layer: Layer): String = when (layer) {
            is SymbolLayer -> layer.sourceId
            is FillLayer -> layer.sourceId
            is FillExtrusionLayer -> layer.sourceId
            is CircleLayer -> layer.sourceId
            is LineLayer -> layer.sourceId
            is HeatmapLayer -> layer.sourceId
            else -> ""
        }

        /**
         * Matches only ids built by getInternalIdentifier in this session.
         */
        internal fun isCustomDrawingLayer(layer: Layer): Boolean = layer.id.startsWith(sessionPrefix)
    }
}
