/*
 * Declares Mat-based calls for rectangle detection, frame processing, stitched preview and image
 * output, and closing.
 */
package com.tortavik.lens.cpp.detectors.stitching;

import org.opencv.core.Mat;

public interface StitchingProcessor {
    void getRect(Mat input);

    void detectRectangle(Mat input);

    int processFrame(Mat input);

    void getStitchedPreview(Mat rectangles);

    void getStitchedImage(Mat input);

    void close();
}
