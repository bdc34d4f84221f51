package com.brabevel.core.analytics.model

/**
 * The enumeration with possible map origins that can be recorded in display map events.
 */
enum class PTRDisplayMapEventOrigin(val type: Int) {
    /**
     * Each origin's int code is fixed; renumbering changes what recorded events mean.
     */
    Poi(0),
    Site(1),
    Building(2),
    Level(3),
    Unknown(4)
}
