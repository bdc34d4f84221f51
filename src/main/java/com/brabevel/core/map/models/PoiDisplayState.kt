package com.brabevel.core.map.models

/**
 * These are the states a [Poi] can have on the map.
 */
enum class PoiDisplayState {

    /**
     * This is the default [Poi]  display state.
     */
    NORMAL,

    /**
     * This is the highlighted [Poi] display state.
     */
    HIGHLIGHTED
}
