/*
 * Warns that glare was found in a captured image and lets the user retry or, when allowed,
 * continue with it anyway. allowSubmitUndetectedDocs is set through
 * setAllowSubmitUndetectedDocsIsOn, saved across recreation, and read once in onViewCreated, where
 * it decides both whether the sheet can be cancelled and whether the OK button shows. Clicks are
 * passed to the parent fragment through GlareActionListener; the dialog logs the action and
 * dismisses itself only when the listener returns true.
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
import com.tortavik.lens.LensStrings
import com.tortavik.lens.camera.dialogs.base.GalleryCounterHelper
import com.tortavik.lens.camera.extensions.isNightModeActive
import com.tortavik.lens.databinding.BlurDetectionDialogBinding
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.AnalyticsEvent
import com.tortavik.lens.helpers.AnalyticsLogger
import com.tortavik.lens.helpers.AnalyticsParam
import com.tortavik.lens.helpers.TortavikLensHelper
import unnamed.FontApplier

class GlareAlertDialog : BottomSheetDialogFragment() {
    private var binding: BlurDetectionDialogBinding? = null

    /**
     * Defaults to true; it has to be set before the view is created, because later changes do not
     * update cancelability or the OK button.
     */
    private var allowSubmitUndetectedDocs = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // Restores the value from before recreation; the current value serves only as the
            // default if the key is missing.
            allowSubmitUndetectedDocs = it.getBoolean(KEY_ALLOW_SUBMIT_UNDETECTED_DOCS, allowSubmitUndetectedDocs)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_ALLOW_SUBMIT_UNDETECTED_DOCS, allowSubmitUndetectedDocs)
    }

    private companion object {
        const val KEY_ALLOW_SUBMIT_UNDETECTED_DOCS = "allow_submit_undetected_docs"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BlurDetectionDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            documentDetectedText.setText(LensStrings.tortavik_lens_crop_confirm_fragment_glare_detected_text)

            context?.let {
                val unwrappedDrawable = ContextCompat.getDrawable(it, DrawableResources.background_dialogs_view_tortavik_lens)
                val wrappedDrawable = unwrappedDrawable?.let { drawable -> DrawableCompat.wrap(drawable) }
                wrappedDrawable?.let { drawable ->
                    DrawableCompat.setTint(drawable, ThemeColors.getSecondaryColorFromTortavikSettings(it))
                    coordinatorLayout.background = drawable
                    // tryAgain is passed as the left button and okButton as the right one, so try
                    // again gets primary-colored text and OK a primary-colored background unless
                    // dialog-specific colors are set.
                    DialogColorStyler(TortavikLensHelper.settings, it.isNightModeActive(), documentDetectedText, tryAgain, okButton)
                }
            }
            // When continuing is not allowed, back press and outside taps no longer close the
            // sheet, so the user has to answer through the buttons.
            isCancelable = allowSubmitUndetectedDocs

            setupButtons(this)
            setupFonts()
        }
    }

    fun setAllowSubmitUndetectedDocsIsOn(value: Boolean){
        allowSubmitUndetectedDocs = value
    }

    private fun setupButtons(binding: BlurDetectionDialogBinding) {
        // Only a parent fragment can receive the clicks; with any other host the listener is null,
        // the == true checks fail and both buttons do nothing.
        val tortavikLensDialogActionListener = if (parentFragment is GlareActionListener) {
            parentFragment as GlareActionListener
        } else null

        binding.tryAgain.setOnClickListener { view: View ->
            if (tortavikLensDialogActionListener?.onTryAgainGlareDetectionClicked() == true) {
                AnalyticsLogger.log(
                    AnalyticsEvent.SUBMIT_GLARE_ALERT_SHOW,
                    context,
                    AnalyticsParam.ACTION,
                    "try_again"
                )

                GalleryCounterHelper.reduceGalleryCounter()

                dismissAllowingStateLoss()
            }
        }

        // Visibility is set both ways here, so the layout default never decides it.
        binding.okButton.visibility = if (allowSubmitUndetectedDocs) View.VISIBLE else View.GONE

        binding.okButton.setOnClickListener { view: View ->
            if (tortavikLensDialogActionListener?.onOkGlareDetectionClicked() == true) {
                AnalyticsLogger.log(
                    AnalyticsEvent.SUBMIT_GLARE_ALERT_SHOW,
                    context,
                    AnalyticsParam.ACTION,
                    "continue"
                )

                dismissAllowingStateLoss()
            }
        }
    }

    private fun setupFonts() {
        FontApplier.applyCustomFont(binding?.root, null)
    }

    interface GlareActionListener {
        fun onTryAgainGlareDetectionClicked(): Boolean
        fun onOkGlareDetectionClicked(): Boolean
    }
}
