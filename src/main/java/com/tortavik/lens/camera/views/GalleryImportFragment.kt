/*
 * Lets the user pick an image or PDF with the system picker and passes the choice on for
 * processing. Attaching the fragment registers and launches the picker, and onResume sets up the
 * session, a background HandlerThread and an ImageProcessor bound to that thread's looper. A
 * picked result goes from checkFileSelected to handleSelectedUri. Images are decoded and sent to
 * the processor as a message. PDFs are checked for encryption, copied into the cache directory and
 * added to the session. The processor's callbacks run on the main thread, add the result paths to
 * SessionManager and open ConfirmFragment, and onDestroy stops the thread and clears both fields.
 */
package com.tortavik.lens.camera.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.HandlerThread
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity

import org.greenrobot.eventbus.EventBus

import com.tortavik.lens.camera.extensions.isImage
import com.tortavik.lens.camera.listener.DocumentProcessingListener
import com.tortavik.lens.customviews.contentFragment.ContentFragment
import com.tortavik.lens.customviews.helpers.AnimationsHelper
import com.tortavik.lens.extrahelpers.GalleryHelper
import com.tortavik.lens.helpers.AnalyticsEvent
import com.tortavik.lens.helpers.AnalyticsLogger
import com.tortavik.lens.helpers.AnalyticsParam
import com.tortavik.lens.helpers.ApiConfig
import com.tortavik.lens.helpers.BoxCanvasView
import com.tortavik.lens.helpers.CaptureCallback
import com.tortavik.lens.helpers.ExportLogsHelper
import com.tortavik.lens.helpers.LensLogger
import com.tortavik.lens.helpers.PartnerHelper
import com.tortavik.lens.helpers.PdfStitcher
import com.tortavik.lens.helpers.SessionManager
import com.tortavik.lens.helpers.events.JsonDataEvent
import com.tortavik.lens.helpers.preferences.AppPreferences
import com.tortavik.lens.opencv.ImageProcessor
import com.tortavik.lens.opencv.ImageProcessorParams

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import org.json.JSONObject

/**
 * Making one through startNewSession clears any earlier session first, and each attach launches
 * the picker once.
 */
class GalleryImportFragment : ContentFragment() {

