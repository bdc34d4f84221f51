/*
 * Shows a thank-you message with a single close button. init inflates the binding and clears the
 * window background. onCreate colours the title, subtitle and button from
 * PTRMapWidgetFragment.theme and sizes the window to the screen width minus 32 dp, with
 * wrap-content height. Tapping close only dismisses the dialog and reports nothing back to the
 * caller.
 */
package com.brabevel.core.map.views.rate

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brabevel.RateThankDialogBinding
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.util.Utils

class ThankYouDialog(
    context: Context
) : Dialog(context) {

    private var _binding: RateThankDialogBinding? = null
    val binding: RateThankDialogBinding
        get() = _binding!!

    init {
        _binding = RateThankDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // Clearing the default window background leaves the root view, tinted in onCreate, as the
        // visible panel.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val theme = PTRMapWidgetFragment.theme
        binding.root.backgroundTintList =
            ColorStateList.valueOf(theme.backgroundColor.v1000)

        binding.thankYouTitle.setTextColor(theme.foregroundColor.v1000)
        binding.thankYouSubtitle.setTextColor(theme.foregroundColor.v700)

        binding.closeButton.setTextColor(theme.foregroundColor.v500)

        val displayMetrics = context.resources.displayMetrics
        window?.setLayout(
            displayMetrics.widthPixels - Utils.dpToPx(32),  // Width = full screen width minus 32dp (16dp margin on each side)
            ViewGroup.LayoutParams.WRAP_CONTENT  // Height will wrap content
        )


        binding.closeButton.setOnClickListener {
            onCloseClicked(it)
        }

    }
}
