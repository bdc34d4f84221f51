package com.brabevel.core.analytics.model

/**
 * The enumeration with possible event origins that can be recorded in POI events.
 */
enum class PTRPoiEventOrigin(val type: Int) {

    /**
     * Event origin is unknown.
     */
    Unknown(0),

    /**
     * Event origin is POI search.
     */
    Search(1),

    /**
     * Event origin is Map click
     */
    MapClick(2),

    /**
     * Event origin is POI categories.
     */
    Categories(3),

    /**
     * Event origin is an integration.
     */
    Integration(4)
}
