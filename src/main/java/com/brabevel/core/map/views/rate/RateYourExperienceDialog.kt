/*
 * Asks the user for a thumbs up or thumbs down. Tapping a thumb stores 1 or -1 in selectedRating,
 * highlights that thumb, locks both thumbs and the dismiss button, and posts a 500 ms callback on
 * a main-thread Handler that passes the rating to submitButtonAction and dismisses the dialog. The
 * submit button cancels that pending callback and submits at once. The dismiss button calls
 * dismissButtonAction and closes the dialog. onCreate colours everything from
 * PTRMapWidgetFragment.theme and starts with neither thumb selected and submit disabled.
 */
package com.brabevel.core.map.views.rate

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.brabevel.RateExperienceDialogBinding
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.util.Utils

class RateYourExperienceDialog(
    context: Context,
    val submitButtonAction: (Int) -> Unit,
    val dismissButtonAction: () -> Unit
) : Dialog(context) {

    private var _binding: RateExperienceDialogBinding? = null
    val binding: RateExperienceDialogBinding
        get() = _binding!!

    init {
        _binding = RateExperienceDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * This stays 0 until a thumb is tapped, and submit is only enabled by a thumb tap, so the
     * submit button passes 1 or -1.
     */
    private var selectedRating = 0

    private val handler = Handler(Looper.getMainLooper())


    private fun onDismissClicked(view: View) {
        dismissButtonAction()
        dismiss()
    }

    private fun onSubmitClicked(view: View) {
        // Clearing the pending delayed call first stops the rating from reaching
        // submitButtonAction twice: once now and again when the 500 ms run out.
        handler.removeCallbacksAndMessages(null)
        submitButtonAction(selectedRating)
        dismiss()
    }

    private fun onSubmitDelayed() {
        submitButtonAction(selectedRating)
        dismiss()
    }

    /**
     * This is reached only from the thumbs-down tap. Like onSubmitDelayed, it hands selectedRating
     * (-1) to submitButtonAction and then dismisses; it does not call dismissButtonAction.
     */
    private fun onDismissDelayed() {
        submitButtonAction(selectedRating)
        dismiss()
    }


    /**
     * The when has no else branch, so any value other than 0, 1 or -1 leaves both thumbs as they
     * are.
     */
    private fun updateThumbSelection(thumbs: Int) {
        with(binding) {
            when (thumbs) {
                0 -> {
                    makeSelectionPassive(binding.thumbUp)
                    makeSelectionPassive(binding.thumbDown)
                }

                1 -> {
                    makeSelectionActive(binding.thumbUp)
                    makeSelectionPassive(binding.thumbDown)
                }

                -1 -> {
                    makeSelectionPassive(binding.thumbUp)
                    makeSelectionActive(binding.thumbDown)
                }
            }
        }
    }

    // The chosen thumb is drawn in the theme colour on a tinted background; the other goes back
    // to its first look (as set in onCreate) on the plain background.
    private fun makeSelectionActive(thumb: ImageView) {
        val theme = PTRMapWidgetFragment.theme
        thumb.imageTintList = ColorStateList.valueOf(theme.themeColor.baseColor)
        thumb.backgroundTintList = ColorStateList.valueOf(theme.themeColor.v100)
    }

    private fun makeSelectionPassive(thumb: ImageView) {
        val theme = PTRMapWidgetFragment.theme
        thumb.imageTintList = ColorStateList.valueOf(theme.themeColor.v600)
        thumb.backgroundTintList = ColorStateList.valueOf(theme.backgroundColor.v1000)
    }

    private fun onThumbUpClicked(view: View) {
        selectedRating = 1
        binding.submitButton.isEnabled = true
        updateThumbSelection(selectedRating)
        // Disabling both thumbs and the dismiss button during the 500 ms wait stops a second tap
        // from posting another delayed submit or from calling dismissButtonAction. The submit
        // button stays enabled so the wait can be skipped.
        binding.thumbUp.isEnabled = false
        binding.thumbDown.isEnabled = false
        binding.dismissButton.isEnabled = false

        handler.postDelayed({
            onSubmitDelayed()
        }, 500)
    }

    private fun onThumbDownClicked(view: View) {
        selectedRating = -1
        binding.submitButton.isEnabled = true
        updateThumbSelection(selectedRating)
        binding.thumbUp.isEnabled = false
        binding.thumbDown.isEnabled = false
        binding.dismissButton.isEnabled = false
        handler.postDelayed({
            onDismissDelayed()
        }, 500)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val theme = PTRMapWidgetFragment.theme
        binding.root.backgroundTintList =
            ColorStateList.valueOf(theme.backgroundColor.v1000)

        binding.rateTitle.setTextColor(theme.foregroundColor.v1000)
        binding.thumbUp.imageTintList =
            ColorStateList.valueOf(theme.themeColor.v600)
        binding.thumbDown.imageTintList =
            ColorStateList.valueOf(theme.themeColor.v600)

        binding.submitButton.backgroundTintList = ColorStateList.valueOf(theme.themeColor.baseColor)
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled),
        )

        val colorsForTintList = intArrayOf(
            theme.themeColor.baseColor,
            theme.backgroundColor.v900,
        )
        val mainButtonBackgroundTint = ColorStateList(states, colorsForTintList)
        binding.submitButton.backgroundTintList = mainButtonBackgroundTint

        val colorsForTextColor = intArrayOf(
            theme.foregroundColor.v0,
            theme.foregroundColor.v400,
        )

        val mainButtonTextColor = ColorStateList(states, colorsForTextColor)
        // Both thumbs start in the passive look, which repeats the v600 tints set above and adds
        // the plain background tint.
        updateThumbSelection(0)
        binding.submitButton.setTextColor(mainButtonTextColor)
        binding.submitButton.isEnabled = false
        binding.dismissButton.setTextColor(theme.foregroundColor.v500)
        binding.feedbackNote.setTextColor(theme.foregroundColor.v400)

        // Set the dialog to take up the whole width, leaving space on both sides
        val displayMetrics = context.resources.displayMetrics
        // Because of WRAP_CONTENT, the height follows the laid-out content, while the width leaves
        // 16 dp free on each side.
        window?.setLayout(
            displayMetrics.widthPixels - Utils.dpToPx(32),  // Width = full screen width minus 32dp (16dp margin on each side)
            ViewGroup.LayoutParams.WRAP_CONTENT  // Height will wrap content
        )

        binding.dismissButton.setOnClickListener {
            onDismissClicked(it)
        }
        binding.submitButton.setOnClickListener {
            onSubmitClicked(it)
        }
        binding.thumbUp.setOnClickListener {
            onThumbUpClicked(it)
        }
        binding.thumbDown.setOnClickListener {
            onThumbDownClicked(it)
        }
    }

}
