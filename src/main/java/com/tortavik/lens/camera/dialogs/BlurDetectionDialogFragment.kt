/*
 * Shows a bottom-sheet alert for a blurry capture and forwards the user's choice to the parent
 * fragment through BlurDetectionListener. The choices are to retry, retry with the torch, or
 * continue with the image. Before showing the sheet, the caller sets whether submitting undetected
 * documents is allowed; that flag survives recreation and controls both cancelability and the
 * continue button. When the torch-retry setting is on, the blur-dialog count stored in
 * AppPreferences decides whether the torch retry button replaces the plain one. Each handler
 * closes the sheet only if the listener returns true.
 */
package com.tortavik.lens.camera.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortavik.lens.DrawableResources
import com.tortavik.lens.camera.dialogs.base.GalleryCounterHelper
import com.tortavik.lens.camera.extensions.isNightModeActive
import com.tortavik.lens.databinding.BlurDetectionDialogBinding
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.AnalyticsEvent
import com.tortavik.lens.helpers.AnalyticsLogger
import com.tortavik.lens.helpers.AnalyticsParam
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.preferences.AppPreferences
import unnamed.FontApplier

internal class BlurDetectionDialogFragment : BottomSheetDialogFragment() {
    private var binding: BlurDetectionDialogBinding? = null
    /**
     * Saved with the instance state, so it survives the system recreating the fragment.
     */
    private var allowSubmitUndetectedDocs: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a restored instance overrides the field. On first creation, the value given through
        // setAllowSubmitUndetectedDocsIsOn, or the default true, stands.
        savedInstanceState?.let {
            allowSubmitUndetectedDocs = it.getBoolean(KEY_ALLOW_SUBMIT_UNDETECTED_DOCS, allowSubmitUndetectedDocs)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_ALLOW_SUBMIT_UNDETECTED_DOCS, allowSubmitUndetectedDocs)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BlurDetectionDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let { context ->
            ContextCompat.getDrawable(context, DrawableResources.background_dialogs_view_tortavik_lens)?.let { drawable ->
                DrawableCompat.wrap(drawable).let { drawableCompat ->
                    DrawableCompat.setTint(
                        drawableCompat,
                        ThemeColors.getSecondaryColorFromTortavikSettings(context)
                    )

                    binding?.coordinatorLayout?.setBackground(drawableCompat)

                    val leftButton = binding?.tryAgain
                    if (leftButton != null) {
                        styleLeftButton(leftButton)
                    }
                }
            }
        }
        // When undetected documents may not be submitted, the back press and outside touches
        // cannot dismiss the sheet, so the user must pick a button.
        setCancelable(allowSubmitUndetectedDocs)

