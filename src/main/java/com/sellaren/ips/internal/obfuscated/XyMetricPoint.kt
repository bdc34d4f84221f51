package com.sellaren.ips.internal.obfuscated

import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

data class XyMetricPoint(val x: Double, val y: Double) {

    /** The vector's length: Math.sqrt(x*x + y*y) */
    val length: Double by lazy { sqrt(Averages.square(x) + Averages.square(y)) }

    /** This vector scaled to unit length: [this] / [this].length */
    fun normalized() = scale(1.0 / length)

    /** Distance from point [p] to the segment between the origin and [this] */
    fun projectScalar(p: XyMetricPoint): Double {
        // This is the fraction along the segment, with 0 at the origin and 1 at this. For
        // this=(4,0) and p=(2,3) it is 0.5, giving distance 3. For p=(6,3) it is 1.5, giving
        // distance to (4,0) of about 3.61.
        val projection = dot(p) / Averages.square(length)
        val projectedVector = when {
            projection < 0.0 -> p
            projection > 1.0 -> p.subtract(this)
            else -> p.rejectFrom(this)
        }
        return projectedVector.length
    }

    /** Distance from [this] to point */
    fun distanceTo(other: XyMetricPoint) = subtract(other).length

    /** Subtract given from [this] one: [this] - other */
    fun subtract(other: XyMetricPoint) = XyMetricPoint(x - other.x, y - other.y)

    /** Rotate this vector's [x] and [y] by given angle */
    fun rotate(angle: Double) = XyMetricPoint(x * cos(angle) - y * sin(angle), x * sin(angle) + y * cos(angle))

    /** Scales this vector's [x] and [y] by given scalar */
    fun scale(scale: Double): XyMetricPoint {
        return XyMetricPoint(x * scale, y * scale)
    }

    /** Moves this vector towards the given [dir] by a given [distance] */
    fun moveAlong(distance: Double, dir: XyMetricPoint) =
        plus(dir.normalized().scale(distance))

    /** Checks if this XyMetricPoint is within a certain distance from another XyMetricPoint */
    fun isWithin(other: Any?, distance: Double): Boolean =
        if (this === other) true
        else if (javaClass != other?.javaClass) false
        else subtract(other as XyMetricPoint).length <= distance

    /** Returns this vector's rejection from [vec]: [this] - this.projectOnto(vec) */
    fun rejectFrom(vec: XyMetricPoint): XyMetricPoint = subtract(projectOnto(vec))

    /** Distance from point [p] to the line through the origin along [this] */
    infix fun projectLength(p: XyMetricPoint) = p.rejectFrom(this).length

    /** Adds given vector [other] to [this] one */
    infix operator fun plus(other: XyMetricPoint) = XyMetricPoint(x + other.x, y + other.y)

    /** Returns this vector's projection onto [vec] */
    infix fun projectOnto(vec: XyMetricPoint): XyMetricPoint {
        // A zero-length vec gives NaN components.
        val unit = vec.normalized()
        // The signed length along vec is negative when this points away, which flips the result.
        return unit.scale(dot(unit))
    }

    /** The vector's dot product: <p>[this] * [other]</p> */
    infix fun dot(other: XyMetricPoint) = x * other.x + y * other.y

    companion object
}
