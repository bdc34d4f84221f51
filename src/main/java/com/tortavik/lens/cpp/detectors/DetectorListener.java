package com.tortavik.lens.cpp.detectors;

/**
 * Listener to the detection progress
 */
public interface DetectorListener extends CornerListener {
    /**
     * Adds completion, progress and waiting callbacks to the inherited corner callbacks.
     */
    void onDone();

    void onProgress(float progress);

    void onWaiting();
}
