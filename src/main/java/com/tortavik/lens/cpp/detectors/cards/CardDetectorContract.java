/*
 * Adds card calls to the shared frame-processing contract: cropping an input Mat into output, mask
 * and gradient Mats from point arrays, reading text strings from a cropped Mat, a business
 * auto-capture variant, detected objects and LCD probabilities.
 */
package com.tortavik.lens.cpp.detectors.cards;

import com.tortavik.lens.cpp.detectors.FrameProcessor;
import com.tortavik.lens.cpp.detectors.documents.ObjectResult;

import java.nio.ByteBuffer;

import kotlin.Pair;

import org.opencv.core.Mat;

public interface CardDetectorContract extends FrameProcessor {
    int cropImage(Mat input, Mat outArray, Mat maskArray, Mat gradArray, float[] points, float[] cornerPoints);

    String[] getCardTextFrame(Mat outArray);

    int processFrameWithAutoCaptureBusiness(ByteBuffer input, int width, int minimumStartSize);

    ObjectResult[][] getDetectedObjects();

    Pair<Float[], Float[]> getLCDProbabilities();

    /**
     * Frees the native detector's handle (CardDetector.close calls it).
     */
    void close();
}
