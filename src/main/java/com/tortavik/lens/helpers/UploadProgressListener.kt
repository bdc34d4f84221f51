/*
 * Receives S3 transfer callbacks for one file upload and passes the outcome to an UploadListener:
 * completion calls onSuccessUploaded with the file and path, and errors call onErrorUploading with
 * a message. Progress callbacks only log the percentage and, once a start time exists, the upload
 * speed. The start time is recorded on the first IN_PROGRESS state, so speed is logged only after
 * that state change.
 */
package com.tortavik.lens.helpers

import android.annotation.SuppressLint
import android.os.SystemClock
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import java.io.File
import java.util.concurrent.atomic.AtomicLong

class UploadProgressListener(private val file: File, private val path: String, private val documentListener: UploadListener) :
    TransferListener {
    /**
     * Zero means no start yet; compareAndSet sets it only once, so a later IN_PROGRESS state does
     * not reset it.
     */
    private val startTimeMillis = AtomicLong()
    private val bytesUploaded = AtomicLong()

    /**
     * Simulates a failure during upload for testing purposes.
     */
    private var simulateFailure = false

    companion object {
        private const val TAG = "AddTransferListener"
    }

    override fun onError(id: Int, e: java.lang.Exception) {
        LensLogger.error(TAG, "Error during upload: $id", e)
        val errorMsg = "error: ${e.message}"
        LensLogger.debug(TAG, errorMsg)
        documentListener.onErrorUploading(errorMsg)
    }

    @SuppressLint("DefaultLocale")
    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
        bytesUploaded.set(bytesCurrent)
        val start = startTimeMillis.get()
        val elapsed = SystemClock.elapsedRealtime() - start
        if (start > 0 && elapsed > 0) {
            // Bytes per second, e.g. 2,000,000 bytes after 4000 ms gives 1000 × 2000000 / 4000 =
            // 500000.
            val speed = (1000 * bytesCurrent) / elapsed
            ExportLogsHelper.appendLog("Network uploading speed: ${S3Uploader.speedToString(speed)}")
        }
        val infoMsg = String.format("Amazon SDk onProgressChanged: %d, total: %d, current: %d", id, bytesTotal, bytesCurrent)
        LensLogger.debug(TAG, infoMsg)
        try {
            // Only the simulated failure reaches the catch below, which then reports an upload
            // error through the listener.
            if (simulateFailure) {
                throw Exception("unit test")
            }
            // This is float division, so a bytesTotal of 0 gives NaN or Infinity rather than
            // throwing.
            val percent = (bytesCurrent.toFloat() / bytesTotal.toFloat()) * 100
            LensLogger.debug(TAG, "Percent: $percent")
        } catch (e: Exception) {
            val errorMsg = "error: ${e.message}"
            LensLogger.debug(TAG, errorMsg)
            LensLogger.debug(TAG, "Amazon SDk onProgressChanged: $id", e)
            documentListener.onErrorUploading(errorMsg)
        }
    }

    override fun onStateChanged(id: Int, newState: TransferState) {
        LensLogger.debug(TAG, "onStateChanged: $id, $newState")
        if (newState == TransferState.COMPLETED) {
            documentListener.onSuccessUploaded(file, path)
        }
        if (newState == TransferState.IN_PROGRESS) {
            startTimeMillis.compareAndSet(0, SystemClock.elapsedRealtime())
        }
    }
}
