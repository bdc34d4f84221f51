/*
 * A screen that lets the user mark a region of a stored image by drawing on an overlay, turns that
 * mark into a pixel rectangle on the bitmap, and shows it in a CropImageView for fine adjustment.
 * onCreate reads the file and position from the arguments. onViewCreated decodes the file into
 * imageView, sizes paintCropView to the area where the image is drawn, and records the
 * view-to-bitmap scale. The overlay reports the user's mark through onCropReady. The submit button
 * then takes the adjusted crop and asks for confirmation, where OK overwrites the file and opens
 * the confirm screen, and try again restores the starting view. croppedBitmap, bitmapWidth,
 * bitmapHeight and scale are shared across these steps and are rewritten by each of them.
 */
package com.tortavik.lens.camera.views

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.ui.unit.Dp
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.canhub.cropper.CropImageView
import com.google.android.material.button.MaterialButton
import com.tortavik.lens.DrawableResources
import com.tortavik.lens.IdResources
import com.tortavik.lens.LensStrings
import com.tortavik.lens.MenuRes
import com.tortavik.lens.camera.dialogs.FingerCropAlertDialog
import com.tortavik.lens.camera.dialogs.RetryDialogFragment
import com.tortavik.lens.camera.extensions.isNightModeActive
import com.tortavik.lens.customviews.contentFragment.ActiveContentFragment
import com.tortavik.lens.customviews.contentFragment.ContentFragmentHolderActivity
import com.tortavik.lens.customviews.fingercropview.CropListener
import com.tortavik.lens.customviews.helpers.AnimationsHelper
import com.tortavik.lens.databinding.FingerCropLensBinding
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.AnalyticsEvent
import com.tortavik.lens.helpers.AnalyticsLogger
import com.tortavik.lens.helpers.AnalyticsParam
import com.tortavik.lens.helpers.ColorParser
import com.tortavik.lens.helpers.FilesHelper
import com.tortavik.lens.helpers.LensLogger
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.preferences.AppPreferences
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import unnamed.FontApplier

/**
 * Acts as the overlay's CropListener and as the listener for RetryDialogFragment's OK and
 * try-again buttons.
 */
class CropFingerImageFragment : ActiveContentFragment(), CropListener, RetryDialogFragment.RetryListener {
    private lateinit var binding: FingerCropLensBinding
    private var imageFile: File? = null
    /**
     * Set from the decoded bitmap, then overwritten with the selection size in onCropReady until
     * loadBitmap runs again.
     */
    private var bitmapWidth: Int = 0
    private var bitmapHeight: Int = 0
    /**
     * Holds the full decoded bitmap until submit replaces it with the cropped result, and this is
     * what onOkClicked writes to disk.
     */
    private var croppedBitmap: Bitmap? = null
    /**
     * Displayed width divided by bitmap width; for example, a 4000 px wide bitmap drawn 1000 px
     * wide gives 0.25.
     */
    private var scale: Double = 1.0
    /**
     * Stays null when the fragment has no arguments, in which case no navigation to the confirm
     * screen happens.
     */
    private var position: Int? = 0

    private fun setupSubmitButton() {
        val submitButton: MaterialButton = binding.saveButton
        val backgroundColor: Int = ThemeColors.getSubmitButtonBackgroundColor(submitButton.context)
        val borderColor: Int = ThemeColors.getSubmitButtonBorderColor(submitButton.context)
        submitButton.setTextColor(ThemeColors.getSubmitButtonFontColor(submitButton.context))
        submitButton.strokeColor = ColorStateList.valueOf(borderColor)
        // Dp(6f).value is the plain number 6, so the stroke is set as 6 pixels with no density
        // conversion.
        submitButton.strokeWidth = Dp(6f).value.toInt()
        submitButton.setBackgroundColor(backgroundColor)
        submitButton.setOnClickListener {
            // Replaces the full bitmap with the region currently framed in cropImageView, so only
            // that region gets saved.
            croppedBitmap = binding.cropImageView.getCroppedImage()
            showCropConfirm()
        }
    }

