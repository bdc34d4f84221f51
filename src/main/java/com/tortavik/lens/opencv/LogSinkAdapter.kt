package com.tortavik.lens.opencv

import com.tortavik.lens.cpp.interfaces.LogExporter
import com.tortavik.lens.helpers.ExportLogsHelper

/**
 * Adapter class that implements the LogExporter interface and forwards log messages
 * to ExportLogsHelper.
 *
 * @see LogExporter The interface this class implements
 * @see ExportLogsHelper The utility used to handle the actual logging
 */
class LogSinkAdapter : LogExporter {
    /**
     * Appends a log message to the export logs.
     *
     * @param text The log message to be exported
     */
    override fun appendLog(text: String) {
        // Passes the text through unchanged, so this adapter adds no tag, prefix or formatting of
        // its own.
        ExportLogsHelper.appendLog(text)
    }
}
