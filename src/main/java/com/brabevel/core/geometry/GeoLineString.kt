/*
 * Wraps a native line string and turns it into a MapLibre GeoJSON line. The point list is read
 * from native code once and cached. mapboxLineString rebuilds the MapLibre geometry on every
 * access, and GeoMultiLineString reuses it for each of its lines.
 */
package com.brabevel.core.geometry

import com.brabevel.core.util.CppSharedPtr
import org.maplibre.geojson.Feature
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point

class GeoLineString : Geometry {

    companion object {
        init {
            System.loadLibrary("multiplatform")
        }
        @JvmStatic
        private external fun createGeoLineStringFromPoints0(geoPoints: List<GeoPoint>): Geometry
    }

    private external fun getPoints0(cppSharedPtr: CppSharedPtr): List<GeoPoint>
    val points: List<GeoPoint> by lazy { getPoints0(cppSharedPtr) }

    constructor(geoLineStringCppSharedPtr: CppSharedPtr) : super(geoLineStringCppSharedPtr)
    constructor(json: String) : this(fromJson(json).cppSharedPtr)
    /**
     * Native code builds the geometry from the given points, and only its shared pointer is passed
     * on to the primary constructor.
     */
    constructor(geoPoints: List<GeoPoint>) : this(createGeoLineStringFromPoints0(geoPoints).cppSharedPtr)

    val mapboxLineString: LineString
        get() {
            val lineStringPoints = points.map {
                // Longitude comes first, as GeoJSON orders coordinates.
                Point.fromLngLat(it.lon, it.lat)
            }
            return LineString.fromLngLats(lineStringPoints)
        }

    override fun getMapboxFeature(): Feature {
       return Feature.fromGeometry(
           mapboxLineString
       )
    }

}
