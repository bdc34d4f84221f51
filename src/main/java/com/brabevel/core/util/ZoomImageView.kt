/*
 * Shows an image fit-centred until the user zooms: pinches and double taps go through zoomTo,
 * which scales a copy of the image matrix about the gesture point within 1 to 4 times, and a
 * return to 1 hands the image back to FIT_CENTER.
 */
package com.brabevel.core.util

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that the user can zoom by pinching and, when enabled, by double tapping; a single
 * tap goes to the click listener.
 */
class ZoomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var zoomable = false
    private var doubleTapToZoom = false
    private var clickListener: (() -> Unit)? = null
    private var scale = 1f
    private val zoomMatrix = Matrix()

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomTo(scale * detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // Returning true for the down event keeps the detector receiving the rest of the
            // gesture so it can report taps; with no listener and no double-tap zoom, the touch
            // falls through to the view.
            return clickListener != null || doubleTapToZoom
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            clickListener?.invoke()
            return clickListener != null
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (!doubleTapToZoom) return false
            // Double tap toggles: any zoom above 1 goes back to 1, otherwise it zooms to 2 about
            // the tapped point.
            zoomTo(if (scale > 1f) 1f else DOUBLE_TAP_SCALE, e.x, e.y)
            return true
        }
    })

    fun setZoomable(zoomable: Boolean) {
        this.zoomable = zoomable
        if (!zoomable) zoomTo(1f, 0f, 0f)
    }

    fun setDoubleTapToZoom(enabled: Boolean) {
        doubleTapToZoom = enabled
    }

    fun setClickListener(listener: () -> Unit) {
        clickListener = listener
    }

    private fun zoomTo(newScale: Float, focusX: Float, focusY: Float) {
        val target = newScale.coerceIn(1f, MAX_SCALE)
        if (target == 1f) {
            scale = 1f
            scaleType = ScaleType.FIT_CENTER
            return
        }
        // On the first zoom from FIT_CENTER, the fitted matrix is copied so the image does not
        // jump when the view switches to MATRIX.
        if (scaleType != ScaleType.MATRIX) {
            zoomMatrix.set(imageMatrix)
            scaleType = ScaleType.MATRIX
        }
        // The matrix is scaled by the ratio to the new scale: from 3 with a pinch factor of 2, the
        // target of 6 is clamped to 4 and the matrix scales by 4/3.
        zoomMatrix.postScale(target / scale, target / scale, focusX, focusY)
        scale = target
        imageMatrix = zoomMatrix
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var handled = gestureDetector.onTouchEvent(event)
        // The scale detector is called before the || so the short circuit cannot skip it.
        if (zoomable) handled = scaleDetector.onTouchEvent(event) || handled
        return handled || super.onTouchEvent(event)
    }

    private companion object {
        const val MAX_SCALE = 4f
        const val DOUBLE_TAP_SCALE = 2f
    }
}
