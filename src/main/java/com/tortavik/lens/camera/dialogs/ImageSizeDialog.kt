package com.tortavik.lens.camera.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortavik.lens.DrawableResources
import com.tortavik.lens.camera.dialogs.base.GalleryCounterHelper
import com.tortavik.lens.camera.extensions.isNightModeActive
import com.tortavik.lens.databinding.ImageSizeDialogBinding
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.TortavikLensHelper
import unnamed.FontApplier

/**
 *
 *  Bottom sheet dialog shown for the image size check.
 *  Offers a try again action and, when low quality documents
 *  may be submitted, a keep action.
 *
 *  interface ImageSizeListener to listen for callbacks.
 *
 *  onTryAgainImageSizeClicked -> return true to let the dialog
 *  reduce the gallery counter and dismiss itself
 *          false if it will not be dismissed
 *
 *  onOkImageSizeClicked -> return true to let the dialog
 *  dismiss itself
 *                false if it will not be dismissed
 *
 */
class ImageSizeDialog : BottomSheetDialogFragment() {

  private fun setupClickListeners() {
    // Resolved once per setup. If the parent fragment does not implement ImageSizeListener, the
    // null result makes both taps do nothing.
    val listener = parentFragment as? ImageSizeListener

    binding?.txtTryAgain?.setOnClickListener { view ->
      if (listener?.onTryAgainImageSizeClicked() == true) {
        // The counter is reduced only when the listener accepts, and before the dialog is
        // dismissed.
        GalleryCounterHelper.reduceGalleryCounter()
        dismissAllowingStateLoss()
      }
    }

    binding?.txtKeep?.setOnClickListener { view ->
      if (listener?.onOkImageSizeClicked() == true) {
        dismissAllowingStateLoss()
      }
    }

    // The keep action is hidden unless low quality documents may be submitted. Its click listener
    // stays attached but cannot be reached.
    if (!TortavikLensHelper.settings.allowSubmitLowQualityDocsIsOn) {
      binding?.txtKeep?.isVisible = false
    }
  }

  private fun setupFonts() {
    FontApplier.applyCustomFont(binding?.root, null)

    binding?.titleText?.apply {
      typeface = FontApplier.titleTypeface
    }
  }

  private var binding: ImageSizeDialogBinding? = null

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = ImageSizeDialogBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the destroyed view hierarchy is not held. This is why every binding access is
    // null-safe.
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    context?.let { ctx ->
      val drawable = ContextCompat.getDrawable(
        ctx,
        DrawableResources.background_dialogs_view_tortavik_lens
      )
        ?.let {
          // Wrapped so the tint applied below works through DrawableCompat on all supported API
          // levels.
          DrawableCompat.wrap(it)
        }

      drawable?.let {
        DrawableCompat.setTint(
          it,
          ThemeColors.getSecondaryColorFromTortavikSettings(ctx)
        )
        binding?.coordinatorLayout?.background = it

        binding?.let { bindingSafeLet ->
          bindingSafeLet.bodyText?.let { textViewSafeLet ->
            binding?.txtKeep?.let { buttonSafeLet ->
              DialogColorStyler(
                TortavikLensHelper.settings,
                ctx.isNightModeActive(),
                textViewSafeLet,
                binding?.txtTryAgain,
                buttonSafeLet
              ).apply {
                // The title takes the same message color as the body text.
                binding?.titleText?.let { setMessageColor(it) }
              }
            }
          }
        }
      }
    }

    setupClickListeners()
    setupFonts()
  }

  interface ImageSizeListener {
    // return true to let this dialog dismiss itself.
    fun onTryAgainImageSizeClicked(): Boolean

    // return true to let this dialog dismiss itself.
    fun onOkImageSizeClicked(): Boolean
  }
}
