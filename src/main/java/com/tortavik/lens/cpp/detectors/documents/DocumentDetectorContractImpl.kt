/*
 * Binds the DocumentScanner operations to a native document detector through JNI, holding that
 * detector as a Long handle that every native call passes back. Construction loads the main and
 * fast auto-capture models with the settings' secret key and creates the native detector from the
 * main model. It then attaches the fast model, an optional skew model, an optional FraudDetector,
 * a BlurDetector and the inside-margin checker. Per-call options such as border cleaning, rotation
 * and dewarping come from settings rather than from parameters. close frees the native detector
 * and the helpers and clears the model references.
 */
package com.tortavik.lens.cpp.detectors.documents

import android.content.Context
import com.tortavik.lens.cpp.detectors.NativeLibLoader
import com.tortavik.lens.cpp.detectors.blur.BlurDetector
import com.tortavik.lens.cpp.detectors.models.DocumentDetectorSettings
import com.tortavik.lens.cpp.interfaces.LogExporter
import com.tortavik.lens.cpp.interfaces.DebugLogger
import com.tortavik.lens.cpp.tensorflow.CardAutoCaptureModel
import com.tortavik.lens.cpp.tensorflow.CardFrontAutoCaptureModel
import com.tortavik.lens.cpp.tensorflow.ScanOrientationModel
import com.tortavik.lens.cpp.tensorflow.TensorFlowModelLoader
import com.tortavik.lens.cpp.tensorflow.TensorFlowModelLoader.TensorFlowModelData
import org.opencv.core.Mat
import java.nio.ByteBuffer

/**
 * This is responsible for JNI mapping for
 * interface between DocumentScanner protocol
 * and native DocumentDetector methods on C++
 */
