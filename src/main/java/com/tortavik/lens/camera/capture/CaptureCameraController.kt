/*
 * Runs CameraX for the capture screen and hands camera images to the fragment's image processor,
 * choosing the message by the selected document kind. startCamera posts to the preview view, a
 * background thread fetches the camera provider, and the main thread binds preview, frame analysis
 * and still capture in one group. Analyzer frames go onPreviewFrame → dispatchImage → the send*
 * helpers, while takePhoto → ImageSaveCallback → dispatchPhoto → the process* helpers, which
 * mostly also pass the auto-crop preference. The takingPhoto flag is shared by the analyzer,
 * takePhoto and the capture callback, so live detection pauses while a still is being taken.
 */
package com.tortavik.lens.camera.capture

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Size
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraUnavailableException
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.InitializationException
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.EventBus
import com.tortavik.lens.LensStrings
import com.tortavik.lens.camera.views.CaptureActivity
import com.tortavik.lens.customviews.helpers.AnimationsHelper
import com.tortavik.lens.helpers.AlertDialogHelper
import com.tortavik.lens.helpers.DebugImageLogger
import com.tortavik.lens.helpers.DeviceAngleHelper
import com.tortavik.lens.helpers.DocumentType
import com.tortavik.lens.helpers.DoubleRounding
import com.tortavik.lens.helpers.EmulatorHelper
import com.tortavik.lens.helpers.ExportLogsHelper
import com.tortavik.lens.helpers.ImageFrame
import com.tortavik.lens.helpers.LensLogger
import com.tortavik.lens.helpers.ScreenHelper
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.TortavikLensSettings.CameraProcessingMode
import com.tortavik.lens.helpers.events.JsonDataEvent
import com.tortavik.lens.helpers.models.DurationTracker
import com.tortavik.lens.helpers.models.ProcessingTimes
import com.tortavik.lens.helpers.preferences.AppPreferences
import java.io.ByteArrayOutputStream
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import org.json.JSONObject

class CaptureCameraController(private val captureFragment: CaptureFragment) {
    companion object

    /**
     * Stays null until bindToLifecycle succeeds, so focus, torch and zoom calls before then do
     * nothing.
     */
    private var camera: Camera? = null
    /**
     * Only switchCamera flips this, and it decides which selector switchCamera binds next.
     */
    private var usingFrontCamera: Boolean = false
    /**
     * Set again by bindUseCases on every bind, so it always refers to the use case in the current
     * group.
     */
    private lateinit var cameraPreview: Preview
    /**
     * Set in bindUseCases; takePhoto and the STREAMING handler read it, so they need a camera to
     * have been bound first or the lateinit read throws.
     */
    private lateinit var imageCapture: ImageCapture
    /**
     * Kept apart from the camera so bindUseCases can apply the last requested zoom again after any
     * rebind or camera switch.
     */
    private var zoomRatio = 1f
    /**
     * Created fresh in each real-device takePhoto and read by ImageSaveCallback, which stops its
     * listening when capture ends.
     */
    private lateinit var deviceAngleHelper: DeviceAngleHelper
    /**
     * Set by the preview stream-state observer; with hands-free capture on, frames are dispatched
     * only while this is true.
     */
    private var previewStreaming = false

    /**
     * Changed only by torchMode, and only when the bound camera reports a flash unit.
     */
    var isTorchOn: Boolean = false
        private set

    /**
     * True from takePhoto until ImageSaveCallback.onError or startCamera resets it; while true the
     * analyzer skips detection.
     */
    internal var takingPhoto: Boolean = false

    /**
     * Photo path for BARCODES: message code 21, carrying the auto-crop preference, unlike
     * sendBarcodesImage, which uses 20 for preview frames.
     */
    private fun processBarcodesImage(imageBytes: ByteArray, imageWidth: Int, imageHeight: Int) {
        captureFragment.sendImageProcessorMessage(
                21,
                ImageFrame(imageBytes, imageWidth, imageHeight, 60),
                documentType = DocumentType.BARCODES,
                autoCrop = captureFragment.preferences.autoDocumentDetectCrop
        )
    }

    /**
     * Photo path for BUSINESS_CARD: message code 5 with the auto-crop preference; preview frames
     * for card kinds go through sendBusinessCardImage instead.
     */
    private fun processBusinessCardImage(
            imageBytes: ByteArray,
            imageWidth: Int,
            imageHeight: Int
    ) {
        captureFragment.sendImageProcessorMessage(
                5,
                ImageFrame(imageBytes, imageWidth, imageHeight, 60),
                documentType = DocumentType.BUSINESS_CARD,
                autoCrop = captureFragment.preferences.autoDocumentDetectCrop
        )
    }

