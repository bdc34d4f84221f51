/*
 * Wraps a native category handle and exposes its titles, type codes and icon URL. Each property is
 * fetched through a JNI call the first time it is read and then cached. The companion loads the
 * multiplatform library before any external call can run.
 */
package com.brabevel.core.poi.models

import com.brabevel.core.util.CppSharedPtr

class PoiCategory(internal val cppSharedPtr: CppSharedPtr) {

    val title: String by lazy { getTitle0(cppSharedPtr) }

    val originalTitle: String by lazy { getTitle1(cppSharedPtr) }

    val typeCodes: List<String> by lazy { getTypeCodes0(cppSharedPtr) }

    val iconUrl: String by lazy { getIconUrl0(cppSharedPtr) }

    private external fun getIconUrl0(cppSharedPtr: CppSharedPtr): String

    private external fun getTitle0(cppSharedPtr: CppSharedPtr): String

    private external fun getTitle1(cppSharedPtr: CppSharedPtr): String

    private external fun getTypeCodes0(cppSharedPtr: CppSharedPtr): List<String>

    /**
     * Unlike the properties, this is not cached, so every call goes to native code.
     */
    override fun toString(): String { return toString0(cppSharedPtr) }

    private external fun toString0(cppSharedPtr: CppSharedPtr):String

    companion object {
        init {
            System.loadLibrary("multiplatform")
        }
    }
}
