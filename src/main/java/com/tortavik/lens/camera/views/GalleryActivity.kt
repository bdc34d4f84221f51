/*
 * Hosts the gallery import flow. onCreate optionally blocks screenshots and starts
 * GalleryImportFragment, and the fragments report back through the DocumentProcessingListener
 * callbacks. onSaveDocument reads the first session in the shared SessionManager.sessionDocuments
 * and then takes one of three routes: it attaches the files to a receipt, it asks through a yes/no
 * dialog whether a multi-document capture is one document, or it uploads the session. Every route
 * calls closeWithResult first and then starts a foreground UploadDocumentsService, so the upload
 * runs after the activity has set its result and finished.
 */
package com.tortavik.lens.camera.views

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.google.android.material.tabs.TabLayout
import com.tortavik.lens.IdResources
import com.tortavik.lens.TortavikLens
import com.tortavik.lens.camera.dialogs.YesNoDialogFragment
import com.tortavik.lens.camera.listener.DocumentProcessingListener
import com.tortavik.lens.customviews.contentFragment.ContentFragmentHolderActivity
import com.tortavik.lens.customviews.helpers.AnimationsHelper
import com.tortavik.lens.databinding.ActivityGalleryLensBinding
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.AnalyticsEvent
import com.tortavik.lens.helpers.AnalyticsLogger
import com.tortavik.lens.helpers.AnalyticsParam
import com.tortavik.lens.helpers.SessionManager
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.models.Session
import com.tortavik.lens.helpers.preferences.AppPreferences
import com.tortavik.lens.service.UploadDocumentsService
import org.json.JSONObject
import java.util.UUID

