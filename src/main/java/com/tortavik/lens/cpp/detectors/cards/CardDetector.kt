/*
 * Wraps a card detector contract for camera frames. Plain and auto-capture frames go through a
 * ProcessFrameDelegate, while the business auto-capture path runs here and turns the native result
 * code into listener callbacks. The init block copies the log exporter, logger and settings into
 * the shared CardDataExtractor object, so each newly built CardDetector overwrites that shared
 * state. Once finishCapture sets the delegate's autoCaptureState to Done, the business path
 * accepts no more frames. Detected objects are paired with names from the labels.json asset, and
 * close releases the detector.
 */
package com.tortavik.lens.cpp.detectors.cards

import android.content.Context
import com.tortavik.lens.cpp.__common.timeMessage
import com.tortavik.lens.cpp.__common.toByteBuffer
import com.tortavik.lens.cpp.detectors.AutoCaptureListener
import com.tortavik.lens.cpp.detectors.CornerListener
import com.tortavik.lens.cpp.detectors.ProcessFrameDelegate
import com.tortavik.lens.cpp.detectors.ProcessFrameDelegate.AutoCaptureCallback
import com.tortavik.lens.cpp.detectors.models.CardDetectorSettings
import com.tortavik.lens.cpp.detectors.models.DetectionState.Done
import com.tortavik.lens.cpp.detectors.models.DetectionState.ErrorDocumentNotDetected
import com.tortavik.lens.cpp.detectors.models.DetectionState.NoModelDetected
import com.tortavik.lens.cpp.detectors.models.DetectionState.Waiting
import com.tortavik.lens.cpp.interfaces.LogExporter
import com.tortavik.lens.cpp.interfaces.DebugLogger
import org.json.JSONArray
import org.json.JSONObject
import org.opencv.core.Mat
import java.nio.ByteBuffer

