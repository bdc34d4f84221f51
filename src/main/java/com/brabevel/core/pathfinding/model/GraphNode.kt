/*
 * Wraps a native graph node, a Feature backed by a CppSharedPtr, and makes it Parcelable by
 * round-tripping it through a string that native code produces and parses. Portal properties are
 * read from native code on first access and cached, and equality is decided by native comparison.
 */
package com.brabevel.core.pathfinding.model

import android.os.Parcel
import android.os.Parcelable
import com.brabevel.core.geojson.Feature
import com.brabevel.core.util.CppSharedPtr

class GraphNode: Feature, Parcelable {

    //region constructors
    constructor(cppSharedPtr: CppSharedPtr): super(cppSharedPtr)

    /**
     * A null string read from the parcel is replaced by an empty string before it is passed to
     * native deserialisation.
     */
    constructor(parcel: Parcel) : this(deserialize0(parcel.readString() ?: ""))
    //endregion

    //region properties

    val portalGroupId: String by lazy {
        getPortalGroupId0(cppSharedPtr) ?: ""
    }

    val isPortal: Boolean by lazy {
        isPortal0(cppSharedPtr)
    }
    //endregion

    //region JNI
    private external fun getPortalGroupId0(cppSharedPtr: CppSharedPtr): String?

    private external fun serialize0(cppSharedPtr: CppSharedPtr): String

    private external fun isEqual0(thisCppSharedPtr: CppSharedPtr, otherCppSharedPtr: CppSharedPtr): Boolean

    private external fun isPortal0(cppSharedPtr: CppSharedPtr): Boolean
    //endregion

    override fun describeContents(): Int { return 0 }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            javaClass != other?.javaClass -> return false
        }

        // Only objects of exactly the same runtime class get this far, so the cast cannot fail.
        val otherConversionGraphItem = other as GraphNode
        return isEqual0(cppSharedPtr, otherConversionGraphItem.cppSharedPtr)
    }

    override fun hashCode(): Int {
        // The hash comes from the cached portal group id, so all nodes without a group id share
        // one hash value.
        return portalGroupId.hashCode()

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) { parcel.writeString(serialize0(cppSharedPtr)) }

    companion object {
        init {
            System.loadLibrary("multiplatform")
        }

        @JvmField
        val CREATOR: Parcelable.Creator<GraphNode> = object : Parcelable.Creator<GraphNode> {
            override fun createFromParcel(parcel: Parcel): GraphNode {
                return GraphNode(parcel)
            }

            override fun newArray(size: Int): Array<GraphNode?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        private external fun deserialize0(serializedGraphNode: String): CppSharedPtr
    }
}
