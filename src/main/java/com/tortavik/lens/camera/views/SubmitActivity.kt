/*
 * The activity shows the confirm screen after a capture and turns the user's save choice into a
 * foreground upload. onCreate builds a confirm fragment from the intent extras, or finishes at
 * once when there are none, and registers with EventBus so a close event can end the screen.
 * onSaveDocument chooses between attaching to a receipt, uploading the first session as one
 * document, or asking through a yes/no dialog whether a multi-image session should be split into
 * one document per file. Each of these paths first sets the activity result through
 * finishWithSubmitResult and then starts the upload service from the shared
 * SessionManager.sessionDocuments list.
 */
package com.tortavik.lens.camera.views

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.compose.runtime.internal.StabilityInferred

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import com.google.android.material.tabs.TabLayout
import com.tortavik.lens.TortavikLens
import com.tortavik.lens.camera.dialogs.YesNoDialogFragment
import com.tortavik.lens.camera.listener.DocumentProcessingListener
import com.tortavik.lens.customviews.contentFragment.ContentFragmentHolderActivity
import com.tortavik.lens.customviews.helpers.AnimationsHelper
import com.tortavik.lens.databinding.ActivitySubmitLensBinding
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.DocumentType
import com.tortavik.lens.helpers.ExportLogsHelper
import com.tortavik.lens.helpers.CloseCaptureActivityEvent
import com.tortavik.lens.helpers.SessionManager
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.models.Session
import com.tortavik.lens.helpers.preferences.AppPreferences
import com.tortavik.lens.service.UploadDocumentsService

import java.util.UUID

import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

