/*
 * Wraps a native path node held through a shared pointer and reads its fields over JNI. It is
 * Parcelable by writing a native string serialization and deserializing it into a new pointer.
 * Each property fetches its value from native code on first access and then caches it. Equality is
 * decided by a native comparison of the two pointers.
 */
package com.brabevel.core.pathfinding.model

import android.os.Parcel
import android.os.Parcelable

import com.brabevel.core.positioning.model.LocationAware
import com.brabevel.core.util.CppSharedPtr

open class PathNode: LocationAware, Parcelable {

    private external fun getPortalGroupId0(cppSharedPtr: CppSharedPtr): String
    private external fun getTravelTime0(cppSharedPtr: CppSharedPtr): Double
    private external fun getTypeCode0(cppSharedPtr: CppSharedPtr): String
    private external fun isPortal0(cppSharedPtr: CppSharedPtr): Boolean
    private external fun serialize0(cppSharedPtr: CppSharedPtr): String

    companion object {
        /**
         * Runs when the class is first initialized, so the library is loaded before any external
         * function here is called.
         */
        init {
            System.loadLibrary("multiplatform")
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<PathNode> {
            override fun createFromParcel(parcel: Parcel): PathNode {
                return PathNode(parcel)
            }

            override fun newArray(size: Int): Array<PathNode?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        private external fun deserialize0(serializedGraphNode: String): CppSharedPtr

        @JvmStatic
        private external fun isEqual0(aSharedPtr: CppSharedPtr, bSharedPtr: CppSharedPtr): Boolean
    }

    constructor(cppSharedPtr: CppSharedPtr): super(cppSharedPtr)

    /**
     * Rebuilds a node from the string that writeToParcel wrote, giving it a new native pointer.
     */
    constructor(parcel: Parcel): this(deserialize0(parcel.readString() ?: ""))

    /**
     * The lazy delegate makes one JNI call on first read and caches the result. Changes made later
     * to the native node are not reflected here.
     */
    val typeCode: String by lazy { getTypeCode0(this.cppSharedPtr) }

    val portalGroupId: String by lazy { getPortalGroupId0(this.cppSharedPtr) }

    val travelTime: Double by lazy { getTravelTime0(this.cppSharedPtr) }

    val isPortal: Boolean by lazy { isPortal0(this.cppSharedPtr) }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with (parcel) {
            // Only the native serialization goes into the parcel, and the Parcel constructor reads
            // it back.
            writeString(serialize0(this@PathNode.cppSharedPtr))
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so an instance of a subclass never equals a plain
        // PathNode.
        if (javaClass != other?.javaClass) return false

        return isEqual0(this.cppSharedPtr, (other as PathNode).cppSharedPtr)
    }

    override fun hashCode(): Int {
        // Hashes only portalGroupId, which triggers its lazy JNI fetch. Nodes that compare equal
        // natively must also share a portalGroupId for hashed collections to behave correctly.
        return portalGroupId.hashCode()
    }
}
