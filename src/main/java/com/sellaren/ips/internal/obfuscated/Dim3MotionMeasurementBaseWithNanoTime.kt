package com.sellaren.ips.internal.obfuscated

/**
 * A common parent class for three-dimensional motion measurements with a timestamp in nanoseconds.
 */
abstract class MotionMeasurementBase(
        override val timeInNanos: Long,
        x: Double,
        y: Double,
        z: Double
) : ScalarInput {
    override var state: Vector3 = SimpleVector3(x, y, z)
        protected set

    override fun setValues(m: DoubleArray) {
        state = state.transform(m)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MotionMeasurementBase

        if (timeInNanos != other.timeInNanos) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timeInNanos.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return "${javaClass.simpleName}(timeInNanos=$timeInNanos, vector=$state)"
    }
}
