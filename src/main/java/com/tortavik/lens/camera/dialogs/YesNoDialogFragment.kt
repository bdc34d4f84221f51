/*
 * Shows a yes/no confirmation bottom sheet and reports the answer to the hosting activity through
 * YesNoListener. Unlike the other dialogs here, the listener is the activity rather than the
 * parent fragment, and it is checked at each click. onViewCreated tints the background, styles the
 * text and buttons, binds the listeners and applies the font, in that order. The sheet closes only
 * when the activity's handler returns true, and it stays open if the activity is missing or does
 * not implement the interface.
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
import com.tortavik.lens.databinding.MultipleUploadConfirmBinding
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.TortavikLensHelper
import unnamed.FontApplier

internal class YesNoDialogFragment : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view's lifetime.
     */
    private var binding: MultipleUploadConfirmBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MultipleUploadConfirmBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The multipleUploadConfirm container carries the tinted background. For styling, the no
        // button may be null but the yes button must exist.
        context?.let { context ->
            ContextCompat.getDrawable(context, DrawableResources.background_dialogs_view_tortavik_lens)?.let { drawable ->
                DrawableCompat.wrap(drawable).let { drawableCompat ->
                    DrawableCompat.setTint(
                        drawableCompat,
                        ThemeColors.getSecondaryColorFromTortavikSettings(context)
                    )

                    binding?.multipleUploadConfirm?.setBackground(drawableCompat)

                    val textView = binding?.documentDetectedText
                    val rightButton = binding?.yes

                    if (textView != null && rightButton != null) {
                        DialogColorStyler(
                            TortavikLensHelper.settings,
                            context.isNightModeActive(),
                            textView,
                            binding?.no,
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
        binding?.yes?.setOnClickListener { onYesButtonClick(this, it) }
        binding?.no?.setOnClickListener { onNoButtonClick(this, it) }
    }

    private fun applyFont() {
        FontApplier.applyCustomFont(binding?.root, null)
    }

    private companion object {
        /**
         * Does nothing if the fragment is detached or its activity does not implement
         * YesNoListener. A false return keeps the sheet shown.
         */
        private fun onYesButtonClick(fragment: YesNoDialogFragment, view: View) {
            val activity = fragment.activity
            if (activity != null && activity is YesNoListener) {
                if ((activity as YesNoListener).onYesClick()) {
                    fragment.dismissAllowingStateLoss()
                }
            }
        }

        /**
         * Mirrors onYesButtonClick but calls onNoClicked. Both buttons leave closing to the
         * activity's answer.
         */
        private fun onNoButtonClick(fragment: YesNoDialogFragment, view: View) {
            val activity = fragment.activity
            if (activity != null && activity is YesNoListener) {
                if ((activity as YesNoListener).onNoClicked()) {
                    fragment.dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Implemented by the host activity. Each method returns whether the sheet should close.
     */
    internal interface YesNoListener {
        fun onYesClick(): Boolean
        fun onNoClicked(): Boolean
    }
}
