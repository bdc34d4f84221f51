/*
 * Four states: waiting, done, document not detected, and no model detected.
 */
package com.tortavik.lens.cpp.detectors.models;

public enum DetectionState {
    Waiting,
    ErrorDocumentNotDetected,
    Done,
    NoModelDetected;
}