class GalleryActivity : ContentFragmentHolderActivity(), DocumentProcessingListener,
    YesNoDialogFragment.YesNoListener {

    private lateinit var binding: ActivityGalleryLensBinding

    /**
     * Hands the base holder class this activity's own Application.
     */
    override fun getApplicationFragment(): Application {
        return application
    }
    /**
     * Fragments started through startFragment are placed in this container view.
     */
    override fun getFragmentHolderViewId(): Int {
        return IdResources.tortavik_lens_lyt_content
    }

    override fun showProgress() {
        binding.progress.visibility = View.VISIBLE
    }

    /**
     * The title is ignored; both overloads show the same plain progress view.
     */
    override fun showProgress(title: String) {
        showProgress()
    }

    override fun showProgress(titleId: Int) {
        showProgress()
    }

    override fun hideProgress() {
        // Only fades the indicator out when it is currently visible.
        if (binding.progress.visibility == View.VISIBLE) {
            AnimationsHelper.startFadeOutAnimation(binding.progress, 150, true)
        }
    }

    /**
     * Always reports that nothing is running, so the base class never waits on this screen.
     */
    override fun hasOngoingProcesses(): Boolean {
        return false
    }

    /**
     * This screen has no tabs.
     */
    override fun getTabLayout(): TabLayout? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing FLAG_SECURE as both value and mask marks the window secure, which blocks
        // screenshots and screen recording unless the settings enable them.
        if (!TortavikLensHelper.settings.enableScreenshots) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        binding = ActivityGalleryLensBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each launch begins a fresh import session that slides in from the bottom.
        startFragment(GalleryImportFragment.startNewSession(), AnimationsHelper.APPEAR_FROM_BOTTOM)

        //analytics
        AnalyticsLogger.log(AnalyticsEvent.GALLERY_OPEN, this, AnalyticsParam.TYPE, "gallery")
    }

    override fun onResume() {
        super.onResume()
        // Colours are reapplied on every resume so they follow the current settings.
        updateLoadingIndicatorColors()
    }

    override fun onDestroy() {
        super.onDestroy()
        //analytics
        AnalyticsLogger.log(AnalyticsEvent.SESSION_END, this)
    }

    /**
     * Sends the count to the lens delegate only when multiple documents are enabled. For example,
     * a session of size 3 sends status "start", msg "on_multiple_documents" and data 3.
     */
    private fun notifyMultipleDocuments(amount: Int) {
        if (!TortavikLensHelper.settings.multipleDocumentsIsOn) return
        val jsonObject = JSONObject()
        jsonObject.put("status", "start")
        jsonObject.put("msg", "on_multiple_documents")
        jsonObject.put("data", amount)
        TortavikLens.delegateLensUpdate(jsonObject)
    }

    private fun closeWithResult() {
        // When both "more" menus are on, the user's afterCaptureCloseView preference decides the
        // result. Otherwise the closeCameraOnSubmit setting decides. Either way the caller gets
        // RESULT_OK or RESULT_CANCELED.
        if (TortavikLensHelper.settings.moreMenuIsOn && TortavikLensHelper.settings.moreSettingsMenuIsOn) {
            val preferences = AppPreferences(this)
            if (preferences.afterCaptureCloseView) setResult(Activity.RESULT_OK)
            else setResult(Activity.RESULT_CANCELED)
        } else {
            if (TortavikLensHelper.settings.closeCameraOnSubmit) setResult(Activity.RESULT_OK)
            else setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    private fun showDocumentDetectedDialog() {
        // The activity implements YesNoListener, and the answers are handled in onYesClick and
        // onNoClicked.
        YesNoDialogFragment().show(supportFragmentManager, "document_detected")
    }

    private fun updateLoadingIndicatorColors() {
        // The indicator takes the primary colour from the settings, and the status bar takes the
        // secondary colour.
        binding.indicator.setIndicatorColor(ThemeColors.getPrimaryColorFromTortavikSettings(this))
        ThemeColors.setSecondaryColorToStatusBar(this)
    }

    private fun attachDocumentToReceipt() {
        var serviceIntent: Intent? = null
        // Only the first session's files are attached. Nothing starts when there is no session or
        // when receiptId is null.
        val first = SessionManager.sessionDocuments?.first()
        if (first != null) {
            TortavikLensHelper.settings.receiptId?.let {
                serviceIntent = UploadDocumentsService.createAttachDocumentIntent(
                    this,
                    it, first.files
                )
            }
            serviceIntent?.let { startForegroundService(it) }
        }
    }

    private fun uploadMultipleSessionDocuments() {
        // Falls back to a count of 1 when no session is present.
        var sessionDocumentsAmountSize = 1
        val sessionDocuments = SessionManager.sessionDocuments
        if (sessionDocuments != null && sessionDocuments.first() != null)
            sessionDocumentsAmountSize = sessionDocuments.first().sessionSize
        notifyMultipleDocuments(sessionDocumentsAmountSize)
        // The first session is read before the shared list is replaced with an empty one, because
        // the new list is rebuilt from its files.
        val sessionDocument = SessionManager.sessionDocuments?.first()
        SessionManager.sessionDocuments = ArrayList()

        // Each file becomes its own one-file session with the same document type. For example, one
        // session with 3 files becomes 3 sessions.
        sessionDocument?.files?.forEach { file ->
            val uuid = UUID.randomUUID().toString()
            // The id is a random UUID with the dashes removed, cut to its first 16 hex characters.
            val sessionId = uuid.replace("-", "").substring(0, 16)
            val session = Session(sessionId)
            session.documentType = sessionDocument.documentType
            session.files = ArrayList()
            session.files!!.add(file)
            SessionManager.sessionDocuments?.add(session)
        }

        // One multi-upload intent carries all the rebuilt sessions.
        SessionManager.sessionDocuments
            ?.let { startForegroundService(UploadDocumentsService.createMultiUploadIntent(this, it)) }
    }

    private fun uploadSessionDocument() {
        // Needs a first session with an id, files and a document type; the !! operators throw
        // NullPointerException if any of them is null.
        val sessionId: String = SessionManager.sessionDocuments?.first()?.sessionId!!
        val files: ArrayList<String> = SessionManager.sessionDocuments?.first()?.files!!
        val documentType: String = SessionManager.sessionDocuments?.first()?.documentType!!

        val serviceIntent =
            UploadDocumentsService.createUploadIntent(
                this,
                sessionId,
                files,
                documentType
            )
        startForegroundService(serviceIntent)
    }

    override fun onSaveDocument() {
        // In attach mode the files go to the receipt upload instead of the normal session upload.
        if (TortavikLensHelper.settings.attachDocumentMode) {
            closeWithResult()
            attachDocumentToReceipt()
        } else {
            SessionManager.sessionDocuments?.first()?.let {
                // The user is asked only when the capture holds more than one document and
                // multiple documents are enabled.
                if (it.sessionSize > 1
                    && TortavikLensHelper.settings.multipleDocumentsIsOn
                ) {
                    showDocumentDetectedDialog()
                } else {
                    // With stitching and multi-page capture all off, a document keeps a single
                    // image.
                    if (!TortavikLensHelper.settings.stitchIsOn && !TortavikLensHelper.settings.stitchOtherIsOn &&
                        !TortavikLensHelper.settings.multiplePagesCaptureIsOn
                    ) {
                        SessionManager.sessionDocuments?.first()?.let {
                            if (it.sessionSize > 1) {
                                // retainAll keeps only files equal to the first one, so
                                // ["a","b","c"] becomes ["a"].
                                it.files.retainAll { file ->
                                    file == it.files.first()
                                }
                            }
                        }
                    }
                    // The result is set and the activity is finished before the upload service
                    // starts.
                    closeWithResult()
                    uploadSessionDocument()
                }
            }
        }
    }

    override fun onSaveDictateDocument() {
        super.onSaveDictateDocument()
    }

    override fun onSavePDFDocument() {
        super.onSavePDFDocument()
    }

    /**
     * Yes uploads every file together as one session.
     */
    override fun onYesClick(): Boolean {
        closeWithResult()
        uploadSessionDocument()
        return true
    }

    /**
     * No splits the files into separate single-file documents and uploads them together.
     */
    override fun onNoClicked(): Boolean {
        closeWithResult()
        uploadMultipleSessionDocuments()
        return true
    }
}
