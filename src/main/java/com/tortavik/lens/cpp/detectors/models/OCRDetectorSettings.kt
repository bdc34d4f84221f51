/*
 * Immutable OCR options, which are a key, an optional text pattern and a model choice.
 */
package com.tortavik.lens.cpp.detectors.models

data class OCRDetectorSettings(
    val secretKey: String?,
    val ocrRegex: String?,
    val useAlternativeModel: Boolean,
)
