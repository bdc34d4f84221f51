package com.tortavik.lens.cpp.detectors.ocr

import org.opencv.core.Mat

// Define a data class to hold computed values
data class TextReaderResult(
    val score: Double,
    val ocrText: String,
    val croppedMat: Mat,
    val fraud: Float
)
