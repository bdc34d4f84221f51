/*
 * Turns four detected corner points into a closed path and adds it to the callback's box with a
 * fill paint and a stroke paint, then posts a view refresh to the main thread. Barcode points go
 * through pointsToCropped. Document points go through detectedPointsToCropped, which also mirrors
 * x. Both subtract the crop rect's top from x before createBoxShape builds the path. The crop rect
 * is shared state on this object: the first draw sets it to the full source frame if it is null,
 * and it stays until setCropRect replaces it. Conversion must run before createBoxShape, which
 * reads that rect for the shape's size.
 */
package com.tortavik.lens.extrahelpers

import android.content.Context
import android.graphics.CornerPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.shapes.PathShape
import android.os.Handler
import android.os.Looper
import com.tortavik.lens.helpers.CaptureCallback
import com.tortavik.lens.helpers.ScreenHelper
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.opencv.DetectorMode
import kotlin.math.max
import kotlin.math.min

/**
 * Handles rendering of bounding boxes (barcode & document detection) on a CaptureCallback.
 */
object BoxRenderer {
    /**
     * Shared by every draw call. Its top is subtracted from each x coordinate, and its height and
     * width become the shape's standard width and height. It is null until setCropRect or the
     * first point conversion sets it.
     */
    private var cropRect: Rect? = null

    // --------------------------------------------------
    // SHARED HELPERS
    // --------------------------------------------------

    /**
     * Builds a PathShape from transformed Points (in target image coordinates).
     */
    private fun createBoxShape(
        transformedPoints: Array<PointF>,
        context: Context,
    ): PathShape {
        // Joins the points in array order, so callers must give them in drawing order around the
        // quad, and close() adds the edge back to the first point. Fewer than four points throws
        // an index exception, and extra points are ignored.
        val path = Path().apply {
            moveTo(transformedPoints[0].x, transformedPoints[0].y)
            lineTo(transformedPoints[1].x, transformedPoints[1].y)
            lineTo(transformedPoints[2].x, transformedPoints[2].y)
            lineTo(transformedPoints[3].x, transformedPoints[3].y)
            close()
        }
        val height = ScreenHelper.getScreenHeight(context)
        val width = ScreenHelper.getScreenWidth(context)
        // ratio is the long side over the short side, so it is never below 1, whatever the
        // orientation.
        val ratio = max(width, height).toDouble() / min(width, height).toDouble()
        // 4:3 is 1.3333333 and 16:9 is 1.7777778
        if (ratio <= 1.2) {
            // Only near-square screens, with a ratio of at most 1.2, get a vertical shift.
            // Example: width 1000 and height 1100 give ratio 1.1 and ratioTarget 233.3, so the
            // shift is 233.3 × (1.1 − 1.3333) / 2 − 5 ≈ −32.2, moving the box about 32 px up.
            val matrix = Matrix().apply {
                val ratioTarget = (width * 1.3333333 - height)
                setTranslate(0f, ((ratioTarget * (ratio - 1.3333333)).toFloat() / 2 - 5))
            }
            path.transform(matrix)
        }
        // PathShape takes standard width, then height, so the crop rect's height becomes the width
        // and its width the height. With no crop rect, both are 0.
        return PathShape(path, cropRect?.height()?.toFloat() ?: 0f, cropRect?.width()?.toFloat() ?: 0f)
    }

    private fun applyCardStyle(
        documentType: DetectorMode?,
        fillPaint: Paint,
        strokePaint: Paint,
    ) {
        // Only card detection whose first configured document type has the value credit_card gets
        // rounded corners. Any other mode, a null mode or an empty list leaves both paints
        // unchanged.
        if (documentType == DetectorMode.CardDetectorMode) {
            if (!TortavikLensHelper.settings.documentTypes.isNullOrEmpty() &&
                TortavikLensHelper.settings.documentTypes?.first()
                    ?.value == "credit_card"
            ) {
                // One 20 px CornerPathEffect is shared by both paints, so the fill and the outline
                // round the same way.
                val cornerEffect = CornerPathEffect(20f)
                fillPaint.pathEffect = cornerEffect
                strokePaint.pathEffect = cornerEffect
            }
        }
    }

    /**
     * Creates a new main-looper Handler on each call and posts the runnable, so the refresh runs
     * on the main thread whatever the calling thread. It runs later, not before this method
     * returns.
     */
    private fun runOnMainThread(runnable: Runnable) {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post(runnable)
    }

    /**
     * Transforms barcode Points to PointF[] in target (cropped) image coordinates.
     */
    private fun pointsToCropped(
        points: Array<Point>,
        width: Int,
        height: Int,
    ): Array<PointF> {
        // Lazily defaults the crop to the whole source frame, whose top is 0, so without
        // setCropRect the x values pass through unchanged.
        if (cropRect == null) {
            cropRect = Rect(0, 0, width, height)
        }
        var p1x = points[0].x.toFloat()
        var p2x = points[1].x.toFloat()
        var p3x = points[2].x.toFloat()
        var p4x = points[3].x.toFloat()
        val p1y = points[0].y.toFloat()
        val p2y = points[1].y.toFloat()
        val p3y = points[2].y.toFloat()
        val p4y = points[3].y.toFloat()

        if (cropRect != null) {
            // The crop rect's top, not its left, is subtracted from x, and y is left as is.
            // Example: a top of 120 and a point x of 300 give 180.
            val deltaLeft = cropRect!!.top.toFloat()
            p1x -= deltaLeft
            p2x -= deltaLeft
            p3x -= deltaLeft
            p4x -= deltaLeft
        }
        return arrayOf(
            PointF(p1x, p1y),
            PointF(p2x, p2y),
            PointF(p3x, p3y),
            PointF(p4x, p4y),
        )
    }

