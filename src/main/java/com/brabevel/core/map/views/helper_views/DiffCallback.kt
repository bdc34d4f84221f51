/*
 * A DiffUtil callback that keeps two list snapshots, each update shifting the previous new list
 * into the old slot. Items match only by reference, while their contents are compared with equals.
 */
package com.brabevel.core.map.views.helper_views

import androidx.recyclerview.widget.DiffUtil

public open class DiffCallback<T> : DiffUtil.Callback() {
    private var oldList: List<T?> = listOf()
    private var newList: List<T?> = listOf()

    public fun update(newList: List<T?>?): DiffCallback<T> {
        // Both lists are copied, so later changes to the caller's list do not affect a running
        // diff.
        oldList = ArrayList(this.newList)
        this.newList = ArrayList(newList ?: emptyList<T>())
        return this
    }

    protected fun oldItem(itemPosition: Int): T? = oldList.getOrNull(itemPosition)

    protected fun newItem(itemPosition: Int): T? = newList.getOrNull(itemPosition)

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItem(oldItemPosition) == newItem(newItemPosition)

    override fun getNewListSize(): Int = newList.size

    override fun getOldListSize(): Int = oldList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItem(oldItemPosition) === newItem(newItemPosition)
}
