package com.brabevel.core.map.models

/**
 * This enum represents the actions initiated with the action buttons.
 */
enum class RouteSummaryViewAction {
    DISMISS,
    NAVIGATE,
    SHOWN,
}
