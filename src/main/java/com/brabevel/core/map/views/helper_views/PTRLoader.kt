/*
 * Draws a loading indicator: a thin ring with a thicker arc over it, an optional caption below,
 * and a centred percentage in determinate mode. A null `progress` means indeterminate mode, where
 * `animator` spins a quarter arc forever; a non-null value makes the arc 360° times progress long,
 * starting at the top. `setProgress` and `startInfiniteLoading` switch modes through short
 * transition animators built by `createFloatAnimator`. Those animators write `arcStart`,
 * `arcDegrees` and `progress` and call `invalidate`, so `onDraw` renders whatever state they
 * leave. The spinner runs only while the view is attached and visible.
 */
package com.brabevel.core.map.views.helper_views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.brabevel.core.R
import com.brabevel.core.map.views.PTRMapWidgetFragment
import org.maplibre.android.gestures.Utils

class PTRLoader @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    /**
     * Holds the latest progress or percentage-to-spinner transition animator so the next call can
     * cancel it before starting its own; otherwise two animators would write the same fields in
     * turn.
     */
    private var progressAnimator: ValueAnimator? = null

    /**
     * How much progress the loading has made, from 0f to 1f
     */
    private var progress: Float? = null

    /**
     * Start angle
     */
    private var arcStart: Float = 0f

    // Arc in degrees
    private var arcDegrees: Float = 90F

    /**
     * Interpolator choices for `createFloatAnimator`; any other value falls back to linear.
     */
    val DECEL = 1
    val ACCEL = 2
    val LINEAR = 3

    /**
     * Interpolates from the current progress (0 when indeterminate) to the target: going from 0.2
     * to 0.6, an animated value of 0.5 gives 0.2 + 0.4 × 0.5 = 0.4.
     */
    private fun animateToProgress(progress: Float, endListener: Runnable? = null) {
        progressAnimator?.cancel()

        val initialProgress = this.progress ?: 0F

        progressAnimator = createFloatAnimator({
            val percent = it.animatedValue as Float
            val progress = initialProgress + (progress - initialProgress) * percent

            setProgressInstantly(progress)
        }, endListener)
        progressAnimator?.start()
    }

    /**
     * Measures wrapped text height with a StaticLayout as wide as the view and the main paint's
     * text size; null text measures 0, which `onDraw` reads as no caption.
     */
    private fun calculateTextHeight(text: String?): Float {
        if (text != null) {
            textPaint.isAntiAlias = true
            textPaint.textSize = paint.textSize
            val myStaticLayout = StaticLayout.Builder.obtain(
                text,
                0,
                text.length,
                textPaint,
                width
            )
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setIncludePad(false)
                .build()

            return myStaticLayout.height.toFloat()
        }

        return 0F
    }

    /**
     * Every animator here runs from 0 to 1, and callers map that fraction onto their own start and
     * end values.
     */
    private fun createFloatAnimator(
        listener: ValueAnimator.AnimatorUpdateListener,
        endListener: Runnable? = null,
        type: Int = DECEL,
        duration: Int = 500,
    ): ValueAnimator {
        val decelAnimator = ValueAnimator.ofFloat(0f, 1f)

        decelAnimator.also {
            it.duration = duration.toLong()
            it.interpolator = when (type) {
                DECEL -> DecelerateInterpolator(2f)
                ACCEL -> AccelerateInterpolator(2f)
                LINEAR -> LinearInterpolator()
                else -> LinearInterpolator()
            }
        }

        decelAnimator.addUpdateListener(listener)

        // Android calls onAnimationEnd after a cancel too, so `endListener` also runs when the
        // animator is cancelled.
        if (endListener != null) {
            decelAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    endListener.run()
                }
            })
        }

        return decelAnimator
    }

    /**
     * Starts the spinner only in indeterminate mode and only if it isn't already running;
     * activating in determinate mode does nothing, while deactivating cancels it in either mode.
     */
    private fun setAnimationActive(active: Boolean) {
        // If the current state of the animator (Running or not)
        // differs from it should be, update it
        if (active != animator.isRunning) {
            if (active) {
                if (progress == null) animator.start()
            } else animator.cancel()
        }
    }

    private fun setProgressInstantly(progress: Float) {
        // Canvas angles run clockwise from 3 o'clock, so -90° puts the start at 12 o'clock;
        // progress 0.25 then gives a 90° arc from 12 to 3.
        arcStart = -90f
        this.progress = progress
        arcDegrees = 360f * progress
        invalidate()
    }

    private val textPaint = TextPaint()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG).also {
        it.style = Paint.Style.STROKE
        it.isAntiAlias = true
        it.strokeCap = Paint.Cap.ROUND
        it.textAlign = Paint.Align.CENTER
        it.textSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f, context.resources.displayMetrics)
        it.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    private val rect = RectF()

    /**
     * Created once by `setupInfiniteLoading` during init; every public method and lifecycle hook
     * assumes it is set.
     */
    private lateinit var animator: ValueAnimator

    private fun setupInfiniteLoading() {
        progress = null

        arcDegrees = 90f
        arcStart = -90f

        animator = createtInifitineLoadingAnimator()
        invalidate()
    }

    /**
     * Shrinks the arc to nothing while sweeping its start to 270°, the same point as -90°, so the
     * determinate arc that `setProgressInstantly` grows from the top begins where this one
     * vanished. `progress` stays null throughout.
     */
    private fun transitionFromInfiniteLoadingToZeroPercentage(endListener: Runnable?) {
        animator.cancel()

        val intialArcDegrees = arcDegrees
        val intialArcStart = arcStart

        createFloatAnimator({
            val p = it.animatedValue as Float

            val endDegrees = 0
            val endStart = 270

            arcDegrees = intialArcDegrees + (endDegrees - intialArcDegrees) * p
            arcStart = intialArcStart + (endStart - intialArcStart) * p

            invalidate()
        }, endListener, DECEL, 500).start()
    }

    /**
     * Clears progress at once, which removes the percentage text, then rotates the start to 0°,
     * the angle of the spinner's first frame, so the spinner does not jump; from -90° that is a
     * quarter turn clockwise in 200 ms.
     */
    private fun transitionFromPercentageToInfiniteLoading() {
        progressAnimator?.cancel()
        progress = null

        val initialStart = arcStart
        var cancelled = false
        val animatorDecel = createFloatAnimator({
            val p = it.animatedValue as Float

            arcStart = initialStart + (0 - initialStart) * p
            invalidate()
        }, {
            // onAnimationCancel fires before onAnimationEnd, so the flag set below stops a
            // cancelled transition from resizing the arc and restarting the spinner.
            if (cancelled) return@createFloatAnimator
            // Transition arc to 90deg
            val initialDegrees = arcDegrees
            // Returns the arc to the spinner's 90° length over 500 ms while the spinner already
            // rotates it.
            val zeroDegAnimator = createFloatAnimator({
                val p = it.animatedValue as Float

                val degTarget = 90
                arcDegrees = initialDegrees + (degTarget - initialDegrees) * p

                invalidate()
            }, null, LINEAR, 500)

            zeroDegAnimator.start()

            // Restart the infinite loading animation
            animator.start()
        }, LINEAR, 200)

        animatorDecel.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }
        })
        // Stored so `animateToProgress` or another transition can cancel it midway.
        progressAnimator = animatorDecel
        animatorDecel.start()
    }

    /**
     * One clockwise revolution per second, repeated forever; only `arcStart` changes, so the arc
     * keeps whatever length it had.
     */
    fun createtInifitineLoadingAnimator(): ValueAnimator {
        val valueAnimator =
            createFloatAnimator({
                arcStart = (360 * (it.animatedValue as Float))
                invalidate()
            }, type = LINEAR, duration = 1000)

        valueAnimator.repeatCount = ValueAnimator.INFINITE

        return valueAnimator
    }

    /**
     * The spinner follows attachment, so a detached loader leaves no infinite animator running.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setAnimationActive(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setAnimationActive(false)
    }

    private val textColor: Int
    private val circleColor: Int
    private val arcColor: Int
    /**
     * 0 means fit the view: the first draw replaces it with the largest radius that fits and keeps
     * that value, which later draws still cap to their own fit.
     */
    private var circleRadius = 0F

    var strokeWidthCircle = 0F
    var strokeWidthArc = 0F

    private var loaderTextMarginTop = 0F
    var text: String? = null

    init {
        // Colors are read from the shared theme once, at construction.
        textColor = PTRMapWidgetFragment.theme.themeColor.v300
        circleColor = PTRMapWidgetFragment.theme.themeColor.v0
        arcColor = PTRMapWidgetFragment.theme.themeColor.baseColor

        setupInfiniteLoading()
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.PTRLoader)

        try {
            // Missing attributes default to a 5 dp ring, an 8 dp arc, no caption margin and the 13
            // sp text size set on `paint`.
            circleRadius = typedArray.getDimension(R.styleable.PTRLoader_circleRadius, 0F)
            strokeWidthCircle = typedArray.getDimension(R.styleable.PTRLoader_circleStrokeWidth, Utils.dpToPx(5F))
            strokeWidthArc = typedArray.getDimension(R.styleable.PTRLoader_arcStrokeWidth, Utils.dpToPx(8F))
            loaderTextMarginTop = typedArray.getDimension(R.styleable.PTRLoader_loaderTextMarginTop, 0F)
            paint.textSize = typedArray.getDimension(R.styleable.PTRLoader_loaderTextSize, paint.textSize)
            text = typedArray.getString(R.styleable.PTRLoader_loaderText)
            typedArray.recycle()
        } catch (e: Exception) {
            // Keep the default values if the attributes can't be read
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        var textHeight = calculateTextHeight(text)

        if (textHeight != 0F)
            textHeight += loaderTextMarginTop

        val minSize = width.coerceAtMost(height)
        // The ring shrinks by half the caption space and moves up by half, keeping ring and
        // caption centred as a group: a 200×240 view with a 20 px caption and 10 px margin gives
        // radius 100 − 15 = 85 and centre y 120 − 15 = 105.
        val maxCircleRadius = (minSize / 2F) - (textHeight / 2F)

        if (circleRadius == 0F)
            circleRadius = maxCircleRadius

        val radius = circleRadius.coerceAtMost(maxCircleRadius)

        // Draw Circle
        paint.style = Paint.Style.STROKE
        paint.color = circleColor
        paint.strokeWidth = strokeWidthCircle
        var y = height / 2F
        if (textHeight > 0)
            y -= textHeight / 2F

        // The ring's centre line, radius minus half the arc stroke, matches the arc's, whose box
        // is radius·2 − arc stroke wide, so the thicker arc stroke stays within `radius`.
        canvas.drawCircle(
            width / 2F,
            y,
            radius - (strokeWidthArc / 2F),
            paint
        )

        if (progress != null) {
            val progressText = "${(progress!! * 100F).toInt()}%"
            val progressTextHeight = calculateTextHeight(progressText)
            // Places the percentage baseline a quarter of its text height below the ring centre.
            drawText(canvas, width / 2F, y + progressTextHeight / 4F, progressText)
        }

        // drawText leaves color and stroke width changed, so both are reset here before the arc.
        paint.color = arcColor
        paint.strokeWidth = strokeWidthArc

        // Draw arc
        val arcSize = radius * 2 - strokeWidthArc
        rect.set(0F, 0F, arcSize, arcSize)
        // Centres the box like the ring, then lifts it by half the caption space, as `y` was.
        rect.offset(
            (width - arcSize) / 2F,
            (height - arcSize) / 2F
        )

        if (textHeight > 0)
            rect.offset(0F, -(textHeight / 2F))

        canvas.drawArc(
            rect,
            arcStart,
            arcDegrees,
            false,
            paint
        )

        if (text != null) {
            // The caption baseline sits below the ring's outer edge by the caption space, less 3
            // dp.
            drawText(canvas, width / 2F, y + radius + textHeight - Utils.dpToPx(3F), text)
        }
    }

    /**
     * Pauses the spinner while the view or an ancestor is hidden and restarts it when shown in
     * indeterminate mode.
     */
    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)

        setAnimationActive(isVisible)
    }

    /**
     * Draws filled text with a 1 px outline, restoring only the paint style afterwards.
     */
    private fun drawText(canvas: Canvas, x: Float, y: Float, text: String?) {
        if (text != null) {
            val style = paint.style

            paint.color = textColor
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.strokeWidth = 1F

            canvas.drawText(text, x, y, paint)

            paint.style = style
        }
    }

    /**
     * While the spinner runs, the arc first collapses to the top and the call then repeats; the
     * spinner is cancelled by then, so the repeat animates from 0 to the target. Without animation
     * the spinner stops and the arc jumps to the value.
     */
    fun setProgress(progress: Float, animate: Boolean = true) {
        if (animate) {
            if (animator.isRunning)
                transitionFromInfiniteLoadingToZeroPercentage {
                    setProgress(progress, animate)
                }
            else
                animateToProgress(progress)
        } else {
            animator.cancel()
            setProgressInstantly(progress)
        }
    }

    /**
     * Takes the transition only from determinate mode; otherwise starts the spinner directly.
     */
    fun startInfiniteLoading() {
        if (this.progress != null)
            transitionFromPercentageToInfiniteLoading()
        else
            animator.start()
    }
}
