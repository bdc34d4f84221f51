/*
 * Wraps a native multi-polygon whose parts come back as GeoPolygon wrappers, read once and cached.
 * getMapboxFeature joins each polygon's mapboxPolygon, holes included, into one MapLibre
 * MultiPolygon feature.
 */
package com.brabevel.core.geometry

import com.brabevel.core.util.CppSharedPtr
import org.maplibre.geojson.Feature
import org.maplibre.geojson.MultiPolygon

class GeoMultiPolygon : Geometry {

    companion object {
        init {
            System.loadLibrary("multiplatform")
        }
        @JvmStatic
        private external fun createGeoMultiPolygon0(outer: List<GeoPolygon>): GeoMultiPolygon
    }

    private external fun getPolygons0(cppSharedPtr: CppSharedPtr): List<GeoPolygon>

    val polygons: List<GeoPolygon> by lazy { getPolygons0(cppSharedPtr) }

    constructor(geoPolyCppSharedPtr: CppSharedPtr) : super(geoPolyCppSharedPtr)
    constructor(json: String) : this(fromJson(json).cppSharedPtr)
    /**
     * Native code combines the given polygons, and the returned wrapper's pointer is reused for
     * this instance.
     */
    constructor(outer: List<GeoPolygon>) : this(createGeoMultiPolygon0(outer).cppSharedPtr)

    override fun getMapboxFeature(): Feature {
        return Feature.fromGeometry(MultiPolygon.fromPolygons(polygons.map { it.mapboxPolygon}))
    }
}
