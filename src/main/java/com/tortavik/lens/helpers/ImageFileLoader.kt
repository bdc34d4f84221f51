package com.tortavik.lens.helpers

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import java.io.File
import java.io.FileInputStream

object ImageFileLoader {
    private var maxHeight = 768
    private var maxWidth = 1024
    private var limitHeight = false
    /**
     * Runs off the UI thread. The bitmap is only shown when context is an Activity; otherwise it
     * is decoded and dropped.
     */
    private fun showBitmapOnImageView(f: File, context: Context, imageView: ImageView) {
        try {
            var isShown = false
            val bitmap = decodeFile(f)
            if (bitmap != null) {
                val act = context as? Activity
                if (act != null) {
                    act.runOnUiThread { setBitmap(imageView, bitmap) }
                    isShown = true
                }
            }
            if (!isShown) {
                LensLogger.debug("ImageHelper", "Error")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setBitmap(imageView: ImageView, bitmap: Bitmap?) {
        imageView.setImageBitmap(bitmap)
    }

    /**
     * Decode and sample down a bitmap from a file to the requested width and
     * height.
     *
     * @param f The file to decode
     * @return A bitmap sampled down from the original with the same aspect
     * ratio and dimensions that are equal to or greater than the
     * requested width and height
     */
    @Throws(Exception::class)
    fun decodeFile(f: File): Bitmap? {
        // Decode image size
        val opts2 = BitmapFactory.Options()
        // The first pass reads only the dimensions, with no pixel data.
        opts2.inJustDecodeBounds = true
        var fis = FileInputStream(f)
        var b = BitmapFactory.decodeStream(fis, null, opts2)
        fis.close()
        var scaleFactor = 1
        val imageDimension = Math.max(maxHeight, maxWidth)
        // limitHeight is false here, so only a width over 1024 triggers scaling, and an 800x3000
        // image loads at full size.
        if (limitHeight && opts2.outHeight > maxHeight) {
            // Picks the power of two that brings the longer side to at most 1024. For a 4000x3000
            // image, 1024/4000 = 0.256, log base 0.5 is 1.97, ceil gives 2, so the factor is 4 and
            // the result is 1000x750.
            scaleFactor = Math.pow(
                2.0,
                Math.ceil(
                    Math.log(imageDimension / Math.max(opts2.outHeight, opts2.outWidth).toDouble())
                            / Math.log(0.5)
                )
            )
                .toInt()
        } else if (opts2.outWidth > maxWidth) scaleFactor = Math.pow(
            2.0,
            Math.ceil(
                Math.log(imageDimension / Math.max(
                    opts2.outHeight,
                    opts2.outWidth
                ).toDouble())
                        / Math.log(0.5)
            )
        )
            .toInt()
        val opts = BitmapFactory.Options()
        opts.inSampleSize = scaleFactor

        // Decode bitmap with the calculated scaling factor
        fis = FileInputStream(f)
        b = BitmapFactory.decodeStream(fis, null, opts)
        fis.close()
        return b
    }



    /**
     * Starts a new thread for every call.
     */
    fun loadImage(context: Context, imageView: ImageView, f: File) {
        val thread: Thread = object : Thread() {
            override fun run() {
                showBitmapOnImageView(f, context, imageView)
            }
        }
        thread.start()
    }
}
