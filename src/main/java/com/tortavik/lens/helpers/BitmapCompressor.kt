package com.tortavik.lens.helpers

import android.content.Context
import android.graphics.Bitmap
import java.io.FileOutputStream

object BitmapCompressor {
    /**
     * Compress the bitmap file to a low quality in order to guarantee that the resulting file will be smaller than the maxSizeInBytes value
     * The bitmap passed to this method is recycled after it's used
     */
    fun compressBitmapToSize(context: Context, bitmap: Bitmap?, originalFileName: String?) {
        // On Wi-Fi with noCompressOnWifi set, the file is left untouched and the bitmap is not
        // recycled.
        if (NetworkHelper.isWifi(context) && TortavikLensHelper.settings.noCompressOnWifi) {
            return
        }

        val maxImageSizeSetting = TortavikLensHelper.settings.originalImageMaxSizeInMB!!
        // Limits outside the range 0.2 to 2.5 MB fall back to 2.5 MB. For example, 1.0 gives
        // 1048576 bytes and 3.0 gives 2621440.
        val maxSizeInBytes = if (maxImageSizeSetting < 2.5f && maxImageSizeSetting > 0.2f) {
            (TortavikLensHelper.settings.originalImageMaxSizeInMB!! * 1024 * 1024).toLong()
        } else
            (2.5 * 1024 * 1024).toLong()
        val startTime = System.currentTimeMillis()
        var quality = 100
        var compressedFileSize: Long

        // Each pass re-encodes the same file at 10 points lower quality (100, 90, 80 and so on)
        // until it is under the limit or quality 0 has been tried.
        do {
            val destination = FilesHelper.getFileByName(context, originalFileName!!) // Always use the same file, it will overwrite the file
            FileOutputStream(destination).use { out ->
                bitmap?.compress(Bitmap.CompressFormat.JPEG, quality, out)
            }

            // Get the new file size
            compressedFileSize = FilesHelper.getFileByName(context, originalFileName).length()

            // Reduce the quality for the next iteration in case it's needed
            quality -= 10
        } while (compressedFileSize >= maxSizeInBytes && quality >= 0)

        bitmap?.recycle()

        ExportLogsHelper.appendLog("Compression finished for file: $originalFileName, final size: $compressedFileSize bytes - Time: ${(System.currentTimeMillis() - startTime) / 1000.0}", context)
    }
}
