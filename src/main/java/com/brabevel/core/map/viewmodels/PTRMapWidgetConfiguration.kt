package com.brabevel.core.map.viewmodels

/**
 * What the map widget shows and does. Each flag is a mutable Boolean property, so the bridge can
 * set it by name (see PointrModule.setPointrMapWidgetConfiguration).
 */
class PTRMapWidgetConfiguration {
    var isSearchEnabled: Boolean = true
    var isBuildingLevelSelectorEnabled: Boolean = true
    var isMapTrackingModeButtonEnabled: Boolean = true
    var isPathFindingEnabled: Boolean = true
    var isRouteSummaryEnabled: Boolean = true
    var isRouteHeaderViewEnabled: Boolean = true
    var isRouteFooterViewEnabled: Boolean = true
    var isMarkMyCarEnabled: Boolean = true
    var isQuickAccessEnabled: Boolean = true
    var isAppBannerEnabled: Boolean = true
    var isInfoButtonEnabled: Boolean = true
    var isBlueDotAnimationsEnabled: Boolean = true
    var isPoiDetailsEnabled: Boolean = true
    var shouldFocusOnFirstUserLocation: Boolean = true

    /**
     * The exit button is shown unless the host embeds the widget in its own screen.
     */
    private var exitButtonShown: Boolean = true

    val isExitButtonShown: Boolean
        get() = exitButtonShown

    fun setExitButtonShown(shown: Boolean) {
        exitButtonShown = shown
    }

    companion object {
        @JvmStatic
        fun defaultConfiguration(): PTRMapWidgetConfiguration = PTRMapWidgetConfiguration()
    }
}
