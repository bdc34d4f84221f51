/*
 * Scores one OpenCV image for glare through a native routine, logs each score and turns it into a
 * yes or no answer.
 */
package com.tortavik.lens.cpp.detectors.glare

import com.tortavik.lens.cpp.ExportLogsCpp
import com.tortavik.lens.cpp.detectors.NativeLibLoader
import org.opencv.core.Mat

class GlareDetector : NativeLibLoader() {

    companion object {
        fun hasGlare(mat: Mat?): Boolean {
            if (mat != null) {
                val glareLevel = GlareDetector().glareDetectionCpp(mat.nativeObj)
                ExportLogsCpp.appendLog("GlareDetector glareLevel: $glareLevel")
                // A level of 80 or below is reported as glare
                return glareLevel <= 80.0
            }
            // A null image is reported as having no glare.
            return false
        }
    }

    private external fun glareDetectionCpp(matAddress: Long): Double
}
