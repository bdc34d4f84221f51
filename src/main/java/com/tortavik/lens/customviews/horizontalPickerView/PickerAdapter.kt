/*
 * Shows a list of strings in a RecyclerView, one inflated row per string, and forwards row clicks
 * to a single registered listener. setData copies the given strings into the adapter's own list,
 * which binding and the item count then read from.
 */
package com.tortavik.lens.customviews.horizontalPickerView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortavik.lens.databinding.DocumentTypeItemBinding
import unnamed.FontApplier

class PickerAdapter : RecyclerView.Adapter<PickerViewHolder>() {
    private var itemClickListener: ItemClickListener? = null
    private val items = ArrayList<String>()

    override fun onBindViewHolder(holder: PickerViewHolder, position: Int) {
        holder.tvItem.text = items[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerViewHolder {
        val bindingDocumentType =
            DocumentTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // One shared listener serves every row, and it passes on the clicked view rather than a
        // position, so the receiver must work out which item was clicked.
        bindingDocumentType.root.setOnClickListener(clickListener)
        FontApplier.applyCustomFont(bindingDocumentType.root, null)
        return PickerViewHolder(bindingDocumentType)
    }

    private fun dispatchItemClick(view: View?) {
        // Clicks are dropped while no listener is set.
        view?.let { itemClickListener?.onItemClicked(it) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Property initializers run during construction, so this listener exists before any row is
     * created.
     */
    private val clickListener = View.OnClickListener { view ->
        dispatchItemClick(view = view)
    }

    fun setCallback(listener: ItemClickListener?) {
        itemClickListener = listener
    }

    fun setData(data: ArrayList<String>) {
        // The adapter keeps its own copy, so later changes to the caller's list are not seen here.
        this.items.clear()
        this.items.addAll(data)
    }

    interface ItemClickListener {
        fun onItemClicked(view: View)
    }
}
