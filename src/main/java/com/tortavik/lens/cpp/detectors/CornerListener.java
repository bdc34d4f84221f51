package com.tortavik.lens.cpp.detectors;

import org.opencv.core.Mat;

/**
 * Listener with callbacks from the detector
 */
public interface CornerListener {
    /**
     * Called with the frame Mat and its width and height once corners are found.
     */
    void onCornersDetected(Mat image, int width, int height);

    /**
     * Executed when an error happened in the detector
     *
     * @param reason reason of the failure
     */
    void onError(String reason);
}
