/*
 * Wraps a native geometry collection. Its children are fetched once from native code and cached.
 * To convert to a MapLibre Feature, each child builds its own feature, the geometry is taken from
 * that feature, and the geometries are nested in a MapLibre GeometryCollection.
 */
package com.brabevel.core.geometry

import com.brabevel.core.util.CppSharedPtr
import org.maplibre.geojson.Feature

class GeometryCollection : Geometry {
    //region Getters
    val geometries: List<Geometry> by lazy { getGeometries0(cppSharedPtr) }
    //endregion

    //region Static Creators
    constructor(geometryCollectionCppSharedPtr: CppSharedPtr) : super(geometryCollectionCppSharedPtr)
    /**
     * Only the pointer of the parsed geometry is kept; the wrapper that fromJson returns is
     * dropped.
     */
    constructor(json: String) : super(fromJson(json).cppSharedPtr)
    constructor() : this(createGeometryCollection0().cppSharedPtr)
    //endregion

    override fun getMapboxFeature(): Feature =
            Feature.fromGeometry(org.maplibre.geojson.GeometryCollection.fromGeometries(geometries.map { it.getMapboxFeature().geometry() }))

    private external fun getGeometries0(cppSharedPtr: CppSharedPtr): List<Geometry>

    companion object {
        init {
            System.loadLibrary("multiplatform")
        }
        @JvmStatic
        private external fun createGeometryCollection0(): GeoMultiLineString
    }
}