    /**
     * Preview-frame path for W2 (code 15); the photo path is processW2Image (code 16, with
     * auto-crop).
     */
    private fun sendW2Image(imageBytes: ByteArray, imageWidth: Int, imageHeight: Int) {
        captureFragment.sendImageProcessorMessage(
                15,
                ImageFrame(imageBytes, imageWidth, imageHeight, 60),
                documentType = DocumentType.W2
        )
    }

    /**
     * Photo path for BANK_STATEMENTS: code 24 with auto-crop; the preview counterpart
     * sendBankStatementsImage uses 23.
     */
    private fun processBankStatementsImage(
            imageBytes: ByteArray,
            imageWidth: Int,
            imageHeight: Int
    ) {
        captureFragment.sendImageProcessorMessage(
                24,
                ImageFrame(imageBytes, imageWidth, imageHeight, 60),
                documentType = DocumentType.BANK_STATEMENTS,
                autoCrop = captureFragment.preferences.autoDocumentDetectCrop
        )
    }

    /**
     * Preview-frame path for CREDIT_CARD (code 4); the photo path is processCreditCardImage.
     */
    private fun sendCreditCardImage(imageBytes: ByteArray, imageWidth: Int, imageHeight: Int) {
        captureFragment.sendImageProcessorMessage(
                4,
                ImageFrame(imageBytes, imageWidth, imageHeight, 60),
                documentType = DocumentType.CREDIT_CARD
        )
    }

    /**
     * Used for both preview frames and photos of a long receipt: code 7 when stitching has not
     * started, and code 8 once it has. When isStitching is null, no message is sent at all.
     */
    private fun processLongReceipt(imageBytes: ByteArray, imageWidth: Int, imageHeight: Int) {
        captureFragment.isStitching?.let {
            if (!it) {
                captureFragment.sendImageProcessorMessage(
                        7,
                        ImageFrame(imageBytes, imageWidth, imageHeight, 60).apply {
                            // Only the first, non-stitching frame carries the on-screen stitching
                            // preview width.
                            stitchPreviewWidth = captureFragment.lyStitchingBinding.rlPreviewStitching.width
                        }
                )
            } else {
                captureFragment.sendImageProcessorMessage(
                        8,
                        ImageFrame(imageBytes, imageWidth, imageHeight, 60)
                )
            }
        }
    }

    /**
     * Routes a live analyzer frame by document kind. The busy flag is set before the send, so
     * onPreviewFrame drops later frames while imageProcessorBusy stays true.
     */
    private fun dispatchImage(imageBytes: ByteArray, imageWidth: Int, imageHeight: Int) {
        captureFragment.setImageProcessorBusy(true)
        when (captureFragment.documentTypeSelected) {
            CaptureFragment.DocumentKind.LONG_RECEIPT -> processLongReceipt(
                    imageBytes, imageWidth, imageHeight
            )
            CaptureFragment.DocumentKind.RECEIPT ->
                    sendDocumentImage(imageBytes, imageWidth, imageHeight, DocumentType.RECEIPT)
            CaptureFragment.DocumentKind.BILL ->
                    sendDocumentImage(imageBytes, imageWidth, imageHeight, DocumentType.BILL)
            CaptureFragment.DocumentKind.OTHER ->
                    sendDocumentImage(imageBytes, imageWidth, imageHeight, DocumentType.OTHER)
            // ANY_DOCUMENT goes through the global processing mode: Document mode sends a document
            // frame, Card mode sends a card frame, and any other mode sends nothing.
            CaptureFragment.DocumentKind.ANY_DOCUMENT -> {
                when (TortavikLensHelper.settings.cameraProcessingMode) {
                    CameraProcessingMode.Document ->
                            sendDocumentImage(
                                    imageBytes, imageWidth, imageHeight, DocumentType.ANY_DOCUMENT
                            )
                    CameraProcessingMode.Card ->
                            sendBusinessCardImage(imageBytes, imageWidth, imageHeight)
                    else -> {}
                }
            }
            CaptureFragment.DocumentKind.CREDIT_CARD -> sendCreditCardImage(
                    imageBytes, imageWidth, imageHeight
            )
            // These kinds all share the business-card preview message (code 19).
            CaptureFragment.DocumentKind.BUSINESS_CARD,
            CaptureFragment.DocumentKind.INSURANCE_CARD,
            CaptureFragment.DocumentKind.PASSPORT,
            CaptureFragment.DocumentKind.DRIVER_LICENSE,
            CaptureFragment.DocumentKind.NUTRITION_FACTS,
            CaptureFragment.DocumentKind.SHIPPING_LABEL -> sendBusinessCardImage(
                    imageBytes, imageWidth, imageHeight
            )
            CaptureFragment.DocumentKind.CHECK -> sendCheckImage(
                    imageBytes, imageWidth, imageHeight
            )
            CaptureFragment.DocumentKind.CODE -> sendCodeImage(imageBytes, imageWidth, imageHeight)
            CaptureFragment.DocumentKind.W2 -> sendW2Image(imageBytes, imageWidth, imageHeight)
            CaptureFragment.DocumentKind.W9 -> sendW9Image(imageBytes, imageWidth, imageHeight)
            CaptureFragment.DocumentKind.BANK_STATEMENTS ->
                    sendBankStatementsImage(imageBytes, imageWidth, imageHeight)
            CaptureFragment.DocumentKind.BARCODES ->
                    sendBarcodesImage(imageBytes, imageWidth, imageHeight)
            else -> {}
        }
    }

