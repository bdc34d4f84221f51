package com.brabevel.core.positioning.model

/**
 * The geographic rectangle that holds a site, building, geometry or feature (degrees).
 */
open class BoundingBox(
    open val northLatitude: Double,
    open val eastLongitude: Double,
    open val southLatitude: Double,
    open val westLongitude: Double
)
