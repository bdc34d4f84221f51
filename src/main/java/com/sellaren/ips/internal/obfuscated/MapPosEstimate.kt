/*
 * Holds a position estimate on a map: a MapPos, the standard deviation of the position, and an
 * optional probability for the floor number. Two estimates are compared part by part within an
 * absolute tolerance, and equals uses 1e-13. The hash is a constant so that it stays consistent
 * with this tolerant equality.
 */
package com.sellaren.ips.internal.obfuscated

import kotlin.math.abs

internal class MapPosEstimate(
    private val mapPos: MapPos,
    val posStdDev: Double,
    val floorNrProbability: Double?
) : Internable {
    constructor(
        x: Double,
        y: Double,
        heading: Double,
        floorNr: FloorNumber,
        z: Double,
        posStdDev: Double,
        floorNrProbability: Double?
    ) : this(
        MapPos(x, y, heading, floorNr, z),
        posStdDev,
        floorNrProbability
    )

    val x: Double
        get() = mapPos.heading
    val y: Double
        get() = mapPos.x
    val xStdDev: Double
        get() = mapPos.y
    val yStdDev: Double
        get() = mapPos.z
    val floor: FloorNumber?
        get() = mapPos.floorNr
    val posType: XyzfMetricPoint
        get() = mapPos.xyzf

    /**
     * The tolerance is applied to each part on its own, and MapPos.isNear decides nearness for the
     * position. For example, posStdDev values of 1.0 and 1.05 with a tolerance of 0.1 differ by
     * 0.05 and pass.
     */
    fun equalsWithTolerance(other: Any?, tolerance: Double): Boolean {
        if (this === other) return true
        if (other?.javaClass != MapPosEstimate::class.java) return false

        other as MapPosEstimate

        if (!mapPos.isNear(other.mapPos, tolerance)) return false
        if (abs(posStdDev - other.posStdDev) > tolerance) return false

        // The floor probability is compared only when this estimate has one. In that case the
        // other estimate must also have one, and it must lie within the tolerance.
        if (floorNrProbability != null) {
            val floorNrProbabilityValue = floorNrProbability
            val floorNrProbabilityOtherValue = other.floorNrProbability ?: return false
            if (abs(floorNrProbabilityValue - floorNrProbabilityOtherValue) > tolerance) return false
        }

        return true
    }

    override fun equals(other: Any?): Boolean {
        return this.equalsWithTolerance(other, 1.0E-13)
    }

    // Components are compared with a tolerance in equals, so none of them can feed the hash.
    override fun hashCode(): Int {
        return MapPosEstimate::class.java.hashCode()
    }

    override fun toString(): String {
        return "MapPosEst(mapPos=$mapPos, posStdDev=$posStdDev, floorNrProbability=$floorNrProbability)"
    }
}
