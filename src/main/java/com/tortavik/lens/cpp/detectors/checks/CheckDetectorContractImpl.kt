/*
 * Wraps a native check detector reached through JNI handle calls. Construction loads two
 * TensorFlow models with the settings' secret key and creates the native detector from the first.
 * It then attaches the second model, sets the margin ratio, optionally adds a FraudDetector that
 * shares the handle, and switches to the front side. Each frame call passes the current
 * orientation and the handle to native code. The frame size recorded by processFrame is later used
 * by getRect. close frees the native detector and drops the models, leaving the handle at 0.
 */
package com.tortavik.lens.cpp.detectors.checks

import android.content.Context
import com.tortavik.lens.cpp.detectors.NativeLibLoader
import com.tortavik.lens.cpp.detectors.documents.FraudDetector
import com.tortavik.lens.cpp.detectors.documents.ObjectResult
import com.tortavik.lens.cpp.detectors.models.CheckDetectorSettings
import com.tortavik.lens.cpp.interfaces.LogExporter
import com.tortavik.lens.cpp.interfaces.DebugLogger
import com.tortavik.lens.cpp.tensorflow.CheckAutoCaptureModel
import com.tortavik.lens.cpp.tensorflow.CheckFrontAutoCaptureModel
import com.tortavik.lens.cpp.tensorflow.TensorFlowModelLoader
import com.tortavik.lens.cpp.tensorflow.TensorFlowModelLoader.TensorFlowModelData
import org.opencv.core.Mat
import java.nio.ByteBuffer

