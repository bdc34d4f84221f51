/*
 * Writes a bitmap to a JPEG file via BitmapCompressor and returns the file name used.
 */
package com.tortavik.lens.helpers

import android.content.Context
import android.graphics.Bitmap
import java.util.UUID

class ImageFileSaver(
    private val context: Context, private var bitmap: Bitmap
) {
    private var fileName: String? = null

    fun doInBackground(): String {
        if (fileName == null) {
            val uuid = UUID.randomUUID().toString()
            // With no name set via setFileName, the first 16 characters of a random UUID plus
            // ".jpeg" are used; the name is kept, so later calls on this instance reuse it.
            fileName = uuid.substring(0, 16) + ".jpeg"
        }
        BitmapCompressor.compressBitmapToSize(context, bitmap, fileName)
        return fileName!!
    }

    fun setFileName(fileName: String?) {
        this.fileName = fileName
    }
}
