/*
 * Holds a timestamped record of the current motion sensor state for logging, with value equality
 * and a matching hash over the receive time, the state and the data type.
 */
package com.sellaren.ips.internal.obfuscated

/**
 * A log record capturing the current sensor mode.
 *
 * @param logRecordTime timestamp of recording.
 * @param sensorMode current sensor mode.
 */
internal class AndroidSensorModeRecord(
    val logRecordTime: ReceiveTime,
    private val sensorMode: MotionSensorState,
) : SensorModeRecord{

    /**
     * Every instance gets ANDROID_SENSOR_MODE, so the sensorType check in equals never separates
     * two records of this class.
     */
    val sensorType = LogDataType.ANDROID_SENSOR_MODE

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AndroidSensorModeRecord

        if (logRecordTime != other.logRecordTime) return false
        if (sensorMode != other.sensorMode) return false
        if (sensorType != other.sensorType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = logRecordTime.hashCode()
        result = 31 * result + sensorMode.hashCode()
        result = 31 * result + sensorType.hashCode()
        return result
    }
}
