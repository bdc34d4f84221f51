/*
 * Tells the category list's diff which entries match: items are identified by title alone and
 * count as unchanged when both title and icon URL agree.
 */
package com.brabevel.core.map.views.welcome_dialog

import androidx.recyclerview.widget.DiffUtil

import com.brabevel.core.poi.models.PoiCategory

class PoiCategoryListDiffCallback : DiffUtil.ItemCallback<PoiCategory>() {
    override fun areItemsTheSame(oldItem: PoiCategory, newItem: PoiCategory) = oldItem.title == newItem.title
    override fun areContentsTheSame(oldItem: PoiCategory, newItem: PoiCategory) = (oldItem.title == newItem.title) && (oldItem.iconUrl == newItem.iconUrl)
}
