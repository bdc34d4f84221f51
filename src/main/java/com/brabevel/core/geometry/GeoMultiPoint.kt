/*
 * Wraps a native multi-point geometry and renders it as a MapLibre MultiPoint feature. The points
 * are read from native code once and cached. Each point's mapboxPoint supplies its
 * longitude-latitude pair.
 */
package com.brabevel.core.geometry

import com.brabevel.core.util.CppSharedPtr
import org.maplibre.geojson.Feature
import org.maplibre.geojson.MultiPoint

class GeoMultiPoint : Geometry {

    companion object {
        init {
            System.loadLibrary("multiplatform")
        }
        @JvmStatic
        private external fun createGeoMultiPointFromPoints0(geoPoints: List<GeoPoint>): Geometry
    }

    private external fun getPoints0(cppSharedPtr: CppSharedPtr): List<GeoPoint>
    val points: List<GeoPoint> by lazy { getPoints0(cppSharedPtr) }

    constructor(geoMultiPointCppSharedPtr: CppSharedPtr) : super(geoMultiPointCppSharedPtr)
    constructor(json: String) : this(fromJson(json).cppSharedPtr)
    /**
     * Accepts only an ArrayList, unlike GeoLineString, which takes any List. Native code builds
     * the geometry and its pointer is kept.
     */
    constructor(geoPoints: ArrayList<GeoPoint>) : this(createGeoMultiPointFromPoints0(geoPoints).cppSharedPtr  )

    override fun getMapboxFeature(): Feature {
        return Feature.fromGeometry(
            MultiPoint.fromLngLats(points.map {
                it.mapboxPoint
            })
        )
    }
}
