package com.brabevel.core.performance

/**
 * Measures named stretches of work in the core and reports their results.
 */
interface PerformanceManager {

    interface Listener

    fun getMeasurement(measurementParams: PerformanceMeasurementParams): PerformanceMeasurementResult

    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    fun beginMeasurement(measurementParams: PerformanceMeasurementParams)

    fun endMeasurement(measurementParams: PerformanceMeasurementParams): PerformanceMeasurementResult

    fun dumpResults(filename: String)

    fun setLogsEnabled(enabled: Boolean)

    fun clear()
}