internal class DocumentDetectorContractImpl(
    context: Context,
    exportLogs: LogExporter,
    logger: DebugLogger,
    private val settings: DocumentDetectorSettings,
) : DocumentScanner, NativeLibLoader() {
    /**
     * Shared by every model load here and also handed to FraudDetector and BlurDetector.
     */
    private val modelLoader = TensorFlowModelLoader(context, exportLogs, logger)
    /**
     * Loaded before detectorAddress because property initializers run in declaration order; a null
     * result makes the !! there throw during construction.
     */
    private var detectorModel = modelLoader.loadModel(
            modelFile = CardAutoCaptureModel.INSTANCE,
            secretKey = settings.secretKey,
    )
    private var fastModel = modelLoader.loadModel(
            modelFile = CardFrontAutoCaptureModel.INSTANCE,
            secretKey = settings.secretKey,
    )
    /**
     * Stays null unless auto skew correction is on.
     */
    private var skewModel: TensorFlowModelData? = null
    /**
     * Native handle used by every external call; close sets it to 0.
     */
    private var detectorAddress: Long = initDocumentDetectorCpp(
            modelBuffer = detectorModel!!.model,
            modelSize = detectorModel!!.size,
            gpuEnabled = settings.gpuEnabled,
            framesToFinish = settings.framesToFinish,
    )
    /**
     * These null initializers run before the init block, which appears later, so the instances the
     * init block assigns are not overwritten.
     */
    private var fraudDetector: FraudDetector? = null
    private var blurDetector: BlurDetector? = null

    private external fun initDocumentDetectorCpp(
            modelBuffer: ByteBuffer,
            modelSize: Long,
            gpuEnabled: Boolean,
            framesToFinish: Int,
    ): Long
    private external fun deleteDocumentDetectorCpp(documentDetector: Long)
    private external fun processFrameDocumentDetectorCpp(
            matBuffer: ByteBuffer, width: Int, height: Int, documentDetector: Long
    ): Int
    private external fun processFrameDocumentAutoCaptureCpp(
            matBuffer: ByteBuffer, width: Int, height: Int, forceInside: Boolean, documentDetector: Long
    ): Int
    override external fun softBinarizationItself(matAddress: Long)
    private external fun cropDocumentImageCpp(
            matAddress: Long,
            outMat1Address: Long,
            outMat2Address: Long,
            outMat3Address: Long,
            outputProbabilities: FloatArray,
            outputRotationProbabilities: FloatArray,
            cleanBorders: Boolean,
            autoRotate: Boolean,
            autoCapture: Boolean,
            isDocumentDetected: Boolean,
            autoSkewCorrection: Boolean,
            dewarp: Boolean,
            documentDetector: Long,
    ): Int
    private external fun getDocumentAutoCaptureProgress(documentDetector: Long): Float
    private external fun setDocumentFastModelCpp(
            modelBuffer: ByteBuffer, modelSize: Long, documentDetector: Long
    )
    private external fun initTextModelCpp(
            modelBuffer: ByteBuffer, modelSize: Long, documentDetector: Long
    )
    private external fun setInsideCheckerCpp(
            marginRatio: Double, documentDetector: Long
    )
    private external fun getDocumentRectCpp(matAddress: Long, documentDetector: Long)

    /**
     * Runs after all properties above, so detectorAddress already holds the native handle that the
     * setup calls need.
     */
    init {
        setDocumentFastModelCpp(
                modelBuffer = fastModel!!.model,
                modelSize = fastModel!!.size,
                documentDetector = detectorAddress,
        )
        // The skew model is loaded and attached to the native detector only when enabled;
        // otherwise it is never loaded.
        if (settings.autoSkewCorrectionIsOn) {
            skewModel = modelLoader.loadModel(
                    modelFile = ScanOrientationModel.INSTANCE,
                    secretKey = settings.secretKey,
            )
            initTextModelCpp(
                    modelBuffer = skewModel!!.model,
                    modelSize = skewModel!!.size,
                    documentDetector = detectorAddress
            )
        }
        if (settings.isFraudDetectionOn) {
            // Built with the default document type, RECEIPT, so it loads the receipt LCD model and
            // attaches through attachFraudDetector.
            fraudDetector = FraudDetector(
                    fraudSecretKey = settings.secretKey,
                    modelLoader = modelLoader,
                    detectorAddress = detectorAddress,
                    exportLogs = exportLogs,
                    logger = logger,
            )
        }
        blurDetector = BlurDetector(
                secretKey = settings.secretKey,
                modelLoader = modelLoader,
                exportLogs = exportLogs,
                logger = logger,
        )
        // The same margin ratio also decides forceInside in processFrameWithAutoCapture.
        setInsideCheckerCpp(settings.autoCaptureMarginRatio, detectorAddress)
    }

    /**
     * The positive check plus zeroing means a second close skips the native delete; the blur and
     * fraud helpers are closed after the native detector is deleted.
     */
    override fun close() {
        if (detectorAddress > 0) {
            deleteDocumentDetectorCpp(detectorAddress)
        }
        detectorAddress = 0
        blurDetector?.close()
        detectorModel = null
        fastModel = null
        skewModel = null
        fraudDetector?.close()
    }

    external fun softBinarization(matAddress: Long): Mat
    override fun processFrame(matBuffer: ByteBuffer, width: Int, height: Int): Int =
            processFrameDocumentDetectorCpp(
                    matBuffer = matBuffer,
                    width = width,
                    height = height,
                    documentDetector = detectorAddress
            )
    /**
     * forceInside is true only for a positive margin ratio: 0.1 gives true, while 0.0 or a
     * negative value gives false.
     */
    override fun processFrameWithAutoCapture(matBuffer: ByteBuffer, width: Int, height: Int) =
            processFrameDocumentAutoCaptureCpp(
                    matBuffer = matBuffer,
                    width = width,
                    height = height,
                    forceInside = settings.autoCaptureMarginRatio > 0,
                    documentDetector = detectorAddress
            )
    /**
     * Combines the caller's Mat addresses and detection flag with six settings flags and the
     * detector handle in one native call, returning its integer result.
     */
    override fun cropDocument(
        matAddress: Long,
        outMat1Address: Long,
        outMat2Address: Long,
        outMat3Address: Long,
        outputProbabilities: FloatArray,
        outputRotationProbabilities: FloatArray,
        isDocumentDetected: Boolean,
    ): Int = cropDocumentImageCpp(
            matAddress = matAddress,
            outMat1Address = outMat1Address,
            outMat2Address = outMat2Address,
            outMat3Address = outMat3Address,
            outputProbabilities = outputProbabilities,
            outputRotationProbabilities = outputRotationProbabilities,
            cleanBorders = settings.cleanBorderIsOn,
            autoRotate = settings.autoRotateIsOn,
            autoCapture = settings.autoCaptureIsOn,
            isDocumentDetected = isDocumentDetected,
            autoSkewCorrection = settings.autoSkewCorrectionIsOn,
            dewarp = settings.dewarpingIsOn,
            documentDetector = detectorAddress
    )
    override fun getAutoCaptureProgress(): Float =
            getDocumentAutoCaptureProgress(detectorAddress)
    /**
     * Empty when fraud detection is off, so DocumentDetector then produces an empty JSON array.
     */
    override fun getDetectedObjects(): Array<Array<ObjectResult>> =
            fraudDetector?.getDetectedObjects() ?: emptyArray()
    /**
     * Returns two empty arrays when fraud detection is off.
     */
    override fun getLCDProbabilities(): Pair<Array<Float>, Array<Float>> =
            fraudDetector?.getLCDProbabilities() ?: Pair(arrayOf(), arrayOf())
    /**
     * Native code writes the rectangle into the given Mat through its address.
     */
    override fun getRect(mat: Mat) = getDocumentRectCpp(mat.nativeObjAddr, detectorAddress)
    /**
     * Falls back to not blurred with score 0 when no blur detector is set.
     */
    override fun isBlurred(mat: Mat?): Pair<Boolean, Float> =
        blurDetector?.isBlurred(mat) ?: Pair(false, 0f)
}
