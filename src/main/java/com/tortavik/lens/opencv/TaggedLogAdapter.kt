package com.tortavik.lens.opencv

import com.tortavik.lens.cpp.interfaces.DebugLogger
import com.tortavik.lens.helpers.LensLogger

/**
 * Adapter class that implements the DebugLogger interface and forwards log messages
 * to LensLogger.
 *
 * @see DebugLogger The interface this class implements
 * @see LensLogger The utility used to handle the actual logging
 */
class TaggedLogAdapter : DebugLogger {
    /**
     * Logs a debug message with the specified tag.
     *
     * @param tag The tag to associate with the log message
     * @param log The log message to be logged
     */
    override fun d(tag: String, log: String) {
        // Tag and message pass through unchanged, so callers of DebugLogger choose the tag shown in
        // the debug log.
        LensLogger.d(tag, log)
    }
}
