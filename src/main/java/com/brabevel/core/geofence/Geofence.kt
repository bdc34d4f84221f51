/*
 * Wraps a native geofence feature and reads its name, inside flag and global-or-level type through
 * JNI. Each value is fetched once, on first access, through lazy. Containment checks and the
 * enclosing circle reuse the geometry inherited from Feature.
 */
package com.brabevel.core.geofence

import com.brabevel.core.geojson.Feature
import com.brabevel.core.geometry.GeoCircle
import com.brabevel.core.geometry.GeoPoint
import com.brabevel.core.util.CppSharedPtr
import com.brabevel.core.util.JniAccess

@JniAccess(method = [""], source = ["GeofenceManager.cpp"])
class Geofence(cppSharedPtr: CppSharedPtr) : Feature(cppSharedPtr) {
    val name: String by lazy { getTitle0(cppSharedPtr) }

    private external fun getTitle0(nativeRef: CppSharedPtr): String

    val isInside: Boolean by lazy { isInside0(cppSharedPtr) }

    private external fun isInside0(nativeRef: CppSharedPtr): Boolean

    val type: GeofenceType by lazy {
        // A native true maps to GLOBAL, and false maps to LEVEL.
        if (isGlobal0(cppSharedPtr))
            GeofenceType.GLOBAL
        else
            GeofenceType.LEVEL
    }

    private external fun isGlobal0(nativeRef: CppSharedPtr): Boolean

    val enclosingCircle: GeoCircle? by lazy {
        geometry?.enclosingCircle
    }

    /**
     * If the feature has no geometry, no point counts as inside, so this returns false instead of
     * throwing.
     */
    fun contains(point: GeoPoint): Boolean {
        return geometry?.isInside(point) ?: false
    }

    companion object {
        init {
            System.loadLibrary("multiplatform")
        }
    }
}
