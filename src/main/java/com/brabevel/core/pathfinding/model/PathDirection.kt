/*
 * Wraps a native path direction held through a shared pointer and exposes its fields as lazily
 * fetched properties, each read from native code at most once per instance, with fallbacks when
 * native code returns null. Parcelling rebuilds the direction rather than sharing the pointer.
 * writeToParcel writes the values in a fixed order, and the Parcel constructor reads them back in
 * that order, passing them to createCppPathDirection to create a new native object. Equality and
 * hashing compare the fetched values, not the pointers.
 */
package com.brabevel.core.pathfinding.model

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.brabevel.core.positioning.model.Location
import com.brabevel.core.util.CppSharedPtr
import com.brabevel.core.util.JniAccess

/**
 * Simplified human readable directions of the path to be presented to the user in sequence.
 */
@JniAccess(method = ["Java_com_brabevel_core_pathfinding_model_Path_getDirections0"],
    source = ["Path.cpp"])
class PathDirection(private val cppSharedPtr: CppSharedPtr) : Parcelable {

    val location: Location? by lazy {
        getLocation0(cppSharedPtr)
    }

    /**
     * A null native node type becomes "unknown", so this property is never null.
     */
    val nodeTypeCode: String by lazy {
        getNodeType0(cppSharedPtr) ?: "unknown"
    }

    val directionType: PathDirectionType by lazy {
        getDirectionType0(cppSharedPtr) ?: PathDirectionType.InvalidDirectionType
    }

    /**
     * A null native message becomes an empty string.
     */
    val message: String by lazy {
        getMessage0(cppSharedPtr) ?: ""
    }

    val orientation: Float by lazy {
        getOrientation0(cppSharedPtr)
    }

    val distanceInMeters: Float by lazy {
        getDistance0(cppSharedPtr)
    }

    /**
     * Reads the raw meter value again from native code instead of using distanceInMeters. It
     * widens it to Double for the conversion, then narrows the result back to Float.
     */
    val distanceInMiles: Float by lazy {
        getDistanceInMiles0(getDistance0(cppSharedPtr).toDouble()).toFloat()
    }

    val distanceInFeet: Float by lazy {
        getDistanceInFeet0(getDistance0(cppSharedPtr).toDouble()).toFloat()
    }

    val durationInSeconds: Float by lazy {
        getDuration0(cppSharedPtr)
    }

    /**
     * The reads must mirror writeToParcel's order exactly: location, node type, direction type
     * code, message, orientation, distance, duration. The location read is forced non-null with
     * !!, so a parcel holding a null location throws here.
     */
    @Suppress("DEPRECATION")
    constructor(parcel: Parcel) : this(
        createCppPathDirection(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13 and later use the type-checked readParcelable overload. Older
                // versions use the deprecated one, which is why DEPRECATION is suppressed.
                parcel.readParcelable<Location?>(Location::class.java.classLoader, Location::class.java)!!
            } else {
                parcel.readParcelable<Location>(Location::class.java.classLoader)!!
            },
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readFloat()
        )
    )

    fun convertToFeet(meters: Double) = getDistanceInFeet0(meters)

    fun convertToMiles(meters: Double) = getDistanceInMiles0(meters)

    override fun describeContents() = 0

    /**
     * Compares six fetched values and leaves out location. The first comparison triggers native
     * reads for any lazy values not yet loaded.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other?.javaClass != PathDirection::class.java) return false

        other as PathDirection
        return when {
            this.nodeTypeCode != other.nodeTypeCode -> false
            this.directionType != other.directionType -> false
            this.message != other.message -> false
            this.orientation != other.orientation -> false
            this.distanceInMeters != other.distanceInMeters -> false
            this.durationInSeconds != other.durationInSeconds -> false
            else -> true
        }
    }

    /**
     * Hashes the same six values that equals compares, so equal directions get equal hashes.
     */
    override fun hashCode() = listOf(nodeTypeCode, directionType, message, orientation, distanceInMeters, durationInSeconds).hashCode()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(location, flags)
        parcel.writeString(nodeTypeCode)
        // Writes the integer type code, which the Parcel constructor passes on to
        // createCppPathDirection.
        parcel.writeInt(directionType.type)
        parcel.writeString(message)
        parcel.writeFloat(orientation)
        parcel.writeFloat(distanceInMeters)
        parcel.writeFloat(durationInSeconds)
    }

    /**
     * True for the seven portal and building entry/exit direction types. It is false for every
     * other type, including InvalidDirectionType.
     */
    fun isPortalType() = directionType == PathDirectionType.InterBuildingPortal
            || directionType == PathDirectionType.UpwardPortal
            || directionType == PathDirectionType.SameLevelPortal
            || directionType == PathDirectionType.DownwardPortal
            || directionType == PathDirectionType.EnterBuilding
            || directionType == PathDirectionType.ExitBuilding
            || directionType == PathDirectionType.Portal

    companion object {
        /**
         * Runs when the class is initialized, so the native library is loaded before any external
         * function below is called.
         */
        init {
            System.loadLibrary("multiplatform")
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<PathDirection> {
            override fun createFromParcel(parcel: Parcel): PathDirection {
                return PathDirection(parcel)
            }

            override fun newArray(size: Int) = arrayOfNulls<PathDirection?>(size)
        }

        @JvmStatic
        private external fun createCppPathDirection(location: Location, nodeType: String, directionType: Int, message: String, orientation: Float, distance: Float, duration: Float): CppSharedPtr
    }

    private external fun getLocation0(cppSharedPtr: CppSharedPtr): Location?

    private external fun getNodeType0(cppSharedPtr: CppSharedPtr): String?

    private external fun getDirectionType0(cppSharedPtr: CppSharedPtr): PathDirectionType?

    private external fun getMessage0(cppSharedPtr: CppSharedPtr): String?

    private external fun getOrientation0(cppSharedPtr: CppSharedPtr): Float

    private external fun getDistance0(cppSharedPtr: CppSharedPtr): Float

    private external fun getDistanceInMiles0(meters: Double): Double

    private external fun getDistanceInFeet0(meters: Double): Double

    private external fun getDuration0(cppSharedPtr: CppSharedPtr): Float
}
