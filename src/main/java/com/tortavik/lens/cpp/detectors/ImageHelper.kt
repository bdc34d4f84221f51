package com.tortavik.lens.cpp.detectors

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.io.File
import org.opencv.android.OpenCVLoader
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

class ImageHelper {

    companion object {
        /**
         * Runs once, the first time the companion is used, so the native library and OpenCV are
         * ready before estimateOcrOk is called.
         */
        init {
            System.loadLibrary("veryficpp")
            OpenCVLoader.initDebug()
        }

        /**
         * estimateOcrOkFromFile is a method that allows us to estimate if an image file is good
         * enough to be read by OCR
         *
         * @param file Image File on disk
         * @return True if image is OK for OCR
         */
        fun estimateOcrOkFromFile(file: File): Boolean {
            val mat = Mat()
            var bmp: Bitmap? = null
            return try {
                // decodeFile returns null on an unreadable file; reading width then throws, which
                // the catch below turns into true.
                bmp = BitmapFactory.decodeFile(file.absolutePath)
                // Landscape images are never analysed.
                if (bmp!!.width > bmp.height) {
                    // landscape images default to true
                    return true
                }
                Utils.bitmapToMat(bmp, mat)
                // bitmapToMat gives four channels; the alpha channel is dropped before the native
                // check.
                Imgproc.cvtColor(mat, mat, Imgproc.COLOR_RGBA2RGB)
                // estimateOcrOk is an instance member, so a throwaway instance is needed to call
                // it.
                ImageHelper().estimateOcrOk(mat.nativeObjAddr)
            } catch (e: Exception) {
                // error while reading the bitmap
                Log.d("ImageHelper", "ImageHelper -> estimateOcrOk() - Error decoding image: ${e.message}")
                // Any failure reports the image as OK, so a bad file never blocks the caller.
                return true
            } catch (e: OutOfMemoryError) {
                // error while OOM
                Log.d("ImageHelper", "ImageHelper -> estimateOcrOk() - OOM: ${e.message}")
                return true
            } finally {
                mat.release()
                bmp?.recycle()
            }
        }
    }

    /**
     * estimateOcrOk is a JNI method that allows us to estimate if an image is good enough
     * to be read by OCR
     *
     * @param matAddress Address of current frame in Mat format
     * @return True if image is OK for OCR
     */
    private external fun estimateOcrOk(matAddress: Long): Boolean
}
