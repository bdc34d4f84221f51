/*
 * Runs the camera capture screen hosted by CaptureActivity, and feeds camera shots, gallery picks
 * and document-browser picks into an ImageProcessor as numbered messages. onCreateView builds the
 * preferences, view binding, camera controller, UI manager and accelerometer, then starts a
 * high-priority HandlerThread whose looper backs the processor. Imported images are decoded, and
 * PDFs are either rendered page by page or copied to a temp file, then checked against the
 * scan-count and file-size limits in settings before they are handed off. The import source is
 * recorded in preferences and optional tags. While a check or credit card is the only document
 * type, accelerometer readings drive rotation and check-side labels.
 */
package com.tortavik.lens.camera.capture

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.pdf.PdfRenderer
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.os.HandlerThread
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.tortavik.lens.R
import com.tortavik.lens.camera.extensions.isImage
import com.tortavik.lens.camera.listener.DocumentProcessingListener
import com.tortavik.lens.camera.views.CaptureActivity
import com.tortavik.lens.camera.views.SubmitActivity
import com.tortavik.lens.databinding.CaptureLensBinding
import com.tortavik.lens.databinding.StitchingPreviewBinding
import com.tortavik.lens.extrahelpers.GalleryHelper
import com.tortavik.lens.helpers.AlertDialogHelper
import com.tortavik.lens.helpers.AnalyticsEvent
import com.tortavik.lens.helpers.AnalyticsLogger
import com.tortavik.lens.helpers.AnalyticsParam
import com.tortavik.lens.helpers.DocumentType
import com.tortavik.lens.helpers.ExportLogsHelper
import com.tortavik.lens.helpers.ImageFrame
import com.tortavik.lens.helpers.LensLogger
import com.tortavik.lens.helpers.PartnerHelper
import com.tortavik.lens.helpers.PdfStitcher
import com.tortavik.lens.helpers.SessionManager
import com.tortavik.lens.helpers.events.JsonDataEvent
import com.tortavik.lens.helpers.ApiConfig.isPartner
import com.tortavik.lens.helpers.models.ImportSource
import com.tortavik.lens.helpers.preferences.AppPreferences
import com.tortavik.lens.helpers.TortavikLensHelper.settings
import com.tortavik.lens.opencv.ImageProcessor
import com.tortavik.lens.opencv.ImageProcessorParams
import com.tortavik.lens.settings.settings.SettingsHandler
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import org.json.JSONObject
import unnamed.FontApplier

/**
 * When the host activity is a CaptureActivity, onCreate keeps it as holderActivity, which is then
 * used for progress display. Any later callback that uses preferences, binding or the controllers
 * must run after onCreateView, because those lateinit fields are only set there.
 */
@StabilityInferred(parameters = 0)
class CaptureFragment : Fragment(), SettingsHandler, SensorEventListener {

    companion object {
        /**
         * Starts a session only when none exists, so an existing session keeps its documents when
         * onViewCreated calls this.
         */
        private fun ensureSession() {
            if (!SessionManager.hasSession()) {
                SessionManager.startNewSession()
            }
        }

        /**
         * The new session is not created here; ensureSession creates it when the returned fragment
         * reaches onViewCreated.
         */
        fun startNewSession() : CaptureFragment {
            // Clear document list (session)
            SessionManager.dropSession()

            return CaptureFragment()
        }
    }

    /**
     * Derived from the accelerometer in onSensorChanged. updateOrientationUi turns each constant
     * into a control rotation: 0, 180, 90 or -90 degrees.
     */
    enum class Orientation(val value: Int) {
        PORTRAIT(0),
        PORTRAIT_UPSIDE_DOWN(1),
        LANDSCAPE_RIGHT(2),
        LANDSCAPE_LEFT(3)
    }

    /**
     * Created in startWorkerThread and quit and joined in onDestroy. sendImageProcessorMessage
     * posts only while this thread is alive.
     */
    private var workerThread: HandlerThread? = null
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var orientation: Orientation? = null
    /**
     * Set by gallery and browser imports so that checkAutoSubmitDocumentOnCapture does not tag the
     * result as "camera". onViewCreated clears it.
     */
    private var importInProgress: Boolean = false
    /**
     * Set when the browser picker is cancelled or an encrypted PDF is rejected. The next onResume
     * then skips resetting takingPhoto and the UI manager, and clears the flag after that one
     * skip.
     */
    private var skipNextResume = false

    /**
     * Single-thread executor created in onCreate and shut down in onDestroy. It is internal so the
     * camera controller can reach it.
     */
    internal lateinit var cameraExecutor: ExecutorService

    /**
     * Created in onCreate through GalleryHelper. Its picked URIs arrive in onImagesSelected.
     */
    private var imagePickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    internal val pickMediaResultLauncher: ActivityResultLauncher<PickVisualMediaRequest>?
        get() = imagePickerLauncher

    /**
     * Calls PartnerHelper only when the activity, the application and the application context are
     * all non-null. The response is only written to the export log.
     */
    private fun validatePartner() {
        ExportLogsHelper.appendLog("checkPartner -> calling API partner/validate-client/")
        activity
            ?.let { activity ->
                activity.application
                    ?.let { application ->
                        application.applicationContext?.let { appContext ->
                            PartnerHelper.validateClientId(activity, appContext, isPartner()) { response ->
                                ExportLogsHelper.appendLog("checkPartner -> response $response" )
                            }
                        }
                    }
            }
    }

