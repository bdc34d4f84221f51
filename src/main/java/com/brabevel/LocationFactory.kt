/*
 * Builds native location handles from a geographic point, either bound to a level with its
 * building and site or from coordinates alone.
 */
package com.brabevel

import com.brabevel.core.geometry.GeoPoint
import com.brabevel.core.management.models.Level
import com.brabevel.core.positioning.model.Location
import com.brabevel.core.util.CppSharedPtr

object LocationFactory {

    fun createLocationForLevel(latLon: GeoPoint, level: Level): CppSharedPtr {
        // A level with no building passes null for both the site and building pointers.
        val building = level.building
        return Location.createLocation0(
            latLon.lat,
            latLon.lon,
            building?.site?.cppSharedPtr,
            building?.cppSharedPtr,
            level.cppSharedPtr
        )
    }

    fun createLocationFromLatLon(latLon: GeoPoint): CppSharedPtr {
        return Location.createLocationFromLatLon0(latLon.lat, latLon.lon)
    }

}
