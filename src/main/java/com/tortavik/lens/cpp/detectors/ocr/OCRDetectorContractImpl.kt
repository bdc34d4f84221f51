/*
 * Runs OCR on camera frames through a native detector, using a four-corner region fixed at
 * construction. Construction loads a text-detection model and a word-recognition model through
 * TensorFlowModelLoader, then passes their buffers, their sizes and the optional regex to the
 * native side and keeps the handle it returns. Every reading method passes that handle along with
 * the region's corners rounded to whole pixels, so native state carries over between frames.
 * close() releases the native side and drops the model references, so it must be the last call.
 */
package com.tortavik.lens.cpp.detectors.ocr

import android.content.Context
import com.tortavik.lens.cpp.detectors.NativeLibLoader
import com.tortavik.lens.cpp.detectors.models.OCRDetectorSettings
import com.tortavik.lens.cpp.interfaces.LogExporter
import com.tortavik.lens.cpp.interfaces.DebugLogger
import com.tortavik.lens.cpp.tensorflow.PageDetectionModel
import com.tortavik.lens.cpp.tensorflow.RecognitionWordModel
import com.tortavik.lens.cpp.tensorflow.TensorFlowModelLoader
import org.opencv.core.Point
import java.nio.ByteBuffer
import kotlin.math.roundToInt
import org.opencv.core.Mat

/**
 * boundingBoxes needs at least four points, because indices 0 to 3 are read as the corners, in
 * that order, by both buffer-based methods.
 */
