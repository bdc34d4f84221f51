/*
 * View that outlines a list of rectangles with a light green stroke 5 pixels wide, replacing the
 * previous set on each call and clearing it again after one second.
 */
package com.calterio

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import androidx.core.content.ContextCompat

class RectOverlayView(context: Context) : View(context) {
    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, android.R.color.holo_green_light)
        strokeWidth = 5f
    }
    private val rectBounds = mutableListOf<RectF>()

    fun drawRectBounds(newBounds: List<RectF>) {
        rectBounds.clear()
        // Only the list entries are copied; the RectF objects stay shared with the caller, so
        // changing them later changes what is drawn.
        rectBounds.addAll(newBounds)
        invalidate()
        // Clear the overlay again after one second
        postDelayed({
            rectBounds.clear()
            invalidate()
        }, 1000)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (rect in rectBounds) {
            canvas.drawRect(rect, paint)
        }
    }
}
