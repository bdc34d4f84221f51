/*
 * Represents a metric position with x, y, height z and a floor number, and converts to and from
 * the two-dimensional floor point and the plain 3D point. Distance and tolerant equality go
 * through XyzPoint, with the floor compared exactly. The companion parses a point from a JSON
 * object.
 */
package com.sellaren.ips.internal.obfuscated

import com.fasterxml.jackson.core.JsonToken

import java.io.IOException

data class XyzfMetricPoint(val x: Double, val y: Double, val z: Double, val floorNr: FloorNumber) {

    /**
     * Adds a height to a floor point, keeping its x, y and floor.
     */
    constructor(xyf: XyfMetricPoint, z: Double) : this(
        xyf.x,
        xyf.y,
        z,
        xyf.floorNr
    )

    fun distanceTo(p: XyzfMetricPoint): Double {
        // The floor number takes no part in the distance.
        return this.toXyzPoint().distanceTo(p.toXyzPoint())
    }

    fun equalsWithin(o: Any?, epsilon: Double): Boolean {
        if (this === o) {
            return true
        }
        return if (o?.javaClass != XyzfMetricPoint::class.java) {
            false
        } else if (!this.toXyzPoint().equalsWithin((o as XyzfMetricPoint).toXyzPoint(), epsilon)) {
            false
        } else {
            this.floorNr == o.floorNr
        }
    }

    fun toXyfPoint(): XyfMetricPoint {
        return XyfMetricPoint(this.x, this.y, this.floorNr)
    }

    fun toXyzPoint(): XyzPoint {
        return XyzPoint(this.x, this.y, this.z)
    }

    companion object XyzfMetricPointParser {

        @JvmStatic
        @Throws(IOException::class, DescriptiveException::class)
        fun readFrom(jp: JsonParser): XyzfMetricPoint {
            var x: Double? = null
            var y: Double? = null
            var z: Double? = null
            var floorNr: FloorNumber? = null
            var counter = 0
            // Reads field-value pairs until the object closes, and a DescriptiveException stops
            // the loop after 1000 fields. Unknown fields have their nested content skipped.
            while (jp.nextToken() != JsonToken.END_OBJECT) {
                if (counter < 1000) {
                    val fieldName = jp.currentName
                    // Advances from the field name to its value before reading it.
                    jp.nextToken()
                    if ("floorNr" == fieldName) {
                        floorNr = FloorNumber(jp.intValue)
                    } else if ("x" == fieldName) {
                        x = jp.doubleValue
                    } else if ("y" == fieldName) {
                        y = jp.doubleValue
                    } else if ("z" == fieldName) {
                        z = jp.doubleValue
                    } else if (jp.currentToken() != null) {
                        jp.skipChildren()
                    }
                    counter++
                } else {
                    throw DescriptiveException("Hit the iteration threshold, parsing failed.")
                }
            }
            if (x == null) {
                throw MissingFieldException("x object is missing")
            }
            if (y == null) {
                throw MissingFieldException("y field is missing")
            }
            // z is optional and defaults to 0.0, while x, y and floorNr are required and throw
            // MissingFieldException when absent.
            if (z == null) {
                z = 0.0
            }
            if (floorNr == null) {
                throw MissingFieldException("floorNr field is missing")
            }
            return XyzfMetricPoint(x, y, z, floorNr)
        }
    }
}