    private fun showCropConfirm() {
        val cropConfirmDialog = RetryDialogFragment()
        cropConfirmDialog.show(childFragmentManager, "crop_confirm_tag")
    }

    private fun logScreenShow() {
        AnalyticsLogger.log(AnalyticsEvent.FINGER_CROP_SHOW, context)
        AnalyticsLogger.log(AnalyticsEvent.SCREEN_SHOW, context, AnalyticsParam.TYPE, "crop")
    }

    private fun applyCustomFont() {
        FontApplier.applyCustomFont(binding.root, null)
    }

    private fun setupCropView() {
        // Skipped entirely when the fragment is not attached to an activity, which leaves scale
        // and the overlay unchanged.
        activity?.applicationContext?.resources?.displayMetrics?.let { displayMetrics ->
            binding.paintCropView.init(displayMetrics)
            binding.paintCropView.visibility = View.VISIBLE
            // Depends on imageView's matrix being set by layout, so the delayed call in
            // onViewCreated and onTryAgainClicked repeats this once layout has had time to run.
            val displayedBounds: RectF = getDisplayedBounds(binding.imageView)
            val imageWidth = displayedBounds.width().toInt()
            val imageHeight = displayedBounds.height().toInt()
            val layoutParams: CoordinatorLayout.LayoutParams =
                binding.paintCropView.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.width = imageWidth
            layoutParams.height = imageHeight
            // Only the width ratio is taken, and onCropReady applies this same factor to both x
            // and y.
            scale = imageWidth.toDouble() / bitmapWidth.toDouble()
            LensLogger.d(TAG, "image width: $imageWidth")
            LensLogger.d(TAG, "image height: $imageHeight")
            layoutParams.gravity = Gravity.CENTER
            binding.paintCropView.layoutParams = layoutParams
            // Registers this fragment so that onCropReady receives the rectangle drawn on the
            // overlay.
            binding.paintCropView.setMListener(this)
        }
    }

    private fun setupToolbar() {
        (activity as ContentFragmentHolderActivity).setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(DrawableResources.ic_tortavik_lens_close)
        binding.toolbar.setNavigationOnClickListener { onBack(true) }
        activity?.let {
            ThemeColors.setSecondaryColorToStatusBar(it)
            ThemeColors.setSecondaryColorToMaterialToolbar(it)
        }
    }

    private fun showGuideToast() {
        context?.let {
            val appPreferences = AppPreferences(it)
            val toastCounter = appPreferences.cropToastCount
            // The counter is stored in AppPreferences, so the guide appears on at most TOAST_LIMIT
            // (2) visits in total, not per visit.
            if (toastCounter < TOAST_LIMIT) {
                AnalyticsLogger.log(AnalyticsEvent.FINGER_CROP_GUIDE_SHOW, context)
                appPreferences.cropToastCount = toastCounter + 1
                val fingerCropAlertDialog = FingerCropAlertDialog()
                fingerCropAlertDialog.show(childFragmentManager, "crop_confirm_tag")
            }
        }
    }

    /**
     * Maps the drawable's bounds through imageView's matrix to find where the image actually sits
     * in view coordinates. Without a drawable it returns an empty rect, which makes setupCropView
     * size the overlay to 0 and set scale to 0.
     */
    private fun getDisplayedBounds(imageView: ImageView): RectF {
        val bounds = RectF()
        val drawable: Drawable = imageView.drawable ?: return bounds
        val matrix: Matrix = imageView.imageMatrix
        val drawableBounds: Rect = drawable.bounds
        matrix.mapRect(bounds, RectF(drawableBounds))
        return bounds
    }

    /**
     * Re-decoding the file restores croppedBitmap and the bitmap size that onCropReady and submit
     * overwrote, and re-measuring resets scale.
     */
    private fun resetCropState() {
        binding.imageView.visibility = View.VISIBLE
        binding.paintCropView.visibility = View.VISIBLE
        binding.cropImageView.visibility = View.GONE
        loadBitmap()
        setupCropView()
    }

