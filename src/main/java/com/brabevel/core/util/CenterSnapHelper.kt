package com.brabevel.core.util

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps the item nearest the centre of a horizontal or vertical list to the centre, and can bring
 * a given item to the centre.
 */
class CenterSnapHelper : LinearSnapHelper() {
    private var recyclerView: RecyclerView? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Centres the item at [position], scrolling smoothly when [smooth]. An item not laid out yet is
     * scrolled into view first and centred once it is.
     */
    fun scrollTo(position: Int, smooth: Boolean) {
        val list = recyclerView ?: return
        val layoutManager = list.layoutManager ?: return
        val view = layoutManager.findViewByPosition(position)
        if (view == null) {
            list.scrollToPosition(position)
            list.post { if (layoutManager.findViewByPosition(position) != null) scrollTo(position, smooth) }
            return
        }
        val distance = calculateDistanceToFinalSnap(layoutManager, view) ?: return
        if (smooth) list.smoothScrollBy(distance[0], distance[1]) else list.scrollBy(distance[0], distance[1])
    }
}