@StabilityInferred(parameters = 0)
class SubmitActivity : ContentFragmentHolderActivity(), DocumentProcessingListener,
    YesNoDialogFragment.YesNoListener {

    /**
     * Set in onCreate; the progress methods read it, so they must not run before onCreate, or
     * lateinit access throws.
     */
    private lateinit var binding: ActivitySubmitLensBinding

    override fun getApplicationFragment(): Application {
        return this.application
    }

    override fun showProgress() {
        binding.progress.visibility = View.VISIBLE
    }

    /**
     * The title arguments are ignored here and in the String overload; only the shared progress
     * view is shown.
     */
    override fun showProgress(titleId: Int) {
        showProgress()
    }

    override fun showProgress(title: String) {
        showProgress()
    }

    override fun hideProgress() {
        // The fade runs only while the view is visible, so repeated hide calls do not replay the
        // animation.
        if (binding.progress.visibility == View.VISIBLE) {
            AnimationsHelper.startFadeOutAnimation(binding.progress, 150, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set before the content is inflated and blocks screenshots and screen
        // recording of this window unless the settings enable screenshots.
        if (!TortavikLensHelper.settings.enableScreenshots) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        binding = ActivitySubmitLensBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Keys missing from the extras fall back to the Bundle defaults (false or 0), so the
        // confirm fragment then shows no blur, glare, crop or detection flags.
        intent.extras?.let {
            startFragment(
                ConfirmFragment.createConfirmCropFragment(
                    -1,
                    isBlurDetected = it.getBoolean("blur_detected"),
                    blurScore = it.getFloat("blur_score"),
                    isGlare = it.getBoolean("glare_detected"),
                    isCropped = it.getBoolean("is_cropped"),
                    isDocumentDetected = it.getBoolean("document_detected"),
                    startOverallTime = it.getLong("start_overall_time"),
                    startProcessTime = it.getLong("start_process_time")
                ),
                AnimationsHelper.APPEAR_FROM_RIGHT)
        } ?: run {
            // finish() does not return from onCreate, so the indicator colour and the EventBus
            // registration below still run; onDestroy later unregisters.
            finish()
        }

        // Apply theme settings
        binding.indicator.setIndicatorColor(
            ThemeColors.getPrimaryColorFromTortavikSettings(this)
        )
        // Needed for onCreateCaptureActivityEvent to receive events; the matching unregister in
        // onDestroy releases the activity from the bus.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Show Document Detected Dialog
     */
    private fun showDocumentDetectedDialog() {
        // The answer is handled in onYesClick and onNoClicked, which this activity implements as
        // the YesNoListener.
        YesNoDialogFragment().show(supportFragmentManager, "document_detected")
    }

    /**
     * Upload each file of the first session as a separate document
     */
    private fun uploadMultipleSessionDocuments() {
        // Both counts read the same sessionSize, so a 3-file session reports data 3 and
        // images_count 3; with no session list both fall back to 1.
        val imagesCount = SessionManager.sessionDocuments?.first()?.sessionSize ?: 1
        val packageCount = SessionManager.sessionDocuments?.first()?.sessionSize ?: 1
        sendMultipleDocumentsUpdate(packageCount, imagesCount, true)
        // The first session is kept here because the next line replaces the shared list, which
        // would otherwise lose it.
        val firstSession = SessionManager.sessionDocuments?.first()
        SessionManager.sessionDocuments = arrayListOf()
        firstSession?.files?.forEach { file ->
            val sessionId: String = UUID.randomUUID().toString().replace("-", "").substring(0, 16)
            // Each file gets its own session with the original document type, so a session of
            // files a, b and c becomes three one-file sessions.
            val session = Session(sessionId).apply {
                documentType = firstSession.documentType
                files = arrayListOf(file)
            }
            SessionManager.sessionDocuments?.add(session)
        }
        SessionManager.sessionDocuments?.let {
            // All the split sessions go to the service in a single multi-upload intent.
            startForegroundService(
                UploadDocumentsService.createMultiUploadIntent(
                    this,
                    it
                )
            )
        }
    }

    /**
     * Upload the capture (s)
     */
    private fun uploadSessionDocuments() {
        val imagesCount = SessionManager.sessionDocuments?.first()?.sessionSize ?: 1
        // Always reports one package, with the image count taken from the first session's size.
        sendMultipleDocumentsUpdate(1, imagesCount, false)
        SessionManager.sessionDocuments?.first()?.let { session ->
            ExportLogsHelper.appendLog("SubmitActivity - files: ${session.files.size}", this)
            // Only the first session is uploaded, with its id, files and document type.
            startForegroundService(
                session.sessionId?.let {
                    UploadDocumentsService.createUploadIntent(
                        this,
                        it,
                        session.files,
                        session.documentType
                    )
                })
        }
    }

    /**
     * Used in attach mode: the first session's files are sent together with the receipt id from
     * the settings.
     */
    private fun attachDocumentsToReceipt() {
        SessionManager.sessionDocuments?.first()?.let { session ->
            startForegroundService(TortavikLensHelper.settings.receiptId?.let {
                UploadDocumentsService.createAttachDocumentIntent(
                    this,
                    it,
                    session.files
                )
            })
        }
    }

    /**
     * Sets the result according to the settings and closes the screen,
     * unless submitting without closing is enabled.
     */
    private fun finishWithSubmitResult() {
        // The host is told about the submit and the result is RESULT_CANCELED, but the activity
        // stays open.
        if (TortavikLensHelper.settings.submitWithoutClose) {
            TortavikLens.delegateLensUpdate(
                JSONObject()
                    .put("status", "update")
                    .put("msg", "submit_without_close")
            )
            setResult(Activity.RESULT_CANCELED)
        } else {
            // When both menus are on, the user's afterCaptureCloseView preference picks the
            // result; otherwise the closeCameraOnSubmit setting does. Either way the screen
            // finishes.
            if (TortavikLensHelper.settings.moreMenuIsOn && TortavikLensHelper.settings.moreSettingsMenuIsOn) {
                if (AppPreferences(this).afterCaptureCloseView) setResult(Activity.RESULT_OK)
                else setResult(Activity.RESULT_CANCELED)
                finish()
            } else {
                if (TortavikLensHelper.settings.closeCameraOnSubmit) setResult(Activity.RESULT_OK)
                else setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    /**
     * Sends a "start" update to the host; data holds the package count and images_count the number
     * of images.
     */
    private fun sendMultipleDocumentsUpdate(packages: Int, images: Int, multipleTransactions: Boolean) {
        TortavikLens.delegateLensUpdate(
            JSONObject()
                .put("status", "start")
                .put("msg", "on_multiple_documents")
                .put("data", packages)
                .put("multiple_transactions", multipleTransactions)
                .put("images_count", images)
        )
    }

    /**
     * onSaveDocument: upload the captures
     */
    override fun onSaveDocument() {
        // The result is set before the upload starts; finish() only schedules the close, so the
        // upload call that follows still runs with this activity as its context.
        if (TortavikLensHelper.settings.attachDocumentMode) {
            finishWithSubmitResult()
            attachDocumentsToReceipt()
        } else {
            val sessionDocumentType = SessionManager.sessionDocuments?.first()?.documentType
            // A check in sequence mode skips the dialog and the trimming and uploads all files of
            // the session as one document.
            if (sessionDocumentType == DocumentType.CHECK.value && TortavikLensHelper.settings.checkSequenceMode) {
                finishWithSubmitResult()
                uploadSessionDocuments()
            } else {
                SessionManager.sessionDocuments?.first()?.let { sessionDocuments ->
                    if (sessionDocuments.sessionSize > 1 && TortavikLensHelper.settings.multipleDocumentsIsOn) { // Show the dialog just if multiple documents is on
                        this.showDocumentDetectedDialog()
                    } else { // Upload the confirmed files that may come from multi-capture
                        // With no stitching and no multi-page capture, a multi-file session keeps
                        // only the files equal to its first one, so files a, b and c become just
                        // a.
                        if (!TortavikLensHelper.settings.stitchIsOn &&
                            !TortavikLensHelper.settings.stitchOtherIsOn &&
                            !TortavikLensHelper.settings.multiplePagesCaptureIsOn
                        ) {
                            SessionManager.sessionDocuments?.first()?.let { session ->
                                if (session.sessionSize > 1) {
                                    session.files.retainAll {
                                        it == session.files.first()
                                    }
                                }
                            }
                        }
                        finishWithSubmitResult()
                        uploadSessionDocuments()
                    }
                }
            }
        }
    }

    /**
     * onSavePDFDocument: save as PDF document
     */
    override fun onSavePDFDocument() {
        // Runs the default implementation from DocumentProcessingListener.
        super<DocumentProcessingListener>.onSavePDFDocument()
    }

    /**
     * Dictation starts no upload here; only the afterCaptureCloseView preference decides the
     * result before the screen closes.
     */
    override fun onSaveDictateDocument() {
        if (AppPreferences(this).afterCaptureCloseView) setResult(Activity.RESULT_OK)
        else setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * This screen has no tabs, so it returns none.
     */
    override fun getTabLayout(): TabLayout? {
        return null
    }

    /**
     * Always reports that nothing is running.
     */
    override fun hasOngoingProcesses(): Boolean {
        return false
    }

    /**
     * The event is delivered on the main thread, so finish() is called there whichever thread
     * posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseCaptureActivityEvent(event: CloseCaptureActivityEvent) {
        finish()
    }

    /**
     * Yes keeps the session together and uploads it as one document.
     */
    override fun onYesClick(): Boolean {
        this.finishWithSubmitResult()
        this.uploadSessionDocuments()
        return true
    }

    /**
     * No splits the session so that each file is uploaded as a separate document.
     */
    override fun onNoClicked(): Boolean {
        this.finishWithSubmitResult()
        this.uploadMultipleSessionDocuments()
        return true
    }

    companion object
}
