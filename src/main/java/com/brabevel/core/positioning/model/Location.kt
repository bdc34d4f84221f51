package com.brabevel.core.positioning.model

import android.os.Parcel
import android.os.Parcelable
import com.brabevel.LocationFactory
import com.brabevel.core.geometry.GeoPoint
import com.brabevel.core.management.Pointr
import com.brabevel.core.management.models.Building
import com.brabevel.core.management.models.Level
import com.brabevel.core.management.models.Site
import com.brabevel.core.util.CppSharedPtr
import com.brabevel.core.util.JniAccess

/**
 * Abstraction of a location, including latitude/longitude.
 *
 *
 * This class represents simple attributes such as level + one pair : (latitude, longitude).
 *
 */
@JniAccess(source = ["PathManager.cpp","PositionManagerListenerWrapper.hpp", "Poi.cpp","LocationSharingManager.cpp","PathSession.cpp","PathDirection.cpp", "NodeBase.cpp"])
open class Location(cppSharedPtr: CppSharedPtr) : LocationAware(cppSharedPtr), Parcelable {

    /**
     * Constructs a new [Location] with latitude and longitude on a Level.
     *
     * @param latLon Latitude and Longitude coordinate of this location.
     * @param level the level on this location.
     */
    constructor(latLon: GeoPoint, level: Level) : this(LocationFactory.createLocationForLevel(latLon, level))

    /**
     * Constructs a new [Location] with latitude and longitude.
     *
     * @param latLon Latitude and Longitude coordinate of this location.
     */
    constructor(latLon: GeoPoint) : this(LocationFactory.createLocationFromLatLon(latLon))

    /**
     * Return the latitude.
     *
     * @return the coordinate of the [Location] latitude.
     */
    val lat: Double by lazy { getLat0(cppSharedPtr) }
    /**
     * Return the longitude.
     *
     * @return the coordinate of the [Location] longitude.
     */
    val lon: Double by lazy { getLon0(cppSharedPtr) }
    /**
     * Return a geométric point representing a couple [lat/lon].
     *
     * @return the [GeoPoint] representing coordinate [lat/lon].
     */
    val geoPoint: GeoPoint by lazy { getGeoPoint0(cppSharedPtr) }

    /**
     * Returns a [Site] that this location corresponds to, or null if there are no such [Site].
     *
     * @return return the [Site] of the [Location], or null if there isn't one.
     */
    val site: Site? by lazy {
            // The invalid sentinel means no site, so the native lookup and the site manager are
            // both skipped. Like the other lazy values, the result is cached after first access.
            if (siteIdentifier == PositioningTypes.INVALID_INTEGER) {
                return@lazy null
            }
            else {
                // A site attached to the native location is preferred. Otherwise it is looked up
                // by identifier, which gives null when Pointr or its site manager is unavailable.
                val cppSite = getSite0(cppSharedPtr)
                if (cppSite != null) Site(cppSite) else Pointr.getPointr()?.siteManager?.getSite(siteIdentifier)
            }
        }

    /**
     * Return the unique id of the [Site].
     *
     * @return the identifier of the site.
     */
    val siteIdentifier by lazy { getSiteIdentifier0(cppSharedPtr) }

    /**
     * Return a [Building] that this location corresponds to, or null if there are no such [Building].
     *
     * @return the [Building] of the [Location], or null if there isn't one.
     */
    val building: Building? by lazy {
            // The invalid sentinel means no building, so no lookup is attempted.
            if (buildingIdentifier == PositioningTypes.INVALID_INTEGER) {
                return@lazy null
            }
            else {
                // A native building is used first, with the site manager lookup by identifier as
                // the fallback.
                val cppBuilding = getBuilding0(cppSharedPtr)
                if (cppBuilding != null) Building(cppBuilding) else Pointr.getPointr()?.siteManager?.getBuilding(buildingIdentifier)
            }
        }

    /**
     * Return the unique id of the [Building].
     *
     * @return the identifier of the building.
     */
    val buildingIdentifier by lazy { getBuildingIdentifier0(cppSharedPtr) }

