/*
 * Lets the user pick several images, shows each one scaled to the container width in a vertical
 * stack of crop views, lets them trim each image vertically, and then draws the whole stack into
 * one bitmap. Picking starts from onCreate. The bitmaps and cropRects lists grow in step, and
 * confirmCrop relies on index i in both matching child i of the container. selectedPosition marks
 * the one view being cropped and gates taps and the toolbar menu until confirmCrop sets it back to
 * -1. Stitching resets the session, renders the container, and hands the bitmap to an
 * ImageProcessor on a worker thread; on success it adds the file to the session, starts the upload
 * service and finishes.
 */
package com.tortavik.lens.screenshots

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.HandlerThread
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.tortavik.lens.R
import com.tortavik.lens.customviews.helpers.AnimationsHelper
import com.tortavik.lens.databinding.ActivitySelectedScreenshotsBinding
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.BoxCanvasView
import com.tortavik.lens.helpers.CaptureCallback
import com.tortavik.lens.helpers.ExportLogsHelper
import com.tortavik.lens.helpers.LensLogger
import com.tortavik.lens.helpers.SessionManager
import com.tortavik.lens.helpers.preferences.AppPreferences
import com.tortavik.lens.opencv.ImageProcessor
import com.tortavik.lens.service.UploadDocumentsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.FileNotFoundException

class SelectedScreenShotsActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySelectedScreenshotsBinding
    /**
     * Main-thread scope used for the delayed crop-rect restore in setupCropView; it is cancelled
     * in onDestroy, which drops any pending restore.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private val bitmaps = ArrayList<Bitmap>()
    /**
     * One entry per loaded bitmap, null until a crop is confirmed for that image, then the crop
     * view's rect at confirm time.
     */
    private val cropRects = ArrayList<Rect?>()
    /**
     * -1 when no image is being cropped, otherwise the index of the image whose view shows its
     * crop overlay.
     */
    private var selectedPosition = -1

    private val isCropping get() = selectedPosition != -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectedScreenshotsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        ThemeColors.setSecondaryColorToStatusBar(this)
        setupToolbar()
        pickImages()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflates into the toolbar's own menu rather than the passed menu, the same path used to
        // swap back after a crop is confirmed.
        inflateScreenshotsMenu()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_stitch_screenshots -> stitchScreenshots()
            R.id.menu_confirm_crop -> confirmCrop()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Opens Android's "Select picture" picker to grab multiple pictures
     */
    private fun pickImages() {
        // The launcher is registered during onCreate, before the activity is started, as the
        // result API requires. launch opens the picker at once, and the chosen URIs arrive in
        // checkScreenshotsSelected.
        registerForActivityResult(
            ActivityResultContracts.GetMultipleContents(),
            ::checkScreenshotsSelected
        ).launch("image/*")
    }

    /**
     * Parses the multiple images just picked by users and setups the views containing them
     */
    private fun checkScreenshotsSelected(uris: List<Uri>) {
        if (uris.isEmpty()) return
        // Both lists are cleared together so their indexes stay aligned.
        bitmaps.clear()
        cropRects.clear()
        uris.forEach { uri ->
            loadBitmap(uri)?.let {
                bitmaps.add(it)
                cropRects.add(null)
                addCropView(it, bitmaps.size - 1)
            }
        }
    }

    /**
     * Adds a layout containing a user selected picture and makes this view "croppable".
     * Views are confirmed in [onOptionsItemSelected]
     */
    private fun addCropView(bitmap: Bitmap, position: Int) {
        val cropImageView = CropImageView(this).apply {
            isAutoZoomEnabled = false
            // The crop box can be resized vertically only, so a crop trims the top and bottom of
            // an image.
            val cropShape = CropImageView.CropShape.RECTANGLE_VERTICAL_ONLY
            this.cropShape = cropShape
            val lineBorderColor = getColor(R.color.tortavik_lens_stitch_crop_lines)
            val lineOverlayColor = getColor(R.color.tortavik_lens_stitch_crop_lines)
            val cornerButtonColor = getColor(R.color.tortavik_lens_stitch_crop_lines)
            val overlayFiller = getColor(R.color.tortavik_lens_black_50_transparent)
            setImageCropOptions(
                CropImageOptions(
                    cropShape = cropShape,
                    borderLineThickness = 5.0f,
                    borderLineColor = lineBorderColor,
                    borderCornerThickness = 15.0f,
                    borderCornerColor = cornerButtonColor,
                    guidelinesThickness = 5.0f,
                    guidelinesColor = lineOverlayColor,
                    backgroundColor = overlayFiller
                )
            )
            // The overlay stays hidden until the view is tapped to start cropping.
            isShowCropOverlay = false
        }
        setupCropView(bitmap, cropImageView)
        cropImageView.setOnClickListener {
            // Only one image can be in crop mode at a time; taps on any view are ignored until
            // confirmCrop clears selectedPosition.
            if (isCropping) return@setOnClickListener
            selectedPosition = position
            inflateConfirmCropMenu()
            // Reloads the original picked bitmap, not the last cropped one, so the crop box is
            // drawn over the full image. selectedPosition is set first so that setupCropView
            // restores the last confirmed rect.
            val bitmap = bitmaps[position]
            setupCropView(bitmap, cropImageView)
            cropImageView.isShowCropOverlay = true
        }
        binding.container.addView(cropImageView)
    }

    /**
     * Configs each [CropImageView] to keep an specific resolution
     */
    private fun setupCropView(bitmap: Bitmap, view: CropImageView) {
        val viewWidth = binding.container.width
        // Keeps the aspect ratio at container width: a 1080x2400 bitmap in a 720 px wide container
        // gives (2400 / 1080) * 720 = 1600 px.
        val newHeight = ((bitmap.height / bitmap.width.toFloat()) * viewWidth.toFloat()).toInt()
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, viewWidth, newHeight, true)
        val layoutParams = LinearLayout.LayoutParams(
            binding.container.width,
            newHeight
        )
        view.layoutParams = layoutParams
        view.setImageBitmap(scaledBitmap)
        // Restores the crop rect previously confirmed for the selected view
        if (selectedPosition != -1 && cropRects[selectedPosition] != null) {
            val lastUsedRect = cropRects[selectedPosition]
            // The saved rect is applied after a 50 ms delay on the main scope, rather than right
            // after setImageBitmap.
            scope.launch {
                delay(50)
                view.cropRect = lastUsedRect
            }
        }
    }

    /**
     * Processes [capturedBitmap] on a worker thread, adds the result to the session,
     * starts the upload and finishes this activity
     */
    private fun processImages(capturedBitmap: Bitmap) {
        // A new HandlerThread is started for each stitch, and ImageProcessor runs on its looper,
        // so processing stays off the main thread.
        val photoProcessingThread = HandlerThread("Selected Screenshots Worker Thread")
        photoProcessingThread.start()

        val handler = ImageProcessor(
            photoProcessingThread.looper, object : CaptureCallback {

                override val activity: FragmentActivity get() = this@SelectedScreenShotsActivity
                // Returns a new BoxCanvasView on each access.
                override val box: BoxCanvasView get() = BoxCanvasView(this@SelectedScreenShotsActivity)
                override val context: Context get() = this@SelectedScreenShotsActivity
                override fun onRefreshBoxView() {
                    box.invalidate()
                }

                override fun onImageProcessingFinish(
                    filePath: String,
                    isBlurred: Pair<Boolean, Float>,
                    isMainPhoto: Boolean,
                    isGlareOk: Boolean,
                    isDocumentDetected: Boolean
                ) {
                    ExportLogsHelper.appendLog("onPhotoProcessingFinish SelectedScreenShotsActivity", context)
                    LensLogger.d("SelectedScreenShotsActivity", "onPhotoProcessingFinish")
                    hideProgress()
                    // The blur flag, blur score and detection result are stored before the file
                    // joins the session and the upload starts.
                    AppPreferences(context).setBlurDetected(isBlurred.first)
                    AppPreferences(context).setBlurScore(isBlurred.second.toFloat())
                    AppPreferences(context).setDocumentDetected(isDocumentDetected)
                    // The file must be in the session before startUploadService, which reads the
                    // first session document.
                    SessionManager.addToSession(filePath)
                    startUploadService()
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun onImageProcessingError() {
                    hideProgress()
                    LensLogger.d("SelectedScreenShotsActivity", "onPhotoProcessingError")
                    finish()
                }
            }
        )

        // The bitmap travels as the message object, and ImageProcessor's handler chooses its work
        // from msg.what.
        val msg = handler.obtainMessage()
        msg.what = 3
        msg.obj = capturedBitmap
        handler.sendMessage(msg)
    }

    /**
     * Stitches together selected pictures
     */
    private fun stitchScreenshots() {
        // Does nothing when no image was loaded.
        if (bitmaps.isEmpty()) return
        binding.scrollView.visibility = View.GONE
        binding.toolbar.visibility = View.GONE
        binding.progress.visibility = View.VISIBLE
        // Reset before capture, so the processed file is added to a newly started session.
        resetSession()
        val capturedBitmap = captureScreenshotBitmap()
        processImages(capturedBitmap)
    }

    /**
     * Starts the [UploadDocumentsService] for the first document session
     */
    private fun startUploadService() {
        // No upload starts when there are no session documents.
        val lastSession = SessionManager.sessionDocuments?.first() ?: return
        startForegroundService(lastSession.sessionId?.let { sessionId ->
            UploadDocumentsService.createUploadIntent(
                this, sessionId, lastSession.files, lastSession.documentType, false
            )
        })
    }

    /**
     * Gets the bitmap used to show all selected pictures stacked vertically
     */
    private fun captureScreenshotBitmap(): Bitmap {
        val measuredWidth = binding.container.width
        // The measured height covers every stacked view, including those scrolled out of sight.
        val measuredHeight = binding.container.measuredHeight
        val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Renders each child as currently shown, so confirmed crops appear cropped in the stitched
        // bitmap.
        binding.container.draw(canvas)
        return bitmap
    }

    /**
     * Cleans the current session before starting a new one
     */
    private fun resetSession() {
        if (SessionManager.hasSession()) {
            SessionManager.dropSession()
        }
        SessionManager.startNewSession()
    }

    /**
     * Loads a bitmap from a [uri]
     */
    private fun loadBitmap(uri: Uri): Bitmap? {
        return try {
            // use closes the stream after decoding. A null from decoding is returned as is, and
            // the caller skips that image.
            contentResolver.openInputStream(uri).use {
                BitmapFactory.decodeStream(it)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Precondition: selectedPosition is a valid index. That holds only after a view is tapped into
     * crop mode, which is also when the confirm item is in the menu.
     */
    private fun confirmCrop() {
        val croppedImageView = binding.container.getChildAt(selectedPosition) as CropImageView
        // The rect is saved before cropping, so a later tap can restore it over the original
        // bitmap.
        cropRects[selectedPosition] = croppedImageView.cropRect
        // If cropping yields nothing, the view stays in crop mode with its menu and selection
        // unchanged.
        val croppedBitmap = croppedImageView.getCroppedImage() ?: return
        // The view now shows the cropped bitmap at container width, which is what the stitch
        // draws. selectedPosition is still set here, so setupCropView also schedules restoring the
        // saved rect.
        setupCropView(croppedBitmap, croppedImageView)
        inflateScreenshotsMenu()
        selectedPosition = -1
        croppedImageView.isShowCropOverlay = false
    }

    private fun hideProgress() {
        // Fades out only if the progress view is still showing.
        if (binding.progress.visibility == View.VISIBLE) {
            AnimationsHelper.startFadeOutAnimation(binding.progress, 150L, true)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        ThemeColors.setSecondaryColorToMaterialToolbar(this, binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_tortavik_lens_close)
        // Closing finishes without setting a result.
        binding.toolbar.setNavigationOnClickListener { finish() }
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun inflateScreenshotsMenu() {
        binding.toolbar.menu.clear()
        menuInflater.inflate(R.menu.menu_screenshots, binding.toolbar.menu)
    }

    private fun inflateConfirmCropMenu() {
        binding.toolbar.menu.clear()
        menuInflater.inflate(R.menu.menu_confirm_crop, binding.toolbar.menu)
    }

    companion object
}
