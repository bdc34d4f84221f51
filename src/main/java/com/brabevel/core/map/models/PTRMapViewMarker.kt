/*
 * Represents a map marker backed by a native feature. The secondary constructors build that
 * feature through FeatureFactory from a point, a location and an attribute map. The properties
 * read values back from it; most are cached on first read, but text reads the title each time.
 */
package com.brabevel.core.map.models

import com.brabevel.FeatureFactory
import com.brabevel.core.geojson.Feature
import com.brabevel.core.geometry.GeoPoint
import com.brabevel.core.management.models.Level
import com.brabevel.core.positioning.model.Location
import com.brabevel.core.util.CppSharedPtr
import java.util.UUID

open class PTRMapViewMarker(cppSharedPtr: CppSharedPtr) : Feature(cppSharedPtr) {

    /**
     * Overlap is stored as a tri-state number: 1 for true, 0 for false and -1 for null. A null
     * text becomes an empty name, and this form puts the given level on the location.
     */
    constructor(
        identifier: String = UUID.randomUUID().toString(),
        latitude: Double,
        longitude: Double,
        text: String? = null,
        shouldAllowOverlap: Boolean? = null,
        level: Level
    ) : this(
        FeatureFactory.createMarkerFeature(
            GeoPoint(latitude, longitude).cppSharedPtr,
            Location(GeoPoint(latitude, longitude), level).cppSharedPtr,
            identifier,
            mapOf(
                "name" to (text ?: ""),
                "shouldAllowOverlap" to (if (shouldAllowOverlap == true) 1 else if (shouldAllowOverlap == false) 0 else -1)
            )
        ).cppSharedPtr
    )

    /**
     * Same encoding as above, but the location is built without a level.
     */
    constructor(
        identifier: String = UUID.randomUUID().toString(),
        latitude: Double,
        longitude: Double,
        text: String? = null,
        shouldAllowOverlap: Boolean? = null
    ) : this(
        FeatureFactory.createMarkerFeature(
            GeoPoint(latitude, longitude).cppSharedPtr,
            Location(GeoPoint(latitude, longitude)).cppSharedPtr,
            identifier,
            mapOf(
                "name" to (text ?: ""),
                "shouldAllowOverlap" to (if (shouldAllowOverlap == true) 1 else if (shouldAllowOverlap == false) 0 else -1)
            )
        ).cppSharedPtr
    )

    val identifier by lazy { eid }

    val latitude by lazy { location.lat }

    val longitude by lazy { location.lon }

    val level by lazy { location.level }

    open val text: String
        get() = title

    /**
     * Decodes the stored tri-state: 0 gives false, 1 gives true, and any other value, such as -1,
     * gives null.
     */
    val shouldAllowOverlap by lazy {
        when (getAttribute("shouldAllowOverlap") as Long) {
            0L -> false
            1L -> true
            else -> null
        }
    }

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            // Two markers are equal when their runtime classes match and they share either the
            // native id or the eid.
            other?.javaClass != this.javaClass -> false
            else -> (other as PTRMapViewMarker).let { (it.id == id) || (it.eid == eid) }
        }

    override fun hashCode(): Int = eid.hashCode()

    /**
     * Wraps a new native feature that carries the given level; the result is a plain marker even
     * when it is called on a subclass.
     */
    internal fun newPTRMapViewMarkerWithLevel(level: Level) =
        PTRMapViewMarker(newFeaturePtrWithLevel(level))
}
