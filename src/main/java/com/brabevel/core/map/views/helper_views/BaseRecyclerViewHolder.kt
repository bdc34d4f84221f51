package com.brabevel.core.map.views.helper_views

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of a BaseRecyclerViewAdapter: it keeps the item last bound and reports taps by position.
 */
open class BaseRecyclerViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var item: T? = null
        private set

    open fun bindItem(item: T) {
        this.item = item
    }

    /** Taps on a row that is no longer in the adapter are not reported. */
    fun setItemClickListener(listener: (position: Int) -> Unit) {
        itemView.setOnClickListener {
            bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(listener)
        }
    }

    fun setItemLongClickListener(listener: (position: Int) -> Unit) {
        itemView.setOnLongClickListener {
            bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(listener) != null
        }
    }
}
