package com.brabevel.core.geofence

import com.brabevel.core.geometry.GeoCircle
import com.brabevel.core.util.JniAccess

/**
 * Data container for holding all data from a GeofenceServiceEvent, used by LocationDataSupplier
 *
 */
@JniAccess(method = ["constructor"], source = ["LocationDataSupplierWrapper.h"])
class GeofenceServiceEvent(
    val id: String?,
    val geoCircle: GeoCircle,
    var eventType: Int,
    val timestamp: Long?,
)
