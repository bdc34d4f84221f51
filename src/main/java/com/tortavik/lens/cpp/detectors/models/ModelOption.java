/*
 * Normal, fast and OpenCV options, each paired true or false, plus an error.
 */
package com.tortavik.lens.cpp.detectors.models;

public enum ModelOption {
    NormalModelTrue,
    NormalModelFalse,
    FastModelTrue,
    FastModelFalse,
    OpenCVTrue,
    OpenCVFalse,
    DocumentNotDetectedError;
}
