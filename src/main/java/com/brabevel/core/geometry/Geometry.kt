/*
 * Wraps a geometry held in native code and reached through a CppSharedPtr; every query passes that
 * pointer to a JNI function. The type and enclosing circle are each fetched from native code once,
 * on first access, and then cached. fromJson parses JSON natively and returns an instance of a
 * Geometry subclass.
 */
package com.brabevel.core.geometry

import com.brabevel.core.positioning.model.BoundingBox
import com.brabevel.core.util.CppSharedPtr
import org.maplibre.geojson.Feature

abstract class Geometry(@JvmField val cppSharedPtr: CppSharedPtr) {

    //region Getters
    val type: GeometryType by lazy { getType0(cppSharedPtr) }
    /**
     * Because of lazy, the native call runs only once, so later changes to the native object do
     * not show up here.
     */
    val enclosingCircle: GeoCircle by lazy { getEnclosingCircle0(cppSharedPtr) }
    //endregion

    //region APIs
    fun isInside(location: GeoPoint, tolerancePercent: Double): Boolean =
        getIsInside0(location.cppSharedPtr, tolerancePercent, cppSharedPtr)

    /**
     * The second argument is this geometry's own pointer, whatever the parameter is called.
     */
    fun isInside(location: GeoPoint): Boolean =
        getIsInside1(location.cppSharedPtr, cppSharedPtr)
    //endregion

    internal abstract fun getMapboxFeature(): Feature

    private external fun getBoundingBox0(geometryPtr: CppSharedPtr): BoundingBox
    private external fun getType0(geometryPtr: CppSharedPtr): GeometryType
    private external fun getEnclosingCircle0(geometryPtr: CppSharedPtr): GeoCircle
    private external fun getIsInside0(
            locationPtr: CppSharedPtr,
            tolerancePercent: Double,
            geometryPtr: CppSharedPtr
    ): Boolean
    private external fun getIsInside1(
            location: CppSharedPtr,
            geoCircleCppSharedPtr: CppSharedPtr
    ): Boolean

    companion object {
        /**
         * This runs when the class is initialized, so the "multiplatform" library is loaded before
         * any external method here is called.
         */
        init {
            System.loadLibrary("multiplatform")
        }

        @JvmStatic
        private external fun fromJson0(json: String): Geometry

        fun fromJson(json: String): Geometry =
                fromJson0(json)
    }
}
