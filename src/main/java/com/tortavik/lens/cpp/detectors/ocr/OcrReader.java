package com.tortavik.lens.cpp.detectors.ocr;

import org.opencv.core.Point;

import java.nio.ByteBuffer;

import org.opencv.core.Mat;

public interface OcrReader {
    /**
     * Buffer overloads need explicit width and height, since a ByteBuffer carries no dimensions.
     */
    AutoCaptureResult processFrameWithAutoCapture(ByteBuffer bitmapAddr, int width, int height);

    TextReaderResult readText(ByteBuffer bitmapAddr, int width, int height);

    /**
     * Reads text
     * @param frame frame to read text from
     * @param corners corners of the region to extract text from
     */
    TextReaderResult readText(Mat frame, Point[] corners);

    /**
     * Close the current OcrReader instance
     */
    void close();
}
