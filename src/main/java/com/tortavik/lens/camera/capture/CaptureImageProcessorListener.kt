/*
 * Relays image-processing events from the capture pipeline to a CaptureFragment. When processing
 * finishes, it adds the file paths to the SessionManager session and tags the first session
 * document with the fragment's document type. It also stores the blur and document-detected
 * results in AppPreferences, logs the time since the fragment's startTimeForProcess, and lets the
 * fragment decide whether to auto-submit. The start timestamp lives on the fragment, so this
 * listener and the fragment read and reset the same value. The done callbacks pass the JSON on to
 * TortavikLens and close the host activity.
 */
package com.tortavik.lens.camera.capture

import android.content.Context
import android.graphics.Bitmap

import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity

import com.tortavik.lens.TortavikLens
import com.tortavik.lens.helpers.BoxCanvasView
import com.tortavik.lens.helpers.CaptureCallback
import com.tortavik.lens.helpers.DoubleRounding
import com.tortavik.lens.helpers.ExportLogsHelper
import com.tortavik.lens.helpers.LensLogger
import com.tortavik.lens.helpers.SessionManager
import com.tortavik.lens.helpers.models.DurationTracker
import com.tortavik.lens.helpers.models.ProcessingTimes
import com.tortavik.lens.helpers.preferences.AppPreferences

import org.json.JSONObject

class CaptureImageProcessorListener(private val captureFragment: CaptureFragment) : CaptureCallback {
  /**
   * Use the capture function of the camera.
   */
  @MainThread
  private fun captureIfReady(listener: CaptureImageProcessorListener) {
   // When the fragment reports it isn't ready, the trigger is dropped, not queued.
   if (listener.captureFragment.isFragmentReady()) {
     listener.captureFragment.captureDocument()
   }
  }

  @MainThread
  override fun onImageProcessingFinish(
    filePath: String, isBlurred: Pair<Boolean, Float>, autoCapture: Boolean, manualCapture: Boolean,
    documentDetected: Boolean,
  ) {
    ExportLogsHelper.appendLog("onPhotoProcessingFinish CaptureFragment", context)
    LensLogger.d("TRACK_CAMERA", "onPhotoProcessingFinish CaptureFragment")
    captureFragment.holderActivity?.hideProgress()
    SessionManager.addToSession(filePath)
    // Only the first document in the session gets the fragment's document type, even when several
    // paths were added.
    SessionManager.sessionDocuments?.first()?.documentType = captureFragment.getDocumentType()
    // Each line creates its own AppPreferences instance. The pair carries the blur flag first and
    // the blur score second.
    AppPreferences(context).isBlurDetected = isBlurred.first
    AppPreferences(context).blurScore = isBlurred.second
    AppPreferences(context).isDocumentDetected = documentDetected
    // The auto-submit check runs before the timing is logged here, so the logged time includes
    // that check.
    captureFragment.checkAutoSubmitDocumentOnCapture(isBlurred, autoCapture, manualCapture, documentDetected)
    logProcessingTime()
    DurationTracker.stopTrackingDurationFor(ProcessingTimes.deviceProcessingTime)
  }

  @MainThread
  override fun onImageProcessingFinish(
    filePaths: List<String>, isBlurred: Pair<Boolean, Float>, autoCapture: Boolean, manualCapture: Boolean,
    documentDetected: Boolean,
  ) {
    ExportLogsHelper.appendLog("onImageProcessingFinish - listPaths: ${filePaths.size}", context.applicationContext)
    captureFragment.holderActivity?.hideProgress()
    // Paths are added one by one in list order.
    filePaths.forEach { SessionManager.addToSession(it) }
    val sessionDocuments = SessionManager.sessionDocuments
    // Logs 0 when the session list is null.
    ExportLogsHelper.appendLog("onImageProcessingFinish - SessionHelper: ${sessionDocuments?.size ?: 0}", context.applicationContext)
    SessionManager.sessionDocuments?.first()?.documentType = captureFragment.getDocumentType()
    AppPreferences(context).isBlurDetected = isBlurred.first
    AppPreferences(context).blurScore = isBlurred.second
    AppPreferences(context).isDocumentDetected = documentDetected
    logProcessingTime()
    DurationTracker.stopTrackingDurationFor(ProcessingTimes.deviceProcessingTime)
    // Here the timer stops before the auto-submit check, unlike the single-path variant.
    captureFragment.checkAutoSubmitDocumentOnCapture(isBlurred, autoCapture, manualCapture, documentDetected)
  }

