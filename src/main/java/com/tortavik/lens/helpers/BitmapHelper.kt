package com.tortavik.lens.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.math.max

internal object BitmapHelper {
    /**
     * Create an image from a bitmap
     *
     * @param filePath  Path
     * @param context The Context
     * @return The file path
     */
    fun createImage(filePath: String, context: Context): String {
        // Returns an empty path when the file cannot be decoded.
        val bitmap = BitmapFactory.decodeFile(filePath) ?: return ""
        val imageFileSaver = ImageFileSaver(context, bitmap)
        val filename: String = getNextImageName()
        imageFileSaver.setFileName(filename)
        return FilesHelper.getFileByName(context, imageFileSaver.doInBackground()).path
    }

    /**
     * Creates a bitmap scaled given a max size
     *
     * @param bitmap Image
     * @param maxBitmapSize Max size of the generated bitmap
     * @return The bitmap
     */
    fun createScaledBitmap(bitmap: Bitmap, maxBitmapSize: Float): Bitmap {
        val largestSide = max(bitmap.height, bitmap.width).toFloat()

        if (largestSide > maxBitmapSize) { //Avoid That Bitmap grow to a larger size
            // Example: 4000x3000 with max 2000 gives ratio 0.5 and a 2000x1500 result; toInt
            // truncates fractions. Bitmaps already within the limit are returned as the same
            // instance.
            val ratio = maxBitmapSize / largestSide
            val width = (bitmap.width * ratio).toInt()
            val height = (ratio * bitmap.height).toInt()
            return Bitmap.createScaledBitmap(bitmap, width, height, false)
        }
        return bitmap
    }

    /**
     * Converts a file into a bitmap
     *
     * @param file Image that we want to convert
     * @return The bitmap
     */
    fun fileToBitmap(file: File) : Bitmap {
        return try{
            // The !! turns a null decode into an exception so the placeholder below is used.
            BitmapFactory.decodeFile(file.absolutePath)!!
        }
        catch (e: Exception){
            // Generate empty bitmap to avoid crashes
            LensLogger.debug("BitmapHelper", "Error decoding file to generate a bitmap")
            // 100x100 blank placeholder; callers receive no other signal that decoding failed.
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        }
    }

    /**
     * Rotate a bitmap
     *
     * @param bitmap Bitmap that we want to rotate
     * @param angle Rotation angle
     * @return The rotated bitmap
     */
    fun rotateBitmap(bitmap: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Saves a bitmap
     *
     * @param bitmap Bitmap that we want to save
     * @param fileName Filename
     * @param context The context
     */
    fun saveBitmap(bitmap: Bitmap, fileName: String, context: Context){
        try {
            FileOutputStream(FilesHelper.getFileByName(context, fileName), false).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            }
            // The caller's bitmap is recycled after a successful compress and must not be used
            // afterwards.
            bitmap.recycle()
        } catch (e: Exception) {
            LensLogger.debug("BitmapHelper", "Error saving the bitmap")
        }
    }

    private var imageCounter = 0
    private var maxBitmapSize = 2000.0f

    private fun getNextImageName(): String {
        val filename = String.format(Locale.getDefault(),"image_%d.jpg", imageCounter++)
        // Null setting falls back to 9.
        val max = TortavikLensHelper.settings.packageMaxScans ?: 9
        // The counter wraps after max, e.g. with 9 the names run image_0 to image_9 and then reuse
        // image_0, overwriting the earlier file.
        if (imageCounter > max) {
            imageCounter = 0
        }
        return filename
    }
}
