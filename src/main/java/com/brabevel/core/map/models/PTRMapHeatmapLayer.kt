package com.brabevel.core.map.models

import android.graphics.Color
import com.brabevel.core.map.views.PTRMapFragment
import java.util.UUID
import org.maplibre.android.style.layers.HeatmapLayer
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.sources.Source

/**
 * A [PTRMapHeatmapLayer] which can be optionally added to the [PTRMapFragment] class.<br>
 * Heatmaps can be used, for example, to represent people traffic.
 *
 * @param identifier an optional unique string to identify this [PTRMapHeatmapLayer] instance.
 */
class PTRMapHeatmapLayer @JvmOverloads constructor(override val identifier: String = UUID.randomUUID().toString()) :
    PTRMapLayer(identifier) {

    /**
     * Defines the color of the heatmap.
     */
    var heatmapColor = Color.RED
        set(value) {
            // A single color int is applied, not a density-based gradient.
            mapboxLayer?.setProperties(PropertyFactory.heatmapColor(value))
            field = value
        }

    /**
     * Defines the opacity of the heatmap layer.
     */
    var heatmapOpacity = 1.0f
        set(value) {
            mapboxLayer?.setProperties(PropertyFactory.heatmapOpacity(value))
            field = value
        }

    /**
     * Specifies the radius for a heatmap to use.<br>
     * <b>Unit: pixels.</b>
     */
    var heatmapRadius = 2.0f
        set(value) {
            // Measured in pixels, so the on-screen spread stays the same as the map zooms.
            mapboxLayer?.setProperties(PropertyFactory.heatmapRadius(value))
            field = value
        }

    /**
     * Defines the weight of each heatmap data point.
     */
    var heatmapWeight = 1.0f
        set(value) {
            // Applied equally to every point. The default of 1 gives each point the same
            // contribution.
            mapboxLayer?.setProperties(PropertyFactory.heatmapWeight(value))
            field = value
        }

    /**
     * Specifies the intensity for the heatmap layer.
     */
    var heatmapIntensity = 1.0f
        set(value) {
            // Scales all weights together. A value of 2 doubles each point's contribution.
            mapboxLayer?.setProperties(PropertyFactory.heatmapIntensity(value))
            field = value
        }

    /**
     * The minimum zoom level at which this layer is displayed.
     */
    override var minZoom: Float = PTRMapFragment.defaultMinimumZoomLevel.toFloat()
        set(value) {
            // Overridden so the live layer gets the new minimum as well as the stored field.
            mapboxLayer?.setMinZoom(value)
            field = value
        }

    /**
     * The maximum zoom level at which this layer is displayed.
     */
    override var maxZoom: Float = PTRMapFragment.defaultMaximumZoomLevel.toFloat()
        set(value) {
            mapboxLayer?.setMaxZoom(value)
            field = value
        }

    override fun getMapboxLayer(source: Source): Layer {
        // Cached on first call. A later call with another source still returns the layer bound to
        // the first source id.
        return mapboxLayer ?: HeatmapLayer(internalIdentifier, source.id).withProperties(
            PropertyFactory.heatmapColor(heatmapColor),
            PropertyFactory.heatmapOpacity(heatmapOpacity),
            PropertyFactory.heatmapRadius(heatmapRadius),
            PropertyFactory.heatmapWeight(heatmapWeight),
            PropertyFactory.heatmapIntensity(heatmapIntensity)
        ).also {
            // Assigned first, so the property setters forward to this layer from now on.
            mapboxLayer = it
            it.setMaxZoom(maxZoom)
            it.setMinZoom(minZoom)
        }
    }
}
