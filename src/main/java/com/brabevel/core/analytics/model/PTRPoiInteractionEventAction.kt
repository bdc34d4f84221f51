package com.brabevel.core.analytics.model

/**
 * The enumeration with possible action types that can be recorded in POI interaction events.
 */
enum class PTRPoiInteractionEventAction(val type: Int) {
    /**
     * Each action's int code is fixed; renumbering changes what recorded events mean.
     */
    Unknown(0),
    Selected(1),
    Details(2)
}
