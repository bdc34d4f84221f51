/*
 * Exposes one static factory that forwards location fields, with shared pointers for site,
 * building and level, unchanged to CalculatedLocation.createCalculatedLocation0 and returns its
 * shared pointer. @JvmStatic makes it callable from Java as a plain static method.
 */
package com.brabevel

import com.brabevel.core.positioning.model.CalculatedLocation
import com.brabevel.core.util.CppSharedPtr

object CalculatedLocationFactory {
    @JvmStatic
    fun createCalculatedLocation(
        latitude: Double,
        longitude: Double,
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
    ): CppSharedPtr = CalculatedLocation.createCalculatedLocation0(
        latitude,
        longitude,
        site,
        building,
        level,
        type,
        state,
        accuracy,
        heading,
        headingAccuracy,
        headingAccuracyClass,
        timestamp
    )
}