    /**
     * Must run before any message can be delivered, because imageProcessor stays null until then.
     * The processor is built on this thread's looper with imageProcessorListener as its callback.
     */
    private fun startWorkerThread() {
        workerThread = HandlerThread("Worker Thread").apply { priority = Thread.MAX_PRIORITY }
        workerThread?.start()
        workerThread?.looper?.let { imageProcessor = ImageProcessor(it, imageProcessorListener) }
    }

    /**
     * Forwarded together with startTimeForOverallProcess as extras to SubmitActivity in
     * checkAutoSubmitDocumentOnCapture.
     */
    var startTimeForProcess = 0L
    var startTimeForOverallProcess: Long = 0L
    /**
     * Assigned in onCreate, and only when the host is a CaptureActivity. Every use is a safe call,
     * so progress calls do nothing when it is null.
     */
    internal var holderActivity: CaptureActivity? = null
        private set
    /**
     * This and the following lateinit fields are assigned in onCreateView. Reading them earlier
     * throws UninitializedPropertyAccessException. preferences is set only when a context is
     * available.
     */
    internal lateinit var preferences: AppPreferences
    internal lateinit var cameraManager: CaptureCameraController
    internal lateinit var captureFragmentUIManager: CaptureUiManager
    internal lateinit var binding: CaptureLensBinding
    internal lateinit var lyStitchingBinding: StitchingPreviewBinding
    internal lateinit var lytLinearGreenBox: LinearLayout

    /**
     * Set to true before each capture or import is handed to the processor. In this class it is
     * cleared only on the encrypted-PDF path and through setImageProcessorBusy.
     */
    internal var imageProcessorBusy = false
    internal var imageProcessor: ImageProcessor? = null
        private set

    /**
     * Called by checkStitching when stitching starts. Sends message code 9 with default
     * parameters.
     */
    private fun logLongReceiptStart() {
        AnalyticsLogger.log(AnalyticsEvent.LONG_RECEIPT_START, context)
        sendImageProcessorMessage(9)
    }

    /**
     * Called by checkStitching when stitching ends. Sends message code 10.
     */
    private fun logLongReceiptEnd() {
        AnalyticsLogger.log(AnalyticsEvent.LONG_RECEIPT_END, context)
        sendImageProcessorMessage(10)
    }

    /**
     * Animates only the four control buttons. updateOrientationUi sets checkSideLabel's rotation
     * directly, without animation.
     */
    private fun rotateViews(angle : Float){
        binding.options.animate().rotation(angle).start()
        binding.cancel.animate().rotation(angle).start()
        binding.chkFlashlight.animate().rotation(angle).start()
        binding.imageCircleGallery.animate().rotation(angle).start()
    }

    /**
     * Nullable: checkStitching does nothing at all while this is null. Otherwise each call flips
     * it.
     */
    internal var isStitching : Boolean? = false

    private fun logCameraScreenShow() {
        AnalyticsLogger.log(AnalyticsEvent.SCREEN_SHOW, context, AnalyticsParam.TYPE, "camera")
        AnalyticsLogger.log(AnalyticsEvent.CAMERA_SHOW, context)
    }

    /**
     * indexOf returns -1 when documentTypeSelectedString is null or not in the list, and then no
     * scroll happens. A NullPointerException during the scroll is logged rather than thrown.
     */
    private fun restoreDocumentTypeScroll() {
        if (isAdded) {
            try {
                val docTypeIndex = documentTypesList.indexOf(documentTypeSelectedString)
                if (docTypeIndex != -1) {
                    binding.recycleViewDocumentTypePicker.smoothScrollToPosition(docTypeIndex)
                }
            } catch (e: NullPointerException) {
                LensLogger.e(
                    "TRACK_CAMERA",
                    "setUpDefaultValues ${e.message}",
                    e
                )
            }
        }
    }

    /**
     * Runs only in portrait, upside-down or not-yet-known orientation, and only when the first
     * type is the check label. onResume calls it only after isCheckOrCreditCardSelected, which
     * guarantees the list has an element at index 0.
     */
    private fun animateCheckLabel() {
        if ((orientation == null || orientation == Orientation.PORTRAIT || orientation == Orientation.PORTRAIT_UPSIDE_DOWN) && documentTypesList[0] == getString(
                R.string.tortavik_lens_check_label)
        ) {
            val rotateAnimation: Animation =
                AnimationUtils.loadAnimation(context, R.anim.tortavik_lens_rotate_and_reverse)
            binding.rotateIcon.startAnimation(rotateAnimation)
        }
    }

    /**
     * True only for a single-entry list holding the check or credit-card label. For example,
     * [check, receipt] gives false. onResume and onPause both use this to decide whether the
     * accelerometer listener is registered.
     */
    private fun isCheckOrCreditCardSelected(): Boolean {
        return documentTypesList.size == 1 && (
                documentTypesList[0] == getString(R.string.tortavik_lens_check_label) ||
                        documentTypesList[0] == getString(R.string.tortavik_lens_credit_card_label)
                )
    }

