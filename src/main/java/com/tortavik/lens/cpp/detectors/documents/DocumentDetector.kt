/*
 * Wraps a DocumentScanner so callers can feed camera frames, crop the detected document and read
 * fraud and blur results using OpenCV Mat objects instead of raw native addresses. Frame
 * processing goes through a ProcessFrameDelegate that receives this object as its strategy, so
 * auto-capture progress and completion can reach autoCaptureListener through autoCaptureWaiting
 * and autoCaptureDone. Cropping passes Mat native addresses to the scanner and then post-processes
 * the three outputs. Detected objects are turned into JSON using label names read from the app
 * assets.
 */
package com.tortavik.lens.cpp.detectors.documents

import android.content.Context
import com.tortavik.lens.cpp.detectors.CornerListener
import com.tortavik.lens.cpp.detectors.DetectorListener
import com.tortavik.lens.cpp.detectors.ProcessFrameDelegate
import com.tortavik.lens.cpp.detectors.ResultProvider
import com.tortavik.lens.cpp.detectors.models.DocumentDetectorSettings
import com.tortavik.lens.cpp.interfaces.LogExporter
import com.tortavik.lens.cpp.interfaces.DebugLogger
import org.json.JSONArray
import org.json.JSONObject
import org.opencv.core.Mat

/**
 * This is responsible for calling necessary DocumentScanner methods
 * and sending data to it.
 */
internal class DocumentDetector(
    private val settings: DocumentDetectorSettings,
    private val context: Context,
    private val exportLogs: LogExporter,
    private val logger: DebugLogger,
    listener: CornerListener,
    private val autoCaptureListener: DetectorListener,
    private val detector: DocumentScanner =
        DocumentDetectorContractImpl(context, exportLogs, logger, settings),
) : ProcessFrameDelegate.AutoCaptureCallback, ResultProvider {
    /**
     * Built from the constructor arguments, with this instance as strategy so the delegate can
     * call back into autoCaptureWaiting and autoCaptureDone.
     */
    private val processFrameDelegate = ProcessFrameDelegate(
        detector = detector,
        logger = logger,
        exportLogs = exportLogs,
        strategy = this,
        listener = listener,
        autoCaptureListener = autoCaptureListener,
    )

    /**
     * The delegate was given this same scanner, so closing it affects frame processing as well.
     */
    fun close() = detector.close()
    fun processFrame(bytes: ByteArray, height: Int, width: Int) =
        processFrameDelegate.processFrame(bytes, height, width)

    fun processFrameWithAutoCapture(bytes: ByteArray, height: Int, width: Int) =
        processFrameDelegate.processFrameWithAutoCapture(bytes, height, width)

    fun getRect(outMat: Mat) = detector.getRect(outMat)

    /**
     * Returns the scanner's integer result unchanged; the three output Mats are filled natively
     * through their addresses, and then each goes through applySoftBinarization.
     */
    fun cropImage(
        inputMat: Mat,
        outMat1: Mat,
        outMat2: Mat,
        outMat3: Mat,
        outputProbabilities: FloatArray,
        outputRotationProbabilities: FloatArray,
        isDocumentDetected: Boolean
    ): Int = detector.cropDocument(
            inputMat.nativeObjAddr,
            outMat1.nativeObjAddr,
            outMat2.nativeObjAddr,
            outMat3.nativeObjAddr,
            outputProbabilities,
            outputRotationProbabilities,
            isDocumentDetected,
    ).also {
        applySoftBinarization(outMat1)
        applySoftBinarization(outMat2)
        applySoftBinarization(outMat3)
    }
    /**
     * Runs native soft binarization in place only when the setting is on and the Mat has data, so
     * an output the crop left empty is skipped.
     */
    fun applySoftBinarization(inputMat: Mat) {
        if (!settings.softBinarizationIsOn) return
        if (inputMat.empty()) return
        detector.softBinarizationItself(inputMat.nativeObjAddr)
    }
    /**
     * Allocates a fresh Mat on each call, fills it with the scanner's current rectangle, reports
     * progress, then hands the Mat and frame size to the listener.
     */
    override fun autoCaptureWaiting(width: Int, height: Int) {
        val outMat = Mat()
        detector.getRect(outMat)
        autoCaptureListener.onProgress(detector.getAutoCaptureProgress())
        autoCaptureListener.onCornersDetected(outMat, width, height)
    }
    override fun autoCaptureDone() {
        autoCaptureListener.onDone()
    }

    /**
     * Builds one inner JSON array per frame entry from the scanner, each holding single-key
     * objects that map a label name to its score; for example, value 3 with score 0.8 becomes
     * {labels[3]: 0.8}.
     */
    override fun getDetectedObjects(): JSONArray {
        val result = JSONArray()
        // Read from assets on every call; an obj.value outside the labels array makes
        // JSONArray.get throw a JSONException.
        val labels = loadLabels(context)
        val javaArray = detector.getDetectedObjects()
        for (frameObjects in javaArray) {
            val jsonArray = JSONArray()
            for (obj in frameObjects) {
                jsonArray.put(
                    JSONObject().apply {
                        put(
                            labels[obj.value].toString(),
                            obj.score
                        )
                    }
                )
            }
            result.put(jsonArray)
        }
        return result
    }

    override fun getLCDProbabilities(): Pair<Array<Float>, Array<Float>> =
        detector.getLCDProbabilities()

    /**
     * Reads the whole labels.json asset as text and parses it as a JSON array; use closes the
     * reader even if reading fails.
     */
    private fun loadLabels(context: Context): JSONArray {
        val labelsString = context.assets
            .open("labels.json")
            .bufferedReader()
            .use { it.readText() }
        return JSONArray(labelsString)
    }

    /**
     * Passes a nullable Mat straight to the scanner, which decides how null is handled.
     */
    fun isBlurred(mat: Mat?): Pair<Boolean, Float> = detector.isBlurred(mat)
}
