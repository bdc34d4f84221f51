package com.brabevel.core.positioning.model

import com.brabevel.core.util.CppSharedPtr

/**
 * Representation of an object able to determine it's [Location] on a building and a site.
 *
 * @see [Building]
 *
 * @see [Site]
 */
abstract class LocationAware(@JvmField val cppSharedPtr: CppSharedPtr) {
    /**
     * Resolved through native code on first access, then cached for the object's lifetime.
     */
    val location by lazy { getLocation0(cppSharedPtr) }

    private external fun getLocation0(cppSharedPtr: CppSharedPtr): Location

    companion object {
        /**
         * Loads the native library before getLocation0 can be called.
         */
        init {
            System.loadLibrary("multiplatform")
        }
    }
}
