package com.tortavik.lens.opencv

import com.tortavik.lens.cpp.interfaces.Logger2
import com.tortavik.lens.helpers.LensLogger

/**
 * Adapter class that implements the Logger2 interface and forwards log messages
 * to LensLogger.
 *
 * @see Logger2 The interface this class implements
 * @see LensLogger The utility used to handle the actual logging
 */
class TaggedLogAdapter : Logger2 {
    /**
     * Logs a debug message with the specified tag.
     *
     * @param tag The tag to associate with the log message
     * @param log The log message to be logged
     */
    override fun d(tag: String, log: String) {
        // Tag and message pass through unchanged, so callers of Logger2 choose the tag shown in
        // the debug log.
        LensLogger.d(tag, log)
    }
}
