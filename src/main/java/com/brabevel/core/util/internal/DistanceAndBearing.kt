/*
 * Holds a distance with initial and final bearings; initializing the class loads the native
 * "multiplatform" library first.
 */
package com.brabevel.core.util.internal

import com.brabevel.core.util.JniAccess

@JniAccess(
    method = ["Java_com_brabevel_core_util_Utils_computeDistanceAndBearing0"],
    source = ["GeometricAlgorithms.cpp"]
)
data class DistanceAndBearing(
    val distance: Double,
    val initialBearing: Double,
    val finalBearing: Double
) {
    companion object {
        init {
            System.loadLibrary("multiplatform")
        }
    }
}
