/*
 * Immutable outcome of one auto-capture frame, holding state, text, score, crop and fraud value.
 */
package com.tortavik.lens.cpp.detectors.ocr

import org.opencv.core.Mat

data class AutoCaptureResult(
    val autoCaptureState: AutoCaptureState,
    val ocrText: String,
    val ocrScore: Double,
    val croppedImage: Mat,
    val fraud: Float,
)
