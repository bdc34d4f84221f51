/*
 * Moves images between camera frames, OpenCV Mats and Android bitmaps: NV21 frame bytes become an
 * RGBA Mat, and a Mat becomes a height-scaled, rotated bitmap. Corner detections are copied out of
 * a Mat, and failures there are only logged.
 */
package com.tortavik.lens.extrahelpers

import android.graphics.Bitmap
import com.tortavik.lens.cpp.PointSorter
import com.tortavik.lens.helpers.ImageFrame
import com.tortavik.lens.helpers.LensLogger
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

object ImageProcessor {
    fun geScaledBitmapFromMat(mat: Mat, maxSize: Int): Bitmap {
        // A Double height makes the ratio a Double, and it sets the height before rotation to
        // maxSize: 1920 cols by 1080 rows with maxSize 540 scales by 0.5 to 960x540, and the
        // clockwise turn gives a bitmap 540 wide and 960 tall.
        val ratio = maxSize / mat.size().height
        val dst = Mat()
        Imgproc.resize(mat, dst, Size(), ratio, ratio)
        Core.rotate(dst, dst, Core.ROTATE_90_CLOCKWISE)
        return Bitmap.createBitmap(dst.cols(), dst.rows(), Bitmap.Config.ARGB_8888).also { bitmap ->
            Utils.matToBitmap(dst, bitmap)
            dst.release()
        }
    }
    fun getCornersFromMat(cornersMat: Mat, corners: ArrayList<Point>){
        // Any exception is logged and swallowed, so callers get no error and must check corners
        // themselves.
        try{
            /*
                Reads the corner points found in cornersMat into corners.
             */
            PointSorter.getCornersFromMat(cornersMat, corners)
        }
        catch (e: Exception){
            /*
                cornersMat is empty sometimes when a frame is processed.
             */
            LensLogger.d("ImageProcessor", "cornersMat is empty : " + e.message)
        }
    }
    /*
        "ImageFrame" is a common wrapper (ByteArray). The original format is YUV ("NV21").
    */
    @Throws(Exception::class)
    fun getMatFromFrame(frame: ImageFrame): Mat {
        if (frame.width <= 0 || frame.height <= 0) {
            throw Exception("Invalid frame dimensions")
        }
        val yuvBytes = frame.data
        // NV21 stores a full-height luma plane followed by a half-height interleaved chroma plane,
        // so a 640x480 frame needs 720 rows of 640 bytes; the conversion writes back 480 rows of
        // RGBA.
        val yuvMat = Mat((frame.height * 1.5).toInt(), frame.width, CvType.CV_8UC1)
        yuvMat.put(0, 0, yuvBytes)
        Imgproc.cvtColor(yuvMat, yuvMat, Imgproc.COLOR_YUV2RGBA_NV21)
        return yuvMat
    }
}
