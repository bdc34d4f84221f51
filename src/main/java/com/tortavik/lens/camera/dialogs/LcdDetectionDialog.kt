/*
 * Shows a bottom sheet the user cannot cancel, with a retry button as the only action.
 * onCreateView inflates the binding, and onViewCreated tints the dialog background with the
 * secondary theme color and builds a DialogColorStyler over the message text and retry button. It
 * then locks cancelation and wires clicks and fonts. A retry tap asks the parent fragment, as an
 * LCDDetectionListener, whether to proceed. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.tortavik.lens.camera.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortavik.lens.DrawableResources
import com.tortavik.lens.camera.extensions.isNightModeActive
import com.tortavik.lens.databinding.LcdDetectionDialogBinding
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.AnalyticsEvent
import com.tortavik.lens.helpers.AnalyticsLogger
import com.tortavik.lens.helpers.AnalyticsParam
import com.tortavik.lens.helpers.TortavikLensHelper
import unnamed.FontApplier

/**
 *
 *  Bottom sheet dialog to decline LCD processing.
 *  When this dialog is shown, user can't continue with
 *  document processing or submission. Only try again action.
 *
 *  interface LCDDetectionListener to listen for callbacks.
 *
 *          onTryAgainLCDDetectionClicked -> return true to let the dialog
 *          log the action and dismiss itself
 *          false if it will not be dismissed
 *
 */
class LCDDetectionDialog : BottomSheetDialogFragment() {

  private fun setupClickListeners() {
    binding?.tryAgain?.setOnClickListener { view ->
      parentFragment?.let {
        // If the parent fragment does not implement the listener, the tap does nothing.
        if (it is LCDDetectionListener) {
          // On false, the tap neither logs nor dismisses, so the sheet stays open.
          if (it.onTryAgainLCDDetectionClicked()) {
            AnalyticsLogger.log(
              AnalyticsEvent.SUBMIT_LCD_ALERT_SHOW,
              context,
              AnalyticsParam.ACTION,
              "try_again"
            )
            // Dismissing while allowing state loss avoids an exception if the tap lands after the
            // host has saved its state.
            dismissAllowingStateLoss()
          }
        }
      }
    }
  }

  private fun setupFonts() {
    FontApplier.applyCustomFont(binding?.root, null)
  }

  private var binding: LcdDetectionDialogBinding? = null

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = LcdDetectionDialogBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the fragment keeps no views past their lifetime, which is why every access
    // elsewhere goes through ?.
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
          // Wrapping lets DrawableCompat.setTint take effect on all API levels.
          DrawableCompat.wrap(it)
        }

      // With no drawable, the background and text colors stay as inflated, but clicks and fonts
      // are still set up.
      drawable?.let {
        DrawableCompat.setTint(it, ThemeColors.getSecondaryColorFromTortavikSettings(ctx))
        binding?.coordinatorLayout?.background = it

        binding?.let { bindingSafeLet ->
          bindingSafeLet.documentDetectedText?.let { textViewSafeLet ->
            binding?.tryAgain?.let { buttonSafeLet ->
              DialogColorStyler(
                TortavikLensHelper.settings,
                ctx.isNightModeActive(),
                textViewSafeLet,
                null,
                buttonSafeLet
              )
            }
          }
        }
      }
    }

    // Back presses and outside taps are refused, so the retry button is the only way out.
    isCancelable = false
    setupClickListeners()
    setupFonts()
  }

  interface LCDDetectionListener {
    // return true to let this dialog dismiss itself.
    fun onTryAgainLCDDetectionClicked(): Boolean
  }
}
