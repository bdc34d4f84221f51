/*
 * Shows each POI detail model of the given list as a carousel card. A card takes its colours from
 * the widget theme when it is created, and its text, visibility and selection state when it is
 * bound. Binding also writes the row index back into the model. Taps on the card, its details
 * button and its take-me-there button go to the listener set through setListener.
 */
package com.brabevel.core.map.views.poi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabevel.PoiDetailsCarouselItemBinding
import com.brabevel.core.R
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.models.PoiDetailsModel
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.util.Utils

/**
 * The cards of the category carousel, one per POI of the shared list: number, title, description,
 * level and walking time, with the details and take-me-there buttons.
 */
internal class PoiDetailsCarouselAdapter(private val items: List<PoiDetailsModel>) :
    RecyclerView.Adapter<PoiDetailsCarouselAdapter.ViewHolder>() {

    interface PoiDetailsCarouselItemsListener {
        fun onPoiCardClicked(poiDetailModel: PoiDetailsModel, modelPosition: Int)
        fun onPoiDetailsClicked(poiDetailModel: PoiDetailsModel)
        fun onTakeMeThereClicked(poiDetailModel: PoiDetailsModel)
    }

    /**
     * Null until setListener is called, and the click handlers use safe calls, so taps before then
     * are dropped.
     */
    private var listener: PoiDetailsCarouselItemsListener? = null

    fun setListener(listener: PoiDetailsCarouselItemsListener) {
        this.listener = listener
    }

    class ViewHolder(val binding: PoiDetailsCarouselItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = PoiDetailsCarouselItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        val theme = PTRMapWidgetFragment.theme
        binding.itemTitle.setTextColor(theme.foregroundColor.v800)
        binding.itemDesc.setTextColor(theme.foregroundColor.v600)
        binding.takeMeThereBtn.setCardBackgroundColor(theme.themeColor.v800)
        binding.takeMeThereTxt.setTextColor(theme.backgroundColor.v900)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = items[position]
        // Writes into the model itself, so its position is the index of its last bind: the third
        // card sets 2.
        model.position = position
        val context = holder.binding.root.context
        with(holder.binding) {
            // Cards are numbered from one, so position 0 shows "1".
            indexView.text = (position + 1).toString()
            itemTitle.text = model.poi.name ?: ""
            itemDesc.text = model.poi.description ?: ""
            // Hidden when the description is null or empty, so the card leaves no blank line.
            itemDesc.visibility = if (model.poi.description.isNullOrEmpty()) View.GONE else View.VISIBLE
            levelTxt.text = model.poi.location.level?.shortTitle ?: ""
            durationText.text = Utils.convertDurationInSecondsToText(model.duration, context)
            takeMeThereTxt.text = context.ptrString(R.string.take_me_there)
            takeMeThereBtn.visibility = if (model.routingEnabled) View.VISIBLE else View.GONE
            itemLoader.visibility = if (model.isCalculatingRoute) View.VISIBLE else View.GONE
            itemRoot.isSelected = model.isSelected
            // A stroke of 4 outlines the selected card and 0 removes it, kept in step with
            // isSelected above.
            itemRoot.strokeWidth = if (model.isSelected) 4 else 0
            // Sends the holder's position at tap time, not the bound position, so it reflects
            // moves since binding.
            itemRoot.setOnClickListener { listener?.onPoiCardClicked(model, holder.bindingAdapterPosition) }
            itemDetailBtn.setOnClickListener { listener?.onPoiDetailsClicked(model) }
            takeMeThereBtn.setOnClickListener { listener?.onTakeMeThereClicked(model) }
        }
    }
}
