/*
 * Shows a bottom sheet that asks whether to capture the back of a check, and reports the user's
 * choice to the parent fragment through BackCheckListener. The binding is created in onCreateView,
 * styled and wired in onViewCreated, and cleared in onDestroyView, so every access goes through a
 * null-safe call. When settings mark the back as required, only the capture path remains: the
 * cancel button is hidden and the dialog cannot be dismissed by the back press or an outside
 * touch. The sheet closes only when the listener's handler returns true.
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
import com.tortavik.lens.camera.dialogs.base.GalleryCounterHelper
import com.tortavik.lens.camera.extensions.isNightModeActive
import com.tortavik.lens.databinding.CheckDetectionDialogBinding
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.AnalyticsEvent
import com.tortavik.lens.helpers.AnalyticsLogger
import com.tortavik.lens.helpers.TortavikLensHelper
import unnamed.FontApplier

internal class BackCheckDialogFragment : BottomSheetDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment holds no views after
     * they are torn down.
     */
    private var binding: CheckDetectionDialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CheckDetectionDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read on each view creation. A true value leaves the capture button as the only way out
        // of the sheet.
        val requiredBackCheck = TortavikLensHelper.settings.checksBackIsRequired
        binding?.noButton?.visibility = if (!requiredBackCheck) View.VISIBLE else View.GONE
        dialog?.setCancelable(!requiredBackCheck)
        dialog?.setCanceledOnTouchOutside(!requiredBackCheck)

        // Tints the shared dialog background with the secondary theme color, then hands the text
        // and buttons to DialogColorStyler. All of this is skipped if the context or the drawable
        // is missing.
        context?.let { context ->
            ContextCompat.getDrawable(context, DrawableResources.background_dialogs_view_tortavik_lens)?.let { drawable ->
                DrawableCompat.wrap(drawable).let { drawableCompat ->
                    DrawableCompat.setTint(
                        drawableCompat,
                        ThemeColors.getSecondaryColorFromTortavikSettings(context)
                    )

                    binding?.coordinatorLayout?.setBackground(drawableCompat)

                    val textView = binding?.documentDetectedText
                    val rightButton = binding?.yesButton

                    // The cancel button may be passed as null, but styling runs only when both the
                    // text and the capture button exist.
                    if (textView != null && rightButton != null) {
                        DialogColorStyler(
                            TortavikLensHelper.settings,
                            context.isNightModeActive(),
                            textView,
                            binding?.noButton,
                            rightButton
                        )
                    }
                }
            }
        }

        bindClickListeners()
        applyFont()
    }

    private fun bindClickListeners() {
        binding?.noButton?.setOnClickListener { onCancelBackClick(this, it) }
        binding?.yesButton?.setOnClickListener { onCaptureBackClick(this, it) }
    }

    private fun applyFont() {
        FontApplier.applyCustomFont(binding?.root, null)
    }

    private companion object {
        /**
         * Does nothing unless the parent fragment implements BackCheckListener. The gallery
         * counter is reduced and the sheet closed only when onCancelBackCheck returns true, so a
         * false result leaves the sheet open.
         */
        private fun onCancelBackClick(fragment: BackCheckDialogFragment, view: View) {
            val parentFragment = fragment.parentFragment
            if (parentFragment != null && parentFragment is BackCheckListener) {
                if ((parentFragment as BackCheckListener).onCancelBackCheck()) {
                    GalleryCounterHelper.reduceGalleryCounter()
                    fragment.dismissAllowingStateLoss()
                }
            }
        }

        private fun onCaptureBackClick(fragment: BackCheckDialogFragment, view: View) {
            val parentFragment = fragment.parentFragment
            if (parentFragment != null && parentFragment is BackCheckListener) {
                if ((parentFragment as BackCheckListener).onCaptureBackCheck()) {
                    // Logged only after the parent accepts the capture, and before the sheet is
                    // dismissed.
                    AnalyticsLogger.log(AnalyticsEvent.SUBMIT_ADD_BACK_CHECK, fragment.context, null, null)
                    fragment.dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Implemented by the parent fragment that hosts this sheet. Each method returns whether the
     * sheet should close.
     */
    internal interface BackCheckListener {
        fun onCancelBackCheck(): Boolean
        fun onCaptureBackCheck(): Boolean
    }
}