    /**
     * Preview-frame path for BANK_STATEMENTS; it carries no auto-crop flag.
     */
    private fun sendBankStatementsImage(imageBytes: ByteArray, imageWidth: Int, imageHeight: Int) {
        captureFragment.sendImageProcessorMessage(
                23,
                ImageFrame(imageBytes, imageWidth, imageHeight, 60),
                documentType = DocumentType.BANK_STATEMENTS
        )
    }

    /**
     * Preview-frame path for W9 (code 17); processW9Image is the photo counterpart (code 18).
     */
    private fun sendW9Image(imageBytes: ByteArray, imageWidth: Int, imageHeight: Int) {
        captureFragment.sendImageProcessorMessage(
                17,
                ImageFrame(imageBytes, imageWidth, imageHeight, 60),
                documentType = DocumentType.W9
        )
    }

    /**
     * Preview-frame path for BARCODES (code 20).
     */
    private fun sendBarcodesImage(imageBytes: ByteArray, imageWidth: Int, imageHeight: Int) {
        captureFragment.sendImageProcessorMessage(
                20,
                ImageFrame(imageBytes, imageWidth, imageHeight, 60),
                documentType = DocumentType.BARCODES
        )
    }

    /**
     * Photo path for CHECK: code 12 with auto-crop; sendCheckImage (11) serves preview frames.
     */
    private fun processCheckImage(imageBytes: ByteArray, imageWidth: Int, imageHeight: Int) {
        captureFragment.sendImageProcessorMessage(
                12,
                ImageFrame(imageBytes, imageWidth, imageHeight, 60),
                documentType = DocumentType.CHECK,
                autoCrop = captureFragment.preferences.autoDocumentDetectCrop
        )
    }

    /**
     * Preview message shared by every card-like kind and by ANY_DOCUMENT in Card mode.
     */
    private fun sendBusinessCardImage(imageBytes: ByteArray, imageWidth: Int, imageHeight: Int) {
        captureFragment.sendImageProcessorMessage(
                19,
                ImageFrame(imageBytes, imageWidth, imageHeight, 60),
                documentType = DocumentType.BUSINESS_CARD
        )
    }

    /**
     * Preview-frame path for CHECK (code 11).
     */
    private fun sendCheckImage(imageBytes: ByteArray, imageWidth: Int, imageHeight: Int) {
        captureFragment.sendImageProcessorMessage(
                11,
                ImageFrame(imageBytes, imageWidth, imageHeight, 60),
                documentType = DocumentType.CHECK
        )
    }

    /**
     * Preview-frame path for CODE (code 13); processCodeImage (14) handles photos.
     */
    private fun sendCodeImage(imageBytes: ByteArray, imageWidth: Int, imageHeight: Int) {
        captureFragment.sendImageProcessorMessage(
                13,
                ImageFrame(imageBytes, imageWidth, imageHeight, 60),
                documentType = DocumentType.CODE
        )
    }

    /**
     * Photo path for CODE: code 14 with auto-crop.
     */
    private fun processCodeImage(imageBytes: ByteArray, imageWidth: Int, imageHeight: Int) {
        captureFragment.sendImageProcessorMessage(
                14,
                ImageFrame(imageBytes, imageWidth, imageHeight, 60),
                documentType = DocumentType.CODE,
                autoCrop = captureFragment.preferences.autoDocumentDetectCrop
        )
    }

    /**
     * Photo path for W9: code 18 with auto-crop.
     */
    private fun processW9Image(imageBytes: ByteArray, imageWidth: Int, imageHeight: Int) {
        captureFragment.sendImageProcessorMessage(
                18,
                ImageFrame(imageBytes, imageWidth, imageHeight, 60),
                documentType = DocumentType.W9,
                autoCrop = captureFragment.preferences.autoDocumentDetectCrop
        )
    }

