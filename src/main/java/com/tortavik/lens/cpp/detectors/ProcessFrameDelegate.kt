/*
 * Runs one frame through a frame processor in either plain detection mode or auto-capture mode,
 * times the call and routes the integer result to listeners. Each public entry copies the frame
 * into a direct buffer. A run helper times the detector call and logs it to both the debug logger
 * and the log exporter. A dispatch method then matches the result against enum ordinals. Plain
 * results go to the corner listener, and auto-capture results go to the detector listener and the
 * callback strategy. autoCaptureState is the only mutable state: once a Done result arrives, later
 * auto-capture frames are skipped.
 */
package com.tortavik.lens.cpp.detectors

import com.tortavik.lens.cpp.__common.timeMessage
import com.tortavik.lens.cpp.__common.toByteBuffer
import com.tortavik.lens.cpp.detectors.models.DetectionState
import com.tortavik.lens.cpp.detectors.models.ModelOption
import com.tortavik.lens.cpp.interfaces.LogExporter
import com.tortavik.lens.cpp.interfaces.DebugLogger
import java.nio.ByteBuffer
import org.opencv.core.Mat

internal class ProcessFrameDelegate(
    private val detector: FrameProcessor,
    private val logger: DebugLogger,
    private val exportLogs: LogExporter,
    private val strategy: AutoCaptureCallback,
    private val listener: CornerListener,
    private val autoCaptureListener: DetectorListener
) {
    /**
     * Starts at Waiting and only handleDone changes it here. The property is internal and
     * writable, so code in the module can set it back to resume auto-capture.
     */
    internal var autoCaptureState: DetectionState = DetectionState.Waiting

    /**
     * The result is returned unchanged; timing uses wall-clock milliseconds around the single
     * detector call.
     */
    private fun runAutoCaptureFrame(frame: ByteBuffer, width: Int, height: Int): Int {
        val start = System.currentTimeMillis()
        val result = detector.processFrameWithAutoCapture(frame, width, height)
        val end = System.currentTimeMillis()

        val msg = timeMessage("processFrameAutoCaptureCpp (result=$result)", start, end)
        logger.d(TAG, msg)
        exportLogs.appendLog(msg)

        return result
    }

    private fun runProcessFrame(frame: ByteBuffer, width: Int, height: Int): Int {
        val start = System.currentTimeMillis()
        val result = detector.processFrame(frame, width, height)
        val end = System.currentTimeMillis()

        val msg = timeMessage("processFrameCpp (result=$result)", start, end)
        logger.d(TAG, msg)
        exportLogs.appendLog(msg)

        return result
    }

    /**
     * The state is set before the strategy is called, so any auto-capture frame dispatched from
     * then on is skipped, including one dispatched from inside the callback.
     */
    private fun handleDone() {
        logger.d(TAG, "Done")
        autoCaptureState = DetectionState.Done
        strategy.autoCaptureDone()
    }

    /**
     * Plain-mode failures go to the corner listener, while handleError sends auto-capture failures
     * to the detector listener.
     */
    private fun reportError(msg: String) {
        logger.d(TAG, msg)
        listener.onError(msg)
    }

    private fun handleError(msg: String) {
        logger.d(TAG, msg)
        autoCaptureListener.onError(msg)
    }

    /**
     * getRect fills a freshly created Mat, and this method does not release it, so the listener
     * receives it and owns it.
     */
    private fun handleCornersDetected(msg: String, width: Int, height: Int) {
        logger.d(TAG, msg)
        val rect = Mat()
        detector.getRect(rect)
        listener.onCornersDetected(rect, width, height)
    }

    private fun handleWaiting(width: Int, height: Int) {
        logger.d(TAG, "Waiting")
        autoCaptureListener.onWaiting()
        strategy.autoCaptureWaiting(width, height)
    }

    private fun dispatchFrameResult(frame: ByteBuffer, width: Int, height: Int) {
        val result = runProcessFrame(frame, width, height)

        // The processor's code is compared with ModelOption ordinals, so the enum's order must
        // match the codes it returns. A value outside the listed ordinals matches no branch and
        // produces no callback at all.
        when (result) {
            ModelOption.FastModelFalse.ordinal -> reportError("FastModelFalse")
            ModelOption.OpenCVFalse.ordinal -> reportError("OpenCVFalse")
            ModelOption.DocumentNotDetectedError.ordinal -> reportError("DocumentNotDetectedError")

            ModelOption.NormalModelFalse.ordinal -> reportError("NormalModelFalse")

            ModelOption.NormalModelTrue.ordinal -> handleCornersDetected("NormalModelTrue", width, height)

            ModelOption.FastModelTrue.ordinal -> handleCornersDetected("FastModelTrue", width, height)

            ModelOption.OpenCVTrue.ordinal -> handleCornersDetected("OpenCVTrue", width, height)
        }
    }

    private fun dispatchAutoCaptureResult(frame: ByteBuffer, width: Int, height: Int) {
        // Once Done is reached, the detector is not called again for auto-capture frames.
        if (autoCaptureState == DetectionState.Done) {
            return
        }

        val result = runAutoCaptureFrame(frame, width, height)

        // Results are compared with DetectionState ordinals. Error and Waiting results leave
        // autoCaptureState unchanged, and an unlisted value is silently ignored.
        when (result) {
            DetectionState.ErrorDocumentNotDetected.ordinal -> handleError("ErrorDocumentNotDetected")

            DetectionState.NoModelDetected.ordinal -> handleError("NoModelDetected")

            DetectionState.Waiting.ordinal -> handleWaiting(width, height)

            DetectionState.Done.ordinal -> handleDone()
        }
    }

    /**
     * Each call allocates a new direct buffer the size of the frame array.
     */
    fun processFrame(byteArray: ByteArray, width: Int, height: Int) {
        dispatchFrameResult(byteArray.toByteBuffer(), width, height)
    }

    fun processFrameWithAutoCapture(byteArray: ByteArray, width: Int, height: Int) {
        dispatchAutoCaptureResult(byteArray.toByteBuffer(), width, height)
    }

    /**
     * Implemented by the strategy passed in: Done ends capture, and Waiting receives the frame
     * size.
     */
    interface AutoCaptureCallback {
        fun autoCaptureDone()
        fun autoCaptureWaiting(width: Int, height: Int)
    }

    companion object {
        private const val TAG = "ProcessFrameDelegate"
    }
}