    private fun loadBitmap() {
        try {
            if (imageFile == null) {
                LensLogger.d(TAG, "File was not created")
                back()
            } else {
                // decodeFile returns null on unreadable data, and assigning that to the non-null
                // Bitmap type throws, which the catch below turns into back().
                val decodeFile: Bitmap = BitmapFactory.decodeFile(imageFile!!.absolutePath)
                bitmapWidth = decodeFile.width
                bitmapHeight = decodeFile.height
                binding.imageView.setImageBitmap(decodeFile)
                croppedBitmap = decodeFile
                LensLogger.d(TAG, "result bitmap width: ${croppedBitmap?.width}")
                LensLogger.d(TAG, "result bitmap height: ${croppedBitmap?.height}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            back()
        }
    }

    override val titleStringId: Int
        get() = LensStrings.tortavik_lens_title_crop

    override fun hasFab(): Boolean {
        return false
    }

    /**
     * Back is always handled here by opening the confirm screen for the same position.
     */
    override fun onBack(soft: Boolean): Boolean {
        position?.let { pos ->
            startFragment(
                ConfirmFragment.createConfirmCropFragment(pos),
                AnimationsHelper.APPEAR_FROM_LEFT
            )
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        context?.let {
            // Both values are read only when a context exists, and getInt yields 0 if "pos" was
            // never put.
            imageFile = arguments?.getString("file")?.let { fileName -> FilesHelper.getFileByName(it, fileName) }
            position = arguments?.getInt("pos")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps repeated calls from adding the crop items twice.
        menu.clear()
        inflater.inflate(MenuRes.menu_crop, menu)
        val colorAsInt = if (requireContext().isNightModeActive()) {
            ColorParser.colorFromString(TortavikLensHelper.settings.toolbarIconsDarkColor)
        } else {
            ColorParser.colorFromString(TortavikLensHelper.settings.toolbarIconsColor)
        }
        // No tint is applied if the settings string does not parse to a color.
        colorAsInt?.let { color ->
            val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                color, BlendModeCompat.SRC_ATOP
            )
            // mutate gives this toolbar its own drawable state, so the filter does not tint other
            // users of the same icon resource.
            binding.toolbar.navigationIcon?.mutate()
            binding.toolbar.navigationIcon?.colorFilter = colorFilter
            for (i in 0 until menu.size()) {
                menu.getItem(i).icon?.mutate()
                menu.getItem(i).icon?.colorFilter = colorFilter
            }
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FingerCropLensBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Receives the mark in overlay coordinates and turns it into a bitmap-space crop window for
     * cropImageView.
     */
    override fun onCropReady(rect: Rect) {
        try {
            LensLogger.d(TAG, "Scale: $scale")
            LensLogger.d(TAG, "Rect width: ${rect.width()}")
            LensLogger.d(TAG, "Rect height: ${rect.height()}")
            LensLogger.d(TAG, "Rect X center: ${rect.centerX()}")
            LensLogger.d(TAG, "Rect Y center: ${rect.centerY()}")

            val rectWidth = rect.width().toFloat()
            val rectHeight = rect.height().toFloat()
            val rectXLeft = rect.left.toFloat()
            val rectYTop = rect.top.toFloat()

            // Map the selection from view coordinates back to bitmap pixels and clamp it to the bitmap
            var scaledRectXLeft = (rectXLeft / scale).toInt()
            var scaledRectYTop = (rectYTop / scale).toInt()
            var scaledRectWidth = (rectWidth / scale).toInt()
            var scaledRectHeight = (rectHeight / scale).toInt()

            // Example: with scale 0.25, an overlay rect at left 100, top 200, 300 by 400 becomes
            // left 400, top 800, 1200 by 1600. On a 1500 by 2000 bitmap, 400 + 1200 exceeds 1500,
            // so the width is cut to 1100, while 800 + 1600 exceeds 2000, so the height becomes
            // 1200.
            if (scaledRectXLeft < 0) {
                scaledRectXLeft = 0
            }
            if (scaledRectYTop < 0) {
                scaledRectYTop = 0
            }
            // Pulling the origin back inside the bitmap keeps the width and height trims below
            // from going negative.
            if (scaledRectXLeft >= bitmapWidth) {
                scaledRectXLeft = bitmapWidth - 1
            }
            if (scaledRectYTop >= bitmapHeight) {
                scaledRectYTop = bitmapHeight - 1
            }
            if (scaledRectXLeft + scaledRectWidth > bitmapWidth) {
                scaledRectWidth = bitmapWidth - scaledRectXLeft
            }
            if (scaledRectYTop + scaledRectHeight > bitmapHeight) {
                scaledRectHeight = bitmapHeight - scaledRectYTop
            }

            LensLogger.d(TAG, "Original Width bitmap: $bitmapWidth")
            LensLogger.d(TAG, "Original Height bitmap: $bitmapHeight")
            LensLogger.d(TAG, "Rect Width scaled: $scaledRectWidth")
            LensLogger.d(TAG, "Rect Height scaled: $scaledRectHeight")
            LensLogger.d(TAG, "X left rect scaled: $scaledRectXLeft")
            LensLogger.d(TAG, "Y top rect scaled: $scaledRectYTop")

            // From here on these fields describe the selection and not the bitmap, until
            // loadBitmap is called again.
            bitmapHeight = scaledRectHeight
            bitmapWidth = scaledRectWidth

            val cropRect = Rect(
                scaledRectXLeft,
                scaledRectYTop,
                scaledRectWidth + scaledRectXLeft,
                scaledRectHeight + scaledRectYTop
            )

            LensLogger.d(TAG, "left rect scaled: $scaledRectXLeft")
            LensLogger.d(TAG, "top rect scaled: $scaledRectYTop")
            LensLogger.d(TAG, "right rect scaled: ${scaledRectWidth + scaledRectXLeft}")
            LensLogger.d(TAG, "bottom rect scaled: ${scaledRectHeight + scaledRectYTop}")

            binding.imageView.visibility = View.GONE
            binding.paintCropView.visibility = View.GONE
            // The whole bitmap is shown, and the computed rect only sets the starting crop window
            // that the user can still move.
            binding.cropImageView.setImageBitmap(croppedBitmap)
            binding.cropImageView.cropRect = cropRect
            binding.cropImageView.visibility = View.VISIBLE
        } catch (e: Exception) {
            position?.let { pos ->
                startFragment(
                    ConfirmFragment.createConfirmCropFragment(pos),
                    AnimationsHelper.APPEAR_FROM_LEFT
                )
            }
        }
    }

    override fun onOkClicked(): Boolean {
        try {
            val bitmap = croppedBitmap
            if (bitmap != null) {
                // Overwrites the original file with the cropped image at JPEG quality 100; only a
                // missing or unopenable file is caught.
                FileOutputStream(imageFile).use { fileOutputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // Recycled after writing, since the screen is left immediately afterwards, even when the
        // write failed.
        croppedBitmap?.recycle()
        position?.let { pos ->
            startFragment(
                ConfirmFragment.createConfirmCropFragment(pos),
                AnimationsHelper.APPEAR_FROM_LEFT
            )
        }
        return true
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The reset item restores the first state, and the item is still passed to the superclass.
        if (menuItem.itemId == IdResources.menu_reset) {
            resetCropState()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onTryAgainClicked(): Boolean {
        resetCropState()
        // Repeats the overlay sizing after a delay, as onViewCreated does, because the reload may
        // not be laid out yet.
        Handler(Looper.getMainLooper()).postDelayed({ setupCropView() }, 500)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        logScreenShow()
        // The bitmap must be loaded before setupCropView, because scale divides by bitmapWidth and
        // the displayed bounds need the drawable.
        loadBitmap()
        setupCropView()
        applyCustomFont()
        showGuideToast()
        setupSubmitButton()
        Handler(Looper.getMainLooper()).postDelayed({ setupCropView() }, 500)
    }

    companion object {
        private const val TAG = "CropFingerImageFragment"
        private const val TOAST_LIMIT = 2

        /**
         * The "file" and "pos" keys put here are the ones onCreate reads back.
         */
        fun createCropFingerImageFragment(fileName: String, position: Int): ActiveContentFragment {
            val fragment = CropFingerImageFragment()
            val bundle = Bundle()
            bundle.putString("file", fileName)
            bundle.putInt("pos", position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
