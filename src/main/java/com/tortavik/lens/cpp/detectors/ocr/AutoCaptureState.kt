/*
 * Lists the states an auto-capture frame result can report.
 */
package com.tortavik.lens.cpp.detectors.ocr

enum class AutoCaptureState {
    AutoCaptureResultError, AutoCaptureResultEmpty, AutoCaptureResultInProgress,
    AutoCaptureResultRegexError, AutoCaptureResultDone,
}
