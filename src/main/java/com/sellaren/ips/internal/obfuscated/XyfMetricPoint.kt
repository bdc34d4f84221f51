/*
 * Pairs a planar point with a floor number and offers distances that either respect or ignore the
 * floor.
 */
package com.sellaren.ips.internal.obfuscated

data class XyfMetricPoint(
    val xy: XyMetricPoint,
    val floorNr: FloorNumber
) {
    val x: Double get() = xy.x
    val y: Double get() = xy.y

    /**
     * Returns positive infinity across floors, so a minimum search skips them: (0,0) to (3,4)
     * gives 5.0 on one floor and infinity across two floors.
     */
    fun distanceIfSameFloor(xyf: XyfMetricPoint) = if (floorNr == xyf.floorNr) {
        xy.distanceTo(xyf.xy)
    } else {
        Double.POSITIVE_INFINITY
    }

    fun planarDistanceTo(xyf: XyfMetricPoint): Double =
        xy.distanceTo(xyf.xy)

    constructor(
        x: Double, y: Double,
        floorNr: FloorNumber
    ) : this(XyMetricPoint(x, y), floorNr)

    fun isWithin(other: Any?, distance: Double): Boolean = if (this === other) {
        true
    } else if (javaClass !== other?.javaClass) {
        false
    } else {
        other as XyfMetricPoint
        // Both conditions must hold: planar distance within the limit and equal floors.
        xy.isWithin(other.xy, distance) && floorNr == other.floorNr
    }

    companion object
}
