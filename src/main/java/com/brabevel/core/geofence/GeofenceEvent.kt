package com.brabevel.core.geofence

import com.brabevel.core.util.JniAccess

/**
 * A geofence event from the core: what happened ([didEnter] true on entry, false on exit) and with
 * which [Geofence].
 */
@JniAccess(method = ["constructor"], source = ["GeofenceManagerListenerWrapper.hpp"])
class GeofenceEvent(val geofence: Geofence, val didEnter: Boolean)
