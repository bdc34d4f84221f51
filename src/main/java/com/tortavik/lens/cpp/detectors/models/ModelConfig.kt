package com.tortavik.lens.cpp.detectors.models

/**
 * Configuration object to customize the detector. The Kotlin form of ModelConfig.java (same JVM
 * members), so that the Kotlin settings classes can implement its properties.
 */
interface ModelConfig {
    val isCreditCard: Boolean
    val creditCardMarginTop: Int
    val creditCardMarginBottom: Int
    val creditCardAutoCaptureMode: Int
    val autoRotateIsOn: Boolean
    val loadHalfModel: Boolean
    val isFraudDetectionOn: Boolean
    val gpuEnabled: Boolean
    val secretKey: String?
    val secretFraudKey: String?
}
