package com.tortavik.lens.settings.tags.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tortavik.lens.databinding.CurrentTagItemBinding

/**
 * ViewHolder for a tag which might be added to a [TagAdapter]
 *
 * @property binding ViewBinding for the holder
 * @property selectListener reference to the ViewHolder's listener
 */
class TagViewHolder(private val binding: CurrentTagItemBinding,
                    private val selectListener: OnTagSelectListener): RecyclerView.ViewHolder(binding.root) {

    /**
     * Selects tag when the layout is clicked.
     */
    private fun handleClick(v: View) {
        // The adapter is told first, using the text shown on the row. The mark is then flipped
        // locally, without waiting for a rebind, to match the add or remove.
        selectListener.onSelect(binding.txtName.text.toString())
        if (binding.selectedTagImage.visibility == View.VISIBLE) {
            binding.selectedTagImage.visibility = View.GONE
        } else {
            binding.selectedTagImage.visibility = View.VISIBLE
        }
    }

    /**
     * Binds the [tagName] provided by a [TagAdapter] to the holder.
     *
     * If the [tagName] exists in the [tags] set, the ViewHolder is updated accordingly.
     *
     * @param tagName the name of a tag to bind.
     * @param tags the names of all tags which are selected.
     */
    fun setItem(tagName: String, tags: MutableSet<String>) {
        binding.txtName.text = tagName

        // The mark depends only on whether the set holds this name. This resets whatever a
        // recycled holder showed before.
        if (tags.contains(tagName)) {
            binding.selectedTagImage.visibility = View.VISIBLE
        } else {
            binding.selectedTagImage.visibility = View.GONE
        }

        // Set again on every bind because holders are reused. handleClick reads txtName when
        // clicked, so it always reports the row's current tag.
        binding.layout.setOnClickListener(this::handleClick)
    }

    /**
     * A callback to be propagated to a [TagAdapter] to indicate which tag was selected.
     */
    interface OnTagSelectListener {
        /**
         * Indicates that a tag was selected or deselected.
         *
         * @param tag the text of the tag the user interacted with
         */
        fun onSelect(tag: String)
    }
}
