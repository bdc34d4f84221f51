package com.tortavik.lens.cpp.detectors.documents;

import com.tortavik.lens.cpp.detectors.FrameProcessor;

import kotlin.Pair;

import org.opencv.core.Mat;

public interface DocumentScanner extends FrameProcessor {
    /**
     * Takes native Mat addresses as longs rather than Mat objects, unlike isBlurred below.
     */
    int cropDocument(long input, long outputSize, long gradientSize, long output, float[] pdvCoord, float[] input_size, boolean fastMode);

    /**
     * Applies soft binarization to the Mat at the given address
     */
    void softBinarizationItself(long addr);

    ObjectResult[][] getDetectedObjects();

    Pair<Float[], Float[]> getLCDProbabilities();

    float getAutoCaptureProgress();

    Pair<Boolean, Float> isBlurred(Mat originalImage);

    /**
     * Close and free the resources of the document scanner
     */
    void close();
}
