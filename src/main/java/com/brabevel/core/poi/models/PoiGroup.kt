/*
 * Wraps a native handle to a group of points of interest and lazily loads its members, title, type
 * and description through JNI. Null strings are turned into empty ones. Equality delegates to the
 * handle's equals, while the hash comes from the handle's get() value.
 */
package com.brabevel.core.poi.models

import com.brabevel.core.util.CppSharedPtr

class PoiGroup(internal val cppPoiGroup: CppSharedPtr) {

    /**
     * On first read, each native handle is wrapped in a new Poi.
     */
    val poiList: List<Poi> by lazy {  getPoiList0(cppPoiGroup).map {Poi(it)}.toList() }

    /**
     * The native getters may return null; the elvis keeps each property non-null.
     */
    val name: String by lazy { getTitle0(cppPoiGroup) ?: "" }

    val type: String by lazy { getType0(cppPoiGroup) ?: "" }

    val description: String by lazy { getDescription0(cppPoiGroup) ?: "" }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val group = other as PoiGroup?
        return cppPoiGroup == group?.cppPoiGroup
    }

    override fun hashCode(): Int {
        // For a Long value this xors the high 32 bits into the low 32 bits and keeps the low half.
        // For example, 0x1_0000_0002 becomes 0x1_0000_0003, which gives 3.
        return (cppPoiGroup.get() xor (cppPoiGroup.get() ushr 32)).toInt()
    }

    override fun toString(): String {
        return "Poi (name=" + name + ",description=" + description + ",type=" + type + ")"
    }

    private external fun getDescription0(cppPoiGroup: CppSharedPtr): String?

    private external fun getPoiList0(cppPoiGroup: CppSharedPtr): List<CppSharedPtr>

    private external fun getTitle0(cppPoiGroup: CppSharedPtr): String?

    private external fun getType0(cppPoiGroup: CppSharedPtr): String?

    companion object {
        init {
            System.loadLibrary("multiplatform")
        }
    }
}
