/*
 * Wraps a MapLibre SymbolLayer whose icon, anchor, overlap and zoom range can be set before or
 * after the layer exists. Each setter pushes its value to mapboxLayer once that layer has been
 * built, and always stores it in a backing field. getMapboxLayer reads those fields when it first
 * builds the layer, so values set earlier are applied then.
 */
package com.brabevel.core.map.models

import android.graphics.drawable.Drawable
import com.brabevel.core.map.views.PTRMapFragment
import java.util.UUID
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.Source

/**
 * A custom layer that draws an icon for each of its features. The map registers iconImage with its
 * style under iconImageIdentifier when the layer is added.
 */
class PTRMapSymbolLayer(override val identifier: String = UUID.randomUUID().toString()) : PTRMapLayer(identifier) {

    var iconImage: Drawable? = null

    var iconImageIdentifier: String = ""
        set(value) {
            // Until getMapboxLayer builds the layer, mapboxLayer is null. Only the field changes,
            // and the value reaches the layer at build time.
            mapboxLayer?.setProperties(PropertyFactory.iconImage(value))

            field = value
        }
    var iconAnchor: PTRMapLayerItemAnchorType = PTRMapLayerItemAnchorType.center
        set(value) {
            mapboxLayer?.setProperties(PropertyFactory.iconAnchor(value.value))

            field = value
        }
    var iconAllowOverlap: Boolean = false
        set(value) {
            mapboxLayer?.setProperties(PropertyFactory.iconAllowOverlap(value))

            field = value
        }

    /**
     * Defaults come from the fragment's zoom bounds. minimumZoom and maximumZoom back the
     * overridden minZoom and maxZoom.
     */
    private var minimumZoom: Float = PTRMapFragment.defaultMinimumZoomLevel.toFloat()
    override var minZoom: Float
        get() = minimumZoom
        set(value) {
            mapboxLayer?.minZoom = value

            minimumZoom = value
        }
    private var maximumZoom: Float = PTRMapFragment.defaultMaximumZoomLevel.toFloat()
    override var maxZoom: Float
        get() = maximumZoom
        set(value) {
            mapboxLayer?.maxZoom = value

            maximumZoom = value
        }

    /**
     * Built once and then cached, as the other layers do.
     */
    override fun getMapboxLayer(source: Source): Layer {
        // A later call returns the same layer even when given a different source, so the first
        // source's id stays bound.
        if (mapboxLayer != null) return mapboxLayer!!

        // internalIdentifier names the style layer, and source.id ties it to the features it
        // draws.
        mapboxLayer = SymbolLayer(internalIdentifier, source.id).withProperties(
            PropertyFactory.iconImage(iconImageIdentifier),
            PropertyFactory.iconAnchor(iconAnchor.value),
            PropertyFactory.iconAllowOverlap(iconAllowOverlap)
        )
        // Zoom bounds are applied after construction from the getters, so bounds set before the
        // build take effect.
        mapboxLayer?.maxZoom = maxZoom
        mapboxLayer?.minZoom = minZoom

        return mapboxLayer!!
    }

    /** Which point of the icon sits on the feature's coordinate (MapLibre's icon-anchor values). */
    enum class PTRMapLayerItemAnchorType(val value: String) {
        /**
         * The value strings are what PropertyFactory.iconAnchor receives. For example, topLeft
         * passes "top-left".
         */
        center("center"),
        left("left"),
        right("right"),
        top("top"),
        bottom("bottom"),
        topLeft("top-left"),
        topRight("top-right"),
        bottomLeft("bottom-left"),
        bottomRight("bottom-right")
    }
}
