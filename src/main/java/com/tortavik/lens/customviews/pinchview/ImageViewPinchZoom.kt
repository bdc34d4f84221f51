/*
 * An ImageView subclass that lets the user zoom the image with a pinch, pan it with a drag and
 * reset it with a double tap, all through one Matrix. onMeasure records the view size and fits the
 * image. Every touch goes first to a ScaleGestureDetector, whose ScaleListener changes saveScale
 * and the matrix, and to a GestureDetector, which handles double taps. After that, onTouch pans
 * the image on drag. fixTranslation and getCorrection keep the image within its allowed bounds
 * after each change. While the image is zoomed in, the parent is asked not to take over touch
 * events.
 */
package com.tortavik.lens.customviews.pinchview

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

/**
 * Class that helps to pinch zoom on mobile
 */
class ImageViewPinchZoom(
    context: Context, attrs: AttributeSet?
) : AppCompatImageView(context, attrs), View.OnTouchListener,
    GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    private lateinit var context: Context
    private lateinit var scaleDetector: ScaleGestureDetector
    private lateinit var gestureDetector: GestureDetector
    /**
     * The single matrix that both zooming and panning post into; onTouch assigns it to the view
     * after every event.
     */
    var mMatrix: Matrix? = null
    private lateinit var matrixValues: FloatArray
    /**
     * One of NONE, DRAG or ZOOM. Only DRAG lets ACTION_MOVE pan the image.
     */
    var mode = 0
    /**
     * Zoom relative to the fitted size, kept between minScale and maxScale; 1 means fitted.
     */
    var saveScale = 1f
    var minScale = 1f
    var maxScale = 4f
    /**
     * Size of the image on screen at the fitted scale. Multiplied by saveScale it gives the
     * current size of the content.
     */
    var origWidth = 0f
    var origHeight = 0f
    var viewWidth = 0
    var viewHeight = 0
    private var lastTouch = PointF()
    private var startTouch = PointF()
    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            mode = ZOOM
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            var scaleFactor = detector.scaleFactor
            val previousScale = saveScale
            saveScale *= scaleFactor
            if (saveScale > maxScale) {
                saveScale = maxScale
                // If the zoom would pass a limit, the factor becomes just the step that reaches
                // it. For example, with saveScale 3 and a factor of 2 the result would be 6;
                // saveScale is set to 4 and the factor to 4/3.
                scaleFactor = maxScale / previousScale
            } else if (saveScale < minScale) {
                saveScale = minScale
                scaleFactor = minScale / previousScale
            }
            // While the zoomed image still fits the view in either dimension, it scales around the
            // view centre so it stays centred. Otherwise it scales around the point between the
            // fingers.
            if (origWidth * saveScale <= viewWidth ||
                origHeight * saveScale <= viewHeight
            ) {
                mMatrix!!.postScale(
                    scaleFactor,
                    scaleFactor,
                    viewWidth / 2.0f,
                    viewHeight / 2.0f
                )
            } else mMatrix!!.postScale(
                scaleFactor,
                scaleFactor,
                detector.focusX,
                detector.focusY
            )
            // Scaling around the finger point can move an edge of the image inward, so the
            // translation is clamped again.
            fixTranslation()
            return true
        }
    }

    private fun init(context: Context) {
        super.setClickable(true)
        this.context = context
        scaleDetector = ScaleGestureDetector(context, ScaleListener())
        mMatrix = Matrix()
        matrixValues = FloatArray(9)
        setImageMatrix(mMatrix)
        scaleType = ImageView.ScaleType.MATRIX
        gestureDetector = GestureDetector(context, this)
        setOnTouchListener(this)
    }


    /**
     * Returns the offset that moves translation back into its allowed range. If the content is
     * smaller than the view, the range is [0, view − content], which keeps the image inside the
     * view. If it is larger, the range is [view − content, 0], which leaves no gap at an edge. For
     * example, with view 1000, content 1500 and translation −600, the minimum is −500, so the
     * result is 100.
     */
    private fun getCorrection(translation: Float, viewSize: Float, contentSize: Float): Float {
        val minTranslation: Float
        val maxTranslation: Float
        if (contentSize <= viewSize) {
            minTranslation = 0f
            maxTranslation = viewSize - contentSize
        } else {
            minTranslation = viewSize - contentSize
            maxTranslation = 0f
        }
        return if (translation < minTranslation) -translation + minTranslation
        else if (translation > maxTranslation) -translation + maxTranslation
        else 0f
    }

    /**
     * Blocks panning along an axis where the content fits inside the view.
     */
    private fun getAxisDelta(delta: Float, viewSize: Float, contentSize: Float): Float {
        return if (contentSize <= viewSize) 0f else delta
    }

    /**
     * Scales the image to fit the view and centres it. With a 1000×2000 view and a 500×500
     * drawable, scale = min(2, 4) = 2, the image becomes 1000×1000 with yTranslate 500, and
     * origWidth = origHeight = 1000. If there is no drawable, or it has zero size, only saveScale
     * is reset.
     */
    private fun fitToScreen() {
        saveScale = 1f
        val drawable = drawable
        if (drawable == null || drawable.intrinsicWidth == 0 || drawable.intrinsicHeight == 0) {
            return
        }
        val drawableWidth = drawable.intrinsicWidth
        val drawableHeight = drawable.intrinsicHeight
        val scaleX = viewWidth.toFloat() / drawableWidth
        val scaleY = viewHeight.toFloat() / drawableHeight
        val scale = scaleX.coerceAtMost(scaleY)
        mMatrix!!.setScale(scale, scale)
        // Center the image
        val redundantYSpace = viewHeight.toFloat() - scale * drawableHeight
        val redundantXSpace = viewWidth.toFloat() - scale * drawableWidth
        val yTranslate = redundantYSpace / 2.0f
        val xTranslate = redundantXSpace / 2.0f
        mMatrix!!.postTranslate(xTranslate, yTranslate)
        origWidth = viewWidth - 2 * xTranslate
        origHeight = viewHeight - 2 * yTranslate
        setImageMatrix(mMatrix)
        parent.requestDisallowInterceptTouchEvent(false)
    }

    /**
     * The check compares against exactly 1f. fitToScreen sets that value, and a pinch clamps to
     * minScale, which starts at 1.
     */
    private fun updateParentIntercept() {
        if (saveScale == 1f) {
            parent.requestDisallowInterceptTouchEvent(false)
        } else {
            parent.requestDisallowInterceptTouchEvent(true)
        }
    }

    /**
     * Reads the current translation out of the matrix and posts any correction needed to bring it
     * back within bounds.
     */
    fun fixTranslation() {
        mMatrix!!.getValues(matrixValues)
        val transX = matrixValues[Matrix.MTRANS_X]
        val transY = matrixValues[Matrix.MTRANS_Y]
        val fixTransX =
            getCorrection(transX, viewWidth.toFloat(), origWidth * saveScale)
        val fixTransY =
            getCorrection(transY, viewHeight.toFloat(), origHeight * saveScale)
        if (fixTransX != 0f || fixTransY != 0f) {
            mMatrix!!.postTranslate(fixTransX, fixTransY)
        }
    }

    override fun onDoubleTap(motionEvent: MotionEvent): Boolean {
        fitToScreen()
        return false
    }

    override fun onDoubleTapEvent(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun onDown(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun onFling(
        motionEvent: MotionEvent?, motionEvent1: MotionEvent, velocityX: Float, velocityY: Float
    ): Boolean {
        return false
    }

    override fun onLongPress(motionEvent: MotionEvent) {
        return
    }

    /**
     * Uses the sizes from the measure specs. The image is refitted only while not zoomed, so
     * measuring again does not throw away the user's zoom.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        if (saveScale == 1f) {  //Fit to screen.
            fitToScreen()
        }
    }

    override fun onScroll(
        motionEvent: MotionEvent?, motionEvent1: MotionEvent, distanceX: Float, distanceY: Float
    ): Boolean {
        return false
    }

    override fun onShowPress(motionEvent: MotionEvent) {
        return
    }

    override fun onSingleTapConfirmed(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
        // Both detectors see each event before the panning logic below. onScaleBegin switches mode
        // to ZOOM, so moves stop panning until the next ACTION_DOWN.
        scaleDetector.onTouchEvent(motionEvent)
        gestureDetector.onTouchEvent(motionEvent)
        val currentTouch = PointF(motionEvent.x, motionEvent.y)
        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                updateParentIntercept()
                lastTouch.set(currentTouch)
                startTouch.set(lastTouch)
                mode = DRAG
            }
            // Deltas are taken from the previous event, so every move shifts the image by an
            // amount relative to the last one.
            MotionEvent.ACTION_MOVE -> if (mode == DRAG) {
                updateParentIntercept()
                val deltaX = currentTouch.x - lastTouch.x
                val deltaY = currentTouch.y - lastTouch.y
                val fixTransX = getAxisDelta(deltaX, viewWidth.toFloat(), origWidth * saveScale)
                val fixTransY =
                    getAxisDelta(deltaY, viewHeight.toFloat(), origHeight * saveScale)
                mMatrix!!.postTranslate(fixTransX, fixTransY)
                fixTranslation()

                lastTouch.set(currentTouch.x, currentTouch.y)
            }
            // Lifting one finger of a pinch ends the gesture. Panning only starts again with a new
            // ACTION_DOWN.
            MotionEvent.ACTION_POINTER_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
                mode = NONE
            }
        }
        // Gives the changed matrix to the ImageView so the drawing shows this event's zoom and
        // pan.
        imageMatrix = mMatrix
        return false
    }

    companion object {
        // We can be in one of these 3 states
        const val NONE = 0
        const val DRAG = 1
        const val ZOOM = 2
    }

    /**
     * Runs after the property initializers and creates the detectors and the matrix, all of which
     * onTouch and onMeasure need.
     */
    init {
        init(context)
    }
}
