package com.brabevel.core.pathfinding.model

import android.os.Parcel
import android.os.Parcelable
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.positioning.model.LocationAware
import com.brabevel.core.positioning.model.PositioningTypes
import com.brabevel.core.util.CppSharedPtr
import com.brabevel.core.util.JniAccess
import com.brabevel.core.util.internal.orElse
import java.util.Collections

/**
 * Contains calculated intersection nodes, directions of the path and path info.
 */
@JniAccess(source=["PathManager.cpp", "PathSession.cpp", "PathSessionListenerWrapper.hpp"])
class Path internal constructor(
    internal val cppSharedPtr: CppSharedPtr
): Parcelable {
    /**
     * Specifies whether the path is interactive.
     */
    private var isPathInteractive = false
    internal var isSuspended = false
    var pathIdentifier: String? = null
        internal set

    /**
     * The source location object.
     */
    val source: LocationAware? by lazy {
        getSource0(
            cppSharedPtr
        )
    }

    /**
     * Null is logged as a warning, and null is returned to the caller.
     */
    val destination: LocationAware? by lazy {
        getDestination0(
            cppSharedPtr
        ) orElse { Plog.w("Destination null. Returning null"); null }
    }

    /**
     * Returns path nodes that are in the direction node category
     */
    val directionNodes: List<PathNode> by lazy {
        // A null list from native code becomes an immutable empty list, so callers can iterate
        // without a null check.
        getDirectionNodes0(
            cppSharedPtr
        ) orElse { Plog.w("DirectionNodes null. Returning empty list"); Collections.emptyList() }
    }

    /**
     * List of human readable directions of the path that can be presented to the user in sequence.
     */
    val directions: List<PathDirection> by lazy {
        getDirections0(
            cppSharedPtr
        ) orElse { Plog.w("Directions is null. Returning empty list"); Collections.emptyList() }
    }

    /**
     * The walking distance of the path in meters.
     */
    val walkingDistance by lazy {
        getWalkingDistance0(
            cppSharedPtr
        )
    }

    val travelTimeInMinutes by lazy {
        getTravelTimeInMinutes0(cppSharedPtr)
    }

    val travelTime by lazy {
        getTravelTime0(cppSharedPtr)
    }

    /**
     * Returns the calculated list of nodes for the path.
     */
    val nodes: List<PathNode> by lazy {
        getNodes0(cppSharedPtr) orElse { Plog.w("Nodes is null. Returning empty list"); Collections.emptyList() }
    }

    val metroNodes: List<PathNode> by lazy {
        getMetroNodes0(cppSharedPtr) orElse { Plog.w("SimplifiedNodes is null. Returning empty list"); Collections.emptyList() }
    }

    /**
     * This is null when nodes is empty.
     */
    val lastNode: PathNode? by lazy {
        nodes.lastOrNull()
    }

    /**
     * The walking distance of the path in miles.
     */
    val walkingDistanceInMiles by lazy {
        // The walking distance is read again from native code rather than through the
        // walkingDistance lazy, then converted from meters.
        getDistanceInMiles0(getWalkingDistance0(cppSharedPtr))
    }

    /**
     * The walking distance of the path in feet.
     */
    val walkingDistanceInFeet by lazy {
        getDistanceInFeet0(getWalkingDistance0(cppSharedPtr))
    }

    fun convertToFeet(meters: Double) = getDistanceInFeet0(meters)

    fun convertToMiles(meters: Double) = getDistanceInMiles0(meters)

    /**
     * Indicates whether the path is an indoor path
     * Outdoor path to outdoor path is not considered indoor
     */
    val isIndoorPath: Boolean get() = nodes.firstOrNull()?.location?.isValid() ?: false

    /**
     * Indicates whether the path is an outdoor path
     * Indoor path to outdoor path is not considered outside
     */
    val isOutdoorPath: Boolean get() = nodes.firstOrNull()?.location?.let {
        // A valid indoor location on the first node means the path starts indoors, so it is not
        // outdoor. Otherwise the location must be geo-valid and belong to a site whose
        // internalIdentifier is not INVALID_INTEGER.
        if(it.isValid()) return false;
        if(!it.isGeoValid()) return false;
        it.site?.let {
            site -> return site.internalIdentifier != PositioningTypes.INVALID_INTEGER
        }
        false
    } ?: false

    override fun describeContents() = 0

    /**
     * Only the native serialized bytes go into the parcel. The lazily cached Kotlin values are not
     * written and are rebuilt from the native object after unparcelling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val serializedData = serialize0(cppSharedPtr)

        parcel.writeByteArray(serializedData)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // The exact class is required, so subclasses never compare equal. Equality itself is
        // decided natively on the two wrapped objects.
        if (other == null || other.javaClass != Path::class.java)
            return false

        val otherPath = other as Path?
        return isEqual0(cppSharedPtr, otherPath!!.cppSharedPtr)
    }

    override fun hashCode(): Int {
        return  cppSharedPtr.get().hashCode()
    }

    companion object {
        init {
            // The native library must be loaded before any external function in this class is
            // called. The companion init runs on first use of the class.
            System.loadLibrary("multiplatform")
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Path> {
            override fun createFromParcel(parcel: Parcel): Path {
                // Reads the array with the length stored in the parcel
                val serializedData = parcel.createByteArray() ?: ByteArray(0)

                val cppSharedPtr = deserialize0(
                    serializedData
                )

                return Path(cppSharedPtr)
            }

            override fun newArray(size: Int) = arrayOfNulls<Path?>(size)
        }

        @JvmStatic
        private external fun deserialize0(serializedPath: ByteArray): CppSharedPtr
    }

    private external fun serialize0(cppSharedPtr: CppSharedPtr): ByteArray

    private external fun getSource0(cppSharedPtr: CppSharedPtr): LocationAware

    private external fun getDestination0(cppSharedPtr: CppSharedPtr): LocationAware?

    private external fun getNodes0(cppSharedPtr: CppSharedPtr): List<PathNode>

    private external fun getMetroNodes0(cppSharedPtr: CppSharedPtr): List<PathNode>?

    private external fun getDirectionNodes0(cppSharedPtr: CppSharedPtr): List<PathNode>?

    private external fun getDirections0(cppSharedPtr: CppSharedPtr): List<PathDirection>?

    private external fun getWalkingDistance0(cppSharedPtr: CppSharedPtr): Double

    private external fun getTravelTimeInMinutes0(cppSharedPtr: CppSharedPtr): Double

    private external fun getTravelTime0(cppSharedPtr: CppSharedPtr): Double

    private external fun getDistanceInFeet0(meters: Double): Double

    private external fun getDistanceInMiles0(meters: Double): Double

    private external fun isEqual0(cppSharedPtr1: CppSharedPtr, cppSharedPtr2: CppSharedPtr): Boolean
}
