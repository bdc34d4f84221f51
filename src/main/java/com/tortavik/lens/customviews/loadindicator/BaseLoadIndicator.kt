package com.tortavik.lens.customviews.loadindicator

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

/**
 * A drawable that draws one frame of a loading animation with draw(canvas, paint) and runs the
 * animators its subclass creates (see indicators/BouncingDotsIndicator).
 */
abstract class BaseLoadIndicator : Drawable(), Animatable {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private var animators: ArrayList<ValueAnimator>? = null
    private val updateListeners = HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener>()

    val width: Int get() = bounds.width()
    val height: Int get() = bounds.height()

    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value
            invalidateSelf()
        }

    abstract fun draw(canvas: Canvas, paint: Paint)

    abstract fun onCreateAnimators(): ArrayList<ValueAnimator>

    fun addUpdateListener(animator: ValueAnimator, listener: ValueAnimator.AnimatorUpdateListener) {
        updateListeners[animator] = listener
    }

    fun postInvalidate() = invalidateSelf()

    override fun draw(canvas: Canvas) = draw(canvas, paint)

    override fun start() {
        if (animators == null) animators = onCreateAnimators()
        animators?.forEach { animator ->
            if (animator.isStarted) return@forEach
            updateListeners[animator]?.let { animator.addUpdateListener(it) }
            animator.start()
        }
        invalidateSelf()
    }

    override fun stop() {
        animators?.forEach { animator ->
            animator.removeAllUpdateListeners()
            animator.end()
        }
    }

    override fun isRunning(): Boolean = animators?.any { it.isRunning } == true

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
