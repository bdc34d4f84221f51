package com.tortavik.lens.cpp.detectors

import org.opencv.core.Mat

/**
 * The card detector's auto-capture listener: the detector progress of DetectorListener, plus the
 * cropped card once a credit card is read.
 */
interface AutoCaptureListener : DetectorListener {
    fun onCreditCardDone(card: Mat)
}
