/*
 * Binds one POI category to an item view, setting its themed title and loading its icon through
 * Glide.
 */
package com.brabevel.core.map.views.welcome_dialog

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brabevel.CategoryHorizontalItemBinding
import com.brabevel.core.R
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.poi.models.PoiCategory

class PoiCategoryViewHolder(private val binding: CategoryHorizontalItemBinding) :
    RecyclerView.ViewHolder(binding.rootLayout) {
    fun bind(category: PoiCategory?) {
        binding.categoryLabel.text = category?.title
        binding.categoryLabel.setTextColor(PTRMapWidgetFragment.theme.foregroundColor.v1000)

        Glide.with(binding.rootLayout.context)
            .load(category?.iconUrl)
            .placeholder(R.drawable.category_fallback)
            .error(R.drawable.category_fallback)
            .into(binding.categoryImage)
    }
}
