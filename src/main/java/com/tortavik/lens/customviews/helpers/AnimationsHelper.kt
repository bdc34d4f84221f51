/*
 * Holds shared animation settings: a short duration constant, three TransitionAnimations sets and
 * a fade-out helper. Each set is built from four animation resources. APPEAR_FROM_LEFT uses the
 * same slide resources as APPEAR_FROM_RIGHT with the directions swapped.
 */
package com.tortavik.lens.customviews.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import com.tortavik.lens.AnimResources
import com.tortavik.lens.helpers.TransitionAnimations

internal object AnimationsHelper {
    const val ANIMATION_DURATION_SHORT = 150L

    /**
     * Pairs the detail show and hide animations with the platform fade-in and fade-out animations.
     */
    val APPEAR_FROM_BOTTOM = TransitionAnimations(
        AnimResources.tortavik_lens_show_detail,
        android.R.anim.fade_out,
        android.R.anim.fade_in,
        AnimResources.tortavik_lens_hide_detail
    )
    val APPEAR_FROM_RIGHT = TransitionAnimations(
        AnimResources.tortavik_lens_slide_from_right,
        AnimResources.tortavik_lens_slide_to_left,
        AnimResources.tortavik_lens_slide_from_left,
        AnimResources.tortavik_lens_slide_to_right
    )
    val APPEAR_FROM_LEFT = TransitionAnimations(
        AnimResources.tortavik_lens_slide_from_left,
        AnimResources.tortavik_lens_slide_to_right,
        AnimResources.tortavik_lens_slide_from_right,
        AnimResources.tortavik_lens_slide_to_left
    )

    /**
     * Animates the view's alpha from 1 to 0 over duration milliseconds, then hides the view with
     * GONE when the animation ends.
     */
    fun startFadeOutAnimation(
        view: View,
        duration: Long,
        resetBackToVisible: Boolean
    ) {
        val fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f)
        fadeOut.duration = duration
        fadeOut.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                view.visibility = View.GONE
                // Restoring alpha means the view shows fully opaque when it is made visible again.
                if (resetBackToVisible) view.alpha = 1f
            }
        })
        fadeOut.start()
    }
}
