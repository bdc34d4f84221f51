/*
 * Shows a bottom-sheet tip about finger cropping with a single OK button, and logs how the user
 * left it. The view binding exists only between onCreateView and onDestroyView, so every later
 * access goes through safe calls. onViewCreated tints the background, colors the texts and button
 * through DialogColorStyler, then wires the OK button and fonts. Leaving by OK logs action "true";
 * cancelling, such as by back press or tapping outside, logs "false".
 */
package com.tortavik.lens.camera.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortavik.lens.DrawableResources
import com.tortavik.lens.camera.extensions.isNightModeActive
import com.tortavik.lens.databinding.TipLensDialogBinding
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.AnalyticsEvent
import com.tortavik.lens.helpers.AnalyticsLogger
import com.tortavik.lens.helpers.AnalyticsParam
import com.tortavik.lens.helpers.TortavikLensHelper
import unnamed.FontApplier

class FingerCropAlertDialog : BottomSheetDialogFragment() {
    /**
     * Null outside the view's lifetime; cleared in onDestroyView so the fragment does not hold on
     * to destroyed views.
     */
    private var binding: TipLensDialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, 
        container: ViewGroup?, 
        savedInstanceState: Bundle?
    ): View {
        binding = TipLensDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let {
            val unwrappedDrawable = ContextCompat.getDrawable(it, DrawableResources.background_dialogs_view_tortavik_lens)
            // Wrapping lets DrawableCompat.setTint work on every supported API level before the
            // tinted drawable becomes the dialog background.
            val wrappedDrawable = unwrappedDrawable?.let { drawable -> DrawableCompat.wrap(drawable) }
            wrappedDrawable?.let { drawable ->
                DrawableCompat.setTint(drawable, ThemeColors.getSecondaryColorFromTortavikSettings(it))
                binding?.dialogTipLens?.background = drawable
                // No left button is passed, so only txtOk is styled as the right button, taking
                // the primary color as background unless a dialog-specific color is set, while the
                // tip body is treated as the message text.
                binding?.txtTipBody?.let { tipBodyText ->
                    binding?.txtOk?.let { button ->
                        val dialogColorStyler = DialogColorStyler(
                            TortavikLensHelper.settings,
                            it.isNightModeActive(),
                            tipBodyText,
                            null,
                            button
                        )
                        // The title uses the same color as the message text
                        binding?.txtTipTitle?.let { tipTitleText ->
                            dialogColorStyler.setMessageColor(tipTitleText)
                        }
                    }
                }
            }
        }

        setupDismissButton()
        setupFonts()
    }
    
    /**
     * Called only for cancellation; the OK path dismisses instead, so a single exit logs either
     * "true" or "false", not both.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        context?.let { context ->
            AnalyticsLogger.log(
                AnalyticsEvent.FINGER_CROP_ALERT_SHOW,
                context,
                AnalyticsParam.ACTION,
                "false"
            )
        }
    }

    private fun setupDismissButton() {
        binding?.txtOk?.setOnClickListener {
            context?.let { context ->
                AnalyticsLogger.log(
                    AnalyticsEvent.FINGER_CROP_ALERT_SHOW,
                    context,
                    AnalyticsParam.ACTION,
                    "true"
                )
            }
            // dismissAllowingStateLoss avoids an exception when the click arrives after the host
            // has already saved its state.
            dismissAllowingStateLoss()
        }
    }

    private fun setupFonts() {
        FontApplier.applyCustomFont(binding?.root, null)
        // Set after the general font pass so the title ends up with the title typeface whatever
        // that pass applied.
        binding?.txtTipTitle?.typeface = FontApplier.titleTypeface
    }
}
