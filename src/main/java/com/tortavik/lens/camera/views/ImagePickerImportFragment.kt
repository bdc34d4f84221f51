/*
 * Imports gallery-picked images and sends them as one batch of bitmaps to an ImageProcessor
 * running on a background HandlerThread, then opens the confirm screen when processing finishes.
 * onAttach registers the picker launcher and opens the gallery. onResume makes sure a session
 * exists and creates the worker thread and handler once. Picked URIs are decoded into bitmaps on
 * the calling thread, then posted to the handler. ImageProcessingCallback carries results back,
 * adding each output path to the session before starting ConfirmFragment, and onDestroy stops the
 * thread and clears both references.
 */
package com.tortavik.lens.camera.views

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import com.tortavik.lens.LensStrings
import com.tortavik.lens.customviews.contentFragment.ContentFragment
import com.tortavik.lens.customviews.helpers.AnimationsHelper
import com.tortavik.lens.extrahelpers.GalleryHelper
import com.tortavik.lens.helpers.AlertDialogHelper
import com.tortavik.lens.helpers.AnalyticsEvent
import com.tortavik.lens.helpers.AnalyticsLogger
import com.tortavik.lens.helpers.AnalyticsParam
import com.tortavik.lens.helpers.ApiConfig
import com.tortavik.lens.helpers.BoxCanvasView
import com.tortavik.lens.helpers.CaptureCallback
import com.tortavik.lens.helpers.ExportLogsHelper
import com.tortavik.lens.helpers.LensLogger
import com.tortavik.lens.helpers.PartnerHelper
import com.tortavik.lens.helpers.SessionManager
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.opencv.ImageProcessor
import com.tortavik.lens.opencv.ImageProcessorParams

/**
 * Fragment that imports images picked from the gallery and hands them to the image processor.
 */
class ImagePickerImportFragment : ContentFragment() {

