/*
 * Holds one heading value with the receive time it was logged at and reports its log data type
 * through a companion constant. Equality and hashCode use only logRecordTime and heading, so the
 * startTime and endTime values derived from that time never affect comparisons.
 */
package com.sellaren.ips.internal.obfuscated

internal class AndroidMotionHeadingRecord(
    val logRecordTime: ReceiveTime,
    val heading: Double
) : SensorModeRecord {

    val sensorType: LogDataType
        get() = recordType
    val startTime = TimeConversions.toLong(logRecordTime.receiveTimeMs1970)
    val endTime = TimeConversions.toDouble(logRecordTime.receiveTimeMs1970)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AndroidMotionHeadingRecord

        if (logRecordTime != other.logRecordTime) return false
        if (heading != other.heading) return false

        return true
    }

    override fun hashCode(): Int {
        var result = logRecordTime.hashCode()
        result = 31 * result + heading.hashCode()
        return result
    }

    companion object {
        private val recordType = LogDataType.ANDROID_MOTION_HEADING
    }
}