    /**
     * Photo path for W2: code 16 with auto-crop.
     */
    private fun processW2Image(imageBytes: ByteArray, imageWidth: Int, imageHeight: Int) {
        captureFragment.sendImageProcessorMessage(
                16,
                ImageFrame(imageBytes, imageWidth, imageHeight, 60),
                documentType = DocumentType.W2,
                autoCrop = captureFragment.preferences.autoDocumentDetectCrop
        )
    }

    /**
     * Gate for analyzer frames. A frame is dispatched only when the processor is idle, the green
     * box is visible, and auto-detect crop is enabled. With hands-free capture on, the preview
     * must also be streaming. Any frame that fails a check is simply dropped.
     */
    private fun onPreviewFrame(imageBytes: ByteArray, imageWidth: Int, imageHeight: Int) {
        if (captureFragment.imageProcessorBusy.not() &&
                captureFragment.binding.lytLinearGreenBox.visibility == View.VISIBLE &&
                captureFragment.preferences.autoDocumentDetectCrop
        ) {
            val handsFreeIsOn = captureFragment.preferences.handsFreeDocumentCapture
            // For example, with hands-free on and the stream state not yet STREAMING, the frame
            // returns here without setting the busy flag.
            if (handsFreeIsOn && previewStreaming.not()) return

            dispatchImage(imageBytes, imageWidth, imageHeight)
        }
    }

    /**
     * Photo path for CREDIT_CARD: code 5 with auto-crop, the same code processBusinessCardImage
     * sends, but with a different documentType.
     */
    private fun processCreditCardImage(imageBytes: ByteArray, imageWidth: Int, imageHeight: Int) {
        captureFragment.sendImageProcessorMessage(
                5,
                ImageFrame(imageBytes, imageWidth, imageHeight, 60),
                documentType = DocumentType.CREDIT_CARD,
                autoCrop = captureFragment.preferences.autoDocumentDetectCrop
        )
    }

    /**
     * Photo fallback used by dispatchPhoto for every kind it does not list, such as RECEIPT, BILL
     * or LONG_RECEIPT: code 2 with auto-crop.
     */
    private fun processReceiptImage(imageBytes: ByteArray, imageWidth: Int, imageHeight: Int) {
        captureFragment.sendImageProcessorMessage(
                2,
                ImageFrame(imageBytes, imageWidth, imageHeight, 60),
                documentType = DocumentType.RECEIPT,
                autoCrop = captureFragment.preferences.autoDocumentDetectCrop
        )
    }

    /**
     * Routes a captured still (or the emulator's preview bitmap) by document kind. If the fragment
     * is detached (no activity), the photo is discarded without any message.
     */
    private fun dispatchPhoto(imageBytes: ByteArray, imageWidth: Int, imageHeight: Int) {
        if (captureFragment.activity != null) {
            when (captureFragment.documentTypeSelected) {
                CaptureFragment.DocumentKind.W2 -> processW2Image(
                        imageBytes, imageWidth, imageHeight
                )
                CaptureFragment.DocumentKind.W9 -> processW9Image(
                        imageBytes, imageWidth, imageHeight
                )
                CaptureFragment.DocumentKind.BUSINESS_CARD -> processBusinessCardImage(
                        imageBytes, imageWidth, imageHeight
                )
                CaptureFragment.DocumentKind.CREDIT_CARD -> processCreditCardImage(
                        imageBytes, imageWidth, imageHeight
                )
                CaptureFragment.DocumentKind.CHECK -> processCheckImage(
                        imageBytes, imageWidth, imageHeight
                )
                CaptureFragment.DocumentKind.CODE -> processCodeImage(
                        imageBytes, imageWidth, imageHeight
                )
                CaptureFragment.DocumentKind.BARCODES -> processBarcodesImage(
                        imageBytes, imageWidth, imageHeight
                )
                CaptureFragment.DocumentKind.BANK_STATEMENTS -> processBankStatementsImage(
                        imageBytes, imageWidth, imageHeight
                )
                else -> processReceiptImage(imageBytes, imageWidth, imageHeight)
            }
        }
    }

    /**
     * used for the RECEIPT, BILL, OTHER and ANY_DOCUMENT (document) modes
     */
    private fun sendDocumentImage(
            imageBytes: ByteArray,
            imageWidth: Int,
            imageHeight: Int,
            documentType: DocumentType
    ) {
        // The auto-capture setting is chosen per type: OTHER has its own switch, and RECEIPT, BILL
        // and ANY_DOCUMENT share the general one.
        var captureWithAutoCapture = false
        if (documentType === DocumentType.OTHER) {
            captureWithAutoCapture = TortavikLensHelper.settings.autoCaptureOtherIsOn
        } else {
            captureWithAutoCapture = TortavikLensHelper.settings.autoCaptureIsOn
        }

        // Every document frame uses code 1 with autoCrop forced to false, whatever the preference
        // says.
        captureFragment.sendImageProcessorMessage(
                1,
                ImageFrame(imageBytes, imageWidth, imageHeight, 60),
                documentType = documentType,
                autoCrop = false,
                captureWithAutoCapture = captureWithAutoCapture
        )
    }