    /**
     * Bound to workerThread's looper. It stays null until onResume has a context, and again after
     * onDestroy; while null, sendBitmapsToWorker sends nothing.
     */
    private var workerHandler: Handler? = null
    private var workerThread: HandlerThread? = null
    private var galleryLauncher: ActivityResultLauncher<*>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Picked URIs come back through handleImportedUris.
        val launcher = GalleryHelper.createImagePickerLauncher(this) { uris -> handleImportedUris(uris) }
        galleryLauncher = launcher
        GalleryHelper.requestGallery(this, launcher)
        logGalleryScreen()
    }

    override fun onResume() {
        super.onResume()

        ensureSession()
        validateClient()

        // onResume runs again whenever the fragment returns to the foreground, and this check
        // keeps it from starting a second thread.
        if (workerThread == null) {
            workerThread =  HandlerThread("Worker Thread").also { it.start() }
        }
        workerThread?.let { thread ->
            val thisContext = context
            // With no context, no handler is built; the thread still exists, so a later onResume
            // can create the handler.
            if (thisContext == null) return
            if (workerHandler == null) {
                workerHandler = ImageProcessor(
                    thread.looper,
                    ImageProcessingCallback(
                        appContext = thisContext,
                        fragment = this
                    )
                )
            }
        }
    }

    override fun onDestroy() {
        // quitSafely lets messages that are already due finish before the looper stops, and drops
        // messages scheduled for later.
        workerThread?.quitSafely()
        workerThread = null
        workerHandler = null
        super.onDestroy()
    }

    private fun logGalleryScreen() {
        AnalyticsLogger.log(AnalyticsEvent.SCREEN_SHOW, context, AnalyticsParam.TYPE, "gallery")
    }

    private fun validateClient() {
        // Validation runs only when an activity with an application is attached, so
        // requireActivity below cannot throw; the result callback does nothing.
        if (activity != null && activity?.application != null) {
            PartnerHelper.validateClientId(requireActivity(),
                requireActivity().application.applicationContext, ApiConfig.isPartner()) { }
        }
    }

    private fun ensureSession() {
        if (!SessionManager.hasSession()) {
            SessionManager.startNewSession()
        }
    }

    private fun handleImportedUris(uris: List<Uri>?) {
        // The picker result can arrive after the fragment is detached, and in that case it is
        // ignored.
        if (!isAdded || context == null) return
        // A null or empty list means the user picked nothing.
        if (uris.isNullOrEmpty()) {
            // Close if nothing was selected.
            activity?.onBackPressed()
            return
        }

        // packageMaxScans must be set, because the !! throws otherwise. For example, with a limit
        // of 10, picking 11 images shows the alert and processes nothing; dismissing the alert
        // then leaves the screen.
        if (uris.size > TortavikLensHelper.settings.packageMaxScans!!) {
            AlertDialogHelper.showAlert(
                context = requireContext(),
                title = getString(LensStrings.tortavik_lens_package_max_title),
                message = getString(LensStrings.tortavik_lens_package_max_message, TortavikLensHelper.settings.packageMaxScans.toString()),
            ) { dismissPackageLimit() }
        } else {
            AnalyticsLogger.log(AnalyticsEvent.GALLERY_IMPORT_IMAGE, context)
            showProgress()
            val bitmaps = ArrayList<Bitmap>()
            for (uri in uris) {
                // URIs that getBitmap cannot decode are skipped, so the batch can be smaller than
                // the selection, or even empty, and it is still sent.
                GalleryHelper.getBitmap(context = requireContext(), uri = uri)?.also { bitmaps.add(it) }
            }
            // The progress shown above stays up until the callback's finish or error method hides
            // it.
            sendBitmapsToWorker(3, bitmaps)
        }
    }

    private fun sendBitmapsToWorker(
        what: Int,
        bitmaps: List<Bitmap>,
    ) {
        // obtainMessage takes a pooled Message whose target is this handler.
        val message = workerHandler?.obtainMessage()
        message?.also {
            it.what = what
            // Only bitmaps is set; frame and bitmap stay null for a gallery batch.
            it.obj = ImageProcessorParams(
                frame = null,
                bitmap = null,
                bitmaps = bitmaps,
            )
        }
        if (message != null) {
            workerHandler?.sendMessage(message)
        }
    }

    private fun dismissPackageLimit() {
        hideProgress()
        if (activity != null) activity!!.onBackPressed()
    }

    class ImageProcessingCallback(
        private val appContext: Context,
        private val fragment: ImagePickerImportFragment
    ) : CaptureCallback {

        /**
         * Each read builds a new BoxCanvasView from appContext.
         */
        override val box: BoxCanvasView
            get() = BoxCanvasView(appContext)

        /**
         * requireActivity throws if the fragment is no longer attached when this is read.
         */
        override val activity: FragmentActivity
            get() = fragment.requireActivity()

        override val context: Context
            get() = appContext

        override fun setImageProcessorBusy(busy: Boolean) {
            // not used
        }

        @MainThread override fun onRefreshBoxView() {
            box.invalidate()
        }

        @MainThread override fun onImageProcessingError() {
            fragment.hideProgress()
            LensLogger.d("TRACK_CAMERA", "onPhotoProcessingError")
        }

        /**
         * The single-path result is wrapped in a one-element list and handled by the list
         * overload.
         */
        @MainThread override fun onImageProcessingFinish(
            filePath: String,
            isBlurred: Pair<Boolean, Float>,
            isCropped: Boolean,
            hasAutoCrop: Boolean,
            isAutoCapture: Boolean,
        ) = onImageProcessingFinish(
            filePaths = listOf(filePath),
            isBlurred = isBlurred,
            isCropped = isCropped,
            hasAutoCrop = hasAutoCrop,
            isAutoCapture = isAutoCapture,
        )

        @MainThread override fun onImageProcessingFinish(
            filePaths: List<String>,
            isBlurred: Pair<Boolean, Float>,
            isCropped: Boolean,
            hasAutoCrop: Boolean,
            isAutoCapture: Boolean,
        ) {
            ExportLogsHelper.appendLog("onPhotoProcessingFinish GalleryFragment", context)
            LensLogger.d("TRACK_CAMERA", "onPhotoProcessingFinish")
            fragment.hideProgress()
            // Paths join the session before the confirm screen opens.
            filePaths.forEach { SessionManager.addToSession(it) }
            // The confirm screen's isCropped receives hasAutoCrop; the isCropped and isAutoCapture
            // arguments are not passed on.
            fragment.startFragment(
                ConfirmFragment.createConfirmCropFragment(
                    position = -1,
                    isBlurDetected = isBlurred.first,
                    blurScore = isBlurred.second.toFloat(),
                    isCropped = hasAutoCrop
                ),
                AnimationsHelper.APPEAR_FROM_RIGHT
            )
        }
    }

    companion object {
        /**
         * Creates a new instance, dropping the current session unless gallery stitching is enabled.
         *
         * @return a new ImagePickerImportFragment instance.
         */
        fun startNewSession(): ImagePickerImportFragment {
            // The session is dropped only when preferences are initialized and stitchGallery is
            // off; otherwise new imports add to the existing session.
            TortavikLensHelper.runIfPreferencesAreInitialized {
                if (!TortavikLensHelper.preferences.stitchGallery) {
                    SessionManager.dropSession()
                }
            }
            return ImagePickerImportFragment()
        }
    }
}
