package com.brabevel.core.map.models

import android.graphics.Color
import com.brabevel.core.map.views.PTRMapFragment
import java.util.UUID
import org.maplibre.android.style.layers.FillLayer
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.sources.Source

/**
 * A [PTRMapFillLayer] which can be optionally added to the [PTRMapFragment] to draw shapes.
 *
 * @param identifier an optional unique string to identify this [PTRMapFillLayer] instance.
 */
class PTRMapFillLayer @JvmOverloads constructor(override val identifier: String = UUID.randomUUID().toString()) :
    PTRMapLayer(identifier) {

    /** The fill color of the shape in this layer. */
    var fillColor = Color.BLUE
        set(value) {
            // Only the field is updated until the layer is built, and the stored value is applied
            // at creation.
            mapboxLayer?.setProperties(PropertyFactory.fillColor(value))
            field = value
        }

    /** The opacity of the shape in this layer. */
    var opacity = 1.0f
        set(value) {
            // Sets the fill opacity. The outline color is a separate property.
            mapboxLayer?.setProperties(PropertyFactory.fillOpacity(value))
            field = value
        }

    /** The outline color of the shape in this layer */
    var fillOutlineColor = Color.BLUE
        set(value) {
            mapboxLayer?.setProperties(PropertyFactory.fillOutlineColor(value))
            field = value
        }

    /**
     * The minimum zoom level at which this layer is displayed.
     */
    override var minZoom: Float = PTRMapFragment.defaultMinimumZoomLevel.toFloat()
        set(value) {
            // The zoom overrides exist so that the live layer's range follows changes made after
            // creation.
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
        // The first call fixes both the source id and the initial properties. Repeat calls return
        // the cached layer unchanged.
        return mapboxLayer ?: FillLayer(internalIdentifier, source.id).withProperties(
            PropertyFactory.fillColor(fillColor),
            PropertyFactory.fillOpacity(opacity),
            PropertyFactory.fillOutlineColor(fillOutlineColor)
        ).also {
            // Cached here so that the later setters forward to this instance and not to a new one.
            mapboxLayer = it
            it.setMaxZoom(maxZoom)
            it.setMinZoom(minZoom)
        }
    }
}
