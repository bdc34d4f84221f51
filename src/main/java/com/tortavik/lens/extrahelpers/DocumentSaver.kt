/*
 * Turns an OpenCV Mat into a saved document with a random .jpeg name: it allocates an ARGB_8888
 * bitmap, copies the pixels in, and hands the bitmap to a size-bounded compressor. If the bitmap
 * allocation runs out of memory, the image shrinks by 0.75 per attempt. saveMat is the entry
 * point: it runs doInBackground, then releases the caller's Mat and any smaller copy that
 * createBitmap swapped in.
 */
package com.tortavik.lens.extrahelpers

import android.content.Context
import android.graphics.Bitmap
import com.tortavik.lens.helpers.AnalyticsEvent
import com.tortavik.lens.helpers.AnalyticsLogger
import com.tortavik.lens.helpers.AnalyticsParam
import com.tortavik.lens.helpers.BitmapCompressor
import com.tortavik.lens.helpers.ExportLogsHelper
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import java.util.UUID

class DocumentSaver(private val context: Context, private var mat: Mat) {
    private lateinit var bitmap: Bitmap
    companion object{
        fun saveMat(context: Context, mat: Mat): String {
            val saver = DocumentSaver(context, mat)
            val value = saver.doInBackground()
            mat.release()
            // The field points elsewhere only after an out-of-memory retry replaced it with a
            // resized copy, and that copy is released here as well.
            if (saver.mat !== mat) saver.mat.release()
            return value
        }
    }
    private fun createBitmap() {
        AnalyticsLogger.log(
            AnalyticsEvent.IMG_METADATA, context,
            AnalyticsParam.VALUE, "Size: cols ${mat.cols()}, rows ${mat.rows()}"
        )
        try {
            bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888)
        }
        catch (e: OutOfMemoryError){
            // Retry with a smaller image until the bitmap fits in memory
            val aux = Mat()
            // Each retry scales both sides by 0.75, e.g. 4000x3000 becomes 3000x2250, and the
            // recursive call logs the new size and tries again.
            Imgproc.resize(mat, aux, Size(), 0.75, 0.75)
            mat.release()
            mat = aux
            createBitmap()
        }
    }

    fun doInBackground(): String {
        // The name is made once per saver and reused on later calls; it is the first 16 characters
        // of a UUID string (8 hex digits, hyphen, 4 hex digits, hyphen, 2 hex digits).
        val documentName = fileName ?: "${UUID.randomUUID().toString().substring(0, 16)}.jpeg".also { fileName = it }
        createBitmap()
        val startTime = System.currentTimeMillis()
        Utils.matToBitmap(mat, bitmap)
        BitmapCompressor.compressBitmapToSize(context, bitmap, documentName)
        // Only the pixel copy and the compression are timed, in seconds, so 1250 ms is logged as
        // 1.25.
        val savedTime = (System.currentTimeMillis() - startTime) / 1000.0
        ExportLogsHelper.appendLog("End - saveDocument: $documentName - Time: $savedTime", context)
        return documentName
    }

    private var fileName: String? = null
}
