/*
 * Warns that no document was detected in the image and offers try again and, when allowed,
 * continue. allowSubmitUndetectedDocs, set through setAllowSubmitUndetectedDocsIsOn and kept in
 * the saved state, is read in onViewCreated to set cancelability and hide the OK button, while
 * clicks go to a parent fragment implementing NoDocumentActionListener. A click logs its action
 * and dismisses the dialog only when the listener returns true.
 */
package com.tortavik.lens.camera.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortavik.lens.DrawableResources
import com.tortavik.lens.camera.dialogs.base.GalleryCounterHelper
import com.tortavik.lens.camera.extensions.isNightModeActive
import com.tortavik.lens.databinding.DocumentDetectionDialogBinding
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.AnalyticsEvent
import com.tortavik.lens.helpers.AnalyticsLogger
import com.tortavik.lens.helpers.AnalyticsParam
import com.tortavik.lens.helpers.TortavikLensHelper
import unnamed.FontApplier

class NoDocumentAlertDialog : BottomSheetDialogFragment() {
    /**
     * Valid only between onCreateView and onDestroyView; every use after inflation goes through
     * safe calls.
     */
    private var binding: DocumentDetectionDialogBinding? = null
    private var allowSubmitUndetectedDocs = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // The saved flag wins over the default true, so a recreated dialog keeps the mode
            // chosen before it was first shown.
            allowSubmitUndetectedDocs = it.getBoolean(KEY_ALLOW_SUBMIT_UNDETECTED_DOCS, allowSubmitUndetectedDocs)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_ALLOW_SUBMIT_UNDETECTED_DOCS, allowSubmitUndetectedDocs)
    }

    private companion object {
        const val KEY_ALLOW_SUBMIT_UNDETECTED_DOCS = "allow_submit_undetected_docs"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DocumentDetectionDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let {
            val unwrappedDrawable = ContextCompat.getDrawable(it, DrawableResources.background_dialogs_view_tortavik_lens)
            val wrappedDrawable = unwrappedDrawable?.let { drawable -> DrawableCompat.wrap(drawable) }
            wrappedDrawable?.let { drawable ->
                DrawableCompat.setTint(drawable, ThemeColors.getSecondaryColorFromTortavikSettings(it))
                binding?.coordinatorLayout?.background = drawable
                // The styler runs only when both the message text and okButton exist; tryAgain may
                // be null and is then left unstyled.
                binding?.documentDetectedText?.let { docTxtView ->
                    binding?.okButton?.let { continueButton ->
                        DialogColorStyler(TortavikLensHelper.settings, it.isNightModeActive(), docTxtView, binding?.tryAgain, continueButton)
                    }
                }
            }
        }
        // Read here and not in the setter, so the flag has to be set before the dialog's view is
        // created.
        isCancelable = allowSubmitUndetectedDocs

        setupButtons()
        setupFonts()
    }

    fun setAllowSubmitUndetectedDocsIsOn(value: Boolean){
        allowSubmitUndetectedDocs = value
    }

    private fun setupButtons() {
        var tortavikLensDialogActionListener: NoDocumentActionListener? = null
        // If the parent fragment does not implement the interface the listener stays null and both
        // buttons ignore clicks.
        if (parentFragment is NoDocumentActionListener) {
            tortavikLensDialogActionListener = parentFragment as NoDocumentActionListener
        }

        binding?.tryAgain?.setOnClickListener { v: View? ->
            if (tortavikLensDialogActionListener?.onTryAgainDocumentDetectionClicked() == true) {
                AnalyticsLogger.log(
                    AnalyticsEvent.SUBMIT_NO_DOCUMENT_ALERT_SHOW,
                    context,
                    AnalyticsParam.ACTION,
                    "try_again"
                )

                // Reached only after the listener accepted the retry, just before the dialog
                // closes.
                GalleryCounterHelper.reduceGalleryCounter()

                dismissAllowingStateLoss()
            }
        }

        // Only hides; when continuing is allowed the button keeps whatever visibility the layout
        // gives it.
        if (!allowSubmitUndetectedDocs){
            binding?.okButton?.visibility = View.GONE
        }


        binding?.okButton?.setOnClickListener { v: View? ->
            if (tortavikLensDialogActionListener?.onOkDocumentDetectionClicked() == true) {
                AnalyticsLogger.log(
                    AnalyticsEvent.SUBMIT_NO_DOCUMENT_ALERT_SHOW,
                    context,
                    AnalyticsParam.ACTION,
                    "continue"
                )

                dismissAllowingStateLoss()
            }
        }
    }

    private fun setupFonts() {
        FontApplier.applyCustomFont(binding?.root, null)
    }

    interface NoDocumentActionListener {
        fun onTryAgainDocumentDetectionClicked(): Boolean
        fun onOkDocumentDetectionClicked(): Boolean
    }
}
