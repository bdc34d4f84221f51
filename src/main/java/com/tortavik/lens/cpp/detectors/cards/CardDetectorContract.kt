package com.tortavik.lens.cpp.detectors.cards

/**
 * The native card detector's lifecycle: close() frees its handle (CardDetector.close calls it).
 */
interface CardDetectorContract {
    fun close()
}
