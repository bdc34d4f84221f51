package com.sellaren.ips.internal.obfuscated

/**
 * Data log record of the performance mode the SDK switches to, stamped with its log time.
 */
data class ApplicationStateEvent(
    val logRecordTime: ReceiveTime,
    val performanceMode: PerformanceMode,
) : NanoTimed, Reading {
    override fun getRecordType(): DataType2 = DataType2.ANDROID_PERFORMANCE_MODE

    override fun getNanos(): Long = logRecordTime.receiveTimeMs1970 * 1_000_000L
}