    /**
     * Builds the analysis use case, using the same aspect-ratio rule as the preview so that both
     * streams frame the same scene. Frames arrive on the fragment's camera executor, not the main
     * thread.
     */
    private fun createImageAnalysis(): ImageAnalysis {
        val preview = ImageAnalysis.Builder()
                .setTargetAspectRatio(getPreviewAspectRatio())
                .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
                .setTargetRotation(Surface.ROTATION_0)
                .build()

        preview.setAnalyzer(
                captureFragment.cameraExecutor,
                FrameAnalyzer { data, width, height ->
                    if (captureFragment.preferences.autoLightDetection) {
                        // Mean brightness over all bytes, each read as unsigned 0–255. For
                        // example, a frame whose bytes are all 0x50 has an average of 80, which is
                        // below 105, so it counts as dark.
                        var total = 0
                        for (b in data) {
                            val normalizedValue = 0xFF and b.toInt()
                            total += normalizedValue
                        }
                        // Integer division, so the average is truncated toward zero.
                        val average = total / data.size

                        val isDark = average < 105
                        // The torch is only switched on here, never off. The call is posted to the
                        // UI thread because torchMode touches camera control and torch state.
                        if (isDark) {
                            captureFragment.activity?.runOnUiThread { torchMode(true) }
                        }
                    }

                    // do not run detection if takingPhoto is true
                    if (this.takingPhoto) {
                        // Light detection above still runs while a photo is being taken; only
                        // document dispatch is skipped.
                        return@FrameAnalyzer
                    }

                    // Reached only when no photo is in progress.
                    onPreviewFrame(data, width, height)
                }
        )
        return preview
    }

    /**
     * Picks whichever of 4:3 or 16:9 is closer to the screen's long/short ratio, with ties going
     * to 4:3. For example, 1080×2400 gives about 2.22, which is 0.44 from 16:9 and 0.89 from 4:3,
     * so the result is 16:9. A 1536×2048 screen gives exactly 1.333, so the result is 4:3. Without
     * an activity, the result is 16:9.
     */
    private fun getPreviewAspectRatio(): Int {
        val activity = captureFragment.activity
        if (activity != null) {
            val width = ScreenHelper.getScreenWidth(activity)
            val height = ScreenHelper.getScreenHeight(activity)
            val previewRatio = max(width, height).toDouble() / min(width, height)
            if (abs(previewRatio - 4.0 / 3.0) <= abs(previewRatio - 16.0 / 9.0)) {
                return AspectRatio.RATIO_4_3
            }
        }
        return AspectRatio.RATIO_16_9
    }

    /**
     * The preview renders into the fragment's PreviewView through its surface provider; target
     * rotation is fixed at ROTATION_0.
     */
    private fun createPreview(): Preview {
        val preview =
                Preview.Builder()
                        .setTargetAspectRatio(getPreviewAspectRatio())
                        .setTargetRotation(Surface.ROTATION_0)
                        .build()
        preview.setSurfaceProvider(captureFragment.binding.cameraPreview.surfaceProvider)
        return preview
    }

    /**
     * Thin wrapper that initCameraProvider posts onto the main looper.
     */
    private fun bindProvider(provider: ProcessCameraProvider, cameraSelector: CameraSelector) =
            bindUseCases(provider, cameraSelector)

    /**
     * Builds fresh preview, capture and analysis use cases on every call and binds them as one
     * group to the fragment's lifecycle. Doing so replaces the cameraPreview and imageCapture
     * fields and re-applies the stored zoom.
     */
    private fun bindUseCases(provider: ProcessCameraProvider, cameraSelector: CameraSelector) {
        cameraPreview = createPreview()

        // Capture uses ROTATION_90, while preview and analysis use ROTATION_0.
        imageCapture = ImageCapture.Builder().setTargetRotation(Surface.ROTATION_90).build()

        val imageAnalysis = createImageAnalysis()

        // PreviewView gives no viewport until it has a size and display. In that case, the group
        // is bound without a shared crop rectangle.
        val viewPort = captureFragment.binding.cameraPreview.viewPort
        val useCaseGroup =
                if (viewPort != null) {
                    LensLogger.d("TRACK_CAMERA", "CameraX -> setViewPort as cameraPreview.viewPort")
                    UseCaseGroup.Builder()
                        .addUseCase(cameraPreview)
                        .addUseCase(imageAnalysis)
                        .addUseCase(imageCapture)
                        .setViewPort(viewPort)
                        .build()
                } else {
                    LensLogger.d("TRACK_CAMERA", "CameraX -> setViewPort as empty")
                    UseCaseGroup.Builder()
                        .addUseCase(cameraPreview)
                        .addUseCase(imageAnalysis)
                        .addUseCase(imageCapture)
                        .build()
                }

        try {
            // Clearing earlier bindings lets a rebind or camera switch take over the camera
            // without leaving the old use cases attached.
            provider.unbindAll() // Unbind use cases before rebinding
            camera = provider.bindToLifecycle(captureFragment, cameraSelector, useCaseGroup)
            // Restores the last zoom requested through zoomCamera on the newly bound camera.
            zoomCamera(zoomRatio)
        } catch (e: Exception) {
            // Handle camera initialization errors with fallback
            handleCameraError(e, cameraSelector)
        }
    }