    /**
     * Transforms document DetectedPoints to PointF[] in target (cropped) image coordinates.
     */
    private fun detectedPointsToCropped(
        points: Array<org.opencv.core.Point?>,
        height: Int,
        width: Int,
    ): Array<PointF> {
        // Callers pass (sourceWidth, sourceHeight), so here height holds the source width and
        // width holds the source height. h is therefore the source height, and a lazily created
        // crop rect is Rect(0, 0, sourceHeight, sourceWidth).
        val h = width.toFloat()
        if (cropRect == null) {
            cropRect = Rect(0, 0, width, height)
        }
        // x is mirrored against h, and a null point counts as (0, 0), so its x becomes h. Example:
        // h 1080 and x 200 give 880 before the crop-top shift.
        var p1x = h - (points[0]?.x?.toFloat() ?: 0f)
        var p2x = h - (points[1]?.x?.toFloat() ?: 0f)
        var p3x = h - (points[2]?.x?.toFloat() ?: 0f)
        var p4x = h - (points[3]?.x?.toFloat() ?: 0f)
        val p1y = points[0]?.y?.toFloat() ?: 0f
        val p2y = points[1]?.y?.toFloat() ?: 0f
        val p3y = points[2]?.y?.toFloat() ?: 0f
        val p4y = points[3]?.y?.toFloat() ?: 0f

        if (cropRect != null) {
            val deltaLeft = cropRect!!.top.toFloat()
            p1x -= deltaLeft
            p2x -= deltaLeft
            p3x -= deltaLeft
            p4x -= deltaLeft
        }
        return arrayOf(
            PointF(p1x, p1y),
            PointF(p2x, p2y),
            PointF(p3x, p3y),
            PointF(p4x, p4y),
        )
    }

    // --------------------------------------------------
    // BARCODE BOX
    // --------------------------------------------------

    internal fun drawBarcodeBox(
        points: Array<Point>,
        imageProcessorListener: CaptureCallback,
        sourceWidth: Int,
        sourceHeight: Int,
    ) {
        // Conversion runs first because it may create the crop rect that createBoxShape reads for
        // the shape size.
        val transformedPoints = pointsToCropped(points, sourceWidth, sourceHeight)
        val shape = createBoxShape(transformedPoints, imageProcessorListener.context)
        val fillPaint = Paint()
        val paint = Paint()
        // A configured stroke color gives a 5 px outline in that color. Otherwise the outline is 1
        // px in the fill color. When ThemeColors returns null, the Paint keeps its default color.
        if (TortavikLensHelper.settings.docDetectStrokeUIColor != null) {
            paint.strokeWidth = 5f
            ThemeColors.getDocDetectStrokeUIColor(imageProcessorListener.context)?.let {
                paint.color = it
            }
        } else {
            paint.strokeWidth = 1f
            ThemeColors.getDocDetectFillUIColor(imageProcessorListener.context)?.let {
                paint.color = it
            }
        }
        ThemeColors.getDocDetectFillUIColor(imageProcessorListener.context)?.let {
            fillPaint.color = it
        }
        // The shape is added on the calling thread, and only the view refresh is posted to the
        // main thread.
        imageProcessorListener.box.addShape(shape, fillPaint, paint)
        runOnMainThread { refreshBarcodeBox(imageProcessorListener) }
    }

    private fun refreshBarcodeBox(imageProcessorListener: CaptureCallback) {
        imageProcessorListener.onRefreshBoxView()
    }

    // --------------------------------------------------
    // DOCUMENT BOX
    // --------------------------------------------------

    internal fun drawDocumentBox(
        points: Array<org.opencv.core.Point?>,
        sourceWidth: Int,
        sourceHeight: Int,
        imageProcessorListener: CaptureCallback,
        documentType: DetectorMode?,
    ) {
        val transformedPoints = detectedPointsToCropped(
            points,
            sourceWidth,
            sourceHeight,
        )
        val shape = createBoxShape(transformedPoints, imageProcessorListener.context)
        val fillPaint = Paint()
        val paint = Paint()
        // Card styling sets only path effects, so applying it before widths and colors does not
        // change them.
        applyCardStyle(documentType, fillPaint, paint)
        if (TortavikLensHelper.settings.docDetectStrokeUIColor != null) {
            paint.strokeWidth = 5f
            ThemeColors.getDocDetectStrokeUIColor(imageProcessorListener.context)?.let {
                paint.color = it
            }
        } else {
            paint.strokeWidth = 1f
            ThemeColors.getDocDetectFillUIColor(imageProcessorListener.context)?.let {
                paint.color = it
            }
        }
        ThemeColors.getDocDetectFillUIColor(imageProcessorListener.context)?.let {
            fillPaint.color = it
        }
        imageProcessorListener.box.addShape(shape, fillPaint, paint)
        runOnMainThread { refreshDocumentBox(imageProcessorListener) }
    }

    private fun refreshDocumentBox(imageProcessorListener: CaptureCallback) {
        imageProcessorListener.onRefreshBoxView()
    }

    /**
     * Replaces the shared crop rect for all later draws. Passing null makes the next point
     * conversion reset it to the full source frame.
     */
    fun setCropRect(rect: Rect?) {
        cropRect = rect
    }
}
