/*
 * Lists tag strings diffed by ItemDiffCallback, each shown as text inside a card. Text and card
 * colours come from the shared theme once, when a holder is created. Binding only sets the tag
 * text, in a runnable posted to the item view.
 */
package com.brabevel.core.map.views.poi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brabevel.core.R
import com.brabevel.core.map.views.PTRMapWidgetFragment

internal class PoiDetailTagsAdapter :
    ListAdapter<String, PoiDetailTagsAdapter.PoiDetailViewHolder>(ItemDiffCallback()) {

    class PoiDetailViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(tag: String) {
            // The text is applied on a later main-thread pass, not during the bind call itself.
            view.post { setTagText(tag) }
        }

        private fun setTagText(tag: String) {
            // The text view is looked up on every bind instead of being stored in the holder.
            val textView = view.findViewById<TextView>(R.id.poiDetailTagTextView)
            textView.text = tag
        }
    }

    override fun onBindViewHolder(holder: PoiDetailViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoiDetailViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.poi_detail_tag_layout, parent, false)
        val viewHolder = PoiDetailViewHolder(view)
        val textView = viewHolder.view.findViewById<TextView>(R.id.poiDetailTagTextView)
        // Colours are read from the theme once per holder, so holders made before a theme change
        // keep the old colours.
        textView.setTextColor(PTRMapWidgetFragment.theme.foregroundColor.v700)

        val layoutView = viewHolder.view.findViewById<CardView>(R.id.poiDetailTagLayout)
        layoutView.setCardBackgroundColor(PTRMapWidgetFragment.theme.backgroundColor.v900)
        return viewHolder
    }
}
