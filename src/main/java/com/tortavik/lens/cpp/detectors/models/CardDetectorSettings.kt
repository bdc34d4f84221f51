/*
 * Holds the card detector's options, all but autoCaptureIsOn overriding ModelConfig members, while
 * loadHalfModel is fixed at false for every instance.
 */
package com.tortavik.lens.cpp.detectors.models

data class CardDetectorSettings(
    override val secretKey: String?,
    override val secretFraudKey: String?,
    override val gpuEnabled: Boolean,
    override val autoRotateIsOn: Boolean,
    val autoCaptureIsOn: Boolean,
    override val isCreditCard: Boolean,
    override val creditCardMarginTop: Int,
    override val creditCardMarginBottom: Int,
    override val creditCardAutoCaptureMode: Int,
    override val isFraudDetectionOn: Boolean,
) : ModelConfig {
    // Not part of equals, hashCode or toString
    override val loadHalfModel: Boolean = false
}
