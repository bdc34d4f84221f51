/*
 * Starts short decelerating animations for int values, colors, a view's alpha and x, and a view's
 * height. The int and color helpers build a ValueAnimator, attach the caller's update listener,
 * start it and return it so the caller can cancel it. The view helpers first cancel any running
 * ViewPropertyAnimator on the view, then set it up and return view.animate(), which starts by
 * itself. heightAnimator also attaches a HeightAnimation, which resizes the view through its
 * layout params.
 */
package com.brabevel.core.map.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation

class AnimUtils {

    companion object {

        /**
         * Uses a fixed 400 ms and DecelerateInterpolator(2f); the overload below takes the
         * duration from the caller.
         */
        fun startIntAnimator(
            from: Int, to: Int,
            listener: ValueAnimator.AnimatorUpdateListener
        ): ValueAnimator {
            // ofInt yields whole values, so the listener reads animatedValue as an Int.
            val intAnimator = ValueAnimator.ofInt(from, to).apply {
                duration = 400L
                interpolator = DecelerateInterpolator(2f)
                addUpdateListener(listener)
            }
            intAnimator.start()
            return intAnimator
        }

        fun startIntAnimator(
            from: Int, to: Int,
            duration: Long,
            listener: ValueAnimator.AnimatorUpdateListener
        ): ValueAnimator {
            val intAnimator = ValueAnimator.ofInt(from, to).apply {
                this.duration = duration
                interpolator = DecelerateInterpolator(2f)
                addUpdateListener(listener)
            }
            intAnimator.start()
            return intAnimator
        }

        fun alphaAnimator(
            view: View,
            alpha: Float? = null,
            x: Float? = null,
            visibilityAfter: Int? = null,
            duration: Long = 400L
        ): ViewPropertyAnimator {
            // Cancelling stops a running property animation, so the new targets start from the
            // view's current values.
            view.animate().cancel()
            return view.animate().apply {
                // Only the properties passed as non-null are animated; a null alpha or x leaves
                // that property as it is.
                alpha?.let { alpha(it) }
                x?.let { x(it) }
                // The view's property animator keeps its listener until it is replaced. With a
                // null visibilityAfter, a listener set by an earlier call is cleared.
                visibilityAfter?.let {
                    setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // The visibility is applied only at the end, so for example View.GONE
                            // lets a fade-out finish before the view is hidden.
                            view.visibility = it
                        }
                    })
                } ?: setListener(null)
                this.duration = duration
                interpolator = DecelerateInterpolator(2f)
            }
        }

        fun heightAnimator(
            view: View,
            viewHeight: Int,
            visibilityAfter: Int? = null,
            duration: Long = 400L
        ): ViewPropertyAnimator {
            // The HeightAnimation runs with its own 300 ms duration and interpolator. The property
            // animator below animates no properties, and its duration, interpolator and listener
            // are separate from the HeightAnimation's.
            view.animation = HeightAnimation(view, viewHeight)
            view.animate().cancel()
            return view.animate().apply {
                // Unlike alphaAnimator, a null visibilityAfter leaves in place a listener set by
                // an earlier call.
                visibilityAfter?.let {
                    setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            view.visibility = it
                        }
                    })
                }
                this.duration = duration
                interpolator = DecelerateInterpolator(2f)
            }
        }

        fun startColorAnimator(
            startColor: Int, endColor: Int,
            listener: ValueAnimator.AnimatorUpdateListener?
        ): ValueAnimator {
            // ofArgb interpolates each ARGB channel separately, where ofInt would interpolate the
            // packed int.
            val intAnimator = ValueAnimator.ofArgb(startColor, endColor).apply {
                duration = 400L
                interpolator = DecelerateInterpolator(2f)
                addUpdateListener(listener)
            }
            intAnimator.start()
            return intAnimator
        }
    }

    /**
     * Resizes a view by writing layoutParams.height on each animation frame and then requesting
     * layout.
     */
    private class HeightAnimation : Animation {
        companion object {
            const val ANIM_TIME: Long = 300
        }

        var view: View
        var initialHeight = 0
        var finalHeight = 0
        var params: ViewGroup.LayoutParams? = null
        var cancelled = false

        constructor(view: View, finalHeight: Int) {
            this.view = view
            this.finalHeight = finalHeight
            initialHeight = view.layoutParams.height
            // A layout height that is not positive, such as MATCH_PARENT, WRAP_CONTENT or 0, is
            // replaced by the measured height as the start value.
            if (initialHeight <= 0) initialHeight = view.height
            init()
        }

        constructor(view: View, initialHeight: Int, finalHeight: Int) {
            this.view = view
            this.initialHeight = initialHeight
            this.finalHeight = finalHeight
            init()
        }

        override fun applyTransformation(
            interpolatedTime: Float,
            t: Transformation?
        ) {
            // For example, initial 200, final 500 and interpolatedTime 0.5 give 200 + 150 = 350.
            val newHeight =
                initialHeight + ((finalHeight - initialHeight) * interpolatedTime).toInt()
            // The height is written into the LayoutParams captured in init, and requestLayout
            // makes the parent remeasure with it.
            params!!.height = newHeight
            view.requestLayout()
        }

        override fun cancel() {
            super.cancel()
            cancelled = true
        }

        /**
         * Each constructor calls init last, after view is set, because init reads
         * view.layoutParams.
         */
        fun init() {
            params = view.layoutParams
            duration = ANIM_TIME
            interpolator = DecelerateInterpolator(1.4f)
        }
    }
}
