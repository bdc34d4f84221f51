/*
 * Animator listener that ignores start, cancel and repeat events and runs the optional callback
 * only from the end event.
 */
package com.brabevel.core.map.views

import android.animation.Animator

class OnEndAnimatorListener(private val onEnd: (() -> Unit)?): Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        onEnd?.invoke()
    }
}