  @MainThread
  override fun onAutoCapture() {
    // Progress and auto-capture triggers are ignored unless hands-free capture is enabled. If the
    // fragment has no activity, nothing runs.
    if (captureFragment.preferences.handsFreeDocumentCapture) {
      captureFragment.activity?.runOnUiThread { captureIfReady(this) }
    }
  }

  @MainThread
  override fun onImageProcessingError() {
    logProcessingTime()
    DurationTracker.stopTrackingDurationFor(ProcessingTimes.deviceProcessingTime)
    captureFragment.holderActivity?.hideProgress()
    // Restarting the camera and clearing the busy flag lets the user capture again after a failed
    // processing pass.
    captureFragment.cameraManager.startCamera()
    setImageProcessorBusy(false)
    LensLogger.d("TRACK_CAMERA", "onPhotoProcessingError CaptureFragment")
  }

  private fun logProcessingTime() {
    val delta = (System.currentTimeMillis() - captureFragment.startTimeForProcess).toDouble()
    // Resetting the start time means the next call measures from this moment. For example, with a
    // start of 1000 and a current time of 1450, delta is 450.0 and the next delta counts from
    // 1450.
    captureFragment.startTimeForProcess = System.currentTimeMillis()
    var msg = "Processing photo on Tortavik Lens - Finished, time in milliseconds: ${DoubleRounding.round(delta, 1)}"
    // A null holderActivity passes a null application to the log helper.
    ExportLogsHelper.appendLog(msg, captureFragment.holderActivity?.application)
    msg = "Processing photo on Tortavik Lens - Finished, time in milliseconds: ${DoubleRounding.round(delta, 1)}"
    LensLogger.d("PHOTO_PROCESS", msg)
  }

  @MainThread
  override fun onPreviewStitching(image: Bitmap) {
    captureFragment.lyStitchingBinding.ivPreviewStitching.setImageBitmap(image)
  }

  @MainThread
  override fun onRefreshBoxView() {
    // The guard skips invalidating the detached fallback view that box returns when the fragment
    // isn't ready.
    if (captureFragment.isFragmentReady()) box.invalidate()
  }

  @MainThread
  override fun onUpdateAutoCaptureProgress(progress: Float) {
    if (captureFragment.preferences.handsFreeDocumentCapture) {
      captureFragment.captureFragmentUIManager.updateAutoCaptureProgress(progress)
    }
  }

  @MainThread
  override fun onUpdatePreviewStitching(image: Bitmap) {
    captureFragment.captureFragmentUIManager.heightAnimation(image)
  }

  /**
   * The value is stored on the fragment, so both objects share one timestamp.
   */
  override var startTimeForProcess: Long
    get() = captureFragment.startTimeForProcess
    set(startTimeForProcess) {
      captureFragment.startTimeForProcess = startTimeForProcess
    }

  override val activity: FragmentActivity
    get() = captureFragment.requireActivity()

  override val context: Context
    get() = captureFragment.holderActivity!!.applicationContext

  override val box: BoxCanvasView
    get() = if (captureFragment.isFragmentReady()) captureFragment.binding.hud else BoxCanvasView(context)

  override fun setImageProcessorBusy(busy: Boolean) {
    captureFragment.setImageProcessorBusy(busy)
  }

  override fun onCaptureDone(jsonObject: JSONObject) {
    super.onCaptureDone(jsonObject)
    TortavikLens.delegateLensSuccess(jsonObject)
    // Both done callbacks finish the activity after reporting success, while the progress
    // callbacks only forward updates.
    captureFragment.activity?.finish()
  }

  override fun onCaptureProgress(jsonObject: JSONObject) {
    super.onCaptureProgress(jsonObject)
    TortavikLens.delegateLensUpdate(jsonObject)
  }

  override fun onAutoCaptureDone(jsonObject: JSONObject) {
    super.onAutoCaptureDone(jsonObject)
    LensLogger.d("TRACK_CAMERA", "ImageProcessorListenerImpl onAutoCaptureDone()")
    TortavikLens.delegateLensSuccess(jsonObject)
    captureFragment.activity?.finish()
  }

  override fun onAutoCaptureProgress(jsonObject: JSONObject) {
    super.onAutoCaptureProgress(jsonObject)
    TortavikLens.delegateLensUpdate(jsonObject)
  }
}