class CheckDetectorContractImpl(
    context: Context,
    exportLogs: LogExporter,
    logger: DebugLogger,
    private val settings: CheckDetectorSettings,
) : NativeLibLoader(), CheckDetectorContract {

    /**
     * Updated by both processFrame variants and read by getRect, so it is 0 until the first frame
     * arrives.
     */
    var width: Int = 0
        private set

    var height: Int = 0
        private set

    private val modelLoader = TensorFlowModelLoader(context, exportLogs, logger)

    /**
     * init dereferences both models with !!, so a null result from loadModel makes construction
     * throw NullPointerException.
     */
    private var frontModel: TensorFlowModelData? = modelLoader.loadModel(
        CheckAutoCaptureModel.INSTANCE,
        settings.secretKey,
    )

    private var fastCheckModel: TensorFlowModelData? = modelLoader.loadModel(
        CheckFrontAutoCaptureModel.INSTANCE,
        settings.secretKey,
    )

    /**
     * This is the handle returned by initCheckDetectorCpp, and every other native call takes it. A
     * value of 0 means no detector exists, either before init or after close.
     */
    private var checkDetectorAddress = 0L

    private var fraudDetector: FraudDetector? = null

    /**
     * Forwarded to native code on each frame, crop and rect call, and it stays 0 until
     * setOrientation is called.
     */
    private var orientation = 0

    /**
     * It starts on the back side so that the scanFront call in init passes its early-return guard
     * and really calls setCheckFrontCpp.
     */
    private var state: SideState = SideState.BackSideState

    // Side of the check the native detector is currently set to
    private interface SideState {
        object FrontSideState : SideState

        object BackSideState : SideState
    }

    init {
        // The native detector must exist before any of the following calls, since they all take
        // its handle.
        frontModel!!.run {
            checkDetectorAddress =
                initCheckDetectorCpp(model, size, settings.gpuEnabled, settings.framesToFinish)
        }

        fastCheckModel!!.run {
            setFastCheckModelCpp(model, size, checkDetectorAddress)
        }

        setInsideCheckerCpp(settings.autoCaptureMarginRatio, checkDetectorAddress)

        // When fraud detection is off, fraudDetector stays null and both result getters return
        // empty values.
        if (settings.isFraudDetectionOn) {
            fraudDetector = FraudDetector(
                settings.secretKey, modelLoader, checkDetectorAddress, exportLogs, logger
            )
        }

        scanFront()
    }

    fun getOrientation(): Int = orientation

    override fun close() {
        // The handle is reset to 0 after deletion, so a second close skips the native delete.
        if (checkDetectorAddress > 0L) {
            deleteCheckDetectorCpp(checkDetectorAddress)
        }
        checkDetectorAddress = 0L
        frontModel = null
        fastCheckModel = null
    }

    override fun cropImage(
        inputMat: Mat,
        outMat1: Mat,
        outMat2: Mat,
        outMat3: Mat,
        outputProbabilities: FloatArray,
        outputRotationProbabilities: FloatArray
    ): Int {
        // isDocumentDetected is always passed as true, and auto-capture follows
        // settings.autoCaptureIsOn. The three output mats and two float arrays are filled on the
        // native side.
        return cropCheckImageCpp(
            matAddress = inputMat.nativeObj,
            outMat1Address = outMat1.nativeObj,
            outMat2Address = outMat2.nativeObj,
            outMat3Address = outMat3.nativeObj,
            outputProbabilities = outputProbabilities,
            outputRotationProbabilities = outputRotationProbabilities,
            autoCaptureOn = settings.autoCaptureIsOn,
            isDocumentDetected = true,
            deviceOrientation = orientation,
            checkDetectorAddress = checkDetectorAddress
        )
    }

    override fun getAutoCaptureProgress(): Float {
        return getCheckAutoCaptureProgress(checkDetectorAddress)
    }

    override fun getDetectedObjects(): Array<Array<ObjectResult>> {
        // The let receives null when there is no fraud detector, and the early returns then yield
        // an empty array.
        return fraudDetector?.getDetectedObjects().let {
            if (it != null) {
                return it
            }
            return arrayOf()
        }
    }

    override fun getLCDProbabilities(): Pair<Array<Float>, Array<Float>> {
        // Without a fraud detector this returns a pair of empty arrays.
        return fraudDetector?.getLCDProbabilities().let {
            if (it != null) {
                return it
            }
            return Pair(arrayOf(), arrayOf())
        }
    }


    override fun getRect(mat: Mat) {
        // The native side writes into mat using the width and height of the last processed frame.
        getCheckRectCpp(mat.nativeObj, width, height, orientation, checkDetectorAddress)
    }


    override fun processFrame(matBuffer: ByteBuffer, width: Int, height: Int): Int {
        // The size is stored before the native call so that a later getRect matches this frame.
        this.width = width
        this.height = height
        return processFrameCheckDetectorCpp(
            matBuffer, width, height, orientation, checkDetectorAddress
        )
    }

    override fun processFrameWithAutoCapture(
        matBuffer: ByteBuffer,
        width: Int,
        height: Int
    ): Int {
        this.width = width
        this.height = height
        // Any positive margin forces the inside check, so 0.05 gives true and 0.0 gives false.
        val forceInside = settings.autoCaptureMarginRatio > 0.0
        return processFrameCheckAutoCaptureCpp(
            matBuffer, width, height, orientation, forceInside, checkDetectorAddress
        )
    }

    override fun scanBack() {
        // Returning when the side is unchanged avoids a native call on every frame, since
        // CheckScanner calls this before each frame.
        if (state == SideState.BackSideState) return
        state = SideState.BackSideState
        setCheckBackCpp(checkDetectorAddress)
    }

    override fun scanFront() {
        if (state == SideState.FrontSideState) return
        state = SideState.FrontSideState
        setCheckFrontCpp(checkDetectorAddress)
    }

    override fun setOrientation(orientation: Int) {
        this.orientation = orientation
    }

    /**
     * These are native entry points, and every one except initCheckDetectorCpp takes the handle it
     * returned.
     */
    private external fun cropCheckImageCpp(
        matAddress: Long,
        outMat1Address: Long,
        outMat2Address: Long,
        outMat3Address: Long,
        outputProbabilities: FloatArray,
        outputRotationProbabilities: FloatArray,
        autoCaptureOn: Boolean,
        isDocumentDetected: Boolean,
        deviceOrientation: Int,
        checkDetectorAddress: Long,
    ): Int

    private external fun deleteCheckDetectorCpp(checkDetectorAddress: Long)

    private external fun getCheckAutoCaptureProgress(
        checkDetectorAddress: Long,
    ): Float

    private external fun getCheckRectCpp(
        matAddress: Long,
        width: Int,
        height: Int,
        orientation: Int,
        checkDetectorAddress: Long,
    )

    private external fun initCheckDetectorCpp(
        modelBuffer: ByteBuffer, modelSize: Long, gpuEnabled: Boolean, framesToFinish: Int,
    ): Long

    private external fun processFrameCheckAutoCaptureCpp(
        matBuffer: ByteBuffer,
        matWidth: Int,
        matHeight: Int,
        deviceOrientation: Int,
        forceInside: Boolean,
        checkDetectorAddress: Long,
    ): Int

    private external fun processFrameCheckDetectorCpp(
        matBuffer: ByteBuffer,
        matWidth: Int,
        matHeight: Int,
        deviceOrientation: Int,
        checkDetectorAddress: Long,
    ): Int

    private external fun setCheckBackCpp(checkDetectorAddress: Long)

    private external fun setCheckFrontCpp(checkDetectorAddress: Long)

    private external fun setFastCheckModelCpp(
        modelBuffer: ByteBuffer, modelSize: Long, checkDetectorAddress: Long,
    )

    private external fun setInsideCheckerCpp(marginRatio: Double, checkDetectorAddress: Long)
}
