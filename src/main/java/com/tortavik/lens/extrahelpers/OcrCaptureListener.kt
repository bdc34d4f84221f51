package com.tortavik.lens.extrahelpers

import org.opencv.core.Mat

/**
 * Callback interface for OCR capture events.
 *
 * All callback methods have default empty implementations so that
 * implementors only override the methods they care about.
 */
interface OcrCaptureListener {
    /**
     * The Done callbacks also carry the image Mat. The Progress callbacks carry only confidence
     * and text.
     */
    fun onCaptureOCRDone(
        ocrConfidence: Double,
        ocrText: String,
        ocrImage: Mat,
    ) {}

    fun onCaptureOCRProgress(
        ocrConfidence: Double,
        ocrText: String,
    ) {}

    fun onAutoCaptureOCRDone(
        ocrConfidence: Double,
        ocrText: String,
        ocrImage: Mat,
    ) {}

    fun onAutoCaptureOCRProgress(
        ocrConfidence: Double,
        ocrText: String,
    ) {}

    fun onAutoCaptureWaiting() {}
}
