/*
 * Animates an ImageView's color filter from one ARGB color to another, reapplying the interpolated
 * color on every animator frame.
 */
package com.brabevel.core.util.extensions

import android.animation.ValueAnimator
import android.widget.ImageView

fun ImageView.animateColorChange(
    start: Int,
    end: Int,
    durationMs: Long = 500
) {
    ValueAnimator.ofArgb(start, end).apply {
        duration = durationMs
        addUpdateListener {
            setColorFilter(it.animatedValue as Int)
        }
        start()
    }
}
