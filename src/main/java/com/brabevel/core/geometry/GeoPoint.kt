/*
 * Wraps a native point behind a shared pointer and exposes its latitude, longitude and distance to
 * another point. Coordinates are read from native code once per instance and cached. mapboxPoint
 * and getMapboxFeature convert them to MapLibre GeoJSON. The class is open so GeoCircle can reuse
 * these members.
 */
package com.brabevel.core.geometry

import com.google.gson.JsonObject
import com.brabevel.core.util.CppSharedPtr
import java.util.UUID
import org.maplibre.geojson.Feature
import org.maplibre.geojson.Point

open class GeoPoint : Geometry {

    companion object {
        init {
            System.loadLibrary("multiplatform")
        }
        @JvmStatic
        private external fun createGeoPoint0(lat: Double, lon: Double): CppSharedPtr

        internal fun createFromLatLon(lat: Double, lon: Double) = createGeoPoint0(lat, lon)
    }

    private external fun getLat0(thisCppSharedPtr: CppSharedPtr): Double
    private external fun getLon0(thisCppSharedPtr: CppSharedPtr): Double
    /**
     * Takes the other point's pointer first and this one's second, and distanceTo passes them in
     * that order.
     */
    private external fun distanceTo0(pointCppSharedPtr: CppSharedPtr, thisCppSharedPtr: CppSharedPtr): Double
    val lat by lazy { getLat0(cppSharedPtr) }
    val lon by lazy { getLon0(cppSharedPtr) }

    fun distanceTo(point: GeoPoint)
            = distanceTo0(point.cppSharedPtr, cppSharedPtr)

    val mapboxPoint: Point
        get() = Point.fromLngLat(lon, lat)

    override fun getMapboxFeature(): Feature {
        return Feature.fromGeometry(
            mapboxPoint,
            JsonObject(),
            UUID.randomUUID().toString()
        )
    }

    constructor(cppSharedPtr: CppSharedPtr) : super(cppSharedPtr)
    constructor(lat: Double, lon: Double) : this(createFromLatLon(lat, lon))
    constructor(json: String) : this(fromJson(json).cppSharedPtr)

}
