/*
 * Decodes an image file, scales it to a thumbnail and saves it as thumbnail.jpg. It returns that
 * file's path, or an empty string on any failure.
 */
package com.tortavik.lens.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import java.io.ByteArrayOutputStream

object ThumbnailHelper {
    fun createThumbnail(filePath: String, context: Context): String {
        try {
            val bitmap = BitmapFactory.decodeFile(filePath)
            val height = if (TortavikLensHelper.settings.highQualityThumbnail) {
                400
            } else {
                200
            }
            // Integer math keeps the aspect ratio: a 3000x4000 image at height 200 gives width
            // 3000*200/4000 = 150.
            val width = bitmap.width * height / bitmap.height
            val scaledBitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height)
            val bytesOutputStream = ByteArrayOutputStream()
            scaledBitmap?.compress(Bitmap.CompressFormat.JPEG, 95, bytesOutputStream) ?: return ""
            // The fixed name means every call saves under the same file name.
            BitmapHelper.saveBitmap(scaledBitmap, "thumbnail.jpg", context)
            val imageFile = FilesHelper.getFileByName(context, "thumbnail.jpg")
            return imageFile.path
        } catch (e: Exception) {
            LensLogger.e("ThumbnailHelper", "createThumbnail(): ${e.stackTraceToString()}")
        }
        return ""
    }
}
