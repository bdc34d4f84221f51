package com.sellaren.ips.internal.obfuscated

import com.sellaren.ips.LocationAvailability
import com.sellaren.ips.Zone

/**
 * Decides which zones the device is in from the locations and availability that positioning
 * reports, and tells its listeners of the zones entered and exited.
 */
interface ZoneDetectionManager : Startable {
    fun onLocationAvailability(locationAvailability: LocationAvailability)

    fun onZoneDetectionData(zoneDetectionData: ZoneDetectionData)

    fun addListener(listener: ZoneListener): Disposable

    /** The zones the device is in now. */
    fun getCurrentZones(): List<Zone>

    /** Told of each zone entered or exited, and of zone data that could not be loaded. */
    interface ZoneListener {
        fun onZoneEntered(zone: Zone)

        fun onZoneExited(zone: Zone)

        fun onZoneDataFailed(errorCode: ErrorCode)
    }
}
