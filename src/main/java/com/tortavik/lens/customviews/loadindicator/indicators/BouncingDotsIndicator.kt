/*
 * Draws three filled circles in a row across the middle of the view and pulses each one's scale
 * with its own endlessly repeating animator. Each animator writes its current value into the
 * shared scales array and requests a redraw. draw() then reads whatever scale each dot last
 * received, and the staggered start delays turn the pulses into a travelling wave.
 */
package com.tortavik.lens.customviews.loadindicator.indicators

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint

import com.tortavik.lens.customviews.loadindicator.BaseLoadIndicator

import java.util.ArrayList

import kotlin.math.min

class BouncingDotsIndicator : BaseLoadIndicator() {
  companion object {
    private const val INITIAL_SCALE = 1f
    /**
     * Stores the animator's current value as the scale of dot index and schedules a redraw through
     * postInvalidate, which can be called from a non-UI thread.
     */
    private fun updateScale(indicator: BouncingDotsIndicator, index: Int, animator: ValueAnimator) {
      indicator.scales[index] = animator.animatedValue as Float
      indicator.postInvalidate()
    }
  }

  private val scales = FloatArray(3) { INITIAL_SCALE }
  override fun draw(canvas: Canvas, paint: Paint) {
    // Leaves 4 px between the three dots. For a 100×100 view, radius = (100 − 8) / 6 ≈ 15.33.
    val radius = (min(width, height) - 4 * 2) / 6f
    // Places the middle dot at the centre. With radius 15.33 this gives 50 − 34.67 = 15.33, so the
    // centres are at 15.33, 50 and 84.67.
    val translateX = (width / 2).toFloat() - (radius * 2 + 4)
    val translateY = (height / 2).toFloat()
    for (i in 0..2) {
      canvas.save()
      val translation = radius * 2 * i + translateX + i * 4
      canvas.translate(translation, translateY)
      val scale = scales[i]
      canvas.scale(scale, scale)
      canvas.drawCircle(0f, 0f, radius, paint)
      canvas.restore()
    }
  }

  private val animationDelays = intArrayOf(120, 240, 360)
  public override fun onCreateAnimators(): ArrayList<ValueAnimator> {
    val animators = arrayListOf<ValueAnimator>()
    for (i in 0..2) {
      val scaleAnim = ValueAnimator.ofFloat(1f, 0.3f, 1f)
      scaleAnim.duration = 750
      scaleAnim.repeatCount = ValueAnimator.INFINITE
      // ValueAnimator applies startDelay only before the first run. The 120 ms offsets still last
      // across repeats because every animator has the same 750 ms duration.
      scaleAnim.startDelay = animationDelays[i].toLong()
      addUpdateListener(scaleAnim) { animation ->
        updateScale(this, i, animation)
      }
      animators.add(scaleAnim)
    }
    return animators
  }
}
