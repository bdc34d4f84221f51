/*
 * Snaps a horizontal RecyclerView so that a card's leading edge lines up with the list's padded
 * start, not its center. findSnapView picks the card to rest on from the first visible item, how
 * much of it is still shown, and whether the last item is fully visible.
 * calculateDistanceToFinalSnap turns that card into a horizontal scroll offset.
 * findTargetSnapPosition steps one position from that card on a fling, using the sign of the
 * velocity. Both sizing methods lazily create and share one horizontal OrientationHelper, bound to
 * the first layout manager they see.
 */
package com.brabevel.core.map.helpers

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class AlignStartPagerSnapHelper : PagerSnapHelper() {

    /**
     * Created on first use and then kept, even if a different layout manager is passed later.
     */
    private var orientationHelper: OrientationHelper? = null

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        val out = IntArray(2)
        if (orientationHelper == null)
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager)

        val orientationHelper = orientationHelper!!

        // In LTR only the start padding is subtracted. For example, decorated start 120 and start
        // padding 16 give a scroll of 104 px.
        val distance = if (targetView.layoutDirection != View.LAYOUT_DIRECTION_RTL) {
            orientationHelper.getDecoratedStart(targetView) - orientationHelper.startAfterPadding
        } else {
            // In RTL the target's decorated end is measured against the padded end edge instead.
            orientationHelper.getDecoratedEnd(targetView) - orientationHelper.endAfterPadding
        }
        out[0] = distance
        // The vertical distance is always zero, since only horizontal scrolling is snapped.
        out[1] = 0
        return out
    }

    override fun findSnapView(
        layoutManager: RecyclerView.LayoutManager?
    ): View? {
        // The unchecked cast needs a LinearLayoutManager; any other type, or null, throws here.
        val llm = layoutManager as LinearLayoutManager
        if (orientationHelper == null)
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        val orientationHelper = orientationHelper!!

        var final: View? = null
        val firstVisibleItem = llm.findFirstVisibleItemPosition()
        val lastCompletelyVisibleItem = llm.findLastCompletelyVisibleItemPosition()
        val lastItem = llm.itemCount - 1
        if (firstVisibleItem != RecyclerView.NO_POSITION) {
            val first = llm.findViewByPosition(firstVisibleItem)
            final = first
            // endFirst is how far the first card reaches into the viewport: in LTR its decorated
            // end, in RTL the distance from the helper's end to its decorated start.
            val endFirst = if (llm.layoutDirection != View.LAYOUT_DIRECTION_RTL) {
                orientationHelper.getDecoratedEnd(first)
            } else {
                orientationHelper.end - orientationHelper.getDecoratedStart(first)
            }
            val measureFirst = orientationHelper.getDecoratedMeasurement(first)
            // snap to the next card once less than half of the first visible card is still shown
            if (endFirst < measureFirst / 2) {
                // For example, a 300 px card whose end is at 100 px gives 100 < 150, so the
                // following position is chosen; findViewByPosition returns null if that view is
                // not laid out.
                final = llm.findViewByPosition(firstVisibleItem + 1)
            } else if (lastCompletelyVisibleItem == lastItem) {
                // Otherwise, once the last item is fully visible, it is chosen in place of the
                // first card.
                final = llm.findViewByPosition(lastItem)
            }
        }
        return final
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        // With no snap view there is no target, so NO_POSITION is returned.
        val currentView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION

        val currentPosition = layoutManager.getPosition(currentView)
        // Backward means toward lower positions, which is a negative velocityX in LTR and a
        // positive one in RTL; velocityY is not used.
        val backwardDirection = if (currentView.layoutDirection != View.LAYOUT_DIRECTION_RTL) {
            velocityX < 0
        } else {
            velocityX > 0
        }

        // The move is always one step from the snap view, clamped to 0..itemCount-1, and zero
        // velocity counts as forward. For example, with 5 items and the snap view at 4, forward
        // gives coerceAtMost(4), so it stays at 4.
        return if (backwardDirection) {
            (currentPosition - 1).coerceAtLeast(0)
        } else {
            (currentPosition + 1).coerceAtMost(layoutManager.itemCount - 1)
        }
    }
}