    /**
     * Logs every failure. Only a failure with the default back-camera selector triggers a retry,
     * on the front camera. Because that retry uses a different selector, a second failure does not
     * loop. Only a CameraUnavailableException wrapped in an InitializationException is reported to
     * the user; other errors are just logged.
     */
    private fun handleCameraError(e: Exception, cameraSelector: CameraSelector) {
        Log.e("CameraManager", "Camera failed: ${e.message}", e)
        ExportLogsHelper.appendLog("Camera failed: ${e.message}")

        // Retry with front camera as fallback
        if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
            Log.d("CameraManager", "Camera failed, trying with front camera")
            val frontCameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
            startCamera(frontCameraSelector)
            return
        }

        if (e.cause is InitializationException) {
            if (e.cause?.cause is CameraUnavailableException) {
                val jsonResponse = JSONObject()
                jsonResponse.put("package_id", "")
                jsonResponse.put("status", "failed")
                jsonResponse.put("error", "camera_unavailable")
                // Posted to the main looper because this can run on the provider's background
                // thread, while the dialog needs the UI thread.
                Handler(Looper.getMainLooper()).post {
                    // Subscribers receive a JSON result with status "failed" and error
                    // "camera_unavailable" before the alert is shown.
                    EventBus.getDefault().post(JsonDataEvent(jsonResponse))
                    AlertDialogHelper.showAlert(
                            captureFragment.requireContext(),
                            captureFragment.getString(LensStrings.tortavik_lens_no_camera_found),
                            e.cause?.cause?.localizedMessage ?: e.localizedMessage
                    )
                }
            }
        }
    }

    /**
     * Each ACTION_DOWN starts an autofocus on the touched spot. The metering point is built from
     * the PreviewView's current pixel size, so touch coordinates map onto the view's surface.
     */
    private fun setupTouchFocus() {
        captureFragment.binding.cameraPreview.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val factory = SurfaceOrientedMeteringPointFactory(
                        captureFragment.binding.cameraPreview.width.toFloat(),
                        captureFragment.binding.cameraPreview.height.toFloat()
                    )
                    val point = factory.createPoint(event.x, event.y)
                    try {
                        camera?.cameraControl?.let {
                          // With auto-cancel disabled, focus stays on the touched point until
                          // another focus action replaces it.
                          val action = FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF)
                                  .disableAutoCancel()
                                  .build()
                            it.startFocusAndMetering(action)
                        }
                    } catch (e: CameraInfoUnavailableException) {
                        LensLogger.e("TRACK_CAMERA", "Can't do manual focus", e)
                    }
                }
            }
            // Called for every motion event, not just taps; its result is what the listener
            // returns as handled.
            captureFragment.binding.cameraPreview.performClick()
        }
    }

    private fun focusCenter() {
        // A 1×1 factory with point (0.5, 0.5) targets the middle of the frame, independent of the
        // view size.
        val centerPoint = SurfaceOrientedMeteringPointFactory(1f, 1f).createPoint(0.5f, 0.5f)

        try {
            // Unlike touch focus, this focus lock is cancelled after 3 seconds, so the camera then
            // returns to continuous focus.
            val action = FocusMeteringAction.Builder(centerPoint, FocusMeteringAction.FLAG_AF)
                .setAutoCancelDuration(3, TimeUnit.SECONDS)
                .build()
            camera?.cameraControl?.startFocusAndMetering(action)
        } catch (e: CameraInfoUnavailableException) {
            LensLogger.e("TRACK_CAMERA", "Can't do auto focus", e)
        }
    }

    /**
     * Observes the PreviewView stream state for the life of the fragment's view. Every state
     * change first clears previewStreaming, so the flag is true only while the state is STREAMING.
     */
    @SuppressLint("RestrictedApi")
    internal fun handleCameraStreamStates() {
        captureFragment.binding.cameraPreview.previewStreamState.observe(captureFragment.viewLifecycleOwner, { state ->
            previewStreaming = false
            LensLogger.d("TRACK_CAMERA", "CameraX -> state: $state")
            // The state is compared by enum name; every action below runs again on each return to
            // STREAMING, and each run installs a new touch listener.
            if (state.name == "STREAMING") {
                previewStreaming = true

                // A camera reporting no flash unit hides the flashlight control; while camera is
                // null, the control stays as it is.
                if (camera?.cameraInfo?.hasFlashUnit() == false) {
                    captureFragment.binding.flFlashlight.visibility = View.GONE
                }
                // Fades out the lytLinear layer over 150 ms once frames are flowing.
                AnimationsHelper.startFadeOutAnimation(captureFragment.binding.lytLinear, 150, true)

                focusCenter()
                setupTouchFocus()

                // Logged as 0x0 when the capture use case has no attached surface yet.
                val resolution = imageCapture.attachedSurfaceResolution ?: Size(0,0)
                ExportLogsHelper.appendLog("Camera capture resolution ${resolution.width}x${resolution.height}", captureFragment.context)
            }
        })
    }

    internal fun pauseCameraAndImageProcessor() {
        // A null token removes every pending callback and message on the processor handler, so
        // queued frames are dropped.
        captureFragment.imageProcessor?.removeCallbacksAndMessages(null)
    }

    /**
     * Defaults to the back camera. It clears takingPhoto so that analysis resumes after a restart.
     */
    internal fun startCamera(cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA) {
        LensLogger.d("TRACK_CAMERA", "CameraX -> startCamera")
        ExportLogsHelper.appendLog("CameraX -> startCamera")
        takingPhoto = false
        // Posting to the PreviewView defers the start until the view's message queue runs, after
        // it is attached.
        captureFragment.binding.cameraPreview.post {
            startCameraAsync(cameraSelector)
        }
    }

    /**
     * Runs on a background thread because future.get() blocks until CameraX has initialised. The
     * result is then bound on the main looper. An init failure goes to the same error handler as a
     * bind failure.
     */
    private fun initCameraProvider(cameraSelector: CameraSelector) {
        try {
            val context = captureFragment.requireContext()
            val providerFuture = ProcessCameraProvider.getInstance(context)
            val provider = providerFuture.get()
            Handler(Looper.getMainLooper()).post { bindProvider(provider, cameraSelector) }
        } catch (e: Exception) {
            handleCameraError(e, cameraSelector)
        }
    }

    /**
     * Uses one throwaway thread per start. shutdown() still lets the queued task run, then lets
     * the thread end.
     */
    private fun startCameraAsync(cameraSelector: CameraSelector) {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            initCameraProvider(cameraSelector)
        }
        executor.shutdown()
    }

    /**
     * Each call flips between the default front and back camera and rebinds from scratch.
     */
    internal fun switchCamera() {
        usingFrontCamera = !usingFrontCamera
        val cameraSelector =
                if (usingFrontCamera) {
                    CameraSelector.DEFAULT_FRONT_CAMERA
                } else {
                    CameraSelector.DEFAULT_BACK_CAMERA
                }
        startCamera(cameraSelector)
    }

    /**
     * Measures the time since startTimeForProcess, then resets that timestamp to now so the next
     * measurement starts here. For example, 2350 ms elapsed gives 2.35 s before
     * DoubleRounding.round(..., 1).
     */
    private fun logPhotoProcessingTime() {
        val currentTime = System.currentTimeMillis()
        val elapsedSeconds = (currentTime - captureFragment.startTimeForProcess).toDouble() / 1000
        captureFragment.startTimeForProcess = System.currentTimeMillis()

        val message = "Taking a photo to process - Finished, time in seconds: ${DoubleRounding.round(elapsedSeconds, 1)}"
        ExportLogsHelper.appendLog(message, captureFragment.holderActivity?.application)
        LensLogger.d("PHOTO_PROCESS", message)
    }

    /**
     * A nested class, so it gets the controller passed in explicitly and uses its private helpers
     * through that reference. takePhoto runs it on the main executor.
     */
    class ImageSaveCallback(
            private val captureFragment: CaptureFragment,
            private val controller: CaptureCameraController,
            private val context: Context
    ) : ImageCapture.OnImageCapturedCallback() {
        /**
         * Called on the main thread with the captured frame. The bytes are copied out before
         * image.close(), so dispatchPhoto and the debug save work on a copy that stays valid after
         * the proxy is released. takingPhoto is not reset here.
         */
        override fun onCaptureSuccess(image: ImageProxy) {
            ExportLogsHelper.appendLog("CameraX -> onCaptureSuccess")
            LensLogger.d("TRACK_CAMERA", "CameraX -> onCaptureSuccess")
            // clear the green box
            captureFragment.captureFragmentUIManager.clearGreenBox()

            // Reads the first plane only, which holds the whole image for this in-memory capture.
            val imageBytes = controller.getBytesFromProxy(image)

            ExportLogsHelper.appendLog("CameraX -> saveOriginalImage")
            LensLogger.d("TRACK_CAMERA", "CameraX -> saveOriginalImage")

            DebugImageLogger.saveOriginalImage(context, imageBytes)

            ExportLogsHelper.appendLog("CameraX -> saveOriginalImage finished")
            LensLogger.d("TRACK_CAMERA", "CameraX -> saveOriginalImage finished")

            // compute taking photo time for processing
            controller.logPhotoProcessingTime()

            // compute taking photo angle for processing
            val photoAngle = controller.deviceAngleHelper.angle.toInt()
            LensLogger.d("CameraManager", "Device camera angle: $photoAngle")
            ExportLogsHelper.appendLog("Device camera angle: $photoAngle")
            AppPreferences(context).setDeviceAngle(photoAngle)
            controller.dispatchPhoto(
                imageBytes,
                image.width,
                image.height
            )
            // Closing releases the proxy's buffer back to CameraX so that later captures are not
            // starved.
            image.close()
            controller.deviceAngleHelper.stopListening()
        }

        /**
         * Undoes what takePhoto set up: stops the duration timer, hides progress and the frozen
         * preview bitmap, clears takingPhoto so analysis resumes, and stops the angle sensor.
         */
        override fun onError(exception: ImageCaptureException) {
            DurationTracker.stopTrackingDurationFor(ProcessingTimes.deviceProcessingTime)
            captureFragment.captureFragmentUIManager.clearGreenBox()
            // View changes are posted to the UI thread.
            captureFragment.activity?.runOnUiThread {
                captureFragment.holderActivity?.hideProgress()
                captureFragment.binding.cameraPreviewBitmap.visibility = View.GONE
            }
            controller.takingPhoto = false
            controller.logPhotoProcessingTime()
            controller.deviceAngleHelper.stopListening()
            LensLogger.e("TRACK_CAMERA", "Error: ${exception.message}")
        }
    }

    /**
     * Freezes the current preview frame on screen, marks a photo in progress, and starts timing.
     * On an emulator, the preview bitmap is dispatched as a JPEG instead of using CameraX capture.
     * On a device, the angle helper starts listening before takePicture so that the callback can
     * read the tilt.
     */
    internal fun takePhoto() {
        takingPhoto = true

        // Shows the last preview bitmap over the live view so the user sees a still while capture
        // runs.
        captureFragment.binding.cameraPreviewBitmap.setImageBitmap(captureFragment.binding.cameraPreview.bitmap)
        captureFragment.binding.cameraPreviewBitmap.visibility = View.VISIBLE

        DurationTracker.startTrackingDurationFor(ProcessingTimes.deviceProcessingTime)
        captureFragment.holderActivity?.showProgress()
        if (EmulatorHelper.isProbablyRunningOnEmulator()) {
            val emulatorImage: ByteArrayOutputStream = ByteArrayOutputStream()
            captureFragment.binding.cameraPreview.bitmap?.let {
                // Quality 100 JPEG of the preview bitmap; if the view has no bitmap, nothing is
                // dispatched.
                it.compress(Bitmap.CompressFormat.JPEG, 100, emulatorImage)
                logPhotoProcessingTime()
                dispatchPhoto(emulatorImage.toByteArray(), it.width, it.height)
            }
            return
        }
        // With no context, no capture is started and takingPhoto stays true.
        captureFragment.context?.let { context ->
            deviceAngleHelper = DeviceAngleHelper(context)
            deviceAngleHelper.startListening()
            imageCapture.takePicture(
                    ContextCompat.getMainExecutor(context),
                    ImageSaveCallback(captureFragment, this, context)
            )
        }
    }

    // Helper function to get ByteArray from ImageProxy
    private fun getBytesFromProxy(proxy: ImageProxy): ByteArray {
        // Copies every remaining byte of plane 0, which also advances the buffer's position.
        val buffer = proxy.planes[0].buffer
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        return bytes
    }

    /**
     * Without a flash unit, or with no camera bound, this does nothing, and isTorchOn keeps its
     * old value. isTorchOn is set as soon as the request is made, not when the torch confirms.
     */
    fun torchMode(enable: Boolean) {
        if (camera?.cameraInfo?.hasFlashUnit() == true) {
            camera?.cameraControl?.enableTorch(enable)
            isTorchOn = enable
        }
    }

    /**
     * The ratio is stored even with no camera, so the next bindUseCases applies it.
     */
    fun zoomCamera(value: Float) {
        zoomRatio = value
        camera?.cameraControl?.setZoomRatio(value)
    }
}
