package com.sellaren.ips.internal.obfuscated

/**
 * Data log record of the performance mode the SDK switches to, stamped with its log time.
 */
data class ApplicationStateEvent(
    val logRecordTime: ReceiveTime,
    val performanceMode: PerformanceMode,
) : NanoTimed, Reading {
    override fun getDataType(): LogDataType = LogDataType.ANDROID_PERFORMANCE_MODE

    override fun getNanos(): Long = logRecordTime.receiveTimeNs

    override fun getSeconds(): Double = logRecordTime.receiveTimeNs * 1e-9
}
