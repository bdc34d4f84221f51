/*
 * Receives the capture and image-processing callbacks that a capture screen handles on the main
 * thread: auto-capture progress and results, stitching previews, capture progress and done
 * messages, and processing results or errors. Implementers must supply context, activity, box,
 * onRefreshBoxView, the single-path onImageProcessingFinish and onImageProcessingError; all other
 * callbacks do nothing by default. Unless overridden, startTimeForProcess returns the current time
 * on every read and ignores writes.
 */
package com.tortavik.lens.helpers

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.MainThread
import androidx.annotation.NonNull
import androidx.fragment.app.FragmentActivity
import org.json.JSONObject

internal interface CaptureCallback {

    val context: Context

    val activity: FragmentActivity

    val box: BoxCanvasView

    var startTimeForProcess: Long
        get() = System.currentTimeMillis()
        set (_) {}

    @MainThread
    fun onRefreshBoxView()

    @MainThread
    fun onAutoCapture() {}

    @MainThread
    fun onPreviewStitching(image: Bitmap) {}

    @MainThread
    fun onUpdatePreviewStitching(image: Bitmap) {}

    @MainThread
    fun onUpdateAutoCaptureProgress(progress: Float) {}

    @MainThread
    fun onAutoCaptureDone(jsonObject: JSONObject) {}

    @MainThread
    fun onCaptureProgress(jsonObject: JSONObject) {}

    @MainThread
    fun onCaptureDone(jsonObject: JSONObject) {}

    @MainThread
    fun onAutoCaptureProgress(jsonObject: JSONObject) {}

    @MainThread
    fun onImageProcessingFinish(@NonNull filePath: String, isBlurred: Pair<Boolean, Float>, isGraySacleDetected: Boolean, showFlash: Boolean, playSound: Boolean)

    @MainThread
    fun onImageProcessingFinish(@NonNull filePaths: List<String>, isBlurred: Pair<Boolean, Float>, isGraySacleDetected: Boolean, showFlash: Boolean, playSound: Boolean) {}

    @MainThread
    fun onImageProcessingError()

    fun setImageProcessorBusy(isBusy: Boolean){}
}
