/*
 * Shows a bottom sheet that offers to try again or keep the current result, and forwards the
 * choice to a parent fragment implementing RetryListener. Unlike the other dialogs here, the
 * parent is looked up once, when the click listeners are bound, and captured in the lambdas
 * instead of being read at click time. If the parent is not a RetryListener, clicks do nothing.
 * Otherwise the sheet closes only when the matching callback returns true.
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
import com.tortavik.lens.databinding.CropConfirmDialogBinding
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.TortavikLensHelper
import unnamed.FontApplier

internal class RetryDialogFragment : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view's lifetime.
     */
    private var binding: CropConfirmDialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CropConfirmDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tints the dialog background with the secondary theme color. Styling needs the title and
        // the keep button, while the try-again button may be null.
        context?.let { context ->
            ContextCompat.getDrawable(context, DrawableResources.background_dialogs_view_tortavik_lens)?.let { drawable ->
                DrawableCompat.wrap(drawable).let { drawableCompat ->
                    DrawableCompat.setTint(
                        drawableCompat,
                        ThemeColors.getSecondaryColorFromTortavikSettings(context)
                    )

                    binding?.coordinatorLayout?.setBackground(drawableCompat)

                    val textView = binding?.titleText
                    val rightButton = binding?.txtKeep

                    if (textView != null && rightButton != null) {
                        DialogColorStyler(
                            TortavikLensHelper.settings,
                            context.isNightModeActive(),
                            textView,
                            binding?.txtTryAgain,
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
        // The as? cast gives null when there is no parent or the parent does not implement
        // RetryListener. The captured value stays fixed until the view is recreated and the
        // listeners are bound again.
        val callback = parentFragment as? RetryListener
        binding?.txtTryAgain?.setOnClickListener { onTryAgainButtonClick(callback, this, it) }
        binding?.txtKeep?.setOnClickListener { onOkButtonClick(callback, this, it) }
    }

    private fun applyFont() {
        FontApplier.applyCustomFont(binding?.root, null)
    }

    private companion object {
        /**
         * A null callback or a false return leaves the sheet open.
         */
        private fun onTryAgainButtonClick(callback: RetryListener?, fragment: RetryDialogFragment, view: View) {
            if (callback != null) {
                if (callback.onTryAgainClicked()) {
                    fragment.dismissAllowingStateLoss()
                }
            }
        }

        private fun onOkButtonClick(callback: RetryListener?, fragment: RetryDialogFragment, view: View) {
            if (callback != null) {
                if (callback.onOkClicked()) {
                    fragment.dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Implemented by the parent fragment. Each method returns whether the sheet should close.
     */
    interface RetryListener {
        fun onTryAgainClicked(): Boolean
        fun onOkClicked(): Boolean
    }
}
