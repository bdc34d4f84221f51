package com.brabevel.core.map.models

import android.graphics.Color
import com.brabevel.core.map.views.PTRMapFragment
import java.util.UUID
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.sources.Source

/**
 * A class used to customize the appearance and behavior of a [PTRMapLineLayer] on [PTRMapFragment].
 *
 * @param identifier an optional unique string to identify this [PTRMapLineLayer] instance.
 */
class PTRMapLineLayer @JvmOverloads constructor(override val identifier: String = UUID.randomUUID().toString()) :
    PTRMapLayer(identifier) {
    /**
     * The color with which the line will be drawn.
     *
     * @param lineColor the color int.
     */
    var lineColor: Int = Color.BLUE
        set(value) {
            // Only the field changes before the layer exists. The value takes effect when
            // getMapboxLayer builds it.
            mapboxLayer?.setProperties(PropertyFactory.lineColor(value))
            field = value
        }

    /**
     * The line's offset. For linear features, a positive value offsets the line to the right,
     * relative to the direction of the line, and a negative value to the left.
     * For polygon features, a positive value results in an inset,
     * and a negative value results in an outset.
     *
     * @param lineOffset the line's offset.
     */
    var lineOffset: Float = 0f
        set(value) {
            // For a line with offset 3, the line shifts 3 units right of its direction. A polygon
            // outline with offset 3 moves 3 units inward.
            mapboxLayer?.setProperties(PropertyFactory.lineOffset(value))
            field = value
        }

    /**
     * The opacity at which the line will be drawn.
     *
     * @param lineOpacity a floating point value representing the opacity of the line.
     */
    var lineOpacity: Float = 1.0f
        set(value) {
            // Applies to the whole line layer, not to single features.
            mapboxLayer?.setProperties(PropertyFactory.lineOpacity(value))
            field = value
        }

    /**
     * The line width.
     *
     * @param lineWidth float representing the line's width.
     */
    var lineWidth: Float = 1.0f
        set(value) {
            // The width is the same for every feature in this layer.
            mapboxLayer?.setProperties(PropertyFactory.lineWidth(value))
            field = value
        }

    /**
     * The minimum zoom level at which this layer is displayed.
     *
     * @param minZoom the minimum zoom level to display this layer.
     */
    override var minZoom: Float = PTRMapFragment.defaultMinimumZoomLevel.toFloat()
        set(value) {
            // Overridden so zoom changes reach an existing layer. The base property only stores
            // the value.
            mapboxLayer?.setMinZoom(value)
            field = value
        }

    /**
     * The maximum zoom level at which this layer is displayed.
     *
     * @param maxZoom the maximum zoom level to display this layer.
     */
    override var maxZoom: Float = PTRMapFragment.defaultMaximumZoomLevel.toFloat()
        set(value) {
            // minZoom and maxZoom are set independently, so no check keeps the minimum below the
            // maximum.
            mapboxLayer?.setMaxZoom(value)
            field = value
        }

    override fun getMapboxLayer(source: Source): Layer {
        // Returns the cached layer when one exists, so the source argument only matters on the
        // first call.
        return mapboxLayer ?: LineLayer(internalIdentifier, source.id).withProperties(
            PropertyFactory.lineColor(lineColor),
            PropertyFactory.lineOffset(lineOffset),
            PropertyFactory.lineOpacity(lineOpacity),
            PropertyFactory.lineWidth(lineWidth)
        ).also {
            // Cached before zoom limits are set. The property setters below depend on this
            // reference.
            mapboxLayer = it
            it.setMaxZoom(maxZoom)
            it.setMinZoom(minZoom)
        }
    }
}
