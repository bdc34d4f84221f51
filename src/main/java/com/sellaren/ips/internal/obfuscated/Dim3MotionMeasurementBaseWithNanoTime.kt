/*
 * Stores a timestamped three-axis reading as a Vector3 that setRotation replaces with its
 * transformed copy. Because equality and hashing use the current vector, rotating a measurement
 * changes its hash.
 */
package com.sellaren.ips.internal.obfuscated

/**
 * A common parent class for three-dimensional motion measurements with a timestamp in nanoseconds.
 */
abstract class MotionMeasurementBase(
        private val timeInNanos: Long,
        x: Double,
        y: Double,
        z: Double
) : ScalarInput {
    private var vector: Vector3 = Vector3Impl(x, y, z)

    override fun getTimeInNanos(): Long = timeInNanos

    override fun getState(): Vector3 = vector

    override fun setRotation(m: DoubleArray) {
        // Each call applies the matrix to the already rotated vector, so repeated calls compound.
        vector = vector.transform(m)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means two subclasses with equal data are still unequal.
        if (javaClass != other?.javaClass) return false

        other as MotionMeasurementBase

        if (timeInNanos != other.timeInNanos) return false
        if (vector != other.vector) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timeInNanos.hashCode()
        result = 31 * result + vector.hashCode()
        return result
    }

    override fun toString(): String {
        return "${javaClass.simpleName}(timeInNanos=$timeInNanos, vector=$vector)"
    }
}
