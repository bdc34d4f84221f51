package com.tortavik.lens.opencv

import com.tortavik.lens.helpers.LensLogger

// Callback object for handling log upload completion status
internal object UploadLogsCallback : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // Only logs the outcome; a failed upload is not retried here.
        LensLogger.d("ImageProcessor", "ExportLogsHelper.uploadLogs $success")
    }
}
