/*
 * Shows a POI's opening hours as two-column rows built in code: the diff callback decides which
 * rows move or rebind when a new list is submitted, onCreateViewHolder builds a row and its two
 * text views, and onBindViewHolder copies an item's two strings into them.
 */
package com.brabevel.core.map.views.poi.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brabevel.core.map.views.PTRMapWidgetFragment

/**
 * One row of a POI's opening hours: the day and its hours (or the closed text).
 */
data class PoiOpeningTimesItem(val day: String, val time: String)

/**
 * The opening hours list of the POI details: each row shows the day on the left and the hours on
 * the right.
 */
internal class PoiOpeningTimesAdapter :
    ListAdapter<PoiOpeningTimesItem, PoiOpeningTimesAdapter.ViewHolder>(object : DiffUtil.ItemCallback<PoiOpeningTimesItem>() {
        /**
         * Rows are matched by day, so each day should appear once per list; a new time for the
         * same day rebinds that row instead of replacing it.
         */
        override fun areItemsTheSame(oldItem: PoiOpeningTimesItem, newItem: PoiOpeningTimesItem) = oldItem.day == newItem.day
        override fun areContentsTheSame(oldItem: PoiOpeningTimesItem, newItem: PoiOpeningTimesItem) = oldItem == newItem
    }) {

    class ViewHolder(val row: LinearLayout, val day: TextView, val time: TextView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        /**
         * The theme colour is read each time a row is created, not when a row is bound.
         */
        val color = PTRMapWidgetFragment.theme.foregroundColor.v700
        val day = TextView(context).apply { setTextColor(color) }
        val time = TextView(context).apply { setTextColor(color); gravity = Gravity.END }
        /**
         * Width 0 with weight 1 on both views splits the row in half, so the hours column starts
         * at the middle and its text sits at the right edge.
         */
        row.addView(day, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(time, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        return ViewHolder(row, day, time)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.day.text = item.day
        holder.time.text = item.time
    }
}
