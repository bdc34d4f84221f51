/*
 * Tells whether a geofence is global or tied to a level.
 */
package com.brabevel.core.geofence

enum class GeofenceType {
    LEVEL, GLOBAL
}
