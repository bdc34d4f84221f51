/*
 * A horizontal LinearLayoutManager that snaps items to the center and highlights the item sitting
 * there. It restyles items after every layout pass and every scroll step. When scrolling stops, it
 * reports the position of the item nearest the center. After the first completed layout, it
 * scrolls once to a default or saved item. onAttachedToWindow stores the RecyclerView and attaches
 * the snap helper, and the other methods read that stored view, so attachment must happen first.
 */
package com.tortavik.lens.customviews.horizontalPickerView

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.tortavik.lens.ColorResources
import com.tortavik.lens.DrawableResources
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.preferences.AppPreferences
import kotlin.math.abs
import kotlin.math.absoluteValue

class SliderLayoutManager(private val context: Context) :
    LinearLayoutManager(context) {
    init {
        orientation = HORIZONTAL
    }

    /**
     * Set only in onAttachedToWindow, so reading it before attachment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView
    private var callback: ItemSelectedListener? = null
    private val snapHelper = LinearSnapHelper()
    private var initialScrollDone = false

    // Horizontal Mid-point of recycler view
    private val recyclerCenterX: Int
        get() {
            val recyclerRight = recyclerView.right
            val recyclerLeft = recyclerView.left
            // This is half the view's own width, which is the same coordinate space as the
            // decorated child edges: left 40 and right 1040 give 500.
            return (recyclerRight - recyclerLeft) / 2
        }

    // Highlights the item closest to the horizontal center and resets the others
    private fun applyItemStyles() {
        val midpoint: Float = width.toFloat() / 2
        // Width is zero before measuring, so styling is skipped until the view has a size.
        if (midpoint != 0f) {
            for (j in 0 until childCount) {
                val child = getChildAt(j) ?: continue
                val childMidpoint: Float =
                    (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                // With midpoint 540 and a child spanning 440 to 642, childMidpoint is 541 and d is
                // 1, so that child is highlighted. The 4-pixel tolerance means an item is
                // highlighted mostly once it sits at the center, as after a snap.
                val d = midpoint.minus(childMidpoint).absoluteValue
                // If the child is the center one, highlight it, otherwise set default
                if (d < 4) {
                    // Access in-layout views here
                    val viewGroup = child as? ViewGroup
                    if (viewGroup != null) {
                        // This assumes the row's first child is the TextView; otherwise the cast
                        // yields null and the text is left unstyled.
                        val textView = viewGroup.getChildAt(0) as? TextView
                        val unwrappedDrawable =
                            ContextCompat.getDrawable(
                                context,
                                DrawableResources.background_rect_light_tortavik_lens
                            )
                        val wrappedDrawable = unwrappedDrawable?.let { DrawableCompat.wrap(it) }
                        wrappedDrawable?.let {
                            // The tint from the settings' secondary color is applied to the
                            // wrapped drawable before it is set as the text background.
                            DrawableCompat.setTint(it, ThemeColors.getSecondaryColorFromTortavikSettings(context))
                            textView?.background = it
                        }
                        // A custom document-type text color from the settings takes priority;
                        // otherwise the theme's text color resource is resolved.
                        val color = if (TortavikLensHelper.settings.documentTypesTextColor != null) {
                            ThemeColors.getDocumentTypesTextColor(context)
                        } else {
                            ContextCompat.getColor(context, ThemeColors.getTextColor(context))
                        }
                        // If no color resolves, the text color is left as it was.
                        color?.let { textView?.setTextColor(it) }
                    }
                } else {
                    // Reset the view
                    val viewGroup = child as? ViewGroup
                    val textView = viewGroup?.getChildAt(0) as? TextView
                    // Items away from the center lose their highlight background and go back to
                    // white text.
                    textView?.background = null
                    textView?.setTextColor(
                        ContextCompat.getColor(
                            context,
                            ColorResources.tortavik_lens_white
                        )
                    )
                }
            }
        }
    }

    override fun onAttachedToWindow(recyclerView: RecyclerView?) {
        super.onAttachedToWindow(recyclerView)
        // A null argument keeps the previously stored view; if none was ever stored, the next line
        // throws.
        if (recyclerView != null) {
            this.recyclerView = recyclerView
        }
        // LinearSnapHelper throws IllegalStateException when attached to a RecyclerView that
        // already has an OnFlingListener, so any existing one is cleared first.
        this.recyclerView.onFlingListener = null
        // Assign snap helper
        snapHelper.attachToRecyclerView(this.recyclerView)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        // Restyling after each layout keeps the highlight matching the new child positions.
        applyItemStyles()
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // Runs once, after the first completed layout with items and no pending scroll target. It scrolls to the
        // configured default type. If that type is not in documentTypes, it scrolls to index 0.
        // With no default set, it scrolls to the last saved selection.
        if (!initialScrollDone && itemCount > 0 && (state == null || state.targetScrollPosition < 0)) {
            // The flag is set before scrolling so the layouts caused by the smooth scroll do not
            // trigger this block again.
            initialScrollDone = true
            TortavikLensHelper.settings.defaultSelectedDocumentType?.let { defaultType ->
                val index = TortavikLensHelper.settings.documentTypes?.indexOf(defaultType) ?: -1
                recyclerView.smoothScrollToPosition(if (index != -1) index else 0)
            } ?: run {
                val lastSelectedDocumentType = AppPreferences(context).getLastSelectedDocumentType()
                // The saved value is used directly as the adapter position.
                recyclerView.smoothScrollToPosition(lastSelectedDocumentType)
            }
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            val recyclerCenterX = recyclerCenterX
            val childCount = recyclerView.childCount
            var targetPosition = -1
            // Starting at the full width means any child closer than that wins. With no children,
            // targetPosition stays -1 and -1 is what the callback receives.
            var targetMinDistance = recyclerView.width
            for (i in 0 until childCount) {
                val child = recyclerView.getChildAt(i)
                val decoratedLeft: Int = getDecoratedLeft(child)
                val decoratedRight: Int = getDecoratedRight(child)
                // Integer midpoint: left 100 and right 301 give 100 + 100 = 200.
                val childMidpoint = (decoratedRight - decoratedLeft) / 2 + decoratedLeft
                val distanceToCenter: Int = abs(childMidpoint - recyclerCenterX)
                // With center 500 and child midpoints 300 and 510, the distances are 200 and 10,
                // so the second child is chosen.
                if (distanceToCenter < targetMinDistance) {
                    targetMinDistance = distanceToCenter
                    targetPosition = recyclerView.getChildLayoutPosition(child)
                }
            }
            callback?.onItemSelected(targetPosition)
        }
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        // The init block sets HORIZONTAL, so the branch returning 0, which means no scroll, is
        // taken only if orientation is changed later.
        return if (orientation == HORIZONTAL) {
            val horizontalScroll = super.scrollHorizontallyBy(dx, recycler, state)
            applyItemStyles() // Apply styling on each scroll
            horizontalScroll
        } else 0
    }

    /**
     * Passing null stops position reports when scrolling settles.
     */
    fun setCallback(callback: ItemSelectedListener?) {
        this.callback = callback
    }

    interface ItemSelectedListener {
        fun onItemSelected(position: Int)
    }
}
