/*
 * Turns a list of POI categories into themed item views for a RecyclerView and diffs updates by
 * category title. Frame style and icon tinting come from the global user interface configuration,
 * which is read once when the adapter is built and shapes every view holder it creates.
 */
package com.brabevel.core.map.views.welcome_dialog

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.brabevel.CategoryHorizontalItemBinding
import com.brabevel.core.configuration.UserInterfaceConfiguration
import com.brabevel.core.management.Pointr
import com.brabevel.core.map.helpers.extensions.setRoundedBackground
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.poi.models.PoiCategory

class CategoryAdapter: ListAdapter<PoiCategory, PoiCategoryViewHolder>(PoiCategoryListDiffCallback()) {

    /**
     * Defaults to frame style 1 with theme tinting on when no configuration is reachable.
     */
    private val symbolFrame = findUserInterfaceConfiguration()?.categorySymbolFrame ?: 1
    private val symbolThemeEnabled = findUserInterfaceConfiguration()?.getIsCategorySymbolThemeEnabled() ?: true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoiCategoryViewHolder {
        val binding = CategoryHorizontalItemBinding.inflate(
            LayoutInflater.from(parent.context), parent
        )

        // Maps the frame style to image padding and background padding in dp: style 1 gives 24 and
        // 1, style 2 gives 16 and 1, and style 0 and unknown styles give none.
        val (paddingInDp, backgroundPaddingInDp) = when (symbolFrame) {
            1 -> 24f to 1f
            2 -> 16f to 1f
            3 -> 0f to 1f
            0 -> 0f to 0f
            else -> 0f to 0f
        }
        // Only style 0 also clears the image view's own padding, so the icon fills its frame.
        if (symbolFrame == 0) {
            binding.categoryImage.setPadding(0,0,0,0)
        }
        val theme = PTRMapWidgetFragment.theme
        binding.categoryImage.setRoundedBackground(
            theme.backgroundColor.v1000,
            theme.backgroundColor.v900,
            paddingInDp,
            backgroundPaddingInDp
        )
        if (symbolThemeEnabled) {
            binding.categoryImage.imageTintList =
                ColorStateList.valueOf(theme.backgroundColor.v500)
        }
        return PoiCategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PoiCategoryViewHolder, position: Int) {
        getItem(position).let { item -> holder.bind(item) }
    }

    companion object {
        private fun findUserInterfaceConfiguration(): UserInterfaceConfiguration? {
            return Pointr.getPointr()?.configurationManager?.globalConfiguration?.userInterfaceConfiguration
        }
    }
}
