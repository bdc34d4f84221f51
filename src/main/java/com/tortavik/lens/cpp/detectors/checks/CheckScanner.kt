/*
 * Sits between camera frames and the check detector. Each frame first sets the detector's side
 * from the shared isBackSide flag and is then handed to a ProcessFrameDelegate. That delegate
 * drives the detector and calls back here as AutoCaptureCallback, and those callbacks are
 * forwarded to the DetectorListener as progress, corners or completion. Fraud results from the
 * detector are turned into JSON using label names read from labels.json in the app's assets.
 */
package com.tortavik.lens.cpp.detectors.checks

import android.content.Context
import com.tortavik.lens.cpp.detectors.CornerListener
import com.tortavik.lens.cpp.detectors.DetectorListener
import com.tortavik.lens.cpp.detectors.ProcessFrameDelegate
import com.tortavik.lens.cpp.detectors.ProcessFrameDelegate.AutoCaptureCallback
import com.tortavik.lens.cpp.detectors.ResultProvider
import com.tortavik.lens.cpp.detectors.models.CheckDetectorSettings
import com.tortavik.lens.cpp.interfaces.LogExporter
import com.tortavik.lens.cpp.interfaces.DebugLogger
import org.json.JSONArray
import org.json.JSONObject
import org.opencv.core.Mat

class CheckScanner(
    private val settings: CheckDetectorSettings,
    private val context: Context,
    private val exportLogs: LogExporter,
    private val logger: DebugLogger,
    listener: CornerListener,
    private val autoCaptureListener: DetectorListener,
    private val detector: CheckDetectorContract = CheckDetectorContractImpl(
        context, exportLogs, logger, settings
    )
): AutoCaptureCallback, ResultProvider {

    companion object {
        /**
         * It lives in the companion object and so is shared by every scanner instance. It is read
         * before each frame, so a change takes effect from the next frame.
         */
        var isBackSide = false
    }

    /**
     * The scanner passes itself as the auto-capture callback, and the corner listener is used only
     * here.
     */
    private val autoCapture = ProcessFrameDelegate(
        detector,
        logger,
        exportLogs,
        this,
        listener,
        autoCaptureListener
    )

    override fun autoCaptureDone() {
        autoCaptureListener.onDone()
    }

    /**
     * A fresh Mat is filled with the detected rectangle for the last frame, and progress is
     * reported before the corners.
     */
    override fun autoCaptureWaiting(width: Int, height: Int) {
        val mat = Mat()
        detector.getRect(mat)
        val progress = detector.getAutoCaptureProgress()
        autoCaptureListener.onProgress(progress)
        autoCaptureListener.onCornersDetected(mat, width, height)
    }

    fun close() {
        detector.close()
    }

    fun cropImage(
        inputMat: Mat,
        outMat1: Mat,
        outMat2: Mat,
        outMat3: Mat,
        outputProbabilities: FloatArray,
        outputRotationProbabilities: FloatArray
    ): Int {
        return detector.cropImage(
            inputMat,
            outMat1,
            outMat2,
            outMat3,
            outputProbabilities,
            outputRotationProbabilities
        )
    }

    /**
     * Builds one inner array per outer group of detector results, each holding single-key objects
     * that map a label name to its score. For example, a value of 2.0 with a score of 0.9 becomes
     * an object with labels[2] as the key and 0.9 as the value. Labels are reloaded from assets on
     * every call, and toInt truncates the value.
     */
    override fun getDetectedObjects(): JSONArray {
        return JSONArray().apply {
            val labels = loadLabels(context)
            detector.getDetectedObjects().forEach { r ->
                put(JSONArray().apply {
                    r.forEach { result ->
                        put(JSONObject().apply {
                            put(labels[result.value.toInt()].toString(), result.score)
                        })
                    }
                })
            }
        }
    }

    override fun getLCDProbabilities(): Pair<Array<Float>, Array<Float>> {
        return detector.getLCDProbabilities()
    }

    fun processFrame(byteArray: ByteArray, width: Int, height: Int) {
        // The detector ignores a call for the side it is already on, so repeating this per frame
        // only costs a native call when the flag changes.
        if (isBackSide) detector.scanBack() else detector.scanFront()
        autoCapture.processFrame(byteArray, width, height)
    }

    fun processFrameWithAutoCapture(byteArray: ByteArray, width: Int, height: Int) {
        if (isBackSide) detector.scanBack() else detector.scanFront()
        autoCapture.processFrameWithAutoCapture(byteArray, width, height)
    }

    fun setOrientation(orientation: Int) {
        detector.setOrientation(orientation)
    }

    private fun loadLabels(context: Context): JSONArray {
        // The whole file is read and closed by use, and a missing asset makes open throw.
        val jsonString = context.assets.open("labels.json").bufferedReader().use { it.readText() }
        return JSONArray(jsonString)
    }
}
