package com.tortavik.lens.cpp.interfaces

/**
 * Tagged debug log for the detectors (opencv/TaggedLogAdapter forwards it to LensLogger).
 */
interface Logger2 {
    fun d(tag: String, log: String)
}
