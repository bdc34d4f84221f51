/*
 * A RecyclerView adapter that keeps its own list of items, binds each one through a holder from
 * createNewViewHolder, and forwards holder click positions to item listeners. Each mutator changes
 * the list first and then sends the matching notify call. setItems instead works out the changes
 * with the DiffCallback and dispatches them before it replaces the list. Lookups by item use
 * equals, so the first equal element is the one found.
 */
package com.brabevel.core.map.views.helper_views

import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.brabevel.core.util.internal.orElse

public abstract class BaseRecyclerViewAdapter<T : Any>(
    items: List<@UnsafeVariance T>? = null,
    private var onItemClick: ((T) -> Unit)? = null,
    private var onItemLongClick: ((T) -> Unit)? = null,
    private val diffCallback: DiffCallback<T> = DiffCallback()
) : RecyclerView.Adapter<BaseRecyclerViewHolder<T>>() {
    /**
     * A private copy: the constructor list is copied into it in init, and getItems returns copies,
     * so no outside list shares storage with it.
     */
    private val items: ArrayList<@UnsafeVariance T> = arrayListOf()

    public companion object {
        public const val TAG = "BaseRecyclerViewAdapter"
    }

    init {
        items?.let {
            this.items.addAll(it)
        }
    }

    /**
     * The diff compares the current items against the given list; the callback keeps the list
     * given to its previous update call as the old list.
     */
    public open fun setItems(list: List<@UnsafeVariance T>?) {
        // The first update makes the current items the callback's new list, and the second shifts
        // them to the old side. For items [a, b] and list [b, c], the diff runs from [a, b] to [b,
        // c]. A null list counts as empty.
        diffCallback.update(ArrayList(items))
        diffCallback.update(list)
        val result = DiffUtil.calculateDiff(diffCallback)
        result.dispatchUpdatesTo(this)
        items.clear()
        items.addAll(list ?: listOf())
    }

    public fun getItems(): ArrayList<T> {
        return ArrayList(items)
    }

    public fun removeItem(position: Int) {
        // Positions outside the list are silently ignored.
        if (position >= 0 && items.size > position) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    public fun updateItem(item: T) {
        // Replaces the first equal element, or only logs a warning when there is none.
        indexOf(item)?.let {
            updateItem(item, it)
        }.orElse {
            Log.w(TAG, "The item to be updated could not found in this adapter -> $item")
        }
    }

    public fun getItems(predicate: (T) -> Boolean): List<T> {
        return getItems().filter { predicate(it) }
    }

    override fun onBindViewHolder(viewHolder: BaseRecyclerViewHolder<T>, position: Int) {
        // A position with no item leaves the holder unbound.
        getItem(position)?.let { item ->
            viewHolder.bindItem(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<T> {
        // The listeners are read when each holder is created, so setItemClickListener and
        // setItemLongClickListener only reach holders created after they are called.
        return createNewViewHolder(parent, viewType).apply {
            onItemClick?.let { listener ->
                setItemClickListener { position ->
                    getItem(position)?.let {
                        listener(it)
                    }
                }
            }
            onItemLongClick?.let { listener ->
                setItemLongClickListener { position ->
                    getItem(position)?.let {
                        listener(it)
                    }
                }
            }
        }
    }

    protected abstract fun createNewViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder<T>

    /**
     * Throws when the list is empty; firstOrNull returns null instead.
     */
    public fun first(): T = items[0]

    public fun firstOrNull(): T? = items.getOrNull(0)

    public fun getItem(position: Int): T? {
        return items.getOrNull(position)
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    public fun removeItem(item: T) {
        indexOf(item)?.let {
            removeItem(it)
        }.orElse {
            Log.w(TAG, "The item to be removed could not found in this adapter -> $item")
        }
    }

    public fun updateItem(item: T, position: Int) {
        if (position >= 0 && items.size > position) {
            items[position] = item
            notifyItemChanged(position)
        }
    }

    public fun addItem(item: T, position: Int) {
        // The position must be in 0..size or add throws before any notification is sent.
        items.add(position, item)
        notifyItemInserted(position)
    }

    public fun addItems(items: List<T>) {
        // With 3 items, adding 2 stores them at 3 and 4 and notifies a range starting at 3 with
        // count 2.
        val currentItemCount = itemCount
        this.items.addAll(items)
        this.notifyItemRangeInserted(currentItemCount, items.count())
    }

    public fun indexOf(item: T): Int? {
        val indexOf = items.indexOf(item)
        // indexOf returns -1 when absent, and that becomes null here.
        if (indexOf < 0) {
            return null
        }

        return indexOf
    }

    public fun clearItems() {
        items.clear()
        // This is a full refresh with no item-level animations.
        notifyDataSetChanged()
    }

    public fun isEmpty(): Boolean = items.isEmpty()

    public fun setItemClickListener(onItemClick: (T) -> Unit) {
        this.onItemClick = onItemClick
    }

    public fun setItemLongClickListener(onItemLongClick: (T) -> Unit) {
        this.onItemLongClick = onItemLongClick
    }
}