    /**
     * A null orientation, meaning no sensor reading yet, is treated as portrait but is not passed
     * to the processor. Requires documentTypesList to be non-empty because index 0 is read.
     */
    private fun updateOrientationUi() {
        if (orientation != null) {
            imageProcessor?.setOrientation(orientation!!)
        }
        // Only landscape branches hide the snackbar. The portrait branches leave its visibility as
        // it was.
        when (orientation) {
            CaptureFragment.Orientation.PORTRAIT, null -> {
                if (documentTypesList[0] == getString(R.string.tortavik_lens_check_label)) {
                    binding.rotateCardView.visibility = View.VISIBLE
                    binding.checkSideLabel.visibility = View.VISIBLE
                } else {
                    binding.rotateCardView.visibility = View.GONE
                    binding.checkSideLabel.visibility = View.GONE
                }
                rotateViews(0f)
                preferences.setOrientation("portrait")
            }
            Orientation.PORTRAIT_UPSIDE_DOWN -> {
                binding.rotateCardView.run {
                    visibility = if (documentTypesList[0] == getString(R.string.tortavik_lens_check_label))
                        View.VISIBLE
                    else
                        View.GONE
                }
                rotateViews(180f)
                preferences.setOrientation("portrait")
            }
            Orientation.LANDSCAPE_LEFT -> {
                rotateViews(90f)
                binding.checkSideLabel.rotation = -90f
                binding.snackbar.visibility = View.GONE
                binding.rotateCardView.visibility = View.GONE
                preferences.setOrientation("landscape")
            }
            Orientation.LANDSCAPE_RIGHT -> {
                rotateViews(-90f)
                binding.checkSideLabel.rotation = 90f
                binding.snackbar.visibility = View.GONE
                binding.rotateCardView.visibility = View.GONE
                preferences.setOrientation("landscape")
            }
        }
        // Runs after every branch, so it overrides the visibility the portrait branch set. Only
        // the check label decides whether checkSideLabel shows.
        binding.checkSideLabel.visibility = if (documentTypesList[0] == getString(R.string.tortavik_lens_check_label)) View.VISIBLE else View.GONE
        // Shows the front-side text while the first session document has zero files. Shows the
        // back-side text otherwise, including when sessionDocuments is null, because null == 0 is
        // false.
        binding.checkSideLabel.text = if (SessionManager.sessionDocuments?.first()?.files?.size == 0) {
            getString(R.string.tortavik_lens_check_front_side)
        } else {
            getString(R.string.tortavik_lens_check_back_side)
        }
    }

    /**
     * The gallery buttons are re-enabled and the image count is reset before any check, so an
     * empty or rejected pick leaves the screen usable.
     */
    private fun onImagesSelected(uris: List<Uri>?) {
        if (isAdded && context != null) {
            binding.btnGallery.isEnabled = true
            binding.btnCircleGallery.isEnabled = true
            preferences.setImagesCount(0)
            AnalyticsLogger.log(AnalyticsEvent.GALLERY_CLOSE, context)
            if (uris.isNullOrEmpty()) {
                showError("No image data found")
                return
            }

            // packageMaxScans must be non-null here. For example, with a limit of 10 and 12 picked
            // images, the alert shows, nothing is decoded, and dismissing it hides the progress.
            if (uris.size > settings.packageMaxScans!!) {
                AlertDialogHelper.showAlert(
                    requireContext(),
                    getString(R.string.tortavik_lens_package_max_title),
                    getString(
                        R.string.tortavik_lens_package_max_message,
                        settings.packageMaxScans.toString()
                    )
                ) {
                    hideProgressFromGalleryAlert(this)
                }
                return
            }
            AnalyticsLogger.log(AnalyticsEvent.GALLERY_IMPORT_IMAGE, context)
            holderActivity?.showProgress()
            preferences.setPDFBrowse(false)
            importInProgress = true
            captureFragmentUIManager.checkSelectedDocumentType()
            imageProcessorBusy = true
            recordSource("gallery")
            preferences.setScanInternalSource("gallery")
            val allBitmaps = mutableListOf<Bitmap>()

            // A URI that fails to decode produces its own toast, but the other URIs still go
            // through. The stored image count is the number that decoded, not the number picked.
            uris.forEach { uri ->
                val bitmap = decodeBitmapFromDescriptor(requireContext(), uri)
                if (bitmap == null) {
                    showError("Failed to load image")
                } else {
                    allBitmaps.add(bitmap)
                }
            }
            preferences.setImagesCount(allBitmaps.size)
            // Message code 3 carries the whole bitmap list, and the document type defaults to the
            // current selection.
            sendImageProcessorMessage(3, bitmaps = allBitmaps)
        }
    }

    /**
     * Also hides progress, and logs the same message text as an analytics value.
     */
    private fun showError(error: String) {
        holderActivity?.hideProgress()
        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
        AnalyticsLogger.log(AnalyticsEvent.NOTIFICATION_INTERNAL_ERROR, context, AnalyticsParam.VALUE, error)
    }

    private data class FileInfo(
        val size: Long,
        val name: String
    )

    /**
     * Falls back to size 0 and name "Unknown" when the query returns no cursor. The cursor is
     * closed before returning.
     */
    private fun getFileInfo(uri: Uri): FileInfo {
        val cursor = context?.contentResolver?.query(uri, null, null, null, null)

        val sizeIndex = cursor?.getColumnIndex(OpenableColumns.SIZE)
        val nameIndex = cursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME)

