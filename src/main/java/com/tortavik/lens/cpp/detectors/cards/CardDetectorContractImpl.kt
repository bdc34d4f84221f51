/*
 * Loads TensorFlow model buffers and binds them to one native card detector, whose handle is
 * passed to every JNI call. The order of construction matters: the main model creates the handle
 * first. The optional fast model, the credit-card recognition models and the fraud detector are
 * then attached to that handle, depending on the settings flags. Frame processing, rectangle
 * lookup, cropping and text extraction forward directly to native code. Fraud queries return empty
 * results when fraud detection is off, and close deletes the handle, drops the model references
 * and closes the fraud detector.
 */
package com.tortavik.lens.cpp.detectors.cards

import android.content.Context
import com.tortavik.lens.cpp.detectors.NativeLibLoader
import com.tortavik.lens.cpp.detectors.documents.FraudDetector
import com.tortavik.lens.cpp.detectors.documents.ObjectResult
import com.tortavik.lens.cpp.detectors.models.ModelConfig
import com.tortavik.lens.cpp.interfaces.LogExporter
import com.tortavik.lens.cpp.interfaces.DebugLogger
import com.tortavik.lens.cpp.tensorflow.CreditCardAutoCaptureHalfModel
import com.tortavik.lens.cpp.tensorflow.CreditCardAutoCaptureModel
import com.tortavik.lens.cpp.tensorflow.CreditCardFrontAutoCaptureModel
import com.tortavik.lens.cpp.tensorflow.DocumentCornerModel
import com.tortavik.lens.cpp.tensorflow.RecognitionCardFrontModel
import com.tortavik.lens.cpp.tensorflow.RecognitionCardNumberModel
import com.tortavik.lens.cpp.tensorflow.RecognitionCheckModel
import com.tortavik.lens.cpp.tensorflow.TensorFlowModel
import com.tortavik.lens.cpp.tensorflow.TensorFlowModelLoader
import com.tortavik.lens.cpp.tensorflow.TensorFlowModelLoader.TensorFlowModelData
import com.tortavik.lens.cpp.tensorflow.TextFullModel
import org.opencv.core.Mat
import java.nio.ByteBuffer

