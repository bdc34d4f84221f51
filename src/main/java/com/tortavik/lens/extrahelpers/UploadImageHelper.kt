/*
 * Decodes image files into bitmaps, posts each one to an ImageProcessor running on a background
 * HandlerThread, and starts an upload service once every posted bitmap has been reported as
 * processed. uploadImages resets the session and the counter, makes sure the thread exists and
 * builds the processor through initWorker. It then fixes lastPath to the number of bitmaps before
 * sending any of them. The callback counts finished images in imageCount and compares that count
 * with lastPath. When they match, sameTransaction decides whether the first session is uploaded as
 * one unit or each of its files is split into its own session for a multi-upload. All state lives
 * in this singleton, so a new uploadImages call resets the count and session even while earlier
 * images are still being processed.
 */
package com.tortavik.lens.extrahelpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.HandlerThread
import android.os.Looper
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import com.tortavik.lens.helpers.BoxCanvasView
import com.tortavik.lens.helpers.CaptureCallback
import com.tortavik.lens.helpers.ExportLogsHelper
import com.tortavik.lens.helpers.FilesHelper
import com.tortavik.lens.helpers.LensLogger
import com.tortavik.lens.helpers.SessionManager
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.models.Session
import com.tortavik.lens.helpers.preferences.AppPreferences
import com.tortavik.lens.opencv.ImageProcessor
import com.tortavik.lens.opencv.ImageProcessorParams
import com.tortavik.lens.service.UploadDocumentsService
import java.util.UUID
import kotlin.properties.Delegates

/**
 * Helper class used to upload images from file paths.
 */
object UploadImageHelper {

    /**
     * Stays null until initWorker builds it; while it is null, sendBitmap drops bitmaps without
     * notice, for example when the application is not initialized or the thread is missing.
     */
    private var workerHandler: ImageProcessor? = null
    /**
     * Created and started on the first uploadImages call, then reused by every later call.
     */
    private var workerThread: HandlerThread? = null

    /**
     * Number of images the processor has reported finished since the last uploadImages call.
     */
    private var imageCount = 0
    /**
     * Backed by a notNull delegate, so reading it before uploadImages has set it throws
     * IllegalStateException.
     */
    private var isSameTransaction by Delegates.notNull<Boolean>()

    /**
     * Expected number of processed images. It is set before any bitmap is sent, so the callback
     * always compares against the final count. For example, three decodable paths give 3, and the
     * upload starts on the third finish.
     */
    var lastPath by Delegates.notNull<Int>()

    internal fun sendBitmap(bitmap: Bitmap) {
        // Gives null when there is no handler, hence the null check before the message is filled.
        val messageCommand = workerHandler?.obtainMessage()

        if (workerHandler == null) {
            return
        }

        messageCommand?.what = 3
        messageCommand?.arg1 = 0
        messageCommand?.obj = ImageProcessorParams(null, bitmap, null)
        if (messageCommand != null) {
            this.workerHandler?.sendMessage(messageCommand)
        }
    }

    private fun initWorker() {
        TortavikLensHelper.runIfApplicationIsInitialized {
            val thread = workerThread ?: return@runIfApplicationIsInitialized
            val looper: Looper = thread.looper
            // The processor is bound to the worker thread's looper, so the messages sent by
            // sendBitmap are handled on that thread.
            workerHandler = ImageProcessor(
                looper,
                object : CaptureCallback {
                    override val context: Context
                        get() = it

                    override val activity: FragmentActivity
                        get() = TODO("Not yet implemented")

                    override val box: BoxCanvasView
                        get() = BoxCanvasView(it)

                    override fun setImageProcessorBusy(setBusy: Boolean) {
                        // empty
                    }

                    @MainThread
                    override fun onImageProcessingFinish(
                        filePath: String,
                        isBlurred: Pair<Boolean, Float>,
                        savePreview: Boolean,
                        manualCaptureMode: Boolean,
                        autoCapture: Boolean
                    ) {
                        // append logs to the log file
                        ExportLogsHelper.appendLog("onPhotoProcessingFinish UploadImageHelper", it)
                        LensLogger.d("TRACK_UPLOAD_IMAGE", "onPhotoProcessingFinish")

                        // Only the most recent image's blur result and detection flag are kept;
                        // each finish overwrites the previous values.
                        AppPreferences(it).blurDetected = isBlurred.first
                        AppPreferences(it).blurScore = isBlurred.second.toFloat()
                        AppPreferences(it).documentDetected = autoCapture

                        SessionManager.addToSession(filePath)

                        SessionManager.sessionDocuments?.first()?.documentType = "receipt"
                        imageCount += 1

                        // Equality rather than >= makes the upload fire once, when the last
                        // expected image finishes.
                        if (lastPath == imageCount) {
                            // In the same-transaction case all files go up together in one
                            // session; otherwise each file gets its own session.
                            if (isSameTransaction) {
                                uploadFirstSession()
                            } else {
                                startUploadAll()
                            }
                        }
                    }

                    @MainThread
                    override fun onImageProcessingError() {
                        LensLogger.d("TRACK_UPLOAD_IMAGE", "onPhotoProcessingError")
                    }

                    @MainThread
                    override fun onRefreshBoxView() {
                        box.invalidate()
                    }
                },
            )
        }
    }

