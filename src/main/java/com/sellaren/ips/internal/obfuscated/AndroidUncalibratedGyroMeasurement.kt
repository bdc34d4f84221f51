/*
 * Stores a motion measurement, whose nanosecond time and x, y, z go to MotionMeasurementBase,
 * together with a receive time and a separate gyro vector, and reports the uncalibrated gyroscope
 * data type. Equality first requires the base class to agree, then compares receive time and gyro
 * vector; hashCode mixes the same fields in the same order.
 */
package com.sellaren.ips.internal.obfuscated

internal class AndroidUncalibratedGyroMeasurement(
    val logRecordTime: ReceiveTime,
    timeInNanos: Long,
    x: Double,
    y: Double,
    z: Double,
    gyroX: Double,
    gyroY: Double,
    gyroZ: Double,
) : MotionMeasurementBase(timeInNanos, x, y, z), LoggedSensorEvent {
    override fun getDataType(): LogDataType = SENSOR_TYPE
    private val gyroValues = Vector3Impl(gyroX, gyroY, gyroZ)
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as AndroidUncalibratedGyroMeasurement

        if (logRecordTime != other.logRecordTime) return false
        if (gyroValues != other.gyroValues) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + logRecordTime.hashCode()
        result = 31 * result + gyroValues.hashCode()
        return result
    }

    companion object {
        private val SENSOR_TYPE = LogDataType.ANDROID_UNCALIBRATED_GYROSCOPE
    }
}
