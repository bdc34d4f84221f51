/*
 * Adds bottom-sheet control to any implementer that holds a BottomSheet. Setup installs a fresh
 * BottomSheetBehavior through the view's CoordinatorLayout params and stores it with the optional
 * sheet view. A callback then relays slide offsets and expanded/collapsed changes to overridable
 * hooks and keeps bottomSheet.isExpanded current, which the query methods and toggleExpand read.
 * bottomSheet must be assigned, normally by applyBottomSheetBehavior, before any other method
 * runs.
 */
package com.brabevel.core.util

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brabevel.core.map.models.BottomSheet
import com.brabevel.core.nativecore.wrappers.Plog

internal interface BottomSheetView {
    var bottomSheet: BottomSheet

    fun initBottomSheet(
        view: View,
        hideable: Boolean = true,
        peekHeight: Int = 0,
        sheetView: View? = null
    ) {
        // When the view is not yet attached, the same setup is handed to
        // Utils.doOnceOnGlobalLayoutOfView instead of running now.
        if (view.isAttachedToWindow) {
            applyBottomSheetBehavior(view, hideable, peekHeight, sheetView)
        } else {
            Utils.doOnceOnGlobalLayoutOfView(view) {
                applyBottomSheetBehavior(view, hideable, peekHeight, sheetView)
            }
        }
    }

    fun applyBottomSheetBehavior(view: View, hideable: Boolean, peekHeight: Int, sheetView: View?) {
        // The !! throws unless the view's layout params are CoordinatorLayout.LayoutParams, so the
        // view must be a direct child of a CoordinatorLayout.
        val behavior = applyBottomSheetBehaviorToView(view, hideable)!!

        bottomSheet = BottomSheet(behavior, sheetView, hideable)

        behavior.addBottomSheetCallback(object : BottomSheetSimpleCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                onBottomSheetSlide(bottomSheet, slideOffset)
            }

            override fun onStateChanged(isExpanded: Boolean) {
                // Here bottomSheet is the interface property, not a view. The flag is set before
                // the hook runs, so the hook already sees the new value.
                bottomSheet.isExpanded = isExpanded
                onBottomSheetStateChanged(isExpanded)
            }

        })
        behavior.peekHeight = peekHeight
    }

    fun onBottomSheetSlide(bottomSheetView: View, slideOffset: Float) {}

    fun onBottomSheetStateChanged(isExpanded: Boolean) {}

    fun onAnimationUpdate(animatedValue: Int, targetPeekHeight: Int) {}

    fun onAnimationEnd(targetPeekHeight: Int) {}

    fun isExpanded() = bottomSheet.isExpanded

    /**
     * Both checks read STATE_SETTLING and are told apart by the last reported flag. For example, a
     * false flag while settling means the sheet is heading to expanded.
     */
    fun isExpanding() = !isExpanded() && bottomSheet.behavior.state == BottomSheetBehavior.STATE_SETTLING

    fun isCollapsing() = isExpanded() && bottomSheet.behavior.state == BottomSheetBehavior.STATE_SETTLING

    fun isExpandedOrPeeking() = bottomSheet.isExpanded || bottomSheet.behavior.peekHeight > 0

    fun animatePeekHeight(targetPeekHeight: Int, onComplete: () -> Unit = {}) {
        // Starts from the current peek height, so a call made mid-animation continues from
        // wherever the peek height is. For example, going from 0 to 300 rises quickly at first and
        // slows near 300.
        val animator = ValueAnimator.ofInt(bottomSheet.behavior.peekHeight, targetPeekHeight)

        animator.addUpdateListener {
            bottomSheet.behavior.peekHeight = (it.animatedValue as Int)
            // Only the final frame equals the target, so the sheet view becomes visible when the
            // peek height arrives.
            if (it.animatedValue == targetPeekHeight) {
                bottomSheet.view?.visibility = View.VISIBLE
            }

            onAnimationUpdate(it.animatedValue as Int, targetPeekHeight)
        }
        animator.duration = 450
        animator.interpolator = DecelerateInterpolator(2f)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                this@BottomSheetView.onAnimationEnd(targetPeekHeight)
                onComplete()
            }

            // A cancelled animation still runs onComplete but skips the onAnimationEnd hook.
            override fun onAnimationCancel(animation: Animator) {
                onComplete()
            }

            override fun onAnimationStart(animation: Animator) {}
        })
        animator.start()
    }

    fun expand() {
        if (bottomSheet.view != null) {
            val view = bottomSheet.view!!
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so measuredHeight is the
            // view's natural height. Hiding is turned off while the sheet is shown.
            view.measure(0, 0)
            bottomSheet.behavior.isHideable = false
            bottomSheet.view!!.post {
                animatePeekHeight(bottomSheet.view!!.measuredHeight)
            }
        } else {
            bottomSheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    fun collapse(onComplete: () -> Unit = {}) {
        // From the expanded state the peek height drops to 0 at once, with no animation and no
        // onComplete. A non-hideable sheet that is not expanded is left unchanged, also without
        // onComplete.
        if (bottomSheet.behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            if (bottomSheet.view != null) {
                if (bottomSheet.hideable) {
                    bottomSheet.behavior.isHideable = true
                }
                bottomSheet.behavior.peekHeight = 0
            }
            bottomSheet.behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (bottomSheet.hideable) {
            bottomSheet.behavior.isHideable = true
            animatePeekHeight(0, onComplete)
        }
    }

    fun toggleExpand() {
        if (isExpanded()) {
            collapse()
        } else {
            expand()
        }
    }

    @Suppress("unused")
    companion object {
        fun applyBottomSheetBehaviorToView(
            v: View,
            hideable: Boolean
        ): BottomSheetBehavior<View>? {
            // Any existing behavior on the params is replaced, and requestLayout lets the
            // CoordinatorLayout apply the new one. Other kinds of layout params yield null.
            return if (v.layoutParams is CoordinatorLayout.LayoutParams) {
                val params = v.layoutParams as CoordinatorLayout.LayoutParams
                params.behavior = BottomSheetBehavior<View>()
                v.requestLayout()
                BottomSheetBehavior.from(v).apply {
                    isHideable = hideable

                }
            } else null
        }

        abstract class BottomSheetSimpleCallback: BottomSheetBehavior.BottomSheetCallback() {
            var isExpanded = false

            @Suppress("NAME_SHADOWING")
            private fun onInternalStateChanged(isExpanded: Boolean) {
                // The flag starts false, so the first COLLAPSED or HIDDEN report is not forwarded.
                // Only a flip between expanded and not expanded reaches onStateChanged.
                if(this.isExpanded != isExpanded) {
                    this.isExpanded = isExpanded
                    onStateChanged(isExpanded)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // HIDDEN counts as not expanded, like COLLAPSED. Dragging, settling and other
                // intermediate states are only logged.
                when(newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> onInternalStateChanged(true)
                    BottomSheetBehavior.STATE_COLLAPSED -> onInternalStateChanged(false)
                    BottomSheetBehavior.STATE_HIDDEN -> onInternalStateChanged(false)
                    else -> {
                        Plog.v("Do nothing with state change to: $newState")
                    }
                }
            }

            abstract fun onStateChanged(isExpanded: Boolean)

        }
    }
}