class OCRDetectorContractImpl(
    private val boundingBoxes: Array<Point>,
    context: Context,
    exportLogs: LogExporter,
    logger: DebugLogger,
    settings: OCRDetectorSettings,
) : NativeLibLoader(), OcrReader {

    /**
     * modelLoader is used only while the two model fields below are initialised.
     */
    private val modelLoader: TensorFlowModelLoader = TensorFlowModelLoader(context, exportLogs, logger)

    // The same detector model is used whether or not the alternative model is requested
    private val detectorModelType: PageDetectionModel =
        if (settings.useAlternativeModel) PageDetectionModel.INSTANCE else PageDetectionModel.INSTANCE
    private var textDetectorModel: TensorFlowModelLoader.TensorFlowModelData? =
        modelLoader.loadModel(detectorModelType, settings.secretKey)
    /**
     * Loaded with the same secret key as the detector model.
     */
    private var textReaderModel: TensorFlowModelLoader.TensorFlowModelData? =
        modelLoader.loadModel(RecognitionWordModel.INSTANCE, settings.secretKey)
    /**
     * Property initialisers run in declaration order, so both models are already loaded here. The
     * native side gets each model's buffer and size, the regex, which may be null, and a flag that
     * is always true.
     */
    private val nativeHandle = initLocalizedOCRCpp(
        textDetectorModel!!.model,
        textDetectorModel!!.size,
        textReaderModel!!.model,
        textReaderModel!!.size,
        settings.ocrRegex,
        true,
    )

    /**
     * Reads text from a raw frame of the given width and height inside the constructor's region.
     * Each coordinate is rounded to the nearest integer, so a corner at (10.5, 3.2) becomes (11,
     * 3).
     */
    override fun readText(matBuffer: ByteBuffer, matWidth: Int, matHeight: Int): TextReaderResult {
        return readTextOCRCpp(
            matBuffer,
            matWidth,
            matHeight,
            boundingBoxes[0].x.roundToInt(),
            boundingBoxes[0].y.roundToInt(),
            boundingBoxes[1].x.roundToInt(),
            boundingBoxes[1].y.roundToInt(),
            boundingBoxes[2].x.roundToInt(),
            boundingBoxes[2].y.roundToInt(),
            boundingBoxes[3].x.roundToInt(),
            boundingBoxes[3].y.roundToInt(),
            nativeHandle,
        )
    }

    /**
     * This overload reads from an OpenCV Mat by its native address and uses the region passed in
     * this call instead of the constructor's, so boundingBox also needs at least four points.
     */
    override fun readText(inputMat: Mat, boundingBox: Array<Point>): TextReaderResult {
        return readTextOCRFromMatCpp(
            inputMat.nativeObj,
            boundingBox[0].x.roundToInt(),
            boundingBox[0].y.roundToInt(),
            boundingBox[1].x.roundToInt(),
            boundingBox[1].y.roundToInt(),
            boundingBox[2].x.roundToInt(),
            boundingBox[2].y.roundToInt(),
            boundingBox[3].x.roundToInt(),
            boundingBox[3].y.roundToInt(),
            nativeHandle,
        )
    }

    override fun close() {
        // Auto-capture state is cleared first, before the detector behind the same handle is
        // closed.
        cleanAutoCaptureOCRCpp(nativeHandle)
        closeTensorFlowOCRCpp(nativeHandle)
        // Only the Kotlin references to the model data are released here, and nativeHandle keeps
        // its old value, so no other method may be called afterwards.
        textDetectorModel = null
        textReaderModel = null
    }

    /**
     * Feeds one frame to the native auto-capture step over the constructor's region. The state in
     * the returned result reports progress, completion, an empty result, a regex error or a
     * general error.
     */
    override fun processFrameWithAutoCapture(matBuffer: ByteBuffer, matWidth: Int, matHeight: Int): AutoCaptureResult {
        return processFrameWithAutoCaptureOCRCpp(
            matBuffer,
            matWidth,
            matHeight,
            boundingBoxes[0].x.roundToInt(),
            boundingBoxes[0].y.roundToInt(),
            boundingBoxes[1].x.roundToInt(),
            boundingBoxes[1].y.roundToInt(),
            boundingBoxes[2].x.roundToInt(),
            boundingBoxes[2].y.roundToInt(),
            boundingBoxes[3].x.roundToInt(),
            boundingBoxes[3].y.roundToInt(),
            nativeHandle,
        )
    }

    /**
     * The Long returned here is the handle that every other native method takes as ocrDetector.
     */
    private external fun initLocalizedOCRCpp(
        textDetectorModelBuffer: ByteBuffer,
        textDetectorModelSize: Long,
        textReaderModelBuffer: ByteBuffer,
        textReaderModelSize: Long,
        regexChecker: String?,
        isPepsi: Boolean,
    ): Long

    /**
     * Corners go in as x1,y1 through x4,y4, following the box array's index order.
     */
    private external fun processFrameWithAutoCaptureOCRCpp(
        matBuffer: ByteBuffer,
        matWidth: Int,
        matHeight: Int,
        x1: Int,
        y1: Int,
        x2: Int,
        y2: Int,
        x3: Int,
        y3: Int,
        x4: Int,
        y4: Int,
        ocrDetector: Long,
    ): AutoCaptureResult

    /**
     * Uses the same coordinate layout as the auto-capture call, but returns a TextReaderResult
     * without auto-capture state.
     */
    private external fun readTextOCRCpp(
        matBuffer: ByteBuffer,
        matWidth: Int,
        matHeight: Int,
        x1: Int,
        y1: Int,
        x2: Int,
        y2: Int,
        x3: Int,
        y3: Int,
        x4: Int,
        y4: Int,
        ocrDetector: Long,
    ): TextReaderResult

    /**
     * Takes a Mat's native address in place of a buffer and its dimensions.
     */
    private external fun readTextOCRFromMatCpp(
        inputMatAddress: Long,
        x1: Int,
        y1: Int,
        x2: Int,
        y2: Int,
        x3: Int,
        y3: Int,
        x4: Int,
        y4: Int,
        ocrDetector: Long,
    ): TextReaderResult

    /**
     * Both release calls take the handle from initLocalizedOCRCpp, and the shown code calls them
     * only from close(), in this order.
     */
    private external fun cleanAutoCaptureOCRCpp(ocrDetector: Long)

    private external fun closeTensorFlowOCRCpp(ocrDetector: Long)
}
