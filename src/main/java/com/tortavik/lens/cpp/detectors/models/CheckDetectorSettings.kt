/*
 * Immutable holder of the check detector's options, where equality compares every field.
 */
package com.tortavik.lens.cpp.detectors.models

data class CheckDetectorSettings(
    val secretKey: String?,
    val gpuEnabled: Boolean,
    val autoCaptureIsOn: Boolean,
    val framesToFinish: Int,
    val autoCaptureMarginRatio: Double,
    val isFraudDetectionOn: Boolean,
)
