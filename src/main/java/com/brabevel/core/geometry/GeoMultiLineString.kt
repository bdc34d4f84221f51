/*
 * Wraps a native multi-line-string and renders it as a MapLibre MultiLineString feature. Its lines
 * come back from native code as GeoLineString wrappers, read once and cached. Each line supplies
 * its own mapboxLineString.
 */
package com.brabevel.core.geometry

import com.brabevel.core.util.CppSharedPtr
import org.maplibre.geojson.Feature
import org.maplibre.geojson.MultiLineString

class GeoMultiLineString : Geometry {

    companion object {
        init {
            System.loadLibrary("multiplatform")
        }
        @JvmStatic
        private external fun createMultiLineString0(): GeoMultiLineString
    }

    private external fun getLineStrings0(cppSharedPtr: CppSharedPtr): List<GeoLineString>

    val multiLineString: List<GeoLineString> by lazy { getLineStrings0(cppSharedPtr) }

    constructor(geoMultiLineStringCppSharedPtr: CppSharedPtr) : super(geoMultiLineStringCppSharedPtr)
    constructor(json: String) : this(fromJson(json).cppSharedPtr)
    /**
     * The native factory returns a wrapper, and only its pointer is reused for this instance.
     */
    constructor() : this(createMultiLineString0().cppSharedPtr)

    override fun getMapboxFeature(): Feature {
        return Feature.fromGeometry(
            MultiLineString.fromLineStrings(multiLineString.map {
                it.mapboxLineString
            })
        )
    }
}