        bindViews()
        applyFont()
    }

    /**
     * To take effect on the buttons and cancelability, this must be called before the view is
     * created, because onViewCreated and bindViews read the flag there.
     */
    fun setAllowSubmitUndetectedDocsIsOn(allowSubmitUndetectedDocsIsOn: Boolean) {
        allowSubmitUndetectedDocs = allowSubmitUndetectedDocsIsOn
    }

    private fun bindViews() {
        // The plain retry button is the default. The torch variant can replace it below.
        binding?.tryAgain?.visibility = View.VISIBLE
        binding?.tryAgainBlur?.visibility = View.GONE

        // After repeated blur alerts, offer retrying with the torch instead
        if (TortavikLensHelper.settings.tryAgainLightIsOn) {
            context?.let { context ->
                val blurDialogCount = AppPreferences(context).blurDialogCount
                // For example, a stored count of 2 or 3 styles and shows the torch button in place
                // of the plain retry, while 0 or 1 keeps the plain button.
                if (blurDialogCount >= 2) {
                    binding?.let { styleLeftButton(it.tryAgainBlur) }
                    binding?.tryAgain?.visibility = View.GONE
                    binding?.tryAgainBlur?.visibility = View.VISIBLE
                }
            }
        }

        binding?.tryAgain?.setOnClickListener { onTryAgainClick(this, it) }
        binding?.tryAgainBlur?.setOnClickListener { onTryAgainWithTorch(this, it) }

        // Hiding the continue button leaves retrying as the only way forward, which matches the
        // non-cancelable sheet set in onViewCreated.
        if (!allowSubmitUndetectedDocs) {
            binding?.okButton?.visibility = View.GONE
        }

        binding?.okButton?.setOnClickListener {
            onContinueClick(this, it)
        }
    }

    private fun applyFont() {
        FontApplier.applyCustomFont(binding?.root, null)
    }

    /**
     * Passes the given button as the left one to DialogColorStyler, together with the description
     * text and the continue button. Nothing happens if the context or either view is missing. It
     * is called for the plain retry button from onViewCreated and for the torch button from
     * bindViews.
     */
    private fun styleLeftButton(
        leftButton: Button
    ) {
        context?.let { context ->
            binding?.documentDetectedText?.let { textView ->
                binding?.okButton?.let { rightButton ->
                    DialogColorStyler(
                        TortavikLensHelper.settings,
                        context.isNightModeActive(),
                        textView,
                        leftButton,
                        rightButton
                    )
                }
            }
        }
    }

    companion object {
        private const val KEY_ALLOW_SUBMIT_UNDETECTED_DOCS = "allow_submit_undetected_docs"

        /**
         * Requires the parent fragment to implement BlurDetectionListener, and acts only when
         * onTryAgainBlurDetectionClicked returns true.
         */
        private fun onTryAgainClick(fragment: BlurDetectionDialogFragment, it: View) {
            val parentFragment = fragment.parentFragment
            if (parentFragment != null && parentFragment is BlurDetectionListener) {
                if ((parentFragment as BlurDetectionListener).onTryAgainBlurDetectionClicked()) {
                    AnalyticsLogger.log(
                        AnalyticsEvent.SUBMIT_BLUR_ALERT_SHOW,
                        fragment.context,
                        AnalyticsParam.ACTION,
                        "try_again"
                    )
                    // Both retry paths reduce the gallery counter. The continue path does not.
                    GalleryCounterHelper.reduceGalleryCounter()
                    fragment.dismissAllowingStateLoss()
                }
            }
        }

        /**
         * Uses the same listener callback and the same analytics action as the plain retry. The
         * only difference is the torch preference set below.
         */
        private fun onTryAgainWithTorch(BlurDetectionDialogFragment: BlurDetectionDialogFragment, view: View) {
            val parentFragment = BlurDetectionDialogFragment.parentFragment
            if (parentFragment != null && parentFragment is BlurDetectionListener) {
                if ((parentFragment as BlurDetectionListener).onTryAgainBlurDetectionClicked()) {
                    AnalyticsLogger.log(
                        AnalyticsEvent.SUBMIT_BLUR_ALERT_SHOW,
                        BlurDetectionDialogFragment.context,
                        AnalyticsParam.ACTION,
                        "try_again"
                    )

                    BlurDetectionDialogFragment.context?.let { context ->
                        val appPreferences = AppPreferences(context)
                        val torchNumber = appPreferences.blurDialogCount
                        // Rechecks the stored count at click time. Torch mode is turned on only at
                        // 2 or more, the same threshold that made this button visible.
                        if (torchNumber >= 2) {
                            // Enable torch
                            appPreferences.torchModeEnabled = true
                        }
                    }

                    GalleryCounterHelper.reduceGalleryCounter()
                    BlurDetectionDialogFragment.dismissAllowingStateLoss()
                }
            }
        }

        private fun onContinueClick(fragment: BlurDetectionDialogFragment, view: View) {
            val parentFragment = fragment.parentFragment
            if (parentFragment != null && parentFragment is BlurDetectionListener) {
                if ((parentFragment as BlurDetectionListener).onOkBlurDetectionClicked()) {

                    AnalyticsLogger.log(
                        AnalyticsEvent.SUBMIT_BLUR_ALERT_SHOW,
                        fragment.context,
                        AnalyticsParam.ACTION,
                        "continue"
                    )

                    // Reset blur dialog count
                    fragment.context?.let { context ->
                        val appPreferences = AppPreferences(context)
                        // Continuing clears the stored count, so the next alert shows the plain
                        // retry button again.
                        appPreferences.blurDialogCount = 0
                    }

                    fragment.dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Implemented by the parent fragment. Both retry buttons call onTryAgainBlurDetectionClicked,
     * and only the continue button calls onOkBlurDetectionClicked.
     */
    interface BlurDetectionListener {
        fun onTryAgainBlurDetectionClicked(): Boolean
        fun onOkBlurDetectionClicked(): Boolean
    }
}
