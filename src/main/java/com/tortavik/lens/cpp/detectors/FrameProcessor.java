/*
 * Declares the frame-processing calls that the card, check and document scanner contracts all
 * extend.
 */
package com.tortavik.lens.cpp.detectors;

import java.nio.ByteBuffer;

import org.opencv.core.Mat;

public interface FrameProcessor {
    int processFrameWithAutoCapture(ByteBuffer input, int size, int minimumStartSize);

    int processFrame(ByteBuffer input, int size, int minimumStartSize);

    void getRect(Mat buffer);
}
