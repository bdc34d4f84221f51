/*
 * Exposes performance measurement to Kotlin by forwarding each call to native functions in the
 * "multiplatform" library, which the companion loads when the class is first initialized.
 * Measurement queries, begin/end pairs, result dumps, the logging switch and clearing all pass
 * straight through. Listener registration is the only place with Kotlin-side state: it keeps the
 * native handle returned for each listener so that removal can hand that same handle back.
 */
package com.brabevel.core.performance

import com.brabevel.core.util.CppSharedPtr

class PerformanceManagerImpl() : PerformanceManager {
    companion object {
        init {
            System.loadLibrary("multiplatform")
        }
    }

    /**
     * Keyed by listener object; adding the same listener twice replaces its stored handle, so only
     * the latest handle reaches removeListener0.
     */
    private val listenerPointers = mutableMapOf<PerformanceManager.Listener, CppSharedPtr>()

    private external fun getMeasurement0(measurementParams: PerformanceMeasurementParams): PerformanceMeasurementResult
    external fun addListener0(listener: PerformanceManager.Listener): CppSharedPtr
    external fun removeListener0(ptr: CppSharedPtr)
    private external fun beginMeasurement0(measurementParams: PerformanceMeasurementParams)
    private external fun endMeasurement0(measurementParams: PerformanceMeasurementParams): PerformanceMeasurementResult
    private external fun dumpResults0(filename: String)
    private external fun setLogsEnabled0(enabled: Boolean)
    private external fun clear0()

    override fun getMeasurement(measurementParams: PerformanceMeasurementParams): PerformanceMeasurementResult {
        return getMeasurement0(measurementParams)
    }

    override fun addListener(listener: PerformanceManager.Listener) {
        listenerPointers[listener] = addListener0(listener)
    }

    /**
     * Does nothing for a listener that was never added, since there is no handle to pass to native
     * code.
     */
    override fun removeListener(listener: PerformanceManager.Listener) {
        val ptr = listenerPointers[listener]
        if (ptr != null) {
            removeListener0(ptr)
            // The entry is dropped only after removeListener0 returns, so if the native call
            // throws, the handle stays in the map.
            listenerPointers.remove(listener)
        }
    }

    override fun beginMeasurement(measurementParams: PerformanceMeasurementParams) {
        beginMeasurement0(measurementParams)
    }

    override fun endMeasurement(measurementParams: PerformanceMeasurementParams): PerformanceMeasurementResult {
        return endMeasurement0(measurementParams)
    }

    override fun dumpResults(filename: String) {
        dumpResults0(filename)
    }

    override fun setLogsEnabled(enabled: Boolean) {
        setLogsEnabled0(enabled)
    }

    override fun clear() {
        clear0()
    }
}
