package com.tortavik.lens.cpp.interfaces

/**
 * Sink for the detectors' export log (opencv/LogSinkAdapter forwards it to ExportLogsHelper).
 */
interface LogExporter {
    fun appendLog(text: String)
}
