/*
 * Drives a StitchingProcessor one frame at a time, by default the native-backed
 * StitchingDetectorContractImpl, and turns its integer results into listener callbacks. For each
 * non-empty frame, processMat runs rectangle detection, reports the detected corners, then runs
 * the stitching step. It maps the returned code to a StitchingResult by ordinal. A success counts
 * the frame and pushes a fresh preview, and any other code produces an error message. getCorners
 * runs detection alone without stitching. stitchedImage copies the current stitched result out,
 * and close releases the processor's resources.
 */
package com.tortavik.lens.cpp.detectors.stitching

import android.content.Context
import com.tortavik.lens.cpp.__common.timeMessage
import com.tortavik.lens.cpp.detectors.models.StitchingDetectorSettings
import com.tortavik.lens.cpp.interfaces.LogExporter
import com.tortavik.lens.cpp.interfaces.DebugLogger
import org.opencv.core.Mat

/**
 * Helper class for image stitching.
 *
 * @property detector The image stitcher.
 */
class StitchingHelper(
    private val settings: StitchingDetectorSettings,
    private val context: Context,
    private val exportLogs: LogExporter,
    private val logger: DebugLogger,
    private val listener: StitchingListener,
    private val detector: StitchingProcessor = StitchingDetectorContractImpl(
        context,
        exportLogs,
        logger,
        settings,
    ),
) {

    /**
     * Every callback is made on the thread that called into this helper. The Mats it passes are
     * newly allocated by the helper, which never releases them.
     */
    interface StitchingListener {
        fun onCornersDetected(corners: Mat, width: Int, height: Int)

        fun onUpdatePreview(stitchedPreview: Mat)

        fun onError(msg: String)
    }

    /**
     * Enum class representing the result of the stitching process.
     */
    enum class StitchingResult {
        /**
         * The order of entries is a contract with the native result code, because processMat
         * compares the returned Int with ordinal. 0 means Stitched, 1 means ErrorNoKeyPoints and
         * 13 means ErrorTopRect, so inserting or reordering entries shifts every code after that
         * point.
         */
        Stitched,
        ErrorNoKeyPoints,
        ErrorNoMatches,
        ErrorNoChangeMinCol,
        ErrorNoChangeThreshold,
        ErrorNoChangeMaxCol,
        ErrorNotAligned,
        ErrorHomographEmpty,
        ErrorHomograph,
        ErrorHomographZoomIn,
        ErrorHomographZoomOut,
        ErrorImageStitchedEmpty,
        ErrorRectEmpty,
        ErrorTopRect,
    }

    /**
     * It counts only frames whose result was Stitched. It can be read from outside but is changed
     * only by processMat.
     */
    var stitchedFramesCount = 0
        private set
    /**
     * It counts every processMat call, including empty frames, so it can exceed
     * stitchedFramesCount.
     */
    private var processedCount = 0

    /**
     * This logs the message and also sends it to the listener. The empty-frame path in processMat
     * calls onError directly and skips the log.
     */
    private fun reportError(message: String) {
        logger.d("StitchingHelper", message)
        listener.onError(message)
    }

    /**
     * It measures wall-clock time around the native processFrame call and writes the timing to
     * both the debug log and the exported log.
     */
    private fun processFrameTimed(mat: Mat): Int {
        val startTime = System.currentTimeMillis()
        val result = detector.processFrame(mat)
        val end = System.currentTimeMillis()
        val timeMessage = timeMessage("processFrameStitcherCpp", startTime, end)
        logger.d("StitchingHelper", timeMessage)
        exportLogs.appendLog(timeMessage)
        return result
    }

    /**
     * Releases native resources.
     */
    fun close() {
        detector.close()
    }

    /**
     * Detection only: no stitching is done, and neither counter changes.
     */
    fun getCorners(inputMat: Mat) {
        detector.detectRectangle(inputMat)
        val corners = Mat()
        detector.getRect(corners)
        listener.onCornersDetected(corners, inputMat.width(), inputMat.height())
    }

    /**
     * Processes the input and attempts to stitch it.
     *
     * @param frame The input [Mat] object.
     */
    fun processMat(
        frame: Mat
    ) {
        // The counter goes up before the empty check, so rejected frames still get a number.
        processedCount += 1
        val tag = "processedImageCount: $processedCount"
        logger.d("StitchingHelper", tag)
        // An empty frame never reaches the detector. It reports the same text as ErrorRectEmpty
        // and leaves stitchedFramesCount unchanged.
        if (frame.empty()) {
            listener.onError("Stitching error: rect empty")
            return
        }
        val detectRectangleStartTime = System.currentTimeMillis()
        detector.detectRectangle(frame)
        val detectRectangleEndTime = System.currentTimeMillis()
        val detectRectangleTimeMessage = timeMessage(
            "detectRectangleStitcherCpp",
            detectRectangleStartTime,
            detectRectangleEndTime,
        )
        logger.d("StitchingHelper", detectRectangleTimeMessage)
        // The frame tag reaches the exported log only for non-empty frames, while the debug log
        // got it above for every frame.
        exportLogs.appendLog(tag)
        exportLogs.appendLog(detectRectangleTimeMessage)

        // Corners are reported before stitching runs, so the listener receives them even when
        // stitching then fails.
        val corners = Mat()
        detector.getRect(corners)
        listener.onCornersDetected(corners, frame.width(), frame.height())

        // Any code outside 0 to 13 falls through to the unknown-error branch.
        when (processFrameTimed(frame)) {
            StitchingResult.Stitched.ordinal -> {
                logger.d("StitchingHelper", "Stitching: merged")
                stitchedFramesCount += 1
                val stitchedPreview = Mat()
                detector.getStitchedPreview(stitchedPreview)
                listener.onUpdatePreview(stitchedPreview)
            }

            StitchingResult.ErrorNoKeyPoints.ordinal ->
                reportError("Stitching error: keyPoints.size() < 100")
            StitchingResult.ErrorNoMatches.ordinal ->
                reportError("Stitching error: filteredMatches.size() < 30")
            // The message here is the same as for ErrorNoMatches, so these two results cannot be
            // told apart from the message.
            StitchingResult.ErrorNoChangeMinCol.ordinal ->
                reportError("Stitching error: filteredMatches.size() < 30")
            StitchingResult.ErrorNoChangeThreshold.ordinal ->
                reportError("Stitching error: < image.cols * 0.05")
            StitchingResult.ErrorNoChangeMaxCol.ordinal ->
                reportError("Stitching error: > image.cols")
            StitchingResult.ErrorNotAligned.ordinal ->
                reportError("Stitching error: discarded - not aligned")
            StitchingResult.ErrorHomographEmpty.ordinal ->
                reportError("Stitching error: homograph empty")
            StitchingResult.ErrorHomograph.ordinal ->
                reportError("Stitching error: abs(hom01) > 0.1 || abs(hom10) > 0.1")
            StitchingResult.ErrorHomographZoomOut.ordinal ->
                reportError("Stitching error: homograph zoom out")
            StitchingResult.ErrorHomographZoomIn.ordinal ->
                reportError("Stitching error: homograph zoom in")
            StitchingResult.ErrorImageStitchedEmpty.ordinal ->
                reportError("Stitching error: imageStitched empty")
            StitchingResult.ErrorRectEmpty.ordinal ->
                reportError("Stitching error: rect empty")
            StitchingResult.ErrorTopRect.ordinal ->
                reportError("Stitching error: the top of the receipt should be above mid-height")
            else ->
                reportError("Stitching error: unknown error")
        }
    }

    /**
     * A new Mat is allocated on each call and handed to the caller, and this helper keeps no
     * reference to it.
     */
    fun stitchedImage(): Mat {
        val result = Mat()
        detector.getStitchedImage(result)
        return result
    }

    companion object
}
