/*
 * Turns camera frames and bitmaps into detector feedback and saved JPEG files on one worker
 * thread. handleMessage reads the message code and routes the message. Preview frames go to
 * detect, which builds each detector on first use and caches it. Stitching frames go to a
 * StitchingHelper that is kept between messages, and photos or bitmaps go to savePhotos. Detectors
 * report back through the listener overrides at the end, which run on the worker and reach the
 * CaptureCallback by posting to the main looper. Detectors are built, used and closed on the
 * worker thread.
 */
package com.tortavik.lens.opencv

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.tortavik.lens.camera.capture.CaptureFragment
import com.tortavik.lens.cpp.detectors.AutoCaptureListener
import com.tortavik.lens.cpp.detectors.checks.CheckScanner
import com.tortavik.lens.cpp.detectors.cards.CardDetector
import com.tortavik.lens.cpp.detectors.documents.DocumentDetector
import com.tortavik.lens.cpp.detectors.models.CardDetectorSettings
import com.tortavik.lens.cpp.detectors.models.CheckDetectorSettings
import com.tortavik.lens.cpp.detectors.models.DocumentDetectorSettings
import com.tortavik.lens.cpp.detectors.models.StitchingDetectorSettings
import com.tortavik.lens.cpp.detectors.stitching.StitchingHelper
import com.tortavik.lens.extrahelpers.BoxRenderer
import com.tortavik.lens.helpers.BitmapCompressor
import com.tortavik.lens.helpers.CaptureCallback
import com.tortavik.lens.helpers.ImageFrame
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.preferences.AppPreferences
import org.opencv.core.Mat
import org.opencv.core.Point
import java.io.ByteArrayOutputStream
import java.util.UUID

/**
 * The capture pipeline's worker: a Handler on a worker thread's looper. Callers send it
 * ImageProcessorParams (or a Bitmap) under these message codes:
 *  preview frames  1 document, 4 credit card, 7/8 long receipt (first / following), 11 check,
 *                  13 code, 15 W2, 17 W9, 19 business card, 20 barcodes, 23 bank statements;
 *  taken photos    2 receipt, 5 card, 12 check, 14 code, 16 W2, 18 W9, 21 barcodes, 24 bank statements;
 *  bitmaps         3 (list, or one Bitmap), 22 (one);
 *  long receipt    9 start, 10 end.
 * Preview frames go to the detector of their kind, built on first use, whose results come back
 * through the CaptureCallback: the box drawn over the preview, auto-capture progress and done.
 * Photos and bitmaps are saved as JPEG files and reported with onImageProcessingFinish.
 */
