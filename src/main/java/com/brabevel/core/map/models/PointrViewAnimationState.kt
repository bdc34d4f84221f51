package com.brabevel.core.map.models

/**
 * Defines the state of a PointrView
 * Animating if it is currently being shown or hidden or with no toggle state
 */
enum class PointrViewAnimationState {
    /**
     * Neither a show nor a hide animation is in progress.
     */
    UNDEFINED,
    ANIM_STATE_SHOWING,
    ANIM_STATE_HIDING
}
