package com.brabevel.core.util

import android.graphics.Rect
import android.view.View

import androidx.annotation.Px
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Item decoration that centers the first and last items of a list and spaces the items between them.
 */
internal class CenterDecoration(
    @Px private val spacing: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Widths of the end items from the last pass. The initial -1 makes the first layout request a
     * redraw.
     */
    private var firstViewWidth = -1
    private var lastViewWidth = -1

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
        val layoutManager = parent.layoutManager as LinearLayoutManager
        when (position) {
            // Position 0 is tested first, so a one-item list takes this branch and never the
            // last-item one.
            0 -> { // First item
                if (view.width != firstViewWidth) {
                    // If the width of the first view has changed,
                    // some views may not have been redraw yet
                    OneShotPreDrawListener.add(view, Runnable { parent.invalidateItemDecorations() })
                }
                firstViewWidth = view.width
                // Centers the first item: a 1000 px parent and a 200 px item give a left offset of
                // 400.
                outRect.left = parent.width / 2 - view.width / 2
                if (layoutManager.itemCount > 1) {
                    outRect.right = spacing / 2
                } else {
                    // A single item gets equal margins on both sides.
                    outRect.right = outRect.left
                }
            }
            layoutManager.itemCount - 1 -> { // Last item
                if (view.width != lastViewWidth) {
                    // If the width of the last view has changed,
                    // some views may not have been redraw yet
                    OneShotPreDrawListener.add(view, Runnable { parent.invalidateItemDecorations() })
                }
                lastViewWidth = view.width
                outRect.right = parent.width / 2 - view.width / 2
                outRect.left = spacing / 2
            }
            else -> { // Middle items
                // Two neighbours each add spacing / 2, so the gap equals spacing. An odd spacing
                // of 15 gives 7 + 7 = 14.
                outRect.right = spacing / 2
                outRect.left = spacing / 2
            }
        }
    }
}
