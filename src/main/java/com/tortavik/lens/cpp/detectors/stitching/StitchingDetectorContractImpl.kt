package com.tortavik.lens.cpp.detectors.stitching

import android.content.Context
import com.tortavik.lens.cpp.detectors.NativeLibLoader
import com.tortavik.lens.cpp.detectors.models.StitchingDetectorSettings
import com.tortavik.lens.cpp.interfaces.LogExporter
import com.tortavik.lens.cpp.interfaces.DebugLogger
import com.tortavik.lens.cpp.tensorflow.CardScanModel
import com.tortavik.lens.cpp.tensorflow.TensorFlowModelLoader
import org.opencv.core.Mat
import java.nio.ByteBuffer

/**
 * Kotlin front end to a native stitcher. Every call passes the handle from initStitcherCpp, and
 * Mats are passed by their nativeObj address.
 */
internal class StitchingDetectorContractImpl(
    context: Context,
    exportLogs: LogExporter,
    logger: DebugLogger,
    settings: StitchingDetectorSettings,
) : NativeLibLoader(), StitchingProcessor {

    // Load the TensorFlow model
    private val modelLoader = TensorFlowModelLoader(context, exportLogs, logger)
    /**
     * Property initializers run in declaration order, so the model is loaded before the native
     * stitcher is created. If loadModel returns null, the !! below throws and construction fails.
     */
    private var loadedModel = modelLoader.loadModel(CardScanModel.INSTANCE, settings.secretKey)

    // Initialize the stitcher in the native code
    private val stitcherHandle = initStitcherCpp(
        loadedModel!!.model,
        loadedModel!!.size,
        settings.gpuEnabled,
    )

    /**
     * Call this only once, and last. stitcherHandle keeps the deleted address, so any later call,
     * including a second close, would pass a freed handle to native code. Clearing loadedModel
     * drops the reference to the model buffer.
     */
    override fun close() {
        deleteStitcherCpp(stitcherHandle)
        this.loadedModel = null
    }

    override fun detectRectangle(inputMat: Mat) =
        detectRectangleStitcherCpp(inputMat.nativeObj, stitcherHandle)

    /**
     * The caller supplies the output Mat and the native side fills it. The same applies to
     * getStitchedImage and getStitchedPreview.
     */
    override fun getRect(inputMat: Mat) = getStitcherRectCpp(inputMat.nativeObj, stitcherHandle)

    override fun getStitchedImage(stitchedImage: Mat) =
        getStitchedImageCpp(stitchedImage.nativeObj, stitcherHandle)

    override fun getStitchedPreview(stitchedPreview: Mat) =
        getStitchedPreviewCpp(stitchedPreview.nativeObj, stitcherHandle)

    /**
     * The returned Int is read by StitchingHelper as a StitchingResult ordinal.
     */
    override fun processFrame(bestFrame: Mat) =
        processFrameStitcherCpp(bestFrame.nativeObj, stitcherHandle)

    /**
     * Initializes the native stitcher with the provided TensorFlow model.
     *
     * @param modelBuffer A ByteBuffer containing the TFLite model data.
     * @param modelSize The size of the model data in bytes.
     * @return A handle to the initialized stitcher cpp.
     */
    private external fun initStitcherCpp(
        modelBuffer: ByteBuffer,
        modelSize: Long,
        gpuEnabled: Boolean,
    ): Long

    /**
     * Detects a rectangle in the input image using the native stitcher.
     *
     * @param inputMatAddress The native address of the input [Mat].
     * @param stitcherAddress The handle of the stitcher cpp.
     */
    private external fun detectRectangleStitcherCpp(
        inputMatAddress: Long,
        stitcherAddress: Long,
    )

    /**
     * Retrieves the detected rectangle information from the stitcher.
     *
     * @param outputMatAddress The native address of the output [Mat] to store rectangle data.
     * @param stitcherAddress The handle of the stitcher cpp.
     */
    private external fun getStitcherRectCpp(
        outputMatAddress: Long,
        stitcherAddress: Long,
    )

    /**
     * Processes a frame using the stitcher and returns the stitching result.
     *
     * @param inputMatAddress The native address of the processed frame [Mat].
     * @param stitcher The handle of the stitcher cpp.
     * @return An integer representing the stitching result.
     */
    private external fun processFrameStitcherCpp(
        inputMatAddress: Long,
        stitcher: Long,
    ): Int

    /**
     * Retrieves the stitched image from the stitcher.
     *
     * @param stitchedImageMatAddress The native address of the [Mat] to store stitched image data.
     * @param stitcherAddress The handle of the stitcher cpp.
     */
    private external fun getStitchedImageCpp(
        stitchedImageMatAddress: Long,
        stitcherAddress: Long,
    )

    /**
     * Retrieves the stitched preview image from the stitcher.
     *
     * @param stitchedImageMatAddress The native address of the [Mat] to store the preview image.
     * @param stitcherAddress The handle of the stitcher cpp.
     */
    private external fun getStitchedPreviewCpp(
        stitchedImageMatAddress: Long,
        stitcherAddress: Long,
    )

    /**
     * Deletes the stitcher cpp and releases associated resources.
     *
     * @param stitcherAddress The handle of the stitcher cpp to be deleted.
     */
    private external fun deleteStitcherCpp(stitcherAddress: Long)

    /**
     * Crops an image with the native stitcher into the output [Mat].
     */
    private external fun cropWithStitcherCpp(
        stitchedImageMatAddress: Long,
        outputMat: Long,
        stitcher: Long
    )
}