        cursor?.moveToFirst()

        val size = if (cursor != null && sizeIndex != null) cursor.getLong(sizeIndex) else 0L
        val name = if (cursor != null && nameIndex != null) cursor.getString(nameIndex) else null

        cursor?.close()

        return FileInfo(
            size = size,
            name = name ?: "Unknown"
        )
    }

    /**
     * Returns null when the page count exceeds packageMaxScans or when any exception occurs.
     * Returns an empty list when the descriptor cannot be opened. Each page becomes an ARGB_8888
     * bitmap the size PdfRenderer reports, painted white before rendering so transparent areas
     * come out white.
     */
    private fun renderPdfPages(context: Context, uri: Uri): List<Bitmap>? {
        val bitmaps = mutableListOf<Bitmap>()
        try {
            context.contentResolver.openFileDescriptor(uri, "r")
                ?.let { parcelFileDescriptor ->
                    val renderer = PdfRenderer(parcelFileDescriptor)
                    try {
                    // The early return still runs the finally block below, so the renderer and the
                    // descriptor are closed on this path too.
                    if (renderer.pageCount > settings.packageMaxScans!!)
                        return null

                    for (i in 0 until renderer.pageCount) {
                        val page = renderer.openPage(i)
                        // Each page is closed before the next one is opened, because PdfRenderer
                        // allows only one open page at a time.
                        try {
                        val bitmap = Bitmap.createBitmap(
                            page.width,
                            page.height,
                            Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(bitmap)
                        canvas.drawColor(android.graphics.Color.WHITE)
                        canvas.drawBitmap(bitmap, 0f, 0f, null)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        bitmaps.add(bitmap)
                        } finally {
                        page.close()
                        }
                    }

                    } finally {
                    renderer.close()
                    parcelFileDescriptor.close()
                    }
                }
            return bitmaps
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Used as the dismissal callback of the package-limit alert in onActivityResult.
     */
    private fun hideProgressFromPdfAlert(fragment: CaptureFragment) {
        fragment.holderActivity?.hideProgress()
    }

    /**
     * Used as the dismissal callback of the package-limit alert in onImagesSelected.
     */
    private fun hideProgressFromGalleryAlert(fragment: CaptureFragment) {
        fragment.holderActivity?.hideProgress()
    }

    /**
     * When autoTagSource is on, this adds the source to settings.tags once, creating the list if
     * needed, so repeated imports don't add duplicates. The preference mapping is "browser" to
     * FILE and "gallery" to GALLERY, with anything else, such as "camera", stored as SCAN.
     */
    private fun recordSource(source: String) {
        if (settings.autoTagSource) {
            if (settings.tags == null) {
                settings.tags = ArrayList()
            }
            val tags = settings.tags
            if (tags != null && !tags.contains(source)) {
                settings.tags?.add(source)
            }
        }
        val importSource = when (source) {
            "browser" -> ImportSource.FILE
            "gallery" -> ImportSource.GALLERY
            else -> ImportSource.SCAN
        }
        preferences.setSource(importSource.toString())
    }

    /**
     * The cursor is closed by use. Returns null when there is no row or no display-name column.
     */
    private fun queryDisplayName(context: Context, uri: Uri): String? {
        return context.contentResolver.query(uri, null, null, null, null)?.use {
            val idx = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (it.moveToFirst() && idx != -1) {
                it.getString(idx)
            } else {
                null
            }
        }
    }

    /**
     * Nothing happens when the image cannot be opened or decoded. Otherwise the single bitmap goes
     * to the processor as message code 22.
     */
    private fun processImageUri(imageUri: Uri) {
        val options = BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        val originalBitmap = loadBitmapFromUri(imageUri, requireContext())
        if (originalBitmap != null) {
            imageProcessorBusy = true
            holderActivity?.showProgress()
            sendImageProcessorMessage(22, bitmap = originalBitmap)
        }
    }

    /**
     * For an encrypted PDF, checkPdfIsEncrypted has already posted the failure event, and the host
     * activity is finished. Otherwise the copied file path is added to the session and the host
     * saves it. The cast requires the host to implement DocumentProcessingListener, or it throws
     * ClassCastException.
     */
    private fun processPdfUri(pdfUri: Uri) {
        if (checkPdfIsEncrypted(pdfUri)) {
            activity?.finish()
            return
        }
        val tempFilePath = copyUriToTempFile(pdfUri)
        if (tempFilePath.isBlank()) {
            return
        }
        preferences.setPDFBrowse(true)
        SessionManager.addToSession(tempFilePath)
        (activity as DocumentProcessingListener).onSavePDFDocument()
    }

    /**
     * Runs in onCreate, so source tags left over from earlier imports are cleared before
     * recordSource adds new ones.
     */
    private fun removeAutoTagSources() {
        if (settings.autoTagSource && settings.tags != null) {
            settings.tags?.removeAll { tag ->
                tag == "camera" ||
                    tag == "gallery" ||
                    tag == "browser"
            }
        }
    }

    /**
     * Built when the fragment is constructed, so it already exists when startWorkerThread passes
     * it to the ImageProcessor.
     */
    internal val imageProcessorListener = CaptureImageProcessorListener(this)

    /**
     * Default arguments are evaluated at each call. The default documentType looks up a
     * DocumentType constant with the same name as documentTypeSelected, and valueOf throws
     * IllegalArgumentException if none matches.
     */
    fun sendImageProcessorMessage(
        what: Int,
        frame: ImageFrame? = null,
        bitmap: Bitmap? = null,
        bitmaps: List<Bitmap>? = null,
        documentType: DocumentType = DocumentType.valueOf(documentTypeSelected.name),
        autoCrop: Boolean = false,
        captureWithAutoCapture: Boolean = settings.autoCaptureIsOn
    ) {
        // Pending messages with the same code are dropped first, so only the newest of each kind
        // waits in the queue. For example, two code-3 imports queued before the worker reaches the
        // first leave only the second.
        imageProcessor?.removeMessages(what)
        val msg = imageProcessor?.obtainMessage()
        if (msg != null) {
            msg.what = what
            msg.obj = ImageProcessorParams(
                frame = frame,
                bitmap = bitmap,
                bitmaps = bitmaps,
                documentType = documentType,
                shouldCrop = autoCrop,
                autoCapture = captureWithAutoCapture
            )
            // When the worker is not alive, or imageProcessor is still null, the message is
            // silently discarded.
            if (workerThread?.isAlive == true) {
                imageProcessor?.sendMessage(msg)
            }
        }
    }

    fun setImageProcessorBusy(imageProcessorBusy: Boolean) {
        this.imageProcessorBusy = imageProcessorBusy
    }

    /**
     * Ignored while the camera controller reports a photo in progress. It marks the source as SCAN
     * and resets the image count before taking the shot.
     */
    fun captureDocument() {
        if (!cameraManager.takingPhoto) {
            captureFragmentUIManager.checkSelectedDocumentType()
            preferences.setPDFBrowse(false)
            preferences.setImagesCount(0)
            preferences.setScanInternalSource(ImportSource.SCAN.toString())
            imageProcessorBusy = true
            cameraManager.takePhoto()
            LensLogger.d("TRACK_CAMERA", "CameraX -> Picture taken")
        }
    }

    /**
     * Called on a throwaway executor from onCreateView, so filling the preference cache stays off
     * the main thread.
     */
    private fun preloadPreferences(captureFragment: CaptureFragment) {
        captureFragment.preferences.fillPreferencesCache()
    }

    fun isFragmentReady(): Boolean {
        return lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    /**
     * Handles request code 3 from openBrowserOption. When data is present, every request code
     * still logs BROWSER_CLOSE at the end, except on the encrypted-PDF early return.
     */
    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (isAdded && context != null) {
            binding.btnGallery.isEnabled = true
            binding.btnCircleGallery.isEnabled = true
            if (data != null) {
                preferences.setImagesCount(0)
                if (requestCode == 3) {
                    if (resultCode == Activity.RESULT_OK) {
                        // With PDF preview off, the single URI goes to processFileSelected, which
                        // treats it as an image or as a PDF to copy.
                        if (!settings.pdfPreviewIsOn) {
                            val uri = data.data
                            if (uri != null) {
                                processFileSelected(uri)
                            }
                        } else {
                            val uris = mutableListOf<Uri>()
                            data.data?.let { uri ->
                                val fileInfo = getFileInfo(uri)
                                val fileSize = fileInfo.size
                                val fileName = fileInfo.name
                                // The limit is in megabytes, with 1048576 bytes per MB. For
                                // example, a pdfMaxSizeInMB of 10 allows up to 10,485,760 bytes. A
                                // larger file only raises the alert, leaves uris empty, and so
                                // also reaches the "No image data found" error.
                                if (fileSize > settings.pdfMaxSizeInMB * 1048576) {
                                    AlertDialogHelper.showAlert(
                                        requireContext(),
                                        getString(R.string.tortavik_lens_file_max_size_title),
                                        getString(R.string.tortavik_lens_file_max_size_message, fileName, settings.pdfMaxSizeInMB.toString())
                                    )
                                } else {
                                    uris.add(uri)
                                }
                            }
                            if (uris.isNotEmpty()) {
                                AnalyticsLogger.log(AnalyticsEvent.GALLERY_IMPORT_IMAGE, context)
                                holderActivity?.showProgress()
                                captureFragmentUIManager.checkSelectedDocumentType()
                                importInProgress = true
                                imageProcessorBusy = true
                                recordSource("browser")
                                preferences.setScanInternalSource("browser")
                                val allBitmaps = mutableListOf<Bitmap>()

                                // Each URI is tried as an image first. A null decode is taken as a
                                // PDF. setPDFBrowse is rewritten on each URI, so the last one
                                // decides its value.
                                uris.forEach { uri ->
                                    val bitmap = decodeBitmapFromDescriptor(requireContext(), uri)
                                    if (bitmap == null) {
                                        preferences.setPDFBrowse(true)
                                        if (checkPdfIsEncrypted(uri)) {
                                            AlertDialogHelper.showAlert(
                                                requireContext(),
                                                getString(R.string.tortavik_lens_pdf_encrypted_title),
                                                getString(R.string.tortavik_lens_pdf_encrypted_message)
                                            )
                                            // If is a password protected file then return to capture
                                            skipNextResume = true
                                            imageProcessorBusy = false
                                            holderActivity?.hideProgress()
                                            return
                                        }
                                        val pdfBitmaps = renderPdfPages(requireContext(), uri)

                                        if (pdfBitmaps != null) {
                                            allBitmaps.addAll(pdfBitmaps)
                                        } else {
                                            showError("Failed to load image or PDF")
                                        }
                                    } else {
                                        preferences.setPDFBrowse(false)
                                        allBitmaps.add(bitmap)
                                    }
                                }
                                // Counted after PDF pages are expanded. For example, with a limit
                                // of 10, an 8-page PDF passes. renderPdfPages has already returned
                                // null for any PDF with more than 10 pages.
                                if ( allBitmaps.size > settings.packageMaxScans!! ) {
                                    AlertDialogHelper.showAlert(
                                        requireContext(),
                                        getString(R.string.tortavik_lens_package_max_title),
                                        getString(
                                            R.string.tortavik_lens_package_max_message,
                                            settings.packageMaxScans.toString()
                                        )
                                    ) {
                                        hideProgressFromPdfAlert(this)
                                    }
                                } else {
                                    if (allBitmaps.isNotEmpty()) {
                                        preferences.setImagesCount(allBitmaps.size)
                                        sendImageProcessorMessage(3, bitmaps = allBitmaps)
                                    } else {
                                        showError("No valid image or PDF data found")
                                    }
                                }
                            } else {
                                showError("No image data found")
                            }
                        }
                    }
                    AnalyticsLogger.log(AnalyticsEvent.BROWSER_CLOSE, context)
                }
            } else {
                // Data is null. Only a cancelled result for request 2 or 3 marks the next resume
                // to be skipped.
                if ( listOf(2, 3).contains(requestCode) && resultCode == Activity.RESULT_CANCELED) {
                    skipNextResume = true
                }
            }
        }
    }

    /**
     * The callback is tied to this fragment's lifecycle, so it is active only while the fragment
     * is started. It uses captureFragmentUIManager, which onCreateView assigns.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val callback = object : OnBackPressedCallback(true) { // true for enabled
            override fun handleOnBackPressed() {
                captureFragmentUIManager.closeCaptureFragment()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    /**
     * Auto-tag sources are cleared before anything records a new one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LensLogger.d("TRACK_CAMERA", "CaptureFragment onCreate()")
        ExportLogsHelper.appendLog("CaptureFragment onCreate()")
        cameraExecutor = Executors.newSingleThreadExecutor()
        removeAutoTagSources()
        validatePartner()
        // holderActivity is set only for a CaptureActivity host. The exception is thrown only when
        // activity is null, because the let block otherwise returns Unit.
        activity?.let {
            if (it is CaptureActivity) {
                holderActivity = it
            }
        } ?: throw RuntimeException("Can be used only by CaptureActivity")

        // The picker launcher is created here in onCreate, before the fragment starts.
        imagePickerLauncher = GalleryHelper.createImagePickerLauncher(this) { uris ->
            onImagesSelected(uris)
        }
    }

    /**
     * The order matters. preferences must exist before CaptureUiManager receives it, and the
     * binding before the controllers read its views. The camera starts before the worker thread,
     * so messages sent in between are dropped because imageProcessor is still null.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LensLogger.d("TRACK_CAMERA", "CaptureFragment onCreateView()")
        ExportLogsHelper.appendLog("CaptureFragment onCreateView()")
        context?.let {
            preferences = AppPreferences(it)
        }
        // shutdown lets the single queued preload task finish, then the executor ends on its own.
        Executors
            .newSingleThreadExecutor()
            .apply {
                execute {
                    preloadPreferences(this@CaptureFragment)
                }
                shutdown()
            }
        binding = CaptureLensBinding.inflate(inflater, container, false)
        lyStitchingBinding = binding.lyStitching
        lytLinearGreenBox = binding.lytLinearGreenBox
        cameraManager = CaptureCameraController(this)
        captureFragmentUIManager = CaptureUiManager(this, preferences)
        cameraManager.handleCameraStreamStates()

        sensorManager =
            context
            ?.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

        cameraManager.startCamera()
        startWorkerThread()
        ExportLogsHelper.appendLog("CaptureFragment onCreateView() finished")
        return binding.root
    }

    /**
     * quitSafely lets messages already due finish, and join blocks until the worker thread exits.
     * Only then is the processor closed, so closeAll cannot race a message still running.
     */
    override fun onDestroy() {
        super.onDestroy()
        workerThread?.quitSafely()
        workerThread?.join()
        workerThread = null
        imageProcessor?.closeAll()
        cameraExecutor.shutdown()
        LensLogger.d("TRACK_CAMERA", "CaptureFragment->onDestroy()")
        LensLogger.d("TRACK_CAMERA", "Camera shutdown")
    }

    /**
     * The unregister condition matches the one onResume uses to register, so the listener is
     * released only in the cases it was added.
     */
    override fun onPause() {
        super.onPause()
        LensLogger.d("TRACK_CAMERA", "CaptureFragment -> onPause()")
        ExportLogsHelper.appendLog("CaptureFragment -> onPause()")
        if (isCheckOrCreditCardSelected()) {
            sensorManager?.unregisterListener(this)
        }
        cameraManager.pauseCameraAndImageProcessor()
        LensLogger.d("TRACK_CAMERA", "cameraManager.pauseImageProcessor()")
    }

    /**
     * updateOrientationUi runs on every resume, so labels and rotation reflect the current
     * document type even when the sensor is not registered.
     */
    override fun onResume() {
        super.onResume()
        LensLogger.d("TRACK_CAMERA", "CaptureFragment -> onResume()")
        ExportLogsHelper.appendLog("CaptureFragment -> onResume()")
        if (!skipNextResume) {
            cameraManager.takingPhoto = false
            captureFragmentUIManager.onResume()
        } else {
            skipNextResume = false
        }
        if (isCheckOrCreditCardSelected()) {
            animateCheckLabel()
            sensorManager?.registerListener(
                this,
                accelerometer,
                SensorManager.SENSOR_DELAY_GAME
            )
        }
        updateOrientationUi()
        ExportLogsHelper.appendLog("CaptureFragment -> onResume() finished")
    }

    /**
     * The reading is classified by whichever axis dominates, with 1 as the sign threshold. For
     * example, x=0.5 and y=9.8 give PORTRAIT, and x=-9.6 and y=0.3 give LANDSCAPE_LEFT. The UI is
     * updated only when the orientation changes.
     */
    override fun onSensorChanged(sensorEvent: SensorEvent?) {
        if (sensorEvent != null && sensorEvent.sensor == accelerometer) {
            val orientation = if (abs(sensorEvent.values[1]) > abs(sensorEvent.values[0])) {
                if (sensorEvent.values[1] > 1) {
                    // Portrait
                    Orientation.PORTRAIT
                } else {
                    // Portrait Upside down
                    Orientation.PORTRAIT_UPSIDE_DOWN
                }
            } else {
                // Landscape
                if (sensorEvent.values[0] > 1) {
                    // Right
                    Orientation.LANDSCAPE_RIGHT
                } else {
                    // Left
                    Orientation.LANDSCAPE_LEFT
                }
            }
            if (this.orientation == null || orientation != this.orientation) {
                this.orientation = orientation
                activity
                    ?.runOnUiThread {
                        updateOrientationUi()
                    }
            }
        }
    }

    /**
     * ensureSession must run before the UI manager and updateOrientationUi read session documents.
     * Clearing importInProgress here makes later captures count as camera scans.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LensLogger.d("TRACK_CAMERA", "CaptureFragment onViewCreated()")
        ExportLogsHelper.appendLog("CaptureFragment onViewCreated()")
        // Defensive check for session initialization
        ensureSession()
        captureFragmentUIManager.onViewCreated()
        logCameraScreenShow()
        restoreDocumentTypeScroll()
        binding.rotateCardView.visibility = View.GONE
        importInProgress = false

        binding.checkSideLabel.typeface = FontApplier.titleTypeface
        ExportLogsHelper.appendLog("CaptureFragment onViewCreated() finished")
    }

    /**
     * When stitching is on, this ends it: the document types come back, message code 10 is sent
     * and progress shows. When it is off, this starts it: the green box is cleared and message
     * code 9 is sent. The flag is flipped last.
     */
    internal fun checkStitching() {
        isStitching?.let {
            if (it) {
                captureFragmentUIManager.hideStitchButton()
                captureFragmentUIManager.showDocumentTypesLayout()
                logLongReceiptEnd()
                holderActivity?.showProgress()
            } else {
                captureFragmentUIManager.showStitchButton()
                captureFragmentUIManager.hideDocumentTypesLayout()
                captureFragmentUIManager.clearGreenBox()
                logLongReceiptStart()
            }
            isStitching = !it
        }
    }

    /**
     * The when must cover every DocumentKind, so adding a constant requires a branch here. BILL
     * maps to "invoice", unlike its name.
     */
    fun getDocumentType(): String {
        return when (documentTypeSelected) {
            DocumentKind.RECEIPT -> "receipt"
            DocumentKind.LONG_RECEIPT -> "long_receipt"
            DocumentKind.BILL -> "invoice"
            DocumentKind.CREDIT_CARD -> "credit_card"
            DocumentKind.BUSINESS_CARD -> "business_card"
            DocumentKind.OTHER -> "other"
            DocumentKind.ANY_DOCUMENT -> "any_document"
            DocumentKind.CHECK -> "check"
            DocumentKind.CODE -> "code"
            DocumentKind.W2 -> "w2"
            DocumentKind.W9 -> "w9"
            DocumentKind.BARCODES -> "barcodes"
            DocumentKind.BANK_STATEMENTS -> "bank_statements"
            DocumentKind.INSURANCE_CARD -> "insurance_card"
            DocumentKind.PASSPORT -> "passport"
            DocumentKind.DRIVER_LICENSE -> "driver_license"
            DocumentKind.NUTRITION_FACTS -> "nutrition_facts"
            DocumentKind.SHIPPING_LABEL -> "shipping_label"
        }
    }

    /**
     * Returns null when the file cannot be found or the stream does not decode. The stream is
     * closed by use. Other exceptions from openInputStream propagate.
     */
    private fun loadBitmapFromUri(uri: Uri, context: Context): Bitmap? {
        return try {
            context.contentResolver.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            null
        }?.use { BitmapFactory.decodeStream(it) }
    }

    /**
     * For example, "my.scan.pdf" splits at the last dot into "my.scan" and "pdf". A display name
     * without a dot keeps the whole name as the prefix. The path returned is absolute.
     */
    private fun copyUriToTempFile(uri: Uri): String {
        val originalFileName =
            queryDisplayName(requireContext(), uri) ?: "tortavik-temp-file.pdf"
        val nameWithoutExt = originalFileName.substringBeforeLast('.', originalFileName)

        val extWithDot = originalFileName.substringAfterLast('.', "")

        // createTempFile needs a prefix of at least three characters, which the "_tortavik" suffix
        // ensures. For example, "receipt.pdf" becomes something like receipt_tortavik123.pdf in the
        // cache dir. A name with no dot gives the suffix ".".
        val file = File.createTempFile(
            "${nameWithoutExt}_tortavik",
            ".$extWithDot",
            requireContext().cacheDir
        )

        try {
            requireContext().contentResolver.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            null
        }?.use { inputStream ->
            FileOutputStream(file).use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }

        return file.absolutePath
    }

    /**
     * Any exception yields null, and BitmapFactory also returns null for data it cannot decode.
     * onActivityResult relies on that null to treat a file as a PDF.
     */
    private fun decodeBitmapFromDescriptor(context: Context, uri: Uri): Bitmap? {
        return try {
            val parcelFileDescriptor = context.contentResolver.openFileDescriptor(uri, "r")
            val fileDescriptor = parcelFileDescriptor?.fileDescriptor
            val bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor)
            parcelFileDescriptor?.close()
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Limited to PDFs in the openable category. The result returns to onActivityResult as request
     * code 3.
     */
    fun openBrowserOption() {
        AnalyticsLogger.log(AnalyticsEvent.BROWSER_OPEN, context)
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "application/pdf"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        startActivityForResult(
            Intent.createChooser(
                intent, context?.getString(R.string.tortavik_lens_gallery_helper_title)
            ), 3
        )
    }

    /**
     * getDocumentType maps each constant to a string. The constant names must also exist in
     * DocumentType, because sendImageProcessorMessage looks them up by name.
     */
    enum class DocumentKind {
        LONG_RECEIPT,
        RECEIPT,
        BILL,
        OTHER,
        ANY_DOCUMENT,
        CREDIT_CARD,
        BUSINESS_CARD,
        CHECK,
        CODE,
        W2,
        W9,
        BARCODES,
        BANK_STATEMENTS,
        INSURANCE_CARD,
        PASSPORT,
        DRIVER_LICENSE,
        NUTRITION_FACTS,
        SHIPPING_LABEL
    }

    /**
     * Holds document-type labels. Several methods read index 0 and compare it with the check
     * label, so it must be non-empty when they run.
     */
    internal val documentTypesList = ArrayList<String>()
    internal var documentTypeSelected: DocumentKind = DocumentKind.RECEIPT
    internal var documentTypeSelectedString: String? = null

    /**
     * Records "browser" before dispatching. Image URIs go to processImageUri as one bitmap, and
     * anything else goes to processPdfUri as a copied file.
     */
    fun processFileSelected(fileUri: Uri) {
        AnalyticsLogger.log(AnalyticsEvent.BROWSE_IMPORT_DOCUMENT, context)
        importInProgress = true
        recordSource("browser")
        if (fileUri.isImage(requireContext())) {
            processImageUri(fileUri)
        } else {
            processPdfUri(fileUri)
        }
    }

    /**
     * Each call on an encrypted file posts a failure JSON with an empty package_id to EventBus,
     * even though the result is also returned.
     */
    fun checkPdfIsEncrypted(pdfUri: Uri): Boolean {
        val isEncrypted = PdfStitcher.isPdfEncrypted(pdfUri, requireContext())
        if (isEncrypted) {
            val errorResponse = JSONObject().apply {
                put("package_id", "")
                put("status", "failed")
                put("error", "invalid_pdf_file")
            }
            EventBus.getDefault().post(JsonDataEvent(errorResponse))
        }
        return isEncrypted
    }

    /**
     * The source is tagged "camera" only when no import is running. For credit cards, or when
     * auto-submit is on, the host saves directly. Otherwise SubmitActivity is started from the
     * host activity, so its result reaches the activity, not this fragment. The blur score is
     * passed as a Float.
     */
    fun checkAutoSubmitDocumentOnCapture(
        isBlurred: Pair<Boolean, Number>,
        isGlareDetected: Boolean,
        isCropped: Boolean,
        isDocumentDetected: Boolean
    ) {
        if (!importInProgress) {
            recordSource("camera")
        }
        if (documentTypeSelected == DocumentKind.CREDIT_CARD || settings.autoSubmitDocumentOnCapture) {
            if (activity != null) {
                LensLogger.d(
                    "TRACK_CAMERA",
                    "(activity as DocumentProcessingListener).onSaveDocument()"
                )
                (activity as DocumentProcessingListener).onSaveDocument()
            }
        } else {
            context?.let {
                val intent = Intent(it, SubmitActivity::class.java).also { intent ->
                    intent.putExtra("blur_detected", isBlurred.first)
                    intent.putExtra("blur_score", isBlurred.second.toFloat())
                    intent.putExtra("glare_detected", isGlareDetected)
                    intent.putExtra("is_cropped", isCropped)
                    intent.putExtra("document_detected", isDocumentDetected)
                    intent.putExtra("start_overall_time", startTimeForOverallProcess)
                    intent.putExtra("start_process_time", startTimeForProcess)
                }
                activity?.startActivityForResult(intent, 321456)
            }
        }
    }
}
