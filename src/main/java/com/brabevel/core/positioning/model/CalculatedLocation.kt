package com.brabevel.core.positioning.model

import android.os.Parcel
import android.os.Parcelable
import com.brabevel.core.management.models.Building
import com.brabevel.core.management.models.Level
import com.brabevel.core.management.models.Site
import com.brabevel.core.util.CppSharedPtr
import com.brabevel.core.util.JniAccess
import com.brabevel.core.util.Utils

/**
 * This class is used for representing the location of the user.
 * In addition to latitude/longitude information, this class also holds more information which are related to the user and
 * are provided by the positioning engine.
 *
 *  @property lat Double value of latitude.
 *  @property lon Double value of longitude.
 *  @property site [Site] instance to assign the location to a particular site.
 *  @property building [Building] instance to assign the location to a particular building.
 *  @property level Level of the calculated location. [Level]
 *  @property type Type of the calculated location. [LocationType]
 *  @property state State of the calculated location. [LocationState]
 *  @property accuracy Uncertainty of the calculated location.
 *  @property heading Direction to which the smartphone is being pointed.
 *  @property headingAccuracy Accuracy of the returned heading.
 *  @property headingAccuracyClass Flag indicating the state of the headingAccuracy.
 *  @property timestamp Time stamp of the calculated location.
 *
 */
