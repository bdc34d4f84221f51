package com.brabevel.core.map.views.poi.adapter

import androidx.recyclerview.widget.DiffUtil
import com.brabevel.core.map.models.PoiDetailButton

/**
 * POI detail buttons are the same item when they do the same action with the same target, and
 * unchanged when all their fields are equal.
 */
internal class PoiItemDiffCallback : DiffUtil.ItemCallback<PoiDetailButton>() {
    override fun areItemsTheSame(oldItem: PoiDetailButton, newItem: PoiDetailButton): Boolean =
        oldItem.action == newItem.action && oldItem.intentInformation == newItem.intentInformation

    override fun areContentsTheSame(oldItem: PoiDetailButton, newItem: PoiDetailButton): Boolean = oldItem == newItem
}
