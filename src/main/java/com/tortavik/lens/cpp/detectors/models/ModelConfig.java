/*
 * Read-only getters for credit-card mode, its margins and auto-capture mode, auto-rotation,
 * half-model loading, fraud detection, GPU use and two key strings.
 */
package com.tortavik.lens.cpp.detectors.models;

/**
 * Configuration object to customize the detector
 */
public interface ModelConfig {
    boolean isCreditCard();

    int getCreditCardMarginTop();

    int getCreditCardMarginBottom();

    int getCreditCardAutoCaptureMode();

    boolean getAutoRotateIsOn();

    boolean getLoadHalfModel();

    boolean isFraudDetectionOn();

    boolean getGpuEnabled();
    String getSecretKey();
    String getSecretFraudKey();

}
