/*
 * Holds a beacon's coordinates, floor, accuracy and distance, plus a key identifying it by
 * position and floor.
 */
package com.brabevel.core.positioning.model

import com.brabevel.core.util.JniAccess

@JniAccess(
    source = ["PositionManagerListenerWrapper.hpp"],
    method = ["constructor"]
)
class DisplayBeacon(
    private val x: Double,
    private val y: Double,
    val floor: Int,
    val accuracy: Double,
    val distance: Double
) {
    /**
     * Built once on first read; for example x=1.0, y=2.5, floor=3 gives "1.0-2.5-3".
     */
    val key: String by lazy { "$x-$y-$floor" }
}