@JniAccess(
    source = ["PositionManagerListenerWrapper.hpp"],
    method = ["constructor", "Java_com_brabevel_core_management_PositionManagerImpl_getLastValidLocation0"]
)
class CalculatedLocation(
    cppSharedPtr: CppSharedPtr
) : Location(cppSharedPtr) {

    /**
     * Enums are passed by ordinal. A null timestamp is stamped with the current time at
     * construction.
     */
    @JvmOverloads
    constructor(
        lat: Double = PositioningTypes.INVALID_FLOAT,
        lon: Double = PositioningTypes.INVALID_FLOAT,
        site: Site? = null, building: Building? = null, levelInfo: Level? = null,
        locationType: LocationType = LocationType.UNKNOWN,
        locationState: LocationState = LocationState.UNKNOWN,
        accuracy: Double = 0.0,
        heading: Double = PositioningTypes.INVALID_FLOAT,
        headingAccuracy: Double = 0.0,
        headingAccuracyClass: HeadingAccuracyClass = HeadingAccuracyClass.LOW,
        timestamp: Long? = null
    ) : this(createCalculatedLocation0(
        lat, lon,
        site?.cppSharedPtr, building?.cppSharedPtr, levelInfo?.cppSharedPtr, locationType.ordinal, locationState.ordinal,
        accuracy, heading, headingAccuracy, headingAccuracyClass.ordinal, timestamp ?: System.currentTimeMillis()))

    /**
     * A null argument keeps this location's value, so copy cannot clear site, building or level. A
     * null timestamp becomes the current time rather than this location's timestamp.
     */
    @JvmOverloads
    fun copy(
        lat: Double? = null,
        lon: Double? = null,
        site: Site? = null, building: Building? = null, level: Level? = null,
        locationType: LocationType? = null,
        locationState: LocationState? = null,
        accuracy: Double? = null,
        heading: Double? = null,
        headingAccuracy: Double? = null,
        headingAccuracyClass: HeadingAccuracyClass? = null,
        timestamp: Long? = null
    ): CalculatedLocation = CalculatedLocation(createCalculatedLocation0(
        lat ?: this.lat, lon ?: this.lon,
        site?.cppSharedPtr ?: this.site?.cppSharedPtr,
        building?.cppSharedPtr ?: this.building?.cppSharedPtr,
        level?.cppSharedPtr ?: this.level?.cppSharedPtr,
        (locationType ?: this.type).ordinal,
        (locationState ?: this.state).ordinal,
        accuracy ?: this.accuracy,
        heading ?: this.heading,
        headingAccuracy ?: this.headingAccuracy,
        (headingAccuracyClass ?: this.headingAccuracyClass).ordinal,
        timestamp ?: System.currentTimeMillis()
    ))

    /**
     * The value is read from the native object once and then cached. Unrecognised codes become
     * UNKNOWN rather than throwing.
     */
    val type: LocationType by lazy {
        when (getType0(cppSharedPtr)) {
            0 -> LocationType.UNKNOWN
            1 -> LocationType.OUTDOOR
            2 -> LocationType.TRANSITION
            3 -> LocationType.INDOOR
            else -> LocationType.UNKNOWN
        }
    }

    /**
     * Any code other than 0 to 2 becomes UNKNOWN.
     */
    val state: LocationState by lazy {
        when (getState0(cppSharedPtr)) {
            0 -> LocationState.LOST
            1 -> LocationState.FADED
            2 -> LocationState.ACTIVE
            else -> LocationState.UNKNOWN
        }
    }

    val accuracy: Double by lazy { getAccuracy0(cppSharedPtr) }
    val heading: Double by lazy { getHeading0(cppSharedPtr) }
    val headingAccuracy: Double by lazy { getHeadingAccuracy0(cppSharedPtr) }
    /**
     * Every value other than 1, including unexpected ones, is reported as LOW.
     */
    val headingAccuracyClass: HeadingAccuracyClass by lazy { if (getHeadingAccuracyClass0(cppSharedPtr) == 1)  HeadingAccuracyClass.HIGH else HeadingAccuracyClass.LOW }
    val timestamp: Long by lazy { getTimestamp0(cppSharedPtr) }

    private external fun getType0(cppSharedPtr: CppSharedPtr): Int
    private external fun getState0(cppSharedPtr: CppSharedPtr): Int
    private external fun getAccuracy0(cppSharedPtr: CppSharedPtr): Double
    private external fun getHeading0(cppSharedPtr: CppSharedPtr): Double
    private external fun getHeadingAccuracy0(cppSharedPtr: CppSharedPtr): Double
    private external fun getHeadingAccuracyClass0(cppSharedPtr: CppSharedPtr): Int
    private external fun getTimestamp0(cppSharedPtr: CppSharedPtr): Long
    private external fun serializeCalculatedLocation0(cppSharedPtr: CppSharedPtr): ByteArray

    /**
     * The timestamp is not compared, so two fixes that differ only in time are equal. Keep this in
     * step with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            !is CalculatedLocation -> false
            else -> super.equals(other) &&
                    type == other.type &&
                    state == other.state &&
                    accuracy == other.accuracy &&
                    heading == other.heading &&
                    headingAccuracy == other.headingAccuracy &&
                    headingAccuracyClass == other.headingAccuracyClass
        }
    }

    /**
     * This combines the same fields as equals, leaving out the timestamp, so equal locations hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + accuracy.hashCode()
        result = 31 * result + heading.hashCode()
        result = 31 * result + headingAccuracy.hashCode()
        result = 31 * result + headingAccuracyClass.hashCode()
        return result
    }

    /**
     * Converts [CalculatedLocation] into [android.location.Location].
     */
    fun toAndroidLocation() = android.location.Location("POINTR").apply {
        latitude = lat
        longitude = lon
        // Heading and heading accuracy both pass through the same angle mapping before they reach
        // the Android fields.
        bearing = Utils.mapAngleFromSDKToMaplibre(heading).toFloat()
        // Accuracies below 5 are reported as 0
        accuracy = if (this@CalculatedLocation.accuracy < 5.0) 0f else this@CalculatedLocation.accuracy.toFloat()
        bearingAccuracyDegrees = Utils.mapAngleFromSDKToMaplibre(headingAccuracy).toFloat()
    }

    /**
     * The ordinal is what gets sent to native code, and getType0 maps codes 0 to 3 back in this
     * order, so keep the declaration order.
     */
    enum class LocationType {
        /** Returns type of [CalculatedLocation] as unknown.*/
        UNKNOWN,
        /** Returns type of [CalculatedLocation] as outdoor.*/
        OUTDOOR,
        /** Returns type of [CalculatedLocation] as transition.*/
        TRANSITION,
        /** Returns type of [CalculatedLocation] as indoor.*/
        INDOOR,
    }

    /**
     * The ordinals 0 to 2 must match the codes getState0 returns. UNKNOWN is last, so it is
     * ordinal 3.
     */
    enum class LocationState {
        /** Returns state of [CalculatedLocation] as lost.*/
        LOST,
        /** Returns state of [CalculatedLocation] as faded.*/
        FADED,
        /** Returns state of [CalculatedLocation] as active.*/
        ACTIVE,
        /** Returns state of [CalculatedLocation] as unknown.*/
        UNKNOWN,
    }

    /**
     * The ordinal is sent to native code, and getHeadingAccuracyClass0 treats only 1 as HIGH, so
     * keep LOW first.
     */
    enum class HeadingAccuracyClass {
        /** Returns class of heading accuracy as low.*/
        LOW,
        /** Returns class of heading accuracy as high.*/
        HIGH,
    }

    companion object Companion {

        /**
         * The native library loads during class initialization, before any external method here
         * can run.
         */
        init {
            System.loadLibrary("multiplatform")
        }

        @JvmStatic external fun createCalculatedLocation0(
            lat: Double,
            lon: Double,
            site: CppSharedPtr?,
            building: CppSharedPtr?,
            level: CppSharedPtr?,
            type: Int,
            state: Int,
            accuracy: Double,
            heading: Double,
            headingAccuracy: Double,
            headingAccuracyClass: Int,
            timestamp: Long
        ): CppSharedPtr
        @JvmStatic external fun deserializeCalculatedLocation0(byteArray: ByteArray): CppSharedPtr

        @JvmField
        val CREATOR: Parcelable.Creator<CalculatedLocation> = object : Parcelable.Creator<CalculatedLocation> {

            override fun createFromParcel(parcel: Parcel): CalculatedLocation {
                // The array written by writeToParcel is read back at its stored length.
                val byteArray = parcel.createByteArray()!!
                return deserializeCalculatedLocation0(byteArray).let(::CalculatedLocation)
            }

            override fun newArray(size: Int): Array<CalculatedLocation?> = arrayOfNulls(size)
        }
    }

    /**
     * The whole location is written as one serialized byte array, which CREATOR reads back through
     * deserializeCalculatedLocation0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeByteArray(serializeCalculatedLocation0(cppSharedPtr))
}