    /**
     * Return a [Level] which the location is on, or null if [Level] wasn't set.
     *
     * @return the [Level] of the [Location] or null if level isn't set.
     */
    val level: Level? by lazy {
            // A level needs both an index and a building, because the fallback finds the level by
            // index among that building's levels.
            if (levelIndex == PositioningTypes.INVALID_INTEGER) {
                return@lazy null
            }else if (buildingIdentifier == PositioningTypes.INVALID_INTEGER) {
                return@lazy null
            } else {
                val cppLevel = getLevel0(cppSharedPtr)
                // The fallback gives null if no level of the building has a matching index.
                if (cppLevel != null) Level(cppLevel)
                else
                    Pointr.getPointr()?.siteManager?.getBuilding(buildingIdentifier)?.levels?.firstOrNull { it.index == levelIndex } }
        }

    /**
     * Return the index of the [Level] which the location is on, or [PositioningTypes.INVALID_INTEGER] if [Level] wasn't set.
     *
     * @return the index of the [Level] of the [Location] or [PositioningTypes.INVALID_INTEGER] if level isn't set.
     */
    val levelIndex by lazy { getLevelIndex0(cppSharedPtr) }

    /**
     * Return whether the [Location] can have value of [latitude] & [longitude].
     *
     * @return true if the lat & lon are defined, else false if not.
     */
    fun isGeoValid(): Boolean = isGeoValid0(cppSharedPtr)

    /**
     * Return whether the [Location] can have value of [site, building, level].
     *
     * @return true if the site, building and level are defined, else false if not.
     */
    fun isValid(): Boolean = isValid0(cppSharedPtr)

    /**
     * The parcel holds only a byte array and no file descriptors, so no content flags are set.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality uses exact lat and lon values plus level. Site and building are not compared
     * separately.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Location) {
            return false
        }
        val l = other as Location
        return lat == l.lat && lon == l.lon && level == l.level
    }

    /**
     * The hash uses the same fields as equals, so equal locations hash alike. The result stays a
     * Long until the final truncation.
     */
    override fun hashCode(): Int {
        var result = java.lang.Double.doubleToLongBits(lat)
        val lonBits = java.lang.Double.doubleToLongBits(lon)
        // Folds the 64 bits of lon into 32 by xoring the high and low halves, as Double.hashCode
        // does.
        result = 31 * result + (lonBits xor (lonBits ushr 32)).toInt()
        result = 31 * result + (level?.hashCode() ?: 0)
        // Keeps only the low 32 bits of the accumulated Long.
        return result.toInt()
    }

    override fun toString(): String =
        "($lat, $lon) R =  @$level "

    /**
     * The whole location travels as one native-serialized byte array. LocationCreator reads it
     * back with createByteArray, so both sides must stay a single array.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByteArray(serialize0(cppSharedPtr))
    }


    companion object {
        /**
         * Loads the native library before any external function of this class runs.
         */
        init {
            System.loadLibrary("multiplatform")
        }
        /**
         * Android finds the creator through this static field, so it must be a JvmField named
         * CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Location> = LocationCreator()

        @JvmStatic external fun createLocation0(lat: Double,
                                                    lon: Double,
                                                    cppSite: CppSharedPtr?,
                                                    cppBuilding: CppSharedPtr?,
                                                    cppLevel: CppSharedPtr?) : CppSharedPtr

        @JvmStatic external fun createLocationFromLatLon0(lat: Double, lon: Double) : CppSharedPtr

        /**
         * Rebuilds a native location from bytes produced by serialize0.
         */
        @JvmStatic external fun deserialize0(byteArray: ByteArray) : CppSharedPtr
    }

    private external fun getLat0(cppSharedPtr: CppSharedPtr): Double

    private external fun getLon0(cppSharedPtr: CppSharedPtr): Double

    private external fun getGeoPoint0(cppSharedPtr: CppSharedPtr): GeoPoint

    private external fun getSite0(cppSharedPtr: CppSharedPtr): CppSharedPtr?

    private external fun getSiteIdentifier0(cppSharedPtr: CppSharedPtr): Int

    private external fun getBuilding0(cppSharedPtr: CppSharedPtr): CppSharedPtr?

    private external fun getBuildingIdentifier0(cppSharedPtr: CppSharedPtr): Int

    private external fun getLevel0(cppSharedPtr: CppSharedPtr): CppSharedPtr?

    private external fun getLevelIndex0(cppSharedPtr: CppSharedPtr): Int

    private external fun isGeoValid0(cppSharedPtr: CppSharedPtr): Boolean

    private external fun isValid0(cppSharedPtr: CppSharedPtr): Boolean

    private external fun serialize0(cppSharedPtr: CppSharedPtr): ByteArray

}
