/*
 * Shows a themed welcome dialog that greets the user with the app title, previews up to four POI
 * categories and closes through either of its buttons. The binding is inflated and set as content
 * at construction, while colours, window size, text, the category list and click handlers are
 * applied in onCreate. Both buttons dismiss the dialog and then run the caller's
 * primaryButtonAction.
 */
package com.brabevel.core.map.views.welcome_dialog

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brabevel.WelcomeViewBinding
import com.brabevel.core.R
import com.brabevel.core.management.Pointr
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.util.Utils
import com.brabevel.core.util.isEmpty

class PTRWelcomeDialog(
    context: Context,
    private val appTitle: String,
    val primaryButtonAction: () -> Unit,
) : Dialog(context) {

    val binding = WelcomeViewBinding.inflate(LayoutInflater.from(context))
    init {
        setContentView(binding.rootLayout)
        // A transparent window background leaves the tinted root layout as the only visible
        // backdrop.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val theme = PTRMapWidgetFragment.theme
        binding.rootLayout.backgroundTintList =
            ColorStateList.valueOf(theme.backgroundColor.v1000)

        binding.startNavigatingTitle.setTextColor(theme.themeColor.v800)
        binding.startNavigationText.setTextColor(theme.foregroundColor.v1000)
        binding.exploreText.setTextColor(theme.foregroundColor.v500)

        binding.closeButton.imageTintList =  ColorStateList.valueOf(theme.foregroundColor.v700)

        binding.getStartButton.setTextColor(theme.backgroundColor.v1000)
        binding.getStartButton.backgroundTintList =  ColorStateList.valueOf(theme.themeColor.baseColor)

        window?.run {
            setLayout(
                context.resources.displayMetrics.widthPixels - Utils.dpToPx(32),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        binding.startNavigatingTitle.text =
            context.ptrString(R.string.start_navigating_x, appTitle )

        val categories = Pointr.getPointr()?.poiManager?.categories
        // With no categories, the explore label and the list are hidden rather than left as an
        // empty row.
        if (categories.isEmpty()) {
            binding.exploreText.visibility = View.GONE
            binding.welcomeRecyclerView.visibility = View.GONE
        } else {
            val recyclerView = binding.welcomeRecyclerView
            val poiCategoryListAdapter = CategoryAdapter()

            val categories =
                if (categories != null && categories.size >= 4) categories.subList(0, 4) else categories
            poiCategoryListAdapter.submitList(categories)
            recyclerView.adapter = poiCategoryListAdapter
        }

        binding.closeButton.setOnClickListener(::onPrimaryClick)
        binding.getStartButton.setOnClickListener(::onSecondaryClick)

    }

    private fun onPrimaryClick(view: View) {
        // Dismissing comes before the action, so the dialog is already closing when the caller's
        // code runs.
        dismiss()
        primaryButtonAction.invoke()
    }

    private fun onSecondaryClick(view: View) {
        dismiss()
        primaryButtonAction.invoke()
    }
}
