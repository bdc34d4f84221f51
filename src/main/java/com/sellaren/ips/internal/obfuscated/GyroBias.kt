/*
 * Holds a gyro bias as x, y, z with value equality and an all-zero default, plus a Builder that
 * reads and writes it as JSON fields "x", "y" and "z". The Builder collects values through
 * readField, validate throws MissingFieldException for any absent field, and build then constructs
 * the bias; calling build without a passing validate fails on the not-null assertions.
 */
package com.sellaren.ips.internal.obfuscated

open class GyroBias(
    override val x: Double,
    override val y: Double,
    override val z: Double,
) : BiasUncalibratedGyro, Internable {

    class Builder: JsonAdapter<GyroBias>() {
        private var x: Double? = null
        private var y: Double? = null
        private var z: Double? = null

        override fun write(jg: JsonGenerator, obj: GyroBias) {
            jg.writeDouble("x", obj.x)
            jg.writeDouble("y", obj.y)
            jg.writeDouble("z", obj.z)
        }
        /**
         * Returns false for any other name, leaving that field unhandled here; a repeated name
         * overwrites the earlier value.
         */
        override fun readField(namefield0: String, jp: JsonParser): Boolean {
            when (namefield0) {
                "x" -> x = jp.readDouble()
                "y" -> y = jp.readDouble()
                "z" -> z = jp.readDouble()
                else -> return false
            }
            return true
        }

        override fun validate() {
            if (x == null) throw MissingFieldException("x field is missing")
            if (y == null) throw MissingFieldException("y field is missing")
            if (z == null) throw MissingFieldException("z field is missing")
        }

        /**
         * Returns a fresh Builder with all fields null, so each parse starts empty.
         */
        override fun createNew(): JsonAdapter<GyroBias> {
            return Builder()
        }

        override fun build(): GyroBias {
            return GyroBias(x!!, y!!, z!!)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BiasUncalibratedGyro

        if (x != other.x) return false
        if (y != other.y) return false
        if (z != other.z) return false

        return true
    }

    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        result = 31 * result + z.hashCode()
        return result
    }

    override fun toString(): String {
        return "GyroBias [x=$x, y=$y, z=$z]"
    }

    companion object {
        fun getDefault(): GyroBias {
            return GyroBias(0.0, 0.0, 0.0)
        }
    }
}
