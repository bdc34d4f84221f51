/*
 * Circle style layer for the map that keeps its paint and zoom settings in Kotlin fields and
 * mirrors them onto a MapLibre CircleLayer once one exists. Each setter pushes the new value to
 * the live layer if it has been built and always stores it, so values set before the layer exists
 * are applied when getMapboxLayer first builds it from the stored fields. getMapboxLayer builds
 * the layer at most once and returns that same instance on every later call.
 */
package com.brabevel.core.map.models

import android.graphics.Color

import com.brabevel.core.map.views.PTRMapFragment

import java.util.UUID

import org.maplibre.android.style.layers.CircleLayer
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.sources.Source

/**
 * The identifier defaults to a random UUID string, so each instance created without one gets a
 * distinct id.
 */
class PTRMapCircleLayer(override val identifier: String = UUID.randomUUID().toString()) : PTRMapLayer(identifier) {
    /**
     * Defaults are a blue fill at full opacity, radius 2 and a zero-width stroke, so no outline
     * shows until circleStrokeWidth is raised above 0.
     */
    var circleColor: Int = Color.BLUE
        set(value) {
            mapboxLayer?.setProperties(PropertyFactory.circleColor(value))

            field = value
        }
    var circleOpacity: Float = 1f
        set(value) {
            mapboxLayer?.setProperties(PropertyFactory.circleOpacity(value))

            field = value
        }
    var circleRadius: Float = 2f
        set(value) {
            mapboxLayer?.setProperties(PropertyFactory.circleRadius(value))

            field = value
        }
    var circleStrokeColor: Int = Color.BLUE
        set(value) {
            mapboxLayer?.setProperties(PropertyFactory.circleStrokeColor(value))

            field = value
        }
    var circleStrokeOpacity: Float = 1f
        set(value) {
            mapboxLayer?.setProperties(PropertyFactory.circleStrokeOpacity(value))

            field = value
        }
    var circleStrokeWidth: Float = 0f
        set(value) {
            mapboxLayer?.setProperties(PropertyFactory.circleStrokeWidth(value))

            field = value
        }

    /**
     * Zoom bounds start from the map fragment's default levels and live in private fields because
     * minZoom and maxZoom override parent properties with custom accessors.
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
     * Builds the layer with internalIdentifier against the given source's id; later calls ignore
     * the source argument and return the cached layer, even when a different source is passed.
     */
    override fun getMapboxLayer(source: Source): Layer {
        if (mapboxLayer != null) return mapboxLayer!!

        mapboxLayer = CircleLayer(internalIdentifier, source.id).withProperties(
            PropertyFactory.circleColor(circleColor),
            PropertyFactory.circleOpacity(circleOpacity),
            PropertyFactory.circleRadius(circleRadius),
            PropertyFactory.circleStrokeColor(circleStrokeColor),
            PropertyFactory.circleStrokeOpacity(circleStrokeOpacity),
            PropertyFactory.circleStrokeWidth(circleStrokeWidth)
        )
        // Zoom limits are set after withProperties because they are fields on the layer rather
        // than paint properties.
        mapboxLayer?.maxZoom = maxZoom
        mapboxLayer?.minZoom = minZoom

        return mapboxLayer!!
    }
}
