package com.brabevel.core.map.models

/**
 * This enum represents the action initiated with the action buttons.
 */
enum class PoiDetailViewAction {
    /**
     * Start or restart the routing to selected [Poi]
     */
    Navigate,

    /**
     * Start or restart the routing without the route summary view to selected [Poi]
     */
    NavigateWithoutRouteSummary,

    /**
     * Expand the poi detail view
     */
    Expand,

    /**
     * Collapse the poi detail view
     */
    Collapse,

    /**
     * Close the poi detail view
     */
    Dismiss,

    /**
     * Returns to default view state.
     */
    RestoreToDefault
}