    /**
     * Created lazily in onResume on workerThread's looper and cleared in onDestroy; while it is
     * null, sendBitmapsMessage sends nothing.
     */
    private var workerHandler: ImageProcessor? = null
    /**
     * The null check in onResume keeps later resumes of the same instance from starting a second
     * thread.
     */
    private var workerThread: HandlerThread? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // registerForActivityResult must be called before the fragment is created, and onAttach
        // meets that requirement; launching here shows the picker as soon as the fragment is
        // attached.
        openFilePicker()
        logGalleryOpened()
    }

    override fun onResume() {
        super.onResume()

        // A session is started only when none exists, so paths already added during this import
        // stay in the current session.
        ensureSession()
        validateClient()

        if (workerThread == null) {
            workerThread = HandlerThread("Worker Thread").apply { start() }
        }

        // Both the thread and a context are needed; if the fragment has no context, no handler is
        // built, and the next resume tries again.
        workerThread?.let { thread ->
            context?.let { ctx ->
                if (workerHandler == null) {
                    workerHandler = ImageProcessor(
                        thread.looper,
                        object : CaptureCallback {
                            // These getters read ctx and requireActivity on every access, so they
                            // only work while the fragment is attached.
                            override val context: Context get() = ctx
                            override val activity: FragmentActivity get() = requireActivity()
                            override val box: BoxCanvasView get() = BoxCanvasView(ctx)

                            @MainThread
                            override fun onRefreshBoxView() = box.invalidate()

                            @MainThread
                            override fun onImageProcessingError() {
                                hideProgress()
                                LensLogger.d("TRACK_CAMERA", "onPhotoProcessingError")
                            }

                            @MainThread
                            override fun onImageProcessingFinish(
                                filePath: String,
                                isBlurred: Pair<Boolean, Float>,
                                autoCroppingApplied: Boolean,
                                autoRotate: Boolean,
                                isExposureIncreased: Boolean
                            ) {
                                // The single-path variant wraps its path in a one-element list, so
                                // both variants share the same session and navigation steps.
                                onImageProcessingFinish(
                                    listOf(filePath),
                                    isBlurred,
                                    autoCroppingApplied,
                                    autoRotate,
                                    isExposureIncreased
                                )
                            }

                            @MainThread
                            override fun onImageProcessingFinish(
                                filePaths: List<String>,
                                isBlurred: Pair<Boolean, Float>,
                                autoCroppingApplied: Boolean,
                                autoRotate: Boolean,
                                isExposureIncreased: Boolean
                            ) {
                                ExportLogsHelper.appendLog("onPhotoProcessingFinish DocumentBrowserFragment", getContext())
                                LensLogger.d("TRACK_CAMERA", "onPhotoProcessingFinish")
                                // Hiding the progress undoes the showProgress call made just
                                // before the bitmap was sent to the processor, on success as well
                                // as in onImageProcessingError.
                                hideProgress()

                                // Every result path joins the session before ConfirmFragment
                                // is shown.
                                filePaths.forEach { SessionManager.addToSession(it) }

                                // The blur flag and score come from the first and second values of
                                // the isBlurred pair, and the confirm screen slides in from the
                                // right.
                                startFragment(
                                    ConfirmFragment.createConfirmCropFragment(
                                        position = -1,
                                        isBlurDetected = isBlurred.first,
                                        blurScore = isBlurred.second,
                                        isCropped = autoRotate,
                                        isDocumentDetected = isExposureIncreased
                                    ),
                                    AnimationsHelper.APPEAR_FROM_RIGHT
                                )
                            }

                            override fun setImageProcessorBusy(isBusy: Boolean) {
                                // no-op
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        // quitSafely lets messages already queued finish before the looper stops; clearing both
        // fields afterwards makes sendBitmapsMessage a no-op.
        workerThread?.quitSafely()
        workerThread = null
        workerHandler = null
        super.onDestroy()
    }

    private fun logGalleryOpened() {
        AnalyticsLogger.log(AnalyticsEvent.SCREEN_SHOW, context, AnalyticsParam.TYPE, "gallery")
    }

    private fun openFilePicker() {
        val launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { checkFileSelected(it) }

        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            putExtra(
                Intent.EXTRA_MIME_TYPES,
                arrayOf("image/*", "application/pdf")
            )
            addCategory(Intent.CATEGORY_OPENABLE)
        }

        launcher.launch(intent)
    }

    private fun checkFileSelected(data: ActivityResult?) {
        // A null result is ignored, and any result code other than RESULT_OK, such as a cancel,
        // also leaves the screen unchanged.
        data ?: return

        if (data.resultCode == Activity.RESULT_OK) {
            // The outer data is the returned Intent and the inner data is its Uri; a missing Uri
            // shows a toast instead of continuing.
            val uri = data.data?.data
            if (uri == null) {
                Toast.makeText(context, "File not valid", Toast.LENGTH_LONG).show()
                return
            }

            handleSelectedUri(uri)
        }
    }

    private fun handleSelectedUri(uri: Uri) {
        // Anything that isImage does not recognise as an image goes down the PDF path.
        if (uri.isImage(requireContext())) {
            loadImageFromUri(uri)
        } else {
            handlePdfUri(uri)
        }
    }

    private fun loadImageFromUri(uri: Uri) {
        val options = BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        // A null bitmap, from a stream that cannot be opened or decoded, ends the import silently,
        // with no progress shown.
        val bitmap = decodeBitmap(uri, requireContext())

        bitmap?.let {
            showProgress()
            // The bitmap goes to the background processor in a one-element list, and its result
            // comes back through the callback built in onResume.
            sendBitmapsMessage(3, listOf(it))
        }
    }

    /**
     * Decodes a bitmap from the provided [Uri].
     *
     * @param uri The content URI of the image to decode.
     * @param context The context used to access the content resolver.
     * @return The decoded [Bitmap], or `null` if the stream could not be opened or decoded.
     */
    private fun decodeBitmap(uri: Uri, context: Context): Bitmap? {
        // Only FileNotFoundException is caught here; openInputStream can also return null, and
        // both cases lead to a null stream.
        val inputStream = try {
            context.contentResolver.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            null
        }
        // use closes the stream after decoding, and decodeStream returns null for data it cannot
        // decode.
        return inputStream?.use { BitmapFactory.decodeStream(it) }
    }

    private fun handlePdfUri(uri: Uri) {
        // An encrypted PDF finishes the whole host activity after checkPdfIsEncrypted has posted
        // its failure event.
        if (checkPdfIsEncrypted(uri)) {
            activity?.finish()
            return
        }

        val path = copyUriToTempFile(uri)
        // A blank path means the copy failed, and the PDF is then dropped without any message to
        // the user.
        if (path.isNotBlank()) {
            // The PDF flag is stored and the path joins the session before the host activity is
            // told to save; the cast throws if the activity does not implement
            // DocumentProcessingListener.
            AppPreferences(requireContext()).setPDFBrowse(true)
            SessionManager.addToSession(path)
            (activity as DocumentProcessingListener).onSavePDFDocument()
        }
    }

    /**
     * Returns the encryption check, and only for an encrypted file posts a JSON object with status
     * failed and error invalid_pdf_file on the default EventBus.
     */
    fun checkPdfIsEncrypted(uri: Uri): Boolean {
        val isEncrypted = PdfStitcher.isPdfEncrypted(uri, requireContext())

        if (isEncrypted) {
            val jsonObject = JSONObject()
            jsonObject.put("package_id", "")
            jsonObject.put("status", "failed")
            jsonObject.put("error", "invalid_pdf_file")
            EventBus.getDefault().post(JsonDataEvent(jsonObject))
        }

        return isEncrypted
    }

    private fun copyUriToTempFile(uri: Uri): String {
        return try {
            val fileName = getDisplayName(requireContext(), uri)
            // The prefix is the display name up to its last dot; a name with no dot, or a prefix
            // under 3 characters, falls back to "tortavik-temp-file", because File.createTempFile
            // rejects prefixes shorter than 3 characters. For example, "receipt.pdf" gives
            // "receipt", while "ab.pdf" gives the fallback.
            val prefix = fileName?.substringBeforeLast('.', "tortavik-temp-file")
                ?.takeIf { it.length >= 3 } ?: "tortavik-temp-file"
            // The extension is the text after the last dot, or pdf when there is no dot or no
            // name; for "receipt.pdf", createTempFile adds random characters between prefix and
            // suffix, giving something like receipt123.pdf in the cache directory.
            val extension = getDisplayName(requireContext(), uri)?.substringAfterLast('.', "pdf") ?: "pdf"

            val tempFile = File.createTempFile(prefix, ".$extension", requireContext().cacheDir)

            // If openInputStream returns null, nothing is copied and the path of the empty temp
            // file is still returned.
            requireContext().contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(tempFile).use { output -> input.copyTo(output) }
            }

            tempFile.absolutePath
        } catch (e: IOException) {
            LensLogger.d("DocumentBrowserFragment", "Failed to create temporary file")
            ""
        }
    }

    private fun getDisplayName(context: Context, uri: Uri): String? {
        // Reads DISPLAY_NAME from the first row; a null cursor, an empty cursor or a missing
        // column all give null.
        return context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { it != -1 }
                    ?.let { cursor.getString(it) }
            } else null
        }
    }

    private fun ensureSession() {
        if (!SessionManager.hasSession()) {
            SessionManager.startNewSession()
        }
    }

    private fun validateClient() {
        // This runs only when both activity and application are non-null, and the empty trailing
        // lambda means the validation outcome is not used here.
        activity?.let { act ->
            application?.let { app ->
                PartnerHelper.validateClientId(act, app.applicationContext, ApiConfig.isPartner()) { }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 2 is handled: with RESULT_OK, the image is loaded through MediaStore
        // when GalleryHelper resolves a path, and otherwise the app goes back; a cancel also goes
        // back.
        activity?.let { act ->
            if (requestCode == 2) {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        data?.let {
                            val uri = it.data
                            if (GalleryHelper.getPath(act, uri) != null) {
                                val bitmap =
                                    MediaStore.Images.Media.getBitmap(act.contentResolver, uri)
                                showProgress()
                                sendBitmapsMessage(3, listOf(bitmap))
                            } else {
                                act.onBackPressed()
                            }
                        }
                    }
                    Activity.RESULT_CANCELED -> act.onBackPressed()
                }
            }
        }
    }

    /**
     * Takes a message from the handler's pool, sets the given what and wraps the bitmaps in
     * ImageProcessorParams with the other two arguments null; without a handler, nothing is sent.
     */
    private fun sendBitmapsMessage(what: Int, bitmaps: List<Bitmap>) {
        val msg = workerHandler?.obtainMessage()?.apply {
            this.what = what
            obj = ImageProcessorParams(null, null, bitmaps)
        }
        msg?.let { workerHandler?.sendMessage(it) }
    }

    companion object {
        /**
         * Drops any existing session before creating the fragment, so ensureSession in onResume
         * then starts a fresh one.
         */
        fun startNewSession(): GalleryImportFragment {
            SessionManager.dropSession()
            return GalleryImportFragment()
        }
    }
}
