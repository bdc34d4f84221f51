package com.brabevel.core.map.views.poi.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brabevel.core.util.Utils

/**
 * Leaves an even gap around each item of a grid or list (half the space on every side, so two
 * neighbours are one space apart).
 */
class SpacesItemDecoration(private val spaceInDp: Int = 8) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = Utils.dpToPx(spaceInDp) / 2
        outRect.set(half, half, half, half)
    }
}
