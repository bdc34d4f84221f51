/*
 * Loads an object-detection model and an LCD model, creates a native fraud detector from them, and
 * attaches it to an existing native document detector given by its handle. The document type picks
 * the LCD model, its secret key and the attach call. After that, the getters query the native
 * fraud detector by handle, timing each query and writing the elapsed time to both the log
 * exporter and the debug logger. close frees the native object and drops the model references.
 */
package com.tortavik.lens.cpp.detectors.documents

import com.tortavik.lens.cpp.__common.timeMessage
import com.tortavik.lens.cpp.interfaces.LogExporter
import com.tortavik.lens.cpp.interfaces.DebugLogger
import com.tortavik.lens.cpp.tensorflow.LcdDetectionModel
import com.tortavik.lens.cpp.tensorflow.LcdModel
import com.tortavik.lens.cpp.tensorflow.ObjectDetectionModel
import com.tortavik.lens.cpp.tensorflow.TensorFlowModelLoader
import com.tortavik.lens.helpers.models.DurationTracker
import com.tortavik.lens.helpers.models.ProcessingTimes
import java.nio.ByteBuffer

internal class FraudDetector(
    fraudSecretKey: String?,
    modelLoader: TensorFlowModelLoader,
    private val detectorAddress: Long,
    private val exportLogs: LogExporter,
    private val logger: DebugLogger,
    documentType: DocumentType = DocumentType.RECEIPT,
    cardSecretKey: String? = null,
) {
    /**
     * Chooses both the LCD model file and the native attach function.
     */
    internal enum class DocumentType {
        CARD,
        RECEIPT
    }

    /**
     * Set by the init block; 0 means the native detector was not created or is already closed.
     */
    private var fraudAddress: Long = 0
    private var objectModel = modelLoader.loadModel(modelFile = ObjectDetectionModel.INSTANCE, secretKey = fraudSecretKey)
    /**
     * CARD uses cardSecretKey, which defaults to null, while RECEIPT reuses fraudSecretKey.
     */
    private var lcdModel = when (documentType) {
        DocumentType.CARD -> modelLoader.loadModel(modelFile = LcdModel.INSTANCE, secretKey = cardSecretKey)
        DocumentType.RECEIPT -> modelLoader.loadModel(modelFile = LcdDetectionModel.INSTANCE, secretKey = fraudSecretKey)
    }

    private external fun initFraudDetector(
        objectModelBuffer: ByteBuffer,
        objectModelSize: Long,
        lcdModelBuffer: ByteBuffer,
        lcdModelSize: Long,
        frameRateLCD: Long,
        frameRateObject: Long,
        queueSize: Long,
    ): Long
    private external fun attachFraudDetector(
        fraudDetector: Long,
        documentDetector: Long
    )
    private external fun attachFraudCardDetector(
        fraudDetector: Long,
        documentDetector: Long
    )
    private external fun closeFraudDetector(fraudDetector: Long)
    private external fun findLCDProbabilities(fraudDetector: Long): Pair<Array<Float>, Array<Float>>
    private external fun findObjects(labels: IntArray, fraudDetector: Long): Array<Array<ObjectResult>>

    /**
     * The positive check with zeroing makes repeated close calls skip the native close.
     */
    fun close() {
        if (fraudAddress > 0) closeFraudDetector(fraudAddress)
        fraudAddress = 0
        objectModel = null
        lcdModel = null
    }

    /**
     * Asks for every label from 0 to 90; the range is inclusive, so 91 labels are passed.
     */
    fun getDetectedObjects(): Array<Array<ObjectResult>> {
        val startTime = System.currentTimeMillis()
        val objectResults = findObjects((0..90).toList().toIntArray(), fraudAddress)
        val message = timeMessage(
                "getDetectedObjects",
                startTime,
                System.currentTimeMillis()
        )
        exportLogs.appendLog(message)
        logger.d(TAG, message)
        return objectResults
    }

    fun getLCDProbabilities(): Pair<Array<Float>, Array<Float>> {
        val timeStart = System.currentTimeMillis()
        // Besides the logged wall-clock time, the native call is also tracked under
        // inferenceLCDTime.
        DurationTracker.startTrackingDurationFor(ProcessingTimes.inferenceLCDTime)
        val result = findLCDProbabilities(fraudAddress)
        DurationTracker.stopTrackingDurationFor(ProcessingTimes.inferenceLCDTime)
        val message = timeMessage("getLCDProbabilities", timeStart, System.currentTimeMillis())
        exportLogs.appendLog(message)
        logger.d(TAG, message)
        return result
    }

    /**
     * Placed after all property declarations, so both models are loaded before use, and a null
     * model makes the !! throw. The frame rates and queue size are fixed values here.
     */
    init {
        fraudAddress = initFraudDetector(
                objectModelBuffer = objectModel!!.model,
                objectModelSize = objectModel!!.size,
                lcdModelBuffer = lcdModel!!.model,
                lcdModelSize = lcdModel!!.size,
                frameRateLCD = 300,
                frameRateObject = 1000,
                queueSize = 10,
        )
        // Attaching must follow creation so that a valid fraudAddress is passed to the native
        // code.
        when (documentType) {
            DocumentType.CARD -> {
                attachFraudCardDetector(
                        fraudDetector = fraudAddress,
                        documentDetector = detectorAddress,
                )
            }
            DocumentType.RECEIPT -> {
                attachFraudDetector(
                        fraudDetector = fraudAddress,
                        documentDetector = detectorAddress
                )
            }
        }
    }

    companion object {
        private const val TAG = "FraudDetector"
    }
}
