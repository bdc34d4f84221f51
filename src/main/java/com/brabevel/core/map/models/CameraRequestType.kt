/*
 * Names the kinds of camera move that a request can ask of the map.
 */
package com.brabevel.core.map.models

enum class CameraRequestType {
    Animate,
    Ease,
    Move,
    Tracking,
    FlyOver
}
