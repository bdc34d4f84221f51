/*
 * Classifies a frame as blurred or not. It first uses a model scored in native code and, when that
 * call returns -1, falls back to a native sharpness score. Construction loads the model with the
 * given key and creates a native detector handle from the model's buffer with a 0.5 threshold.
 * close frees that handle and drops the model. isBlurred needs the model to be present, times the
 * call with DurationTracker and millisecond timestamps, and writes the raw score to two log sinks.
 */
package com.tortavik.lens.cpp.detectors.blur

import com.tortavik.lens.cpp.ExportLogsCpp
import com.tortavik.lens.cpp.__common.timeMessage
import com.tortavik.lens.cpp.detectors.NativeLibLoader
import com.tortavik.lens.cpp.interfaces.LogExporter
import com.tortavik.lens.cpp.interfaces.DebugLogger
import com.tortavik.lens.cpp.tensorflow.BlurModel
import com.tortavik.lens.cpp.tensorflow.TensorFlowModelLoader
import com.tortavik.lens.helpers.models.DurationTracker
import com.tortavik.lens.helpers.models.ProcessingTimes
import java.nio.ByteBuffer
import org.opencv.core.Mat

/**
 * This class is used to detect if an image is blurred or not
 */
class BlurDetector constructor(
    secretKey: String?,
    modelLoader: TensorFlowModelLoader,
    private val exportLogs: LogExporter,
    private val logger: DebugLogger,
) : NativeLibLoader() {

    /**
     * Zero means no native detector. It stays 0 when the model fails to load, and close resets it
     * to 0.
     */
    private var nativeHandle: Long = 0
    private var model: TensorFlowModelLoader.TensorFlowModelData? = null

    init {
        val model = modelLoader.loadModel (
            BlurModel.INSTANCE,
            secretKey
        )
        this.model = model

        if (model != null) {
            nativeHandle = initBlurDetector (
                objectModelBuffer = model.model,
                objectModelSize = model.size,
                threshold = 0.5
            )
        }
    }

    /**
     * The guard means a second close, or a close without a handle, never calls the native close.
     */
    fun close() {
        if (nativeHandle > 0) {
            closeBlurDetector(nativeHandle)
        }

        nativeHandle = 0
        model = null
    }

    //region JNI Methods
    private external fun detectBlur(matAddress: Long, blurDetector: Long): Double
    private external fun initBlurDetector(objectModelBuffer: ByteBuffer, objectModelSize: Long, threshold: Double): Long
    private external fun closeBlurDetector(blurDetector: Long)
    private external fun blurDetectionCpp(matAddress: Long): Double
    //endregion

    /**
     * isBlurred is a method that allows us to estimate if a frame is blurred
     *
     * @param mat Current Frame in Mat format
     *
     * @return Whether the frame is blurred, and the model's confidence (-1 when the fallback was used)
     */
    fun isBlurred(mat: Mat?): Pair<Boolean, Float> {

        if (mat == null) {
            return Pair(first = false, second = 0f)
        }

        // With no model, whether it never loaded or close has run, the result matches the
        // null-frame case: not blurred, confidence 0.
        model ?: return Pair(first = false, second = 0f)

        // tracking duration
        DurationTracker.startTrackingDurationFor(ProcessingTimes.inferenceBlurTime)
        val start = System.currentTimeMillis()

        var blur = detectBlur(mat.nativeObjAddr, nativeHandle)
        var fallback = false

        val result: Pair<Boolean, Float>

        // A result of -1.0 means the model gave no score, so the fallback score decides instead.
        if (blur == -1.0) {
            fallback = true
            blur = blurDetectionCpp(mat.nativeObjAddr)
            // A fallback score of 10 or below counts as blurred, for example 8.0 gives (true, -1)
            // and 10.5 gives (false, -1). The -1 confidence marks that the fallback was used.
            result = if (blur <= 10.0) {
                Pair(first = true, second = -1f) //blur
            } else {
                Pair(first = false, second = -1f) //normal
            }
        } else {
            // The model score is treated as a blur probability. A score of 0.8 gives (true, 0.8)
            // and 0.3 gives (false, 0.7), so the second value is the confidence in the chosen
            // class.
            result = if (blur > 0.5) {
                Pair(first = true, second = blur.toFloat()) //blur
            } else {
                Pair(first = false, second = (1.0 - blur).toFloat()) //normal
            }
        }

        // tracking duration
        val end = System.currentTimeMillis()
        DurationTracker.stopTrackingDurationFor(ProcessingTimes.inferenceBlurTime)

        // blur holds the fallback score when the fallback ran, so the logged value's scale depends
        // on the fallback flag in the next message.
        ExportLogsCpp.appendLog("BlurHelper blur: $blur")

        val message = timeMessage("isBlurred (blur=$blur  fallback=$fallback)", start, end)
        exportLogs.appendLog(message)
        logger.d("BlurHelper", message)
        return result
    }

}
