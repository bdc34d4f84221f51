/*
 * Loading screen fragment that colors its background, spinner and label from the shared map widget
 * theme. The binding is valid only from onViewCreated until onDestroyView, so reading it outside
 * that window throws.
 */
package com.brabevel.core.map.views

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.brabevel.LoadingBinding
import com.brabevel.core.R
import com.brabevel.core.map.helpers.extensions.ptrString

internal class ProgressFragment : Fragment(R.layout.progress_fragment) {
    private var _binding: LoadingBinding? = null
    val binding get() = _binding!!

    companion object {
        fun newInstance() = ProgressFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = LoadingBinding.bind(view)
        // Before configuration is ready, the layout keeps its default colors and text.
        if(PTRMapWidgetFragment.isConfigurationReady){
            PTRMapWidgetFragment.theme.run {
                this@ProgressFragment.binding.rootLayout.setBackgroundColor(PTRMapWidgetFragment.theme.themeColor.baseColor)
                binding.loadingProgress.indeterminateTintList = ColorStateList.valueOf(PTRMapWidgetFragment.theme.themeColor.v0)
                binding.loadingText.setTextColor(PTRMapWidgetFragment.theme.themeColor.v0)
                // Falls back to an empty label when the fragment has no context.
                binding.loadingText.text = context?.ptrString(id = R.string.loading)?:""
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
