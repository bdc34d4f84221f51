/*
 * Draws a translucent dark overlay across the whole view, leaving a rounded-rectangle window clear
 * at its center. On the first draw, initFocusRect sizes the window from rateWidth and rateHeight,
 * read as percentages of the view's width and height. onDraw then builds a path covering
 * everything outside that window, clips the canvas to it and fills the clipped area with the
 * overlay color.
 */
package com.tortavik.lens.customviews.focusview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.tortavik.lens.helpers.ColorParser

class FocusView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private var center: PointF? = null
    private val rectPaint = Paint()
    private val pathPaint = Paint()
    private val path = Path()

    var roundedCorner = 100f
    var rateWidth = 80
    var rateHeight = 10
    private var focusRect = RectF()
    private var cornerRadii: FloatArray = FloatArray(CORNER_COUNT)

    companion object {
        private const val CORNER_COUNT = 8
    }

    init {
        rectPaint.color = Color.TRANSPARENT
        rectPaint.strokeWidth = 10F

        pathPaint.color = Color.TRANSPARENT
        pathPaint.strokeWidth = 10F
    }

    private fun initFocusRect() {
        // The null check makes this run only once, so setting roundedCorner, rateWidth or
        // rateHeight after the first draw has no effect.
        if (center == null) {
            cornerRadii = FloatArray(CORNER_COUNT) {
                (roundedCorner)
            }
            val point = PointF(width.toFloat() / 2, height.toFloat() / 2)
            center = point

            // With width 1000 and rateWidth 80, the half-width is 0.8 * 1000 / 2 = 400, so left is
            // 100 and right is 900.
            focusRect = RectF(
                point.x - rateWidth / 100.toFloat() * width.toFloat() / 2,
                point.y - rateHeight / 100.toFloat() * height.toFloat() / 2,
                point.x + rateWidth / 100.toFloat() * width.toFloat() / 2,
                point.y + rateHeight / 100.toFloat() * height.toFloat() / 2
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        initFocusRect()
        path.reset()
        path.addRoundRect(focusRect, cornerRadii, Path.Direction.CW)
        // The inverse fill makes the path cover everything outside the rounded rect, so the clip
        // below excludes the window.
        path.fillType = Path.FillType.INVERSE_EVEN_ODD
        canvas.drawRoundRect(focusRect, roundedCorner, roundedCorner, rectPaint)
        canvas.drawPath(path, pathPaint)
        canvas.clipPath(path)
        // Because of the clip, this fill darkens only the area outside the window.
        ColorParser.colorFromString("#A6000000")?.let { canvas.drawColor(it.toInt()) }
    }
}