    private fun startUploadAll() {
        TortavikLensHelper.runIfApplicationIsInitialized {
            // The first session is read before the list is replaced, because the replacement
            // removes it from SessionManager.
            val session = SessionManager.sessionDocuments?.first()
            SessionManager.sessionDocuments = ArrayList()
            // Each file gets a new session with a 16-character id from a dash-stripped random
            // UUID, the original document type and that single file. For example, 3 files give 3
            // sessions sent in one intent.
            session?.files?.forEach { file ->
                val fileSessionId = UUID.randomUUID().toString()
                    .replace("-", "").substring(0, 16)
                val newSession = Session(fileSessionId)
                newSession.documentType = session.documentType
                newSession.files = ArrayList()
                SessionManager.sessionDocuments?.add(newSession)
                newSession.files?.add(file)
            }

            SessionManager.sessionDocuments?.let { sessions ->
                it.startForegroundService(
                    UploadDocumentsService.createMultiUploadIntent(
                        it,
                        sessions,
                    )
                )
            }
        }
    }

    private fun uploadFirstSession() {
        TortavikLensHelper.runIfApplicationIsInitialized {
            // Uploads the first session's files in one intent, under its existing id and with its
            // document type.
            SessionManager.sessionDocuments?.first()?.let { session ->
                it.startForegroundService(
                    session.sessionId?.let { sessionId ->
                        UploadDocumentsService.createUploadIntent(
                            it,
                            sessionId,
                            session.files,
                            session.documentType,
                            false,
                        )
                    },
                )
            }
        }
    }

    private fun loadDefaultImage() {
        TortavikLensHelper.runIfApplicationIsInitialized {
            // The default picture counts as one image, so its first finish triggers the upload.
            lastPath = 1
            val filePath = FilesHelper.getDirectoryPictures(it) + "/image.jpg"
            // If the file is missing or cannot be decoded, nothing is sent and no upload starts.
            val bitmap = BitmapFactory.decodeFile(filePath)
            if (bitmap != null) {
                sendBitmap(bitmap)
            }
        }
    }

    /**
     * Main function to be used by the client to upload a set of image files paths.
     */
    fun uploadImages(
        paths: Array<String>?,
        sameTransaction: Boolean,
    ) {
        this.isSameTransaction = sameTransaction
        imageCount = 0

        // Dropping and then restarting gives each call a fresh session for the processed files to
        // join.
        SessionManager.dropSession()
        SessionManager.startNewSession()

        if (workerThread == null) {
            workerThread = HandlerThread("Worker Thread").also {
                it.start()
            }
        }

        // Runs on every call, replacing the previous processor with a new one on the same thread.
        initWorker()

        // without paths the default picture is processed instead
        paths?.let {
            // Only paths that decode to a bitmap count; empty or undecodable ones are skipped.
            val bitmaps = ArrayList<Bitmap>()
            for (path in it) {
                if (path.isNotEmpty()) {
                    val bitmap = BitmapFactory.decodeFile(path)
                    if (bitmap != null) {
                        bitmaps.add(bitmap)
                    }
                }
            }
            // All decoding finishes before the first send, so lastPath stays fixed while results
            // arrive. For example, ["a.jpg", "", "bad"], where "bad" fails to decode, gives 1.
            lastPath = bitmaps.size
            for (bitmap in bitmaps) {
                sendBitmap(bitmap)
            }
        } ?: loadDefaultImage()
    }
}
