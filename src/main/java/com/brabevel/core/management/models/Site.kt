/*
 * Site wraps a native shared pointer and exposes its data through lazily cached JNI getters,
 * turning null strings and lists from native code into empty values. Equality and hashing read the
 * internal identifier, external identifier and title, so comparing or hashing a site may trigger
 * those native calls. The companion loads the native library when the class initializes, before
 * any instance getter runs.
 */
package com.brabevel.core.management.models

import com.brabevel.core.geometry.GeoPolygon
import com.brabevel.core.positioning.model.BoundingBox
import com.brabevel.core.util.CppSharedPtr
import com.brabevel.core.util.JniAccess

@JniAccess(method = ["constructor", "constructor"], source = ["DataManagerListenerWrapper.hpp"])
open class Site(val cppSharedPtr: CppSharedPtr) {
    /**
     * Compares only internal identifiers, unlike equals, which also checks the exact class,
     * external identifier and title; a null argument gives false.
     */
    fun hasSameInternalIdentifier(other: Site?): Boolean {
        return other != null && this.internalIdentifier == other.internalIdentifier
    }

    /**
     * Each lazy value is fetched from native code once and then cached, so later native changes
     * are not seen by this instance.
     */
    open val internalIdentifier: Int by lazy { getInternalIdentifier0(cppSharedPtr) }
    open val externalIdentifier: String by lazy { getExternalIdentifier0(cppSharedPtr) ?: "" }
    open val title: String by lazy { getTitle0(cppSharedPtr) ?: "" }
    open val buildings: List<Building> by lazy { getBuildings0(cppSharedPtr) ?: emptyList() }
    open val boundingBox: BoundingBox by lazy { getBoundingBox0(cppSharedPtr) }
    open val geometry: GeoPolygon by lazy { GeoPolygon(getGeometry0(cppSharedPtr)) }

    private external fun getInternalIdentifier0(cppSharedPtr: CppSharedPtr): Int
    private external fun getExternalIdentifier0(cppSharedPtr: CppSharedPtr): String?
    private external fun getTitle0(cppSharedPtr: CppSharedPtr): String?
    private external fun getBuildings0(cppSharedPtr: CppSharedPtr): List<Building>?
    private external fun getBoundingBox0(cppSharedPtr: CppSharedPtr): BoundingBox
    private external fun getGeometry0(cppSharedPtr: CppSharedPtr): CppSharedPtr

    companion object {
        init {
            System.loadLibrary("multiplatform")
        }

        private external fun getInvalidSite0(): CppSharedPtr

        @JvmStatic
        fun invalidSite(): Site {
            return Site(getInvalidSite0())
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // An instance of a subclass never equals a plain Site, even with matching fields.
        if (javaClass != other?.javaClass) {
            return false
        }
        val otherSite = other as Site
        if (internalIdentifier != otherSite.internalIdentifier) {
            return false
        }
        if (externalIdentifier != otherSite.externalIdentifier) {
            return false
        }
        if (title != otherSite.title) {
            return false
        }
        return true
    }

    /**
     * Uses the same three fields as equals, so equal sites hash alike.
     */
    override fun hashCode(): Int {
        var result = 1
        result = 31 * result + externalIdentifier.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + internalIdentifier
        return result
    }

    override fun toString(): String {
        return(
            "[ " +
                    "internalIdentifier = $internalIdentifier," +
                    "externalIdentifier = $externalIdentifier, "  +
                    "title = $title" +
             "]"
                )
    }
}
