package com.tortavik.lens.cpp.interfaces

/**
 * Tagged debug log for the detectors (opencv/TaggedLogAdapter forwards it to LensLogger).
 */
interface DebugLogger {
    fun d(tag: String, log: String)
}
