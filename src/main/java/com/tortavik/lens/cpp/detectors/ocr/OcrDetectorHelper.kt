/*
 * Passes camera frames or a still image to an OcrReader, which by default is
 * OCRDetectorContractImpl built from the bounding box, context, log exporter, logger and settings,
 * and relays the results to two listeners. processFrame only reads text and reports onProgress to
 * listener. processFrameWithAutoCapture runs the reader's auto-capture, stores the state it
 * returns and maps that state to onWaiting, onProgress or onDone on autoCaptureListener. Once Done
 * is stored, later auto-capture frames are dropped. processImage crops a still Mat and reports
 * onDone to listener, and close releases the reader.
 */
package com.tortavik.lens.cpp.detectors.ocr

import android.content.Context
import com.tortavik.lens.cpp.__common.BoundingBoxUtils
import com.tortavik.lens.cpp.__common.toByteBuffer
import com.tortavik.lens.cpp.detectors.models.OCRDetectorSettings
import com.tortavik.lens.cpp.interfaces.LogExporter
import com.tortavik.lens.cpp.interfaces.DebugLogger
import org.opencv.core.Point
import org.json.JSONObject
import org.opencv.core.Mat
import java.nio.ByteBuffer
import java.util.UUID

class OcrDetectorHelper(
    boundingBox: Array<Point>,
    private val settings: OCRDetectorSettings,
    private val context: Context,
    private val exportLogs: LogExporter,
    private val logger: DebugLogger,
    private val listener: OcrListener,
    private val autoCaptureListener: AutoCaptureListener,
    private val detector: OcrReader = OCRDetectorContractImpl(
        boundingBox,
        context,
        exportLogs,
        logger,
        settings,
    )
) {

    /**
     * Starts as InProgress so the first auto-capture frame reaches the reader. After that it holds
     * the state of the latest auto-capture result, and once it is Done nothing shown here resets
     * it.
     */
    private var autoCaptureState = AutoCaptureState.AutoCaptureResultInProgress

    interface OcrListener {
        fun onProgress(score: Double, ocrText: String)
        fun onDone(score: Double, ocrText: String, croppedMat: Mat)
    }

    interface AutoCaptureListener : OcrListener {
        fun onWaiting()
    }

    /**
     * Empty, Error and RegexError all end here. The state name goes only to the debug log, so the
     * listener gets onWaiting without learning which state caused it.
     */
    private fun reportState(state: AutoCaptureState) {
        logger.d("OCRDetector", state.name)
        autoCaptureListener.onWaiting()
    }

    private fun logResult(result: AutoCaptureResult) {
        val autoCaptureState = result.autoCaptureState
        val ocrText = result.ocrText
        val ocrScore = result.ocrScore
        logger.d("OCRDetector", "$autoCaptureState: $ocrText score: $ocrScore")
    }

    private fun processTextFrame(
        buffer: ByteBuffer,
        width: Int,
        height: Int,
    ) {

        // The reader is given this helper's width and height unchanged, and no state is checked,
        // so this path keeps running even after auto-capture has finished.
        val result = detector.readText(buffer, width, height)
        listener.onProgress(result.score, result.ocrText)
    }

    companion object OcrJsonFactory {
        /**
         * Each call puts a new random UUID under ocr_uuid, so two calls with the same text and
         * score still give different JSON. ocr_image is always written, even when the caller
         * passes no image.
         */
        fun createOCRJSON(
            ocrScore: Double,
            ocrText: String,
            ocrImage: String = "",
        ): JSONObject {
            val json = JSONObject()
            json.put(
                "ocr_uuid",
                UUID.randomUUID()
                    .toString()
            )
            json.put("ocr_text", ocrText)
            json.put("ocr_score", ocrScore)
            json.put("ocr_image", ocrImage)
            return json
        }
    }

    private fun processAutoCaptureFrame(
        buffer: ByteBuffer,
        width: Int,
        height: Int,
    ) {

        val result = detector.processFrameWithAutoCapture(buffer, width, height)
        // The state is stored before dispatch, so a Done result makes the guard in
        // processFrameWithAutoCapture skip every later frame.
        autoCaptureState = result.autoCaptureState

        when (result.autoCaptureState) {
            AutoCaptureState.AutoCaptureResultEmpty -> {
                reportState(result.autoCaptureState)
            }

            AutoCaptureState.AutoCaptureResultError -> {
                reportState(result.autoCaptureState)
            }

            AutoCaptureState.AutoCaptureResultRegexError -> {
                reportState(result.autoCaptureState)
            }

            AutoCaptureState.AutoCaptureResultInProgress -> {
                logResult(result)
                autoCaptureListener.onProgress(result.ocrScore, result.ocrText)
            }

            AutoCaptureState.AutoCaptureResultDone -> {
                logResult(result)
                // Only a Done result has its fraud score written to the exported log and the debug
                // log.
                exportLogs.appendLog("OCR Fraud Score: ${result.fraud}")
                logger.d("OCRDetector", "OCR Fraud Score: ${result.fraud}")
                autoCaptureListener.onDone(result.ocrScore, result.ocrText, result.croppedImage)
            }

            else -> {}
        }
    }

    fun close() {
        detector.close()
    }

    fun processFrame(
        byteArray: ByteArray,
        width: Int,
        height: Int
    ) = processTextFrame(byteArray.toByteBuffer(), width, height)

    fun processFrameWithAutoCapture(
        byteArray: ByteArray,
        width: Int,
        height: Int,
    ) {
        // This stops onDone from firing twice and keeps the reader from seeing more frames once a
        // capture is complete.
        if (autoCaptureState == AutoCaptureState.AutoCaptureResultDone){
            return
        }
        processAutoCaptureFrame(byteArray.toByteBuffer(), width, height)
    }

    fun processImage(
        mat: Mat,
        targetWidth: Int,
        targetHeight: Int
    ) {
        // The crop box is worked out from the image's own size and the requested target size, and
        // not from the boundingBox given to the constructor.
        val boundingBox = BoundingBoxUtils.getBoundingBox(
            mat.width(),
            mat.height(),
            targetWidth,
            targetHeight,
        )
        val result = detector.readText(mat, boundingBox)
        exportLogs.appendLog("OCR Fraud Score: ${result.fraud}")
        logger.d("OCRDetector", "OCR Fraud Score: ${result.fraud}")
        // The still-image result goes to listener and not to autoCaptureListener, and it does not
        // change autoCaptureState.
        listener.onDone(result.score, result.ocrText, result.croppedMat)
    }
}
