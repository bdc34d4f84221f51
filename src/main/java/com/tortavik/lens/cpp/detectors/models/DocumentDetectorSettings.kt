/*
 * Immutable holder of the document detector's options, which are capture, rotation and
 * image-cleanup switches plus a frame count and a margin ratio.
 */
package com.tortavik.lens.cpp.detectors.models

data class DocumentDetectorSettings(
    val secretKey: String?,
    val gpuEnabled: Boolean,
    val autoRotateIsOn: Boolean,
    val autoCaptureIsOn: Boolean,
    val isFraudDetectionOn: Boolean,
    val cleanBorderIsOn: Boolean,
    val autoSkewCorrectionIsOn: Boolean,
    val dewarpingIsOn: Boolean,
    val softBinarizationIsOn: Boolean,
    val framesToFinish: Int,
    val autoCaptureMarginRatio: Double,
)