internal class ImageProcessor(looper: Looper, private val callback: CaptureCallback) :
    Handler(looper), AutoCaptureListener, StitchingHelper.StitchingListener {
    /**
     * Every CaptureCallback call is posted through this handler, so the UI receives it on the main
     * thread rather than on the worker.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val logExporter = LogSinkAdapter()
    private val logger = TaggedLogAdapter()
    /**
     * Each detector stays null until a frame of its kind arrives, is then reused for every later
     * frame of that kind, and is cleared only by closeAll.
     */
    private var documentDetector: DocumentDetector? = null
    private var cardDetector: CardDetector? = null
    private var checkScanner: CheckScanner? = null
    private var stitchingHelper: StitchingHelper? = null
    private var orientation: CaptureFragment.Orientation = CaptureFragment.Orientation.PORTRAIT
    /**
     * Set by each detect call that has a frame; the listener callbacks read them to tag the drawn
     * box with its detector and to decide whether onDone triggers a capture.
     */
    private var detectorMode: DetectorMode = DetectorMode.DocumentDetectorMode
    private var autoCapture = false

    /**
     * Kept for a check scanner built later and passed straight to one that already exists; the
     * document and card detectors are never given it.
     */
    fun setOrientation(orientation: CaptureFragment.Orientation) {
        this.orientation = orientation
        checkScanner?.setOrientation(orientation.value)
    }

    /**
     * Drops the queued work and frees every detector; the handler is not used afterwards.
     */
    fun closeAll() {
        // Queued messages are dropped first, then the close is queued behind the message now
        // running, so a detector is not freed while this thread is still inside it.
        removeCallbacksAndMessages(null)
        post {
            documentDetector?.close()
            cardDetector?.close()
            checkScanner?.close()
            stitchingHelper?.close()
            documentDetector = null
            cardDetector = null
            checkScanner = null
            stitchingHelper = null
        }
    }

    override fun handleMessage(msg: Message) {
        // A message may carry full params or just a Bitmap; any other object, or none, is wrapped
        // the same way with a null bitmap.
        val params = msg.obj as? ImageProcessorParams ?: ImageProcessorParams(bitmap = msg.obj as? Bitmap)
        try {
            when (msg.what) {
                // Codes 1, 13, 15, 17 and 23 all go to the same document detector and differ only
                // in the code the caller sends.
                1, 13, 15, 17, 23 -> detect(params, DetectorMode.DocumentDetectorMode)
                4, 19 -> detect(params, DetectorMode.CardDetectorMode)
                11 -> detect(params, DetectorMode.CheckDetectorMode)
                7, 8 -> params.frame?.let { stitch(it) }
                // Start keeps a helper that stitch frames already built, so starting twice does
                // not throw away the images gathered so far.
                9 -> stitchingHelper = stitchingHelper ?: newStitchingHelper()
                10 -> finishStitching()
                // Taken photos arrive as raw NV21 frames and become one Bitmap before saving.
                2, 5, 12, 14, 16, 18, 21, 24 -> params.frame?.let { savePhotos(listOf(toBitmap(it)), params) }
                // A list of bitmaps wins over the single bitmap; with neither, the empty list
                // makes savePhotos return without reporting anything.
                3, 22 -> savePhotos(params.bitmaps ?: listOfNotNull(params.bitmap), params)
            }
        } catch (e: Throwable) {
            // Every failure is logged, but only the codes in PHOTO_CODES tell the UI that
            // processing failed; preview and stitching failures are only logged.
            logger.d(TAG, "message ${msg.what} failed: $e")
            if (msg.what in PHOTO_CODES) mainHandler.post { callback.onImageProcessingError() }
        } finally {
            // Runs after every message, known code or not and whether or not it threw, so the busy
            // flag is always cleared.
            mainHandler.post { callback.setImageProcessorBusy(false) }
        }
    }

    private fun detect(params: ImageProcessorParams, mode: DetectorMode) {
        // A message without a frame returns here, before the mode and auto-capture flag of the
        // previous call are replaced.
        val frame = params.frame ?: return
        detectorMode = mode
        autoCapture = params.autoCapture
        when (mode) {
            DetectorMode.CardDetectorMode -> cardDetector().run {
                if (autoCapture) processFrameWithAutoCapture(frame.data, frame.width, frame.height)
                else processFrame(frame.data, frame.width, frame.height)
            }
            DetectorMode.CheckDetectorMode -> checkScanner().run {
                if (autoCapture) processFrameWithAutoCapture(frame.data, frame.width, frame.height)
                else processFrame(frame.data, frame.width, frame.height)
            }
            else -> documentDetector().run {
                // Unlike the card and check paths, the document detector is given the frame's
                // height before its width.
                if (autoCapture) processFrameWithAutoCapture(frame.data, frame.height, frame.width)
                else processFrame(frame.data, frame.height, frame.width)
            }
        }
    }

    /**
     * Settings are read only when the detector is built, so later preference changes reach it only
     * after closeAll clears it and a new one is made.
     */
    private fun documentDetector() = documentDetector ?: DocumentDetector(
        DocumentDetectorSettings(
            preferences.cropModelKey, TortavikLensHelper.settings.gpuIsOn, false, true, false, false,
            false, false, false, FRAMES_TO_FINISH, AUTO_CAPTURE_MARGIN
        ), callback.context, logExporter, logger, this, this
    ).also { documentDetector = it }

    private fun cardDetector() = cardDetector ?: CardDetector(
        CardDetectorSettings(
            preferences.cropCardModelKey, null, TortavikLensHelper.settings.gpuIsOn, false, true,
            false, 0, 0, 0, false
        ), callback.context, logExporter, logger, this, this
    ).also { cardDetector = it }

    /**
     * The check scanner is given the orientation held at creation; any later change arrives
     * through setOrientation.
     */
    private fun checkScanner() = checkScanner ?: CheckScanner(
        CheckDetectorSettings(
            preferences.cropModelKey, TortavikLensHelper.settings.gpuIsOn, true, FRAMES_TO_FINISH,
            AUTO_CAPTURE_MARGIN, false
        ), callback.context, logExporter, logger, this, this
    ).also {
        it.setOrientation(orientation.value)
        checkScanner = it
    }

    private fun newStitchingHelper() = StitchingHelper(
        StitchingDetectorSettings(preferences.stitchModelKey, TortavikLensHelper.settings.gpuIsOn),
        callback.context, logExporter, logger, this
    )

    private fun stitch(frame: ImageFrame) {
        // A frame sent before start (code 9) builds the helper itself.
        val helper = stitchingHelper ?: newStitchingHelper().also { stitchingHelper = it }
        helper.processMat(com.tortavik.lens.extrahelpers.ImageProcessor.getMatFromFrame(frame))
    }

    private fun finishStitching() {
        val helper = stitchingHelper ?: return
        // The image is taken out before the helper is closed and the field cleared, so the next
        // start or frame begins a new stitch; the result is saved with default params.
        val stitched = com.tortavik.lens.extrahelpers.ImageProcessor.geScaledBitmapFromMat(helper.stitchedImage(), MAX_STITCH_SIZE)
        helper.close()
        stitchingHelper = null
        savePhotos(listOf(stitched), ImageProcessorParams())
    }

    private fun savePhotos(bitmaps: List<Bitmap>, params: ImageProcessorParams) {
        // With no bitmaps nothing is written and the callback is not told.
        if (bitmaps.isEmpty()) return
        val context = callback.context
        val names = bitmaps.map { bitmap ->
            "${UUID.randomUUID().toString().substring(0, 16)}.jpeg".also {
                BitmapCompressor.compressBitmapToSize(context, bitmap, it)
            }
        }
        val notBlurred = Pair(false, 0f)
        // The files are written on the worker before this post, so the UI hears only of names
        // whose writing has already returned.
        mainHandler.post {
            // One image uses the single-name overload and several use the list overload; both get
            // autoCapture, its negation and the crop flag as sent.
            if (names.size == 1) {
                callback.onImageProcessingFinish(names[0], notBlurred, params.autoCapture, !params.autoCapture, params.shouldCrop)
            } else {
                callback.onImageProcessingFinish(names, notBlurred, params.autoCapture, !params.autoCapture, params.shouldCrop)
            }
        }
    }

    private fun toBitmap(frame: ImageFrame): Bitmap {
        val out = ByteArrayOutputStream()
        // The frame bytes are read as NV21 and encoded to JPEG over the whole frame at quality 95,
        // then decoded back into a Bitmap.
        YuvImage(frame.data, ImageFormat.NV21, frame.width, frame.height, null)
            .compressToJpeg(Rect(0, 0, frame.width, frame.height), JPEG_QUALITY, out)
        val bytes = out.toByteArray()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * A new AppPreferences is made on each read, so every detector that is built sees the current
     * values.
     */
    private val preferences get() = AppPreferences(callback.context)

    // --- detector results (on this worker thread) ---

    override fun onCornersDetected(image: Mat, width: Int, height: Int) {
        val corners = ArrayList<Point>()
        com.tortavik.lens.extrahelpers.ImageProcessor.getCornersFromMat(image, corners)
        // A result without corners draws nothing.
        if (corners.isEmpty()) return
        // detectorMode comes from the last detect call and tells BoxRenderer which detector found
        // the corners.
        BoxRenderer.drawDocumentBox(corners.toTypedArray(), width, height, callback, detectorMode)
    }

    override fun onError(reason: String) {
        logger.d(TAG, reason)
    }

    override fun onDone() {
        // Completion leads to an auto-capture only when the last frame was sent with autoCapture
        // set; otherwise it is ignored.
        if (autoCapture) mainHandler.post { callback.onAutoCapture() }
    }

    override fun onProgress(progress: Float) {
        mainHandler.post { callback.onUpdateAutoCaptureProgress(progress) }
    }

    override fun onWaiting() {}

    override fun onCreditCardDone(card: Mat) {
        // A finished card is scaled with the 1920 limit and saved as an auto-capture, so
        // onImageProcessingFinish gets true for autoCapture and false for its negation.
        val bitmap = com.tortavik.lens.extrahelpers.ImageProcessor.geScaledBitmapFromMat(card, MAX_STITCH_SIZE)
        savePhotos(listOf(bitmap), ImageProcessorParams(autoCapture = true))
    }

    override fun onUpdatePreview(stitchedPreview: Mat) {
        // Stitching previews use the smaller 480 limit.
        val preview = com.tortavik.lens.extrahelpers.ImageProcessor.geScaledBitmapFromMat(stitchedPreview, MAX_PREVIEW_SIZE)
        mainHandler.post { callback.onUpdatePreviewStitching(preview) }
    }

    companion object {
        private const val TAG = "ImageProcessor"
        /**
         * The codes that report onImageProcessingError when they throw; finishing a stitch (10) is
         * not among them.
         */
        private val PHOTO_CODES = setOf(2, 3, 5, 12, 14, 16, 18, 21, 22, 24)
        /**
         * Shared by the document and check detector settings.
         */
        private const val FRAMES_TO_FINISH = 10
        private const val AUTO_CAPTURE_MARGIN = 0.0
        private const val JPEG_QUALITY = 95
        private const val MAX_STITCH_SIZE = 1920
        private const val MAX_PREVIEW_SIZE = 480
    }
}