class CardDetectorContractImpl(
    context: Context,
    exportLogs: LogExporter,
    logger: DebugLogger,
    private val settings: ModelConfig
) : CardDetectorContract, NativeLibLoader() {
    // MODELS
    private val modelLoader = TensorFlowModelLoader(context, exportLogs, logger)
    /**
     * The half or full auto-capture model is chosen here, and the same flag decides in init
     * whether a fast model is also loaded.
     */
    private val modelType:
            TensorFlowModel = if (settings.loadHalfModel) CreditCardAutoCaptureHalfModel.INSTANCE else CreditCardAutoCaptureModel.INSTANCE
    /**
     * Model data stays referenced in these fields until close sets them to null.
     */
    private var mainModel: TensorFlowModelData? = null
    /**
     * Native detector handle, where 0 means there is none. Before init assigns it and after close,
     * it stays 0, and close deletes it only while it is positive.
     */
    private var detectorHandle = 0L
    private var fastModel: TensorFlowModelData? = null
    private var fieldsModel: TensorFlowModelData? = null
    private var numberModel: TensorFlowModelData? = null
    private var dateModel: TensorFlowModelData? = null
    private var nameModel: TensorFlowModelData? = null
    private var tongramsModel: TensorFlowModelData? = null
    /**
     * Created only when fraud detection is on; the fraud queries treat null as "no results".
     */
    private var fraudDetector: FraudDetector? = null

    init {
        mainModel = modelLoader.loadModel(modelType, settings.secretKey)
        // If the main model is null, !! throws before any native call, so no handle is created.
        detectorHandle = initCardDetectorCpp(mainModel!!.model, mainModel!!.size, settings.gpuEnabled)

        // The fast model is only loaded when the half model is not being used
        if (!settings.loadHalfModel) {
            fastModel = modelLoader.loadModel(
                CreditCardFrontAutoCaptureModel.INSTANCE,
                settings.secretKey
            )
            // Has to run after initCardDetectorCpp, because it attaches to the handle that call
            // returned.
            setCardFastModelCpp(fastModel!!.model, fastModel!!.size, detectorHandle)
        }

        // In credit-card mode, five recognition models are loaded and passed, together with the
        // GPU flag, margins and mode, to the native auto-capture setup. getCardText depends on
        // these fields and throws via !! when this branch did not run.
        if (settings.isCreditCard) {
            fieldsModel = modelLoader.loadModel(RecognitionCardFrontModel.INSTANCE, settings.secretKey)
            numberModel = modelLoader.loadModel(RecognitionCardNumberModel.INSTANCE, settings.secretKey)
            dateModel = modelLoader.loadModel(DocumentCornerModel.INSTANCE, settings.secretKey)
            nameModel = modelLoader.loadModel(RecognitionCheckModel.INSTANCE, settings.secretKey)
            tongramsModel = modelLoader.loadModel(TextFullModel.INSTANCE, settings.secretKey)
            // init does not use the Boolean this call returns.
            initCardAutoCaptureCpp(
                fieldsModel!!.model, fieldsModel!!.size,
                numberModel!!.model, numberModel!!.size,
                dateModel!!.model, dateModel!!.size,
                nameModel!!.model, nameModel!!.size,
                tongramsModel!!.model, tongramsModel!!.size,
                settings.gpuEnabled, settings.creditCardMarginTop, settings.creditCardMarginBottom,
                settings.creditCardAutoCaptureMode, detectorHandle)
        }

        // The fraud detector receives the existing handle, so it has to be created after
        // initCardDetectorCpp.
        if (settings.isFraudDetectionOn) {
            fraudDetector = FraudDetector(settings.secretFraudKey, modelLoader, detectorHandle,
                exportLogs, logger, FraudDetector.DocumentType.CARD, settings.secretKey)
        }
    }

    /**
     * Passes out by its native address so the native side can fill it, and returns the text
     * strings produced for the current handle.
     */
    override fun getCardTextFrame(out: Mat): Array<String> {
        return getCardTextFrame(out.nativeObj, detectorHandle)
    }

    /**
     * Runs extraction on any Mat using the model buffers directly rather than the handle. It needs
     * credit-card mode; otherwise !! throws a NullPointerException.
     */
    fun getCardText(mat: Mat): Array<String> {
        return getCardTextExtraction(
            fieldsModel!!.model, fieldsModel!!.size,
            numberModel!!.model, numberModel!!.size,
            dateModel!!.model, dateModel!!.size,
            nameModel!!.model, nameModel!!.size,
            tongramsModel!!.model, tongramsModel!!.size,
            mat.nativeObj)
    }

    // JNI
    private external fun processFrameWithAutoCaptureBusinessCardDetectorCpp(
        matBuffer: ByteBuffer?, width: Int, height: Int, cardDetector: Long
    ): Int
    private external fun getPartialCardText(
        cardDetector: Long
    ): Array<String>?
    private external fun processFrameWithAutoCaptureCardDetectorCpp(
        matBuffer: ByteBuffer?, width: Int, height: Int, cardDetector: Long
    ): Int
    private external fun getCardText(
        cardDetector: Long
    ): Array<String>?
    private external fun setCardFastModelCpp(
        modelBuffer: ByteBuffer?, modelSize: Long, detector: Long
    )
    /**
     * The Mat arguments are native addresses taken from Mat.nativeObj, not the Java Mat objects.
     */
    private external fun cropCardImageCpp(
        matAddress: Long,
        outMat1Address: Long,
        outMat2Address: Long,
        outMat3Address: Long,
        outputProbabilities: FloatArray?,
        outputRotationProbabilities: FloatArray?,
        isCardDetected: Boolean,
        isAutoRotationOn: Boolean,
        cardDetector: Long
    ): Int
    /**
     * A second call finds the handle at 0 and skips native deletion.
     */
    override fun close() {
        if (detectorHandle > 0) {
            deleteCardDetectorCpp(detectorHandle)
        }
        // Reset right after deletion, so the handle is never deleted twice.
        detectorHandle = 0
        mainModel = null
        fastModel = null
        fieldsModel = null
        numberModel = null
        dateModel = null
        nameModel = null
        tongramsModel = null

        if (fraudDetector != null) {
            fraudDetector!!.close()
        }
    }

    private external fun deleteCardDetectorCpp(cardDetector: Long)
    private external fun initCardDetectorCpp(
        modelBuffer: ByteBuffer?, modelSize: Long, gpuEnabled: Boolean
    ): Long
    private external fun resetCardDetectorAutoCaptureCpp(cardDetector: Long)
    private external fun setFieldsCardDetectorCpp(
        enableFirstField: Boolean,
        enableSecondField: Boolean,
        enableThirdField: Boolean,
        enableFourthField: Boolean,
        cardDetector: Long
    )

    override fun cropImage(
        inputMat: Mat,
        outMat1: Mat,
        outMat2: Mat,
        outMat3: Mat,
        outputProbabilities: FloatArray,
        outputRotationProbabilities: FloatArray
    ): Int {
        // The card-detected flag is always false here, and rotation follows
        // settings.autoRotateIsOn.
        return cropCardImageCpp(
            inputMat.nativeObj,
            outMat1.nativeObj,
            outMat2.nativeObj,
            outMat3.nativeObj,
            outputProbabilities,
            outputRotationProbabilities,
            false,
            settings.autoRotateIsOn,
            detectorHandle)
    }

    private external fun processFrameCardDetectorCpp(
        matBuffer: ByteBuffer?,
        width: Int,
        height: Int,
        cardDetector: Long
    ): Int

    /**
     * Each process method returns the native Int unchanged; CardDetector reads the business
     * variant's result as a DetectionState ordinal.
     */
    override fun processFrame(matBuffer: ByteBuffer, width: Int, height: Int): Int {
        return processFrameCardDetectorCpp(matBuffer, width, height, detectorHandle)
    }

    override fun processFrameWithAutoCapture(matBuffer: ByteBuffer, width: Int, height: Int): Int {
        return processFrameWithAutoCaptureCardDetectorCpp(matBuffer, width, height, detectorHandle)
    }

    override fun processFrameWithAutoCaptureBusiness(matBuffer: ByteBuffer, width: Int, height: Int): Int {
        return processFrameWithAutoCaptureBusinessCardDetectorCpp(matBuffer, width, height, detectorHandle)
    }

    /**
     * Without a fraud detector, an empty outer array is returned.
     */
    override fun getDetectedObjects(): Array<Array<ObjectResult>> {
        return fraudDetector?.getDetectedObjects() ?: arrayOf()
    }

    override fun getLCDProbabilities(): kotlin.Pair<Array<Float>, Array<Float>> {
        // When fraud detection is off, both arrays in the pair are empty.
        return fraudDetector?.getLCDProbabilities() ?: kotlin.Pair(arrayOf(), arrayOf())
    }

    /**
     * Fills mat in place through its native address, using the current handle.
     */
    override fun getRect(mat: Mat) {
        getCardRectCpp(mat.nativeObj, detectorHandle)
    }

    private external fun getCardRectCpp(
        matAddress: Long,
        detector: Long
    )

    /**
     * Overload that takes the native output address; the public override turns a Mat into that
     * address.
     */
    private external fun getCardTextFrame(
        outMatAddress: Long,
        cardDetector: Long
    ): Array<String>

    /**
     * Unlike getCardTextFrame, this takes no handle; every model buffer and size is passed in on
     * each call.
     */
    private external fun getCardTextExtraction(
        modelFieldsBuffer: ByteBuffer?,
        modelFieldsSize: Long,
        modelNumBuffer: ByteBuffer?,
        modelNumSize: Long,
        modelDateBuffer: ByteBuffer?,
        modelDateSize: Long,
        modelNameBuffer: ByteBuffer?,
        modelNameSize: Long,
        modelTgBuffer: ByteBuffer?,
        modelTgSize: Long,
        inputMatAddress: Long
    ): Array<String>

    /**
     * The buffers must come from models already loaded, and the handle must come from
     * initCardDetectorCpp.
     */
    private external fun initCardAutoCaptureCpp(
        modelFieldsBuffer: ByteBuffer?,
        modelFieldsSize: Long,
        modelNumBuffer: ByteBuffer?,
        modelNumSize: Long,
        modelDateBuffer: ByteBuffer?,
        modelDateSize: Long,
        modelNameBuffer: ByteBuffer?,
        modelNameSize: Long,
        modelTongramsBuffer: ByteBuffer?,
        modelTongramsSize: Long,
        gpuEnabled: Boolean,
        marginTop: Int,
        marginBottom: Int,
        autoCaptureMode: Int,
        cardDetector: Long
    ): Boolean
}
