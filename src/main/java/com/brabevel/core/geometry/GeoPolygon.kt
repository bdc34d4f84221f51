/*
 * Wraps a native polygon made of an outer ring and zero or more inner rings, each a list of
 * GeoPoint. Rings are read from native code once and cached. mapboxPolygon rebuilds a MapLibre
 * Polygon from them on every access, and GeoMultiPolygon uses it for its parts.
 */
package com.brabevel.core.geometry

import com.brabevel.core.util.CppSharedPtr
import org.maplibre.geojson.Feature
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point
import org.maplibre.geojson.Polygon

class GeoPolygon : Geometry {

    companion object {
        init {
            System.loadLibrary("multiplatform")
        }
        @JvmStatic
        private external fun createGeoPolygon0(outer: List<GeoPoint>, inners: List<List<GeoPoint>>): GeoPolygon
        @JvmStatic
        private external fun createGeoPolygonFromPoints0(geoPoints: List<GeoPoint>): Geometry
    }

    private external fun getOuter0(cppSharedPtr: CppSharedPtr): List<GeoPoint>
    private external fun getInners0(cppSharedPtr: CppSharedPtr): List<List<GeoPoint>>

    val outer: List<GeoPoint> by lazy { getOuter0(cppSharedPtr) }
    val inners: List<List<GeoPoint>> by lazy { getInners0(cppSharedPtr) }

    internal val mapboxPolygon: Polygon
        get() {
            val outerLinePoints = outer.map {
                Point.fromLngLat(it.lon, it.lat)
            }
            // The outer ring becomes the boundary and each inner ring becomes a hole. With an
            // empty inners list the result has no holes.
            return Polygon.fromOuterInner(
                LineString.fromLngLats(outerLinePoints), inners.map { pointsOfLine ->
                    LineString.fromLngLats(pointsOfLine.map { point ->
                        Point.fromLngLat(point.lon,point.lat)
                    })
                }
            )
        }

    constructor(geoPolyCppSharedPtr: CppSharedPtr) : super(geoPolyCppSharedPtr)
    constructor(json: String) : this(fromJson(json).cppSharedPtr)
    /**
     * Inner rings default to empty, so passing only an outer ring, for example four corner points,
     * builds a polygon without holes.
     */
    constructor(outer: List<GeoPoint>, inners: List<List<GeoPoint>> = emptyList()) :
            this(createGeoPolygon0(outer, inners).cppSharedPtr)


    override fun getMapboxFeature(): Feature {
        return Feature.fromGeometry(mapboxPolygon)
    }

}
