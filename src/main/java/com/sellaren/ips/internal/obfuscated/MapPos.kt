/*
 * Pairs a floored metric point with a heading in degrees, passing x, y, z and floor through from
 * the point; equals is exact, while isNear allows a tolerance.
 */
package com.sellaren.ips.internal.obfuscated

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos

class MapPos(val xyzf: XyzfMetricPoint, val heading: Double) {
    constructor(x: Double, y: Double, z: Double, floorNr: FloorNumber, heading: Double) : this(XyzfMetricPoint(x, y, z, floorNr), heading)

    val floorNr: FloorNumber
        get() = xyzf.floorNr
    val x: Double
        get() = xyzf.x
    val y: Double
        get() = xyzf.y
    val z: Double
        get() = xyzf.z

    fun isNear(other: Any?, tolerance: Double): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MapPos

        if (!xyzf.equalsWithin(other.xyzf, tolerance)) return false
        // Headings are compared by cosine, so 10 and 350 degrees match (both about 0.985), as do
        // any h and -h; the gap must be strictly below tolerance.
        if ((abs(cos(heading * PI / 180) - cos(other.heading * PI / 180)) < tolerance).not()) return false
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapPos) return false
        if (xyzf != other.xyzf) return false
        if (heading != other.heading) return false
        return true
    }

    override fun hashCode(): Int {
        var result = xyzf.hashCode()
        result = 31 * result + heading.hashCode()
        return result
    }

    override fun toString(): String = "MapPos(xyzf=$xyzf, heading=$heading)"

}
