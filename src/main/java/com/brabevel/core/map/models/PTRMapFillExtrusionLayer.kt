package com.brabevel.core.map.models

import android.graphics.Color
import com.brabevel.core.map.views.PTRMapFragment
import java.util.UUID
import org.maplibre.android.style.layers.FillExtrusionLayer
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.sources.Source

/**
 * A [PTRMapFillExtrusionLayer] which can be optionally added to the [PTRMapFragment] to draw plain polygons extruded into three-dimensional.
 * For example, it can be used to add 3D buildings to the map’s flat geometry.
 *
 * @param identifier an optional unique string to identify this [PTRMapFillExtrusionLayer] instance.
 */
class PTRMapFillExtrusionLayer @JvmOverloads constructor(override val identifier: String = UUID.randomUUID().toString()) :
    PTRMapLayer(identifier) {

    /**
     * The color of the extruded features in this layer.
     */
    var fillExtrusionColor: Int = Color.BLUE
        set(value) {
            // Before the layer exists, only the field changes. getMapboxLayer reads the field when
            // it builds the layer.
            mapboxLayer?.setProperties(PropertyFactory.fillExtrusionColor(value))
            field = value
        }

    /**
     * Height from the ground at which the extrusion of the features starts.
     */
    var fillExtrusionBase: Float = 0f
        set(value) {
            // Base height, in the same units as fillExtrusionHeight. The default of 0 starts the
            // extrusion at ground level.
            mapboxLayer?.setProperties(PropertyFactory.fillExtrusionBase(value))
            field = value
        }

    /**
     * Height to which the features are extruded.
     */
    var fillExtrusionHeight: Float = 2.5f
        set(value) {
            // With the default base of 0, the default height of 2.5 gives a 2.5-unit-tall block.
            mapboxLayer?.setProperties(PropertyFactory.fillExtrusionHeight(value))
            field = value
        }

    /**
     * The opacity of the entire extruded fill. This is rendered on a per-layer basis, so
     * the opacity applies to all features of this layer.
     */
    var fillExtrusionOpacity: Float = 0.7f
        set(value) {
            mapboxLayer?.setProperties(PropertyFactory.fillExtrusionOpacity(value))
            field = value
        }

    /**
     * The minimum zoom level at which this layer is displayed.
     */
    override var minZoom: Float = PTRMapFragment.defaultMinimumZoomLevel.toFloat()
        set(value) {
            // Overridden, unlike the base property, so that zoom changes reach a layer that is
            // already built.
            mapboxLayer?.setMinZoom(value)
            field = value
        }

    /**
     * The maximum zoom level at which this layer is displayed.
     */
    override var maxZoom: Float = PTRMapFragment.defaultMaximumZoomLevel.toFloat()
        set(value) {
            // Changing minZoom and maxZoom separately can leave a range where min exceeds max.
            mapboxLayer?.setMaxZoom(value)
            field = value
        }

    override fun getMapboxLayer(source: Source): Layer {
        // Built once and cached. Later calls return the same layer and ignore the source argument,
        // even if it is different.
        return mapboxLayer ?: FillExtrusionLayer(internalIdentifier, source.id).withProperties(
            PropertyFactory.fillExtrusionColor(fillExtrusionColor),
            PropertyFactory.fillExtrusionBase(fillExtrusionBase),
            PropertyFactory.fillExtrusionHeight(fillExtrusionHeight),
            PropertyFactory.fillExtrusionOpacity(fillExtrusionOpacity),
        ).also {
            // Stored before zoom is applied. From here on, every setter also pushes its value to
            // this live layer.
            mapboxLayer = it
            it.setMaxZoom(maxZoom)
            it.setMinZoom(minZoom)
        }
    }
}
