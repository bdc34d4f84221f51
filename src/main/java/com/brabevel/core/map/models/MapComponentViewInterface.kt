package com.brabevel.core.map.models

/**
 * A control shown over the map that the widget can switch on or off and show or hide.
 */
interface MapComponentViewInterface {
    fun setComponentEnabled(isComponentEnabled: Boolean)

    fun toggleVisibility()
}
