package com.brabevel

import com.brabevel.core.positioning.model.CalculatedLocation
import com.brabevel.core.util.CppSharedPtr

/**
 * Static entry point that passes every argument, in the same order, to
 * CalculatedLocation.createCalculatedLocation0.
 */
object CalculatedLocationFactory {
    /**
     * Exposes the method as a static on the class, so Java callers need no INSTANCE.
     */
    @JvmStatic
    fun createCalculatedLocation(
        latitude: Double,
        longitude: Double,
        securityToken: CppSharedPtr?,
        zoneId: CppSharedPtr?,
        mapId: CppSharedPtr?,
        floorId: Int,
        type: Int,
        horizontalAccuracyMeters: Double,
        heading: Double,
        horizontalSpeed: Double,
        debugFlags: Int,
        timestamp: Long
    ): CppSharedPtr = CalculatedLocation.createCalculatedLocation0(
        latitude,
        longitude,
        securityToken,
        zoneId,
        mapId,
        floorId,
        type,
        horizontalAccuracyMeters,
        heading,
        horizontalSpeed,
        debugFlags,
        timestamp
    )
}
