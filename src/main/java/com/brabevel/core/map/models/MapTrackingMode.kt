package com.brabevel.core.map.models

/**
 * How the map camera follows the user: not at all, the blue dot, the blue dot with the heading,
 * or the route (indoors or outdoors); NOT_AVAILABLE while there is no location to follow.
 */
enum class MapTrackingMode {
    NOT_AVAILABLE,
    NO_TRACKING,
    LOCATION_TRACKING,
    LOCATION_TRACKING_WITH_ROTATION,
    PATH_TRACKING,
    OUTDOOR_PATH_TRACKING
}
