/*
 * Wraps a native circle, held through a shared pointer, as a GeoPoint subclass so it reuses the
 * point's coordinates and map point. Center and radius are fetched from native code and cached.
 * getMapboxFeature draws the circle as a point feature, with the radius carried as a number
 * property.
 */
package com.brabevel.core.geometry

import com.google.gson.JsonObject
import com.brabevel.core.util.CppSharedPtr
import java.util.UUID
import org.maplibre.geojson.Feature

class GeoCircle : GeoPoint {

    companion object {
        init {
            // Runs when the class is initialized, so the native library is loaded before any
            // external call in this class.
            System.loadLibrary("multiplatform")
        }
        @JvmStatic
        private external fun createGeoCircle0(lan: Double, lon: Double, radius: Double): CppSharedPtr
        internal fun createFromLatLonRadius(lat: Double, lon: Double, radius: Double) = createGeoCircle0(lat, lon, radius)
    }

    private external fun getCenter0(geoCircleCppSharedPtr: CppSharedPtr): GeoPoint
    private external fun getRadius0(geoCircleCppSharedPtr: CppSharedPtr): Double
    /**
     * Fetched on first access only; later reads return the cached value.
     */
    val center: GeoPoint by lazy { getCenter0(cppSharedPtr) }
    val radius: Double by lazy { getRadius0(cppSharedPtr) }

    constructor(geoCircleCppSharedPtr: CppSharedPtr) : super(geoCircleCppSharedPtr)
    constructor(lat: Double, lon: Double, radius: Double) : this(createFromLatLonRadius(lat, lon, radius))
    constructor(json: String) : this(fromJson(json).cppSharedPtr)

    // A point feature that carries the circle's radius as a property.
    override fun getMapboxFeature(): Feature {
        return Feature.fromGeometry(
            mapboxPoint,
            JsonObject(),
            UUID.randomUUID().toString()
        ).apply {
            addNumberProperty("circleRadiusKey",radius)
        }
    }

}