class CardDetector(
    private val settings: CardDetectorSettings,
    private val context: Context,
    private val exportLogs: LogExporter,
    private val logger: DebugLogger,
    listener: CornerListener,
    private val autoCaptureListener: AutoCaptureListener,
    private val detector: CardDetectorContract = CardDetectorContractImpl(
        context, exportLogs, logger, settings)
) : AutoCaptureCallback {
    /**
     * The delegate gets this instance as its AutoCaptureCallback and shares the same detector as
     * the business path, so both paths act on one native state.
     */
    private val frameProcessor = ProcessFrameDelegate(detector, logger, exportLogs, this,
        listener, autoCaptureListener)

    companion object {
        private const val TAG = "CardDetector"
    }

    init {
        // Assigns into a shared object rather than this instance; the most recently constructed
        // CardDetector decides what CardDataExtractor holds.
        with(CardDataExtractor) {
            this.exportLogs = exportLogs
            this.logger = logger
            this.settings = settings
        }
    }

    private fun dispatchAutoCaptureResult(mat: ByteBuffer, width: Int, height: Int) {
        // The native Int is matched against DetectionState ordinals, so the native codes must
        // follow the enum's declaration order. A code that matches none of the four branches
        // produces no callback at all.
        when (runAutoCaptureFrame(mat, width, height)) {
            ErrorDocumentNotDetected.ordinal -> {
                reportError("ErrorDocumentNotDetected")
            }

            NoModelDetected.ordinal -> {
                reportError("NoModelDetected")
            }

            Waiting.ordinal -> {
                autoCaptureWaiting(width, height)
            }

            Done.ordinal -> {
                finishCapture()
            }
        }
    }

    /**
     * Logs the message and passes the same text to the listener.
     */
    private fun reportError(message: String) {
        logger.d(TAG, message)
        autoCaptureListener.onError(message)
    }

    /**
     * Only the native call is timed: the start and end timestamps go to timeMessage, and its text
     * is sent to both the debug logger and the exported log.
     */
    private fun runAutoCaptureFrame(mat: ByteBuffer, width: Int, height: Int): Int {
        val startTime = System.currentTimeMillis()
        val result = detector.processFrameWithAutoCaptureBusiness(mat, width, height)
        val timeMessage = timeMessage(
            "processFrameWithAutoCaptureCardDetectorCpp",
            startTime,
            System.currentTimeMillis()
        )
        logger.d(TAG, timeMessage)
        exportLogs.appendLog(timeMessage)
        return result
    }

    private fun finishCapture() {
        // Set before notifying the listener, so processFrameWithBusinessAutoCapture drops every
        // later frame, including one that arrives while onDone runs.
        frameProcessor.autoCaptureState = Done
        logger.d(TAG, "Done")
        autoCaptureListener.onDone()
    }

    /**
     * A fresh Mat is filled from the detector on each call, so the listener receives a new object
     * every time, along with the frame size.
     */
    override fun autoCaptureWaiting(width: Int, height: Int) {
        val card = Mat()
        detector.getRect(card)
        autoCaptureListener.onCornersDetected(card, width, height)
    }

    /**
     * The strings returned by the native call are stored on CardDataExtractor, and the cropped
     * card Mat it fills is handed to the listener.
     */
    override fun autoCaptureDone() {
        val croppedCard = Mat()
        CardDataExtractor.extractedData = detector.getCardTextFrame(croppedCard)
        detector.getCardTextFrame(croppedCard)
        autoCaptureListener.onCreditCardDone(croppedCard)
    }

    fun processFrameWithBusinessAutoCapture(byteArray: ByteArray, width: Int, height: Int) {
        // After Done, frames are neither copied into a ByteBuffer nor processed.
        if (frameProcessor.autoCaptureState != Done) {
            val mat = byteArray.toByteBuffer()
            dispatchAutoCaptureResult(mat, width, height)
        }
    }

    /**
     * Reads the whole asset on every call; the file must hold a JSON array indexed by the value
     * ids in ObjectResult.
     */
    private fun loadLabels(context: Context): JSONArray {
        val inputStream = context.assets.open("labels.json")
        val json = inputStream.bufferedReader().use { it.readText() }
        return JSONArray(json)
    }

    /**
     * Builds one inner array per group returned by the detector. Each element is an object that
     * maps a label name to its score; for example, value 2 with score 0.9 becomes {labels[2]:
     * 0.9}. With fraud detection off, the result is [].
     */
    fun getDetectedObjects(): JSONArray {
        val detectedJson = JSONArray()
        val labels = loadLabels(context)
        detector.getDetectedObjects().forEach { array ->
            val classJson = JSONArray()
            array.forEach { objectResult ->
                val labelScoreJson = JSONObject().apply {
                    // A value outside the labels array makes JSONArray.get throw a JSONException.
                    put(labels[objectResult.value].toString(), objectResult.score)
                }
                classJson.put(labelScoreJson)
            }
            detectedJson.put(classJson)
        }
        return detectedJson
    }

    fun getLCDProbabilities(): kotlin.Pair<Array<Float>, Array<Float>> {
        return detector.getLCDProbabilities()
    }

    fun processFrame(byteArray: ByteArray, width: Int, height: Int) {
        frameProcessor.processFrame(byteArray, width, height)
    }

    fun processFrameWithAutoCapture(byteArray: ByteArray, width: Int, height: Int) {
        frameProcessor.processFrameWithAutoCapture(byteArray, width, height)
    }

    fun cropImage(inputMat: Mat, outMat1: Mat, outMat2: Mat, outMat3: Mat,
    outputProbabilities: FloatArray, outputRotationProbabilities: FloatArray): Int {
        return detector.cropImage(inputMat, outMat1, outMat2, outMat3, outputProbabilities, outputRotationProbabilities)
    }

    fun getRect(corners: Mat) {
        detector.getRect(corners)
    }

    /**
     * After this call, the detector's native handle is gone.
     */
    fun close() {
        detector.close()
    }
}
