/*
 * Adds check calls to the shared frame-processing contract: orientation, front or back scan
 * selection, cropping into output, mask and gradient Mats, closing, detected objects, LCD
 * probabilities and auto-capture progress.
 */
package com.tortavik.lens.cpp.detectors.checks;

import com.tortavik.lens.cpp.detectors.FrameProcessor;
import com.tortavik.lens.cpp.detectors.documents.ObjectResult;

import kotlin.Pair;

import org.opencv.core.Mat;

public interface CheckDetectorContract extends FrameProcessor {
    void setOrientation(int orientation);

    void scanFront();

    void scanBack();

    int cropImage(Mat input, Mat outArray, Mat maskArray, Mat gradArray, float[] points, float[] cornerPoints);

    void close();

    ObjectResult[][] getDetectedObjects();

    Pair<Float[], Float[]> getLCDProbabilities();

    float getAutoCaptureProgress();
}
