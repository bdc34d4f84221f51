/*
 * Rotates the image file at imagePath 90 degrees clockwise and writes it back over the same path
 * as JPEG at quality 95.
 */
package com.tortavik.lens.helpers

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.FileNotFoundException
import java.io.FileOutputStream

internal class ImageRotator(private val imagePath: String) {
    @Throws(FileNotFoundException::class)
    fun doInBackground(): Void? {
        val matrix = Matrix()
        matrix.setRotate(90f)
        var bitmap = BitmapFactory.decodeFile(imagePath)
        val newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
        // The source bitmap is freed as soon as the rotated copy exists, so both are held in
        // memory only briefly before compression.
        bitmap.recycle()
        bitmap = newBitmap
        FileOutputStream(imagePath).use { fos ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos)
        }
        bitmap.recycle()
        System.gc()
        return null
    }

}
