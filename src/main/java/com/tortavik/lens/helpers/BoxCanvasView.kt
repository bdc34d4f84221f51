/*
 * Draws a list of shapes onto this view, each filled with one paint and then outlined with a
 * second paint. Callers add entries through addShape and drop them all with clear. On each draw,
 * every shape is resized to the padded content size and drawn. A shape that throws is logged and
 * skipped, and the others are still drawn.
 */
package com.tortavik.lens.helpers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.shapes.Shape
import android.util.AttributeSet
import android.view.View

/**
 * [BoxCanvasView] custom view to render shapes
 */
class BoxCanvasView : View {

    /**
     * Entries are drawn in insertion order, so a later entry is painted over earlier ones.
     */
    private val shapes: ArrayList<ShapeEntry> = ArrayList()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun addShape(shape: Shape, paint: Paint, border: Paint): ShapeEntry  {
        val entry = ShapeEntry(shape, paint, border)
        this.shapes.add(entry)

        return entry
    }

    fun clear() {
        this.shapes.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val paddingLeft = this.paddingLeft
        val paddingTop = this.paddingTop
        val paddingRight = this.paddingRight
        val paddingBottom = this.paddingBottom

        // This is the content size without padding. For example, a width of 500 with 10 px padding
        // on each side gives 480. Shapes are sized to it but drawn from the canvas origin.
        val right = this.width - paddingLeft - paddingRight
        val bottom = this.height - paddingTop - paddingBottom

        // Loops over an array copy, so adding to or clearing shapes during the loop does not
        // disturb it.
        for (entry in shapes.toTypedArray()) {
            try {
                entry.shape.resize(right.toFloat(), bottom.toFloat())
                entry.draw(canvas)
            } catch (e: Exception) {
                // A null exception message is logged as an empty string.
                LensLogger.debug("BoxCanvasView", e.message ?: "")
            }
        }
    }

    class ShapeEntry(val shape: Shape, private val paint: Paint, private val border: Paint) {
        init {
            // This changes the caller's border Paint object itself, so any other use of that paint
            // also becomes a stroke.
            border.style = Paint.Style.STROKE
        }

        fun draw(canvas: Canvas) {
            shape.draw(canvas, paint)
            shape.draw(canvas, border)
        }
    }

    companion object
}
