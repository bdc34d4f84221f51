/*
 * Hosts a gallery import flow: onCreate shows a new GalleryImportFragment through the inherited
 * startFragment, and onResume reapplies the theme colours. When onSaveDocument or
 * onSavePDFDocument is called, it starts UploadDocumentsService in the foreground for the first
 * session document, sets RESULT_OK and finishes.
 */
package com.tortavik.lens.camera.views

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.tortavik.lens.R
import com.tortavik.lens.camera.listener.DocumentProcessingListener
import com.tortavik.lens.customviews.contentFragment.ContentFragmentHolderActivity
import com.tortavik.lens.customviews.helpers.AnimationsHelper
import com.tortavik.lens.databinding.ActivityDocumentBrowserLensBinding
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.AnalyticsEvent
import com.tortavik.lens.helpers.AnalyticsLogger
import com.tortavik.lens.helpers.SessionManager
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.service.UploadDocumentsService

class DocumentBrowserActivity :
    ContentFragmentHolderActivity(),
    DocumentProcessingListener {
    private lateinit var binding: ActivityDocumentBrowserLensBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Screenshots are blocked with FLAG_SECURE while enableScreenshots is off.
        if (!TortavikLensHelper.settings.enableScreenshots) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        binding = ActivityDocumentBrowserLensBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Starts a new GalleryImportFragment session with the appear-from-bottom transition.
        startFragment(
            contentFragment = GalleryImportFragment.startNewSession(),
            animationTransition = AnimationsHelper.APPEAR_FROM_BOTTOM
        )
    }

    /**
     * Colours are reapplied on every resume, so settings changed while the activity was in the
     * background take effect when it returns.
     */
    override fun onResume() {
        super.onResume()

        applyThemeColors()
    }

    override fun onDestroy() {
        super.onDestroy()

        AnalyticsLogger.log(AnalyticsEvent.SESSION_END, this)
    }

    private fun applyThemeColors() {
        binding.indicator.setIndicatorColor(
            ThemeColors.getPrimaryColorFromTortavikSettings(this)
        )
        ThemeColors.setSecondaryColorToStatusBar(this)
    }

    /**
     * Builds the upload intent from the first session document's id, files and type, passing isPDF
     * through unchanged.
     */
    private fun uploadDocuments(isPDF: Boolean = false) {
        startForegroundService(
            UploadDocumentsService.createUploadIntent(
                context = this,
                uploadId = SessionManager.sessionDocuments?.first()?.sessionId!!,
                files = SessionManager.sessionDocuments?.first()?.files!!,
                documentType = SessionManager.sessionDocuments?.first()?.documentType!!,
                isPDF = isPDF
            )
        )
    }

    /**
     * Tells the base holder there is no ongoing work, and returns the application for
     * getApplicationFragment and no tab layout.
     */
    override fun hasOngoingProcesses() = false

    override fun getApplicationFragment() = application

    override fun getTabLayout() = null

    override fun showProgress() {
        binding.progress.visibility = View.VISIBLE
    }

    /**
     * Both titled overloads ignore their title and show the plain progress view.
     */
    override fun showProgress(titleId: Int) {
        showProgress()
    }

    override fun showProgress(title: String) {
        showProgress()
    }

    /**
     * Fades out over 150 ms only when the view is visible.
     */
    override fun hideProgress() {
        if (binding.progress.visibility == View.VISIBLE) {
            AnimationsHelper
                .startFadeOutAnimation(binding.progress, 150L, resetBackToVisible = true)
        }
    }

    override fun getFragmentHolderViewId() = R.id.tortavik_lens_lyt_content

    /**
     * The upload starts first, then RESULT_OK is set before finish so the caller receives it;
     * onSaveDocument follows the same steps with isPDF false.
     */
    override fun onSavePDFDocument() {
        super.onSavePDFDocument()
        uploadDocuments(true)
        setResult(RESULT_OK)
        finish()
    }

    override fun onSaveDocument() {
        super.onSaveDocument()
        uploadDocuments()
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Only the empty interface default runs, so a dictate save does nothing here.
     */
    override fun onSaveDictateDocument() {
        super.onSaveDictateDocument()
    }
}
