/*
 * Drives the capture screen's views for the fragment. It reads flags from
 * TortavikLensHelper.settings and counters from AppPreferences, then sets visibility, drawables
 * and click listeners on the capture and stitching bindings. onViewCreated builds the document
 * type carousel and runs applySettings. onResume reapplies zoom, torch, the counters and the
 * capture button. onSettingsUpdate, which the settings sheet and some document type switches call,
 * reruns applySettings. A carousel pick goes through onDocumentTypeSelected, an optional
 * discard-session dialog, then switchDocumentTypes, which sets the fragment's
 * documentTypeSelected; the fragment's documentTypesList holds localized labels, which
 * switchDocumentTypes and checkSelectedDocumentType turn back into DocumentKind by string
 * comparison.
 */
package com.tortavik.lens.camera.capture

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.EventBus
import com.tortavik.lens.DrawableResources
import com.tortavik.lens.AnimResources
import com.tortavik.lens.LensStrings
import com.tortavik.lens.camera.capture.CaptureFragment.DocumentKind
import com.tortavik.lens.camera.views.InfoActivity
import com.tortavik.lens.customviews.focusview.FocusView
import com.tortavik.lens.customviews.horizontalPickerView.PickerAdapter
import com.tortavik.lens.customviews.horizontalPickerView.SliderLayoutManager
import com.tortavik.lens.databinding.CaptureLensBinding
import com.tortavik.lens.databinding.StitchingPreviewBinding
import com.tortavik.lens.extrahelpers.GalleryHelper
import com.tortavik.lens.helpers.AlertDialogHelper
import com.tortavik.lens.helpers.AnalyticsEvent
import com.tortavik.lens.helpers.AnalyticsParam
import com.tortavik.lens.helpers.AnalyticsLogger
import com.tortavik.lens.helpers.DimensionHelper
import com.tortavik.lens.helpers.DocumentType
import com.tortavik.lens.helpers.ExportLogsHelper
import com.tortavik.lens.helpers.FilesHelper
import com.tortavik.lens.helpers.ImageFileLoader
import com.tortavik.lens.helpers.LensLogger
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.ScreenHelper
import com.tortavik.lens.helpers.SessionManager
import com.tortavik.lens.helpers.events.JsonMessageEvent
import com.tortavik.lens.helpers.preferences.AppPreferences
import com.tortavik.lens.settings.settings.SettingsBottomSheet
import com.tortavik.lens.settings.settings.SettingsListener
import unnamed.FontApplier
import org.json.JSONObject
import java.util.concurrent.Executors

/**
 * Central manager for all UI-related logic within CaptureFragment.
 * Handles binding UI elements, visibility, state changes, animations, and user interactions.
 */
class CaptureUiManager(
    private val captureFragment: CaptureFragment,
    private val preferences: AppPreferences
) : SettingsListener {
    /**
     * Both bindings are read from the fragment once, when this object is built. No code in this
     * class reassigns them, so the fragment's bindings must exist before the manager is created.
     */
    private var binding: CaptureLensBinding = captureFragment.binding
    private var stitchingBinding: StitchingPreviewBinding = captureFragment.lyStitchingBinding
    /**
     * Index of the type that switchDocumentTypes last applied. It starts at -1, so the first valid
     * index always passes the "different from last" guards in onDocumentTypeSelected and
     * switchDocumentTypes.
     */
    private var lastSelectedIndex = -1
    /**
     * Pixel height of the previous stitched preview, which heightAnimation uses to compute how
     * much the preview grows. 0f means no stitched image has been shown yet.
     */
    private var lastStitchHeight = 0f
    private var focusView: FocusView? = null
    /**
     * Set while the discard-session dialog is open, so more carousel selections don't open a
     * second dialog. Both dialog handlers clear it.
     */
    private var isCancelDialogShown = false
    /**
     * Loaded lazily on a worker thread by loadLongReceiptAnimation and null until then, which is
     * why every start and stop call is null-guarded.
     */
    private var frameAnimation: AnimationDrawable? = null

    companion object

    /**
     * Applies custom font to the views of the capture screen.
     */
    private fun applyCustomFont() {
        // Starts at the binding root. applySettings calls this again on every settings update.
        FontApplier.applyCustomFont(binding.root, null)
    }

    /**
     * Updates the document types picker visibility based on settings.
     */
    private fun updateDocumentTypesVisibility() {
        // INVISIBLE still reserves the picker's layout space, unlike GONE.
        binding.recycleViewDocumentTypePicker.visibility = if (TortavikLensHelper.settings.showDocumentTypes) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Configures the powered-by badge visibility and its click handling.
     */
    private fun setupPoweredByBadge() {
        binding.poweredBeTortavik.apply {
            // Visibility comes from the stored preference rather than the settings object. The
            // click listener is attached whether or not the badge is shown.
            visibility = if (preferences.showPoweredByTortavik) View.VISIBLE else View.GONE
            setOnClickListener { onPoweredByClick() }
        }
    }

    /**
     * Opens the powered-by link in a browser.
     */
    private fun onPoweredByClick() {
        // An implicit ACTION_VIEW intent with a fixed URI, so the system picks whichever app
        // handles that address.
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://www.docscanner.example/mobile-document-scanner/?utm_source=app&utm_id=poweredby&ref=poweredby")
            captureFragment.startActivity(this)
        }
    }

    /**
     * Initializes the document types picker (carousel).
     */
    private fun setupDocumentTypesPicker() {
        // The shared list is cleared first, so calling this again does not duplicate labels.
        // Labels are only added while the fragment is attached, because Fragment.getString needs a
        // context.
        captureFragment.documentTypesList.clear()
        if (captureFragment.isAdded) {
            // The carousel order follows the settings order, and that order fixes what each index
            // means. For example, [BILL, RECEIPT] gives index 0 = bill label and index 1 = receipt
            // label. A null documentTypes leaves the list empty. Each branch also calls
            // selectDefaultDocumentType, which records the label when the type is the configured
            // default.
            TortavikLensHelper.settings.documentTypes?.forEach { docType ->
                val label = when (docType) {
                    DocumentType.RECEIPT -> getStringSafe(LensStrings.tortavik_lens_receipt_label).also {
                        selectDefaultDocumentType(DocumentType.RECEIPT, it)
                    }
                    DocumentType.LONG_RECEIPT -> getStringSafe(LensStrings.tortavik_lens_long_receipt_label).also {
                        selectDefaultDocumentType(DocumentType.LONG_RECEIPT, it)
                    }
                    DocumentType.BILL -> getStringSafe(LensStrings.tortavik_lens_bill_label).also {
                        selectDefaultDocumentType(DocumentType.BILL, it)
                    }
                    DocumentType.OTHER -> getStringSafe(LensStrings.tortavik_lens_other_label).also {
                        selectDefaultDocumentType(DocumentType.OTHER, it)
                    }
                    DocumentType.ANY_DOCUMENT -> getStringSafe(LensStrings.tortavik_lens_any_document_label).also {
                        selectDefaultDocumentType(DocumentType.ANY_DOCUMENT, it)
                    }
                    DocumentType.CREDIT_CARD -> getStringSafe(LensStrings.tortavik_lens_credit_card_label).also {
                        selectDefaultDocumentType(DocumentType.CREDIT_CARD, it)
                    }
                    DocumentType.BUSINESS_CARD -> getStringSafe(LensStrings.tortavik_lens_business_card_label).also {
                        selectDefaultDocumentType(DocumentType.BUSINESS_CARD, it)
                    }
                    DocumentType.CHECK -> getStringSafe(LensStrings.tortavik_lens_check_label).also {
                        selectDefaultDocumentType(DocumentType.CHECK, it)
                    }
                    DocumentType.CODE -> getStringSafe(LensStrings.tortavik_lens_code_label).also {
                        selectDefaultDocumentType(DocumentType.CODE, it)
                    }
                    DocumentType.W2 -> getStringSafe(LensStrings.tortavik_lens_w2_label).also {
                        selectDefaultDocumentType(DocumentType.W2, it)
                    }
                    DocumentType.W9 -> getStringSafe(LensStrings.tortavik_lens_w9_label).also {
                        selectDefaultDocumentType(DocumentType.W9, it)
                    }
                    DocumentType.BARCODES -> getStringSafe(LensStrings.tortavik_lens_barcode_label).also {
                        selectDefaultDocumentType(DocumentType.BARCODES, it)
                    }
                    DocumentType.BANK_STATEMENTS -> getStringSafe(LensStrings.tortavik_lens_bank_statements_label).also {
                        selectDefaultDocumentType(DocumentType.BANK_STATEMENTS, it)
                    }
                    DocumentType.INSURANCE_CARD -> getStringSafe(LensStrings.tortavik_lens_insurance_card_label).also {
                        selectDefaultDocumentType(DocumentType.INSURANCE_CARD, it)
                    }
                    DocumentType.PASSPORT -> getStringSafe(LensStrings.tortavik_lens_passport_label).also {
                        selectDefaultDocumentType(DocumentType.PASSPORT, it)
                    }
                    DocumentType.DRIVER_LICENSE -> getStringSafe(LensStrings.tortavik_lens_driver_license_label).also {
                        selectDefaultDocumentType(DocumentType.DRIVER_LICENSE, it)
                    }
                    DocumentType.NUTRITION_FACTS -> getStringSafe(LensStrings.tortavik_lens_nutrition_facts_label).also {
                        selectDefaultDocumentType(DocumentType.NUTRITION_FACTS, it)
                    }
                    DocumentType.SHIPPING_LABEL -> getStringSafe(LensStrings.tortavik_lens_shipping_label_label).also {
                        selectDefaultDocumentType(DocumentType.SHIPPING_LABEL, it)
                    }
                }
                // Only the localized label is stored. Later code finds the DocumentKind again by
                // comparing strings with getString results, so two types with identical labels
                // could not be told apart.
                captureFragment.documentTypesList.add(label)
            }
        }

        captureFragment.context?.let { context ->
            val screenWidth = ScreenHelper.getScreenWidth(context)
            // Both sides get half the screen width minus 30dp of padding, so the end items can
            // scroll toward the middle. For example, a 1080 px wide screen where 30dp converts to
            // 90 px gives 540 - 90 = 450 px on each side.
            val padding = screenWidth / 2 - ScreenHelper.dpToPx(context, 30)
            binding.recycleViewDocumentTypePicker.setPadding(padding, 0, padding, 0)

            binding.recycleViewDocumentTypePicker.apply {
                // The slider layout manager reports the settled position through this callback.
                // Swipes reach onDocumentTypeSelected this way.
                layoutManager = SliderLayoutManager(context).apply {
                    setCallback(object : SliderLayoutManager.ItemSelectedListener {
                        override fun onItemSelected(position: Int) {
                            onDocumentTypeSelected(position)
                        }
                    })
                }

                adapter = PickerAdapter().apply {
                    setData(captureFragment.documentTypesList)
                    setCallback(object : PickerAdapter.ItemClickListener {
                        override fun onItemClicked(view: View) {
                            // A tap both scrolls the tapped item into place and selects it
                            // directly. If the slider callback later reports the same position, it
                            // matches lastSelectedIndex, and switchDocumentTypes ignores it.
                            binding.recycleViewDocumentTypePicker.smoothScrollToPosition(
                                binding.recycleViewDocumentTypePicker.getChildLayoutPosition(view)
                            )
                            // getChildLayoutPosition returns RecyclerView.NO_POSITION (-1) for a
                            // view that has not been laid out. The range check in
                            // switchDocumentTypes rejects that value.
                            onDocumentTypeSelected(binding.recycleViewDocumentTypePicker.getChildLayoutPosition(view))
                        }
                    })
                }
            }
        }
    }

    /**
     * Recreates the OCR focus view using the configured size and corner radius.
     */
    private fun setupOcrFocusView() {
        // Removes any previous box before building a new one, so choosing CODE again does not
        // stack focus views.
        captureFragment.lytLinearGreenBox.removeAllViews()
        focusView?.invalidate()
        captureFragment.context?.let { context ->
            focusView = FocusView(context, null)

            // Each dimension is overridden only when it is configured; otherwise FocusView keeps
            // its own values. toInt() truncates toward zero, so 2.9 becomes 2.
            TortavikLensHelper.settings.ocrViewHeight?.let { height ->
                focusView?.rateHeight = height.toInt()
            }
            TortavikLensHelper.settings.ocrViewWidth?.let { width ->
                focusView?.rateWidth = width.toInt()
            }
            TortavikLensHelper.settings.ocrViewCornerRadius?.let { radius ->
                val density = DimensionHelper.dpToPxFloat(context, radius.toInt())
                focusView?.roundedCorner = density
            }
            captureFragment.lytLinearGreenBox.addView(focusView)
        }
    }

    /**
     * Hides both torch buttons.
     */
    private fun hideFlashButtons() {
        binding.flFlashlight.visibility = View.GONE
        binding.flashlightSmall.visibility = View.GONE
    }

    /**
     * Handles document type selection from picker.
     */
    private fun onDocumentTypeSelected(selectedIndex: Int) {
        // If an info button is configured and the stored index is picked again, only the
        // OTHER-specific buttons are refreshed and no switch happens. This compares against the
        // persisted preference, not lastSelectedIndex.
        if (TortavikLensHelper.settings.showInfoButton != null &&
            selectedIndex == preferences.lastSelectedDocumentType
        ) {
            updateOtherOptionsVisibility(selectedIndex)
        } else {
            // The discard dialog appears only when all of these hold: the session has at least one
            // capture, the index is valid and new, stitchIsOn is false and stitchOtherIsOn is
            // true. For example, galleryCounter 2, stitchIsOn false, stitchOtherIsOn true and
            // index 3 while lastSelectedIndex is 1 opens the dialog. Any other case persists the
            // index and switches at once.
            if (preferences.galleryCounter >= 1 && captureFragment.isAdded
                && selectedIndex >= 0 && selectedIndex < captureFragment.documentTypesList.size && selectedIndex != lastSelectedIndex
                && !TortavikLensHelper.settings.stitchIsOn && TortavikLensHelper.settings.stitchOtherIsOn
            ) {
                // While a dialog is already open, further selections that reach this branch are
                // dropped: they are neither persisted nor switched.
                if (!isCancelDialogShown) {
                    isCancelDialogShown = true

                    captureFragment.context?.let { context ->
                        val title = context.getString(LensStrings.tortavik_lens_dlg_title_cancel_capturing)
                        val text = context.getString(LensStrings.tortavik_lens_dlg_message_cancel_capturing)

                        AlertDialogHelper.askConfirm(
                            context,
                            title,
                            text,
                            { onDocumentTypeConfirm(selectedIndex) },
                            { onCancelIgnoreSelection() }
                        )
                    }
                }
            } else {
                // The index is persisted before switching, so checkSelectedDocumentType can later
                // rebuild the same DocumentKind from it.
                preferences.lastSelectedDocumentType = selectedIndex
                switchDocumentTypes(selectedIndex)
            }
        }
    }

    /**
     * User confirmed to change document type and discard current session.
     */
    private fun onDocumentTypeConfirm(selectedIndex: Int) {
        // Steps run in this order: the session is reset first, so the refresh below already sees
        // galleryCounter 0; then the type is switched and persisted; the dialog flag is cleared
        // last.
        AnalyticsLogger.log(AnalyticsEvent.CAMERA_BACK_CANCEL_SCAN_CONFIRM, captureFragment.context)

        // After resetSession the counter badge shows "0", and updateFrameBackPreview hides the
        // back preview frame.
        resetSession()
        refreshStitchCounterAndPreview()
        switchDocumentTypes(selectedIndex)
        preferences.lastSelectedDocumentType = selectedIndex

        isCancelDialogShown = false
    }

    /**
     * User canceled the document type switch — restore previous selection.
     */
    private fun onCancelIgnoreSelection() {
        AnalyticsLogger.log(AnalyticsEvent.CAMERA_BACK_CANCEL_SCAN_IGNORE, captureFragment.context)

        // Scrolls back to the persisted index. If the slider reports that position again, it
        // equals lastSelectedIndex, which never changed on this path. The dialog condition then
        // fails, and switchDocumentTypes returns without doing anything.
        binding.recycleViewDocumentTypePicker.smoothScrollToPosition(preferences.lastSelectedDocumentType)
        isCancelDialogShown = false
    }

    /**
     * Drops the current capture session and starts a new one.
     */
    private fun resetSession() {
        // The counter is zeroed before the session is dropped and a new one is started. The two
        // log lines record the reset in the exportable log.
        preferences.galleryCounter = 0
        ExportLogsHelper.appendLog("sessionDropped()", captureFragment.context)
        ExportLogsHelper.appendLog("showCamera()", captureFragment.context)
        SessionManager.dropSession()
        SessionManager.startNewSession()
    }

    /**
     * Refresh stitching counter and preview image.
     */
    private fun refreshStitchCounterAndPreview() {
        // Both steps read galleryCounter: the badge text first, then the back preview frame and
        // its thumbnail.
        updateStitchCounter()
        updateFrameBackPreview()
    }

    /**
     * Changes the current document type and updates UI accordingly.
     */
    internal fun switchDocumentTypes(type: Int) {
        // Ignores the call unless the fragment is attached, the index is in range and it differs
        // from the current one. A repeat or -1 therefore does nothing. Hands-free starts from
        // settings.autoCaptureIsOn; the OTHER and CREDIT_CARD branches then override it.
        if (captureFragment.isAdded && type >= 0 && type < captureFragment.documentTypesList.size && type != lastSelectedIndex) {
            lastSelectedIndex = type
            captureFragment.preferences.handsFreeDocumentCapture = TortavikLensHelper.settings.autoCaptureIsOn

            val selected = captureFragment.documentTypesList[type]
            // The match is on the localized label, checked branch by branch, and the first equal
            // label wins. If no branch matches, documentTypeSelected keeps its previous value.
            when (selected) {
                captureFragment.getString(LensStrings.tortavik_lens_long_receipt_label) -> {
                    captureFragment.documentTypeSelected = CaptureFragment.DocumentKind.LONG_RECEIPT
                    // LONG_RECEIPT shows the stitching preview and may show the guide animation.
                    // It also clears the detection box instead of calling resetCaptureOverlays.
                    captureFragment.captureFragmentUIManager.showStitchingPreview()
                    captureFragment.captureFragmentUIManager.showGuideIfNeeded()
                    captureFragment.captureFragmentUIManager.clearGreenBox()
                }
                captureFragment.getString(LensStrings.tortavik_lens_receipt_label) -> {
                    captureFragment.documentTypeSelected = CaptureFragment.DocumentKind.RECEIPT
                    // onSettingsUpdate reruns applySettings, which reads the hands-free flag set
                    // just above and shows or hides the auto-capture ring to match.
                    onSettingsUpdate()
                    captureFragment.captureFragmentUIManager.resetCaptureOverlays()
                }
                captureFragment.getString(LensStrings.tortavik_lens_bill_label) -> {
                    captureFragment.documentTypeSelected = CaptureFragment.DocumentKind.BILL
                    captureFragment.captureFragmentUIManager.resetCaptureOverlays()
                }
                captureFragment.getString(LensStrings.tortavik_lens_other_label) -> {
                    captureFragment.documentTypeSelected = CaptureFragment.DocumentKind.OTHER
                    // OTHER takes its hands-free value from its own setting instead of
                    // autoCaptureIsOn.
                    captureFragment.preferences.handsFreeDocumentCapture = TortavikLensHelper.settings.autoCaptureOtherIsOn
                    onSettingsUpdate()
                    captureFragment.captureFragmentUIManager.resetCaptureOverlays()
                }
                captureFragment.getString(LensStrings.tortavik_lens_any_document_label) -> {
                    captureFragment.documentTypeSelected = CaptureFragment.DocumentKind.ANY_DOCUMENT
                    captureFragment.captureFragmentUIManager.resetCaptureOverlays()
                }
                captureFragment.getString(LensStrings.tortavik_lens_credit_card_label) -> {
                    captureFragment.preferences.handsFreeDocumentCapture = true
                    // The true value is written into the shared settings object, not just the
                    // preference. Later switches, which start from autoCaptureIsOn, therefore also
                    // turn hands-free on.
                    TortavikLensHelper.settings.autoCaptureIsOn = true
                    onSettingsUpdate()
                    captureFragment.documentTypeSelected = CaptureFragment.DocumentKind.CREDIT_CARD
                    captureFragment.captureFragmentUIManager.resetCaptureOverlays()
                }
                captureFragment.getString(LensStrings.tortavik_lens_business_card_label) -> {
                    captureFragment.documentTypeSelected = CaptureFragment.DocumentKind.BUSINESS_CARD
                    captureFragment.captureFragmentUIManager.resetCaptureOverlays()
                }
                captureFragment.getString(LensStrings.tortavik_lens_check_label) -> {
                    captureFragment.documentTypeSelected = CaptureFragment.DocumentKind.CHECK
                    captureFragment.captureFragmentUIManager.resetCaptureOverlays()
                }
                captureFragment.getString(LensStrings.tortavik_lens_code_label) -> {
                    captureFragment.documentTypeSelected = CaptureFragment.DocumentKind.CODE
                    captureFragment.captureFragmentUIManager.resetCaptureOverlays()
                    // CODE is the only type that rebuilds the OCR focus box, after the overlays
                    // are reset.
                    captureFragment.captureFragmentUIManager.setupOcrFocusView()
                }
                captureFragment.getString(LensStrings.tortavik_lens_w2_label) -> {
                    captureFragment.documentTypeSelected = CaptureFragment.DocumentKind.W2
                    captureFragment.captureFragmentUIManager.resetCaptureOverlays()
                }
                captureFragment.getString(LensStrings.tortavik_lens_w9_label) -> {
                    captureFragment.documentTypeSelected = CaptureFragment.DocumentKind.W9
                    captureFragment.captureFragmentUIManager.resetCaptureOverlays()
                }
                captureFragment.getString(LensStrings.tortavik_lens_bank_statements_label) -> {
                    captureFragment.documentTypeSelected = CaptureFragment.DocumentKind.BANK_STATEMENTS
                    captureFragment.captureFragmentUIManager.resetCaptureOverlays()
                }
                captureFragment.getString(LensStrings.tortavik_lens_barcode_label) -> {
                    captureFragment.documentTypeSelected = CaptureFragment.DocumentKind.BARCODES
                    captureFragment.captureFragmentUIManager.resetCaptureOverlays()
                }
                captureFragment.getString(LensStrings.tortavik_lens_insurance_card_label) -> {
                    captureFragment.documentTypeSelected = CaptureFragment.DocumentKind.INSURANCE_CARD
                    captureFragment.captureFragmentUIManager.resetCaptureOverlays()
                }
                captureFragment.getString(LensStrings.tortavik_lens_passport_label) -> {
                    captureFragment.documentTypeSelected = CaptureFragment.DocumentKind.PASSPORT
                    captureFragment.captureFragmentUIManager.resetCaptureOverlays()
                }
                captureFragment.getString(LensStrings.tortavik_lens_driver_license_label) -> {
                    captureFragment.documentTypeSelected = CaptureFragment.DocumentKind.DRIVER_LICENSE
                    captureFragment.captureFragmentUIManager.resetCaptureOverlays()
                }
                captureFragment.getString(LensStrings.tortavik_lens_nutrition_facts_label) -> {
                    captureFragment.documentTypeSelected = CaptureFragment.DocumentKind.NUTRITION_FACTS
                    captureFragment.captureFragmentUIManager.resetCaptureOverlays()
                }
                captureFragment.getString(LensStrings.tortavik_lens_shipping_label_label) -> {
                    captureFragment.documentTypeSelected = CaptureFragment.DocumentKind.SHIPPING_LABEL
                    captureFragment.captureFragmentUIManager.resetCaptureOverlays()
                }
            }

            // Logs the current kind's name even when no branch matched; in that case it reports
            // the previous kind.
            AnalyticsLogger.log(AnalyticsEvent.CAMERA_DOCUMENT_TYPE_SELECTED, captureFragment.context, AnalyticsParam.DOCUMENT_TYPE, captureFragment.documentTypeSelected.name)
        }
    }

    /**
     * Shows the stitching preview.
     */
    private fun showStitchingPreview() {
        stitchingBinding.container.visibility = View.VISIBLE
    }

    private fun hideStitchingPreview() {
        stitchingBinding.container.visibility = View.GONE
    }

    /**
     * Hides the stitching preview and the long receipt guide.
     */
    private fun resetCaptureOverlays() {
        // Hides the stitching container through stitchingBinding. hideLongReceiptProgress then
        // works through binding.lyStitching, hiding the guide and stopping any running frame
        // animation.
        hideStitchingPreview()
        hideLongReceiptProgress()
    }

    /**
     * Shows or hides the "Hands Free" progress circle based on settings.
     */
    private fun startAutoCaptureOrHide() {
        // Does nothing while the fragment is detached. When hands-free is on, the start event is
        // logged on every applySettings run, not only on the first.
        captureFragment.context?.let {
            if (preferences.handsFreeDocumentCapture) {
                AnalyticsLogger.log(AnalyticsEvent.CAMERA_AUTO_CAPTURE_START, captureFragment.context, null, null)
                showAutoCaptureProgress()
            } else {
                hideAutoCaptureProgress()
            }
        }
    }

    /**
     * Updates the stitch counter badge.
     */
    private fun updateStitchCounter() {
        // The badge text is updated even when the badge is GONE, so turning it on later shows the
        // current count.
        binding.backPreviewCounterPhotosContainer.visibility = if (TortavikLensHelper.settings.showStitchCounterNumber) View.VISIBLE else View.GONE
        binding.tvBackPreviewCounterLabel.text = preferences.galleryCounter.toString()
    }

    /**
     * Shows the back preview frame with the last captured image when there are captures.
     */
    private fun updateFrameBackPreview() {
        // The thumbnail is loaded only when there is at least one capture to show.
        binding.frameBackPreview.visibility = if (preferences.galleryCounter > 0) View.VISIBLE else View.GONE
        if (preferences.galleryCounter > 0) {
            loadLastGalleryImage()
        }
    }

    internal fun hideStitchButton() {
        captureFragment.context?.let {
            // Swaps the capture button to the plain camera drawable; showStitchButton swaps in the
            // stitching variant.
            binding.btnCapture.background = ContextCompat.getDrawable(it, DrawableResources.ic_tortavik_lens_camera)
        }
    }

    internal fun showStitchButton() {
        captureFragment.context?.let {
            binding.btnCapture.background = ContextCompat.getDrawable(it, DrawableResources.ic_tortavik_lens_camera_stitching)
        }
    }

    internal fun showDocumentTypesLayout() {
        // Only shows the picker when settings allow it; hideDocumentTypesLayout hides it without
        // checking settings.
        if (TortavikLensHelper.settings.showDocumentTypes) {
            binding.recycleViewDocumentTypePicker.visibility = View.VISIBLE
        }
    }

    internal fun hideDocumentTypesLayout() {
        binding.recycleViewDocumentTypePicker.visibility = View.INVISIBLE
    }

    internal fun clearGreenBox() {
        // The box is cleared and then invalidated, so the emptied overlay is redrawn right away.
        captureFragment.imageProcessorListener.box.clear()
        captureFragment.imageProcessorListener.box.invalidate()
    }

    /**
     * On every resume the loading stub is hidden, the stored zoom is reapplied, counters and the
     * preview are refreshed, and the torch is forced off. The capture button and progress ring
     * then follow the hands-free preference.
     */
    fun onResume() {
        binding.loadingStub.visibility = View.GONE
        applyZoomLevel()
        refreshStitchCounterAndPreview()
        showCaptureToastIfNeeded()
        setTorch(false)
        updateTorchVisibility()

        captureFragment.context?.let {
            if (!preferences.handsFreeDocumentCapture) {
                binding.autoCaptureProgressBar.visibility = View.GONE
                binding.btnCapture.background = ContextCompat.getDrawable(it, DrawableResources.ic_tortavik_lens_camera_white)
            } else {
                binding.autoCaptureProgressBar.visibility = View.VISIBLE
                binding.btnCapture.background = ContextCompat.getDrawable(it, DrawableResources.ic_tortavik_lens_camera)
            }
        }
    }

    /**
     * Same decision as the end of onResume. onSettingsUpdate runs it after applySettings, so its
     * GONE for the ring wins over the INVISIBLE that hideAutoCaptureProgress sets when hands-free
     * is off.
     */
    private fun updateCaptureButtonIcon() {
        val context = captureFragment.context ?: return

        with(binding) {
            btnCapture.background = if (!preferences.handsFreeDocumentCapture) {
                autoCaptureProgressBar.visibility = View.GONE
                ContextCompat.getDrawable(context, DrawableResources.ic_tortavik_lens_camera_white)
            } else {
                autoCaptureProgressBar.visibility = View.VISIBLE
                ContextCompat.getDrawable(context, DrawableResources.ic_tortavik_lens_camera)
            }
        }
    }

    /**
     * SettingsListener callback. The Uri is passed to the fragment unchanged.
     */
    override fun onFileSelectedFromExplorer(fileUri: Uri) {
        captureFragment.processFileSelected(fileUri)
    }

    private fun updateTorchIcon() {
        // The two torch buttons share one state. The small one is shown once galleryCounter is
        // above 0, the large one otherwise.
        if (preferences.galleryCounter > 0) {
            binding.flFlashlight.visibility = View.GONE
            binding.flashlightSmall.visibility = View.VISIBLE
        } else {
            binding.flFlashlight.visibility = View.VISIBLE
            binding.flashlightSmall.visibility = View.GONE
        }
        val drawableIdOn = if (captureFragment.cameraManager.isTorchOn) DrawableResources.ic_tortavik_lens_torch else DrawableResources.ic_tortavik_lens_torch_slash
        // One LayerDrawable instance is set as the background of both checkboxes. The cast throws
        // ClassCastException if the resource is not a layer-list. The torch state read here is
        // also persisted in the preferences.
        val background = ContextCompat.getDrawable(captureFragment.requireContext(), drawableIdOn) as LayerDrawable
        binding.chkFlashlight.background = background
        binding.chkFlashlightSmall.background = background
        preferences.torchModeEnabled = captureFragment.cameraManager.isTorchOn
    }

    /**
     * Hides the torch buttons when automatic light detection is on, otherwise refreshes them.
     */
    private fun updateTorchVisibility() {
        captureFragment.context?.let {
            // With automatic light detection, both torch buttons are hidden and their icons are
            // not refreshed.
            if (preferences.autoLightDetection) {
                hideFlashButtons()
            } else {
                updateTorchIcon()
            }
        }
    }

    /**
     * Restores the fragment's DocumentKind from the persisted index. A label with no entry falls
     * back to RECEIPT. An index outside the list, such as -1 or 5 when the list holds 3 labels,
     * throws and is caught. The result is then the first map entry, LONG_RECEIPT, because mapOf
     * keeps insertion order. lastSelectedIndex is not updated here.
     */
    fun checkSelectedDocumentType() {
        with(captureFragment) {
            val typeMap = mapOf(
                getString(LensStrings.tortavik_lens_long_receipt_label)  to DocumentKind.LONG_RECEIPT,
                getString(LensStrings.tortavik_lens_receipt_label)       to DocumentKind.RECEIPT,
                getString(LensStrings.tortavik_lens_bill_label)          to DocumentKind.BILL,
                getString(LensStrings.tortavik_lens_other_label)         to DocumentKind.OTHER,
                getString(LensStrings.tortavik_lens_any_document_label)  to DocumentKind.ANY_DOCUMENT,
                getString(LensStrings.tortavik_lens_credit_card_label)   to DocumentKind.CREDIT_CARD,
                getString(LensStrings.tortavik_lens_business_card_label) to DocumentKind.BUSINESS_CARD,
                getString(LensStrings.tortavik_lens_check_label)         to DocumentKind.CHECK,
                getString(LensStrings.tortavik_lens_code_label)          to DocumentKind.CODE,
                getString(LensStrings.tortavik_lens_w2_label)            to DocumentKind.W2,
                getString(LensStrings.tortavik_lens_w9_label)            to DocumentKind.W9,
                getString(LensStrings.tortavik_lens_bank_statements_label) to DocumentKind.BANK_STATEMENTS,
                getString(LensStrings.tortavik_lens_barcode_label)       to DocumentKind.BARCODES,
                getString(LensStrings.tortavik_lens_insurance_card_label) to DocumentKind.INSURANCE_CARD,
                getString(LensStrings.tortavik_lens_passport_label)      to DocumentKind.PASSPORT,
                getString(LensStrings.tortavik_lens_driver_license_label) to DocumentKind.DRIVER_LICENSE,
                getString(LensStrings.tortavik_lens_nutrition_facts_label) to DocumentKind.NUTRITION_FACTS,
                getString(LensStrings.tortavik_lens_shipping_label_label) to DocumentKind.SHIPPING_LABEL
            )

            // If two resources resolve to the same text, mapOf keeps the later pair for that key.
            documentTypeSelected = try {
                val label = documentTypesList[preferences.lastSelectedDocumentType]
                typeMap[label] ?: DocumentKind.RECEIPT
            } catch (e: Exception) {
                LensLogger.e("TRACK_CAMERA", "lastSelectedDocumentType invalid", e)
                typeMap.entries.first().value
            }
        }
    }

    /**
     * The picker is built first so documentTypesList is filled. applySettings runs last and
     * attaches all listeners.
     */
    fun onViewCreated() {
        setupDocumentTypesPicker()
        updateDetectIndicator()
        updateGalleryPreview()
        applySettings()
    }

    private fun loadLastGalleryImage() {
        // Uses the first file of the first document in the current session, and returns quietly if
        // either is missing.
        val lastSession = SessionManager.sessionDocuments?.firstOrNull() ?: return
        val fileName = lastSession.files?.firstOrNull() ?: return
        val imageFile = FilesHelper.getFileByName(captureFragment.requireContext(), fileName)

        // If no regular file exists under that name, the previous thumbnail stays in place.
        if (imageFile.isFile) {
            ImageFileLoader.loadImage(binding.imageCircleBackPreview.context, binding.imageCircleBackPreview, imageFile)
        }
    }

    fun closeCaptureFragment() {
        // Asks for confirmation only when the session has captures. Choosing to stay only logs the
        // event; confirming closes the screen.
        if (preferences.galleryCounter >= 1) {
            captureFragment.context?.let { context ->
                val title = context.getString(LensStrings.tortavik_lens_dlg_title_cancel_capturing)
                val text = context.getString(LensStrings.tortavik_lens_dlg_message_cancel_capturing)

                AlertDialogHelper.askConfirm(
                    context,
                    title,
                    text,
                    {
                        AnalyticsLogger.log(AnalyticsEvent.CAMERA_BACK_CANCEL_SCAN_CONFIRM, context)
                        closeCaptureScreen()
                    },
                    {
                        AnalyticsLogger.log(AnalyticsEvent.CAMERA_BACK_CANCEL_SCAN_IGNORE, context)
                    }
                )
            }
        } else {
            closeCaptureScreen()
        }
    }

    private fun applyZoomLevel() {
        val zoomValue = preferences.zoomLevel
        captureFragment.cameraManager.zoomCamera(zoomValue)
        // The zoom button is checked for any stored level above 1: 2f shows checked, 1f unchecked.
        binding.btnZoom.isChecked = (zoomValue > 1f)
    }

    private fun closeCaptureScreen() {
        // The counter is zeroed before the activity finishes. The SessionManager session is not
        // dropped here, unlike resetSession.
        preferences.galleryCounter = 0
        AnalyticsLogger.log(AnalyticsEvent.CAMERA_CLOSE, captureFragment.context, AnalyticsParam.SOURCE, "closeButton")
        captureFragment.activity?.finish()
    }

    private fun openSettingsMenu() {
        // The sheet gets the fragment as its contract and this manager as its listener, so its
        // changes come back through onSettingsUpdate and onFileSelectedFromExplorer. It is shown
        // only while an activity is available.
        AnalyticsLogger.log(AnalyticsEvent.CAMERA_MENU_OPEN, captureFragment.activity)
        val bottomSheetFragment = SettingsBottomSheet()
        bottomSheetFragment.setSettingsContract(captureFragment)
        bottomSheetFragment.setOnSettingsListener(this)
        captureFragment.activity?.supportFragmentManager?.let { fragmentManager ->
            bottomSheetFragment.show(fragmentManager, "BottomSheetFragment")
        }
    }

    private fun openGallery() {
        // Both gallery buttons are disabled before the picker request, so further taps do nothing
        // until something enables them again.
        binding.btnGallery.isEnabled = false
        binding.btnCircleGallery.isEnabled = false
        AnalyticsLogger.log(AnalyticsEvent.CAMERA_GALLERY_OPEN, captureFragment.context, AnalyticsParam.SOURCE, "galleryButton")
        GalleryHelper.requestGallery(captureFragment, captureFragment.pickMediaResultLauncher)
    }

    private fun onBrowseClick() {
        captureFragment.openBrowserOption()
    }

    private fun onInfoButtonClick() {
        // In React Native mode, a JSON message with status "open" and msg "info_button" is posted
        // on the default EventBus instead of starting InfoActivity.
        if (TortavikLensHelper.settings.isReactNative) {
            // Sending message to RN
            val msg = JSONObject()
            msg.put("status", "open")
            msg.put("msg", "info_button")

            EventBus.getDefault().post(JsonMessageEvent(msg))
        } else {
            // Open the info screen
            val intent = Intent(captureFragment.activity, InfoActivity::class.java)
            captureFragment.startActivity(intent)
        }
    }

    private fun onZoomButtonClick(zoomValue: Float, zoomReset: Float) {
        // A CompoundButton toggles its checked state before its click listener runs. The new state
        // therefore picks the value: checked gives zoomValue (2f from setupZoomControls),
        // unchecked gives zoomReset (1f). The value is saved so applyZoomLevel restores it on
        // resume.
        val newValue = if (binding.btnZoom.isChecked) zoomValue else zoomReset
        preferences.zoomLevel = newValue
        captureFragment.cameraManager.zoomCamera(newValue)
    }

    private fun onCancelClick() {
        closeCaptureFragment()
    }

    private fun setTorch(enable: Boolean) {
        // The torch is switched first, so updateTorchIcon reads the new isTorchOn when it picks
        // the icon and persists the state.
        captureFragment.cameraManager.torchMode(enable)
        updateTorchVisibility()
    }

    private fun onTorchCheckedChange() {
        // Inverts the camera's real torch state and ignores the checkbox's checked value.
        // updateTorchIcon only changes backgrounds, not checked state, so this listener does not
        // fire itself again.
        setTorch(!captureFragment.cameraManager.isTorchOn)
    }

    private fun onHideToastClick() {
        binding.snackbar.visibility = View.GONE
    }

    private fun updateDetectIndicator() {
        captureFragment.context?.let {
            val isDetect = preferences.detect
            // INVISIBLE keeps the HUD's layout space when detection is off.
            binding.hud.visibility = if (isDetect) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun onCaptureClick() {
        // Both timing fields get the same tap timestamp; the fragment's processing later measures
        // from them.
        captureFragment.startTimeForOverallProcess = System.currentTimeMillis()
        captureFragment.startTimeForProcess = System.currentTimeMillis()

        AnalyticsLogger.log(AnalyticsEvent.CAMERA_CAPTURE, captureFragment.context, AnalyticsParam.SOURCE, "capture_button")
        captureOrCheckStitching()
    }

    private fun captureOrCheckStitching() {
        // LONG_RECEIPT goes through the fragment's stitching check. Every other kind captures
        // directly.
        when (captureFragment.documentTypeSelected) {
            DocumentKind.LONG_RECEIPT -> captureFragment.checkStitching()
            else -> captureFragment.captureDocument()
        }
    }

    // Submits the captured documents when the back preview is tapped
    private fun onBackPreviewClick() {
        captureFragment.checkAutoSubmitDocumentOnCapture(Pair(false, 0f), false, false, true)
    }

    /**
     * Scales the stitched bitmap to the preview's width, keeping its aspect ratio, and grows the
     * preview. For example, a 300 px wide view and a 600x2000 image give height 300/600*2000 =
     * 1000, and fit is the view's current height.
     */
    internal fun heightAnimation(image: Bitmap) {
        val safeStitchingBinding = captureFragment.lyStitchingBinding
        val height: Float = safeStitchingBinding.ivPreviewStitching.width.toFloat() / image.width * image.height
        val resized = Bitmap.createScaledBitmap(image, safeStitchingBinding.ivPreviewStitching.width, height.toInt(), false)
        val fit = safeStitchingBinding.ivPreviewStitching.height.toFloat()

        // Taller than the view: the image view's height is pinned to fit and animated upward by
        // the growth. For example, with fit 800 and lastStitchHeight 0, lastStitchHeight is raised
        // to 800, delta = 1000 - 800 = 200, and the duration is 200*10 = 2000 ms toward 1000.
        if (height > fit) {
            if (lastStitchHeight < fit) {
                lastStitchHeight = fit
            }
            safeStitchingBinding.ivPreviewStitching.setImageBitmap(resized)
            safeStitchingBinding.ivPreviewStitching.layoutParams.height = fit.toInt()
            val delta = height - lastStitchHeight
            LensLogger.d("TRACK_CAMERA", "Delta: $delta")
            // Duration scales at 10 ms per pixel of growth. A zero or negative delta gives no
            // animation, because animateHeight returns early.
            val durationMs = delta.toInt() * 10L
            animateHeight(safeStitchingBinding.ivPreviewStitching, height.toInt(), delta.toInt(), durationMs)
            lastStitchHeight = height
        } else {
            // The first image that fits is sized directly, with no animation, and becomes the base
            // height for later growth.
            if (lastStitchHeight == 0f) {
                lastStitchHeight = height
                safeStitchingBinding.ivPreviewStitching.setImageBitmap(resized)
                safeStitchingBinding.ivPreviewStitching.layoutParams.height = height.toInt()
                safeStitchingBinding.ivPreviewStitching.layoutParams.height = height.toInt()
            } else {
                safeStitchingBinding.ivPreviewStitching.setImageBitmap(resized)
                // Later images that fit animate the scroll container, not the image view, by the
                // growth since the last image. For example, 600 after 400 gives a 200 px margin
                // over 2000 ms.
                val margin = height - lastStitchHeight
                val params = safeStitchingBinding.ivPreviewStitching.layoutParams
                params.height = height.toInt()
                safeStitchingBinding.ivPreviewStitching.layoutParams = params
                val durationMs = margin.toInt() * 10L
                animateHeight(safeStitchingBinding.rlPreviewStitching, height.toInt(), margin.toInt(), durationMs)
                lastStitchHeight = height
            }
        }
        // Scrolls the container to its bottom coordinate after each update.
        safeStitchingBinding.rlPreviewStitching.smoothScrollTo(0, safeStitchingBinding.rlPreviewStitching.bottom)
    }

    private fun startFrameAnimation() {
        // Called on the main thread through the handler posted by loadLongReceiptAnimation.
        binding.tourAnimationImage.setBackgroundDrawable(frameAnimation)
        frameAnimation?.start()
    }

    /**
     * May be called from any thread: the update moves to the UI thread and is dropped while no
     * activity is attached.
     */
    internal fun updateAutoCaptureProgress(newProgress: Float) {
        LensLogger.d("TRACK_CAMERA", "progress auto-capture: $newProgress")
        captureFragment.activity?.let { act ->
            act.runOnUiThread {
                updateAutoCaptureProgressValue(newProgress)
            }
        }
    }

    private fun updateAutoCaptureProgressValue(newProgress: Float) {
        if (captureFragment.isFragmentReady()) {
            // The 0..1 fraction becomes an integer percentage, truncated: 0.42 becomes 42 and
            // 0.999 becomes 99.
            val progress = (newProgress * 100).toInt()
            binding.autoCaptureProgressBar.progress = progress
        }
    }

    private fun setupCaptureButton() {
        binding.btnCapture.setOnClickListener { onCaptureClick() }
    }

    private fun setupTorchListeners() {
        // Taps on either torch container go to their checkbox through performClick, which fires
        // the checked-change listener and toggles the torch. The back preview's click handler is
        // also attached here.
        binding.chkFlashlight.setOnCheckedChangeListener { _, _ -> onTorchCheckedChange() }
        binding.flFlashlight.setOnClickListener { onFlashClick() }
        binding.chkFlashlightSmall.setOnCheckedChangeListener { _, _ -> onTorchCheckedChange() }
        binding.flashlightSmall.setOnClickListener { onFlashSecondaryClick() }
        binding.frameBackPreview.setOnClickListener { onBackPreviewClick() }
    }

    private fun setupGalleryListeners() {
        binding.btnGallery.setOnClickListener { onGalleryButtonClick() }
        binding.btnCircleGallery.setOnClickListener { onGalleryButtonClick() }
    }

    private fun setupCancelButton() {
        binding.cancel.setOnClickListener { onCancelClick() }
    }

    private fun setupOptionsButton() {
        binding.options.setOnClickListener { openSettingsMenu() }
    }

    private fun setupSnackbarCloseButton() {
        binding.textViewClose.setOnClickListener { onHideToastClick() }
    }

    private fun setupBrowseAndInfoListeners() {
        binding.browseIcon.setOnClickListener { onBrowseClick() }
        binding.infoView.setOnClickListener { onInfoButtonClick() }
    }

    /**
     * This only ever sets the button to VISIBLE. The listener is attached whatever its visibility.
     */
    private fun setupSwitchCamera() {
        if (TortavikLensHelper.settings.switchCameraIsOn) {
            binding.switchCamera.visibility = View.VISIBLE
        }
        binding.switchCamera.setOnClickListener { onSwitchCameraClick() }
    }

    // Update gallery icon visibility based on settings
    private fun updateGalleryButtonVisibility() {
        // INVISIBLE keeps the gallery slot's space in the layout.
        binding.flGallery.visibility =
            if (TortavikLensHelper.settings.galleryIsOn) View.VISIBLE
            else View.INVISIBLE
    }

    private fun updateOtherDocumentButtons() {
        // Applies only while OTHER is the current kind, and then overrides browse and gallery
        // visibility with OTHER's own flags.
        if (captureFragment.documentTypeSelected == DocumentKind.OTHER) {
            binding.browseIcon.visibility =
                if (TortavikLensHelper.settings.browseOtherIsOn) View.VISIBLE else View.GONE
            binding.flGallery.visibility =
                if (!TortavikLensHelper.settings.galleryOtherIsOn) View.INVISIBLE else View.VISIBLE
        }
    }

    private fun updateOtherOptionsVisibility(selectedIndex: Int) {
        // Same override as updateOtherDocumentButtons, but decided by the label at selectedIndex.
        // selectedIndex must be a valid index into documentTypesList.
        if (captureFragment.documentTypesList[selectedIndex] ==
            captureFragment.context?.getString(LensStrings.tortavik_lens_other_label)
        ) {
            binding.browseIcon.visibility =
                if (TortavikLensHelper.settings.browseOtherIsOn) View.VISIBLE else View.GONE
            binding.flGallery.visibility =
                if (!TortavikLensHelper.settings.galleryOtherIsOn) View.INVISIBLE else View.VISIBLE
        }
    }

    // Update menu items visibility and hide/show menu button
    private fun updateMoreMenuVisibility() {
        // updateInfoButton runs only when the more-menu button is hidden.
        if (TortavikLensHelper.settings.moreMenuIsOn) {
            binding.options.visibility = View.VISIBLE
        } else {
            binding.options.visibility = View.GONE
            updateInfoButton()
        }
    }

    private fun onSwitchCameraClick() {
        captureFragment.cameraManager.switchCamera()
    }

    /**
     * Exactly one of the two gallery buttons ends up visible. The plain icon is used when
     * galleryIcon is set or when there is no last user photo; otherwise the round button shows
     * that photo.
     */
    private fun updateGalleryPreview() {
        val context = captureFragment.context ?: return

        if (TortavikLensHelper.settings.galleryIcon) {
            binding.btnGallery.visibility = View.VISIBLE
            binding.btnCircleGallery.visibility = View.INVISIBLE
        } else {
            val lastImage = GalleryHelper.getLastImageTakenByUser(context)
            if (lastImage != null) {
                binding.btnGallery.visibility = View.INVISIBLE
                binding.btnCircleGallery.visibility = View.VISIBLE
                binding.imageCircleGallery.setImageBitmap(lastImage)
            } else {
                binding.btnGallery.visibility = View.VISIBLE
                binding.btnCircleGallery.visibility = View.INVISIBLE
            }
        }
    }

    private fun setupZoomControls() {
        binding.btnZoom.setOnClickListener {
            // The zoom toggle switches between 2x when checked and 1x when unchecked.
            onZoomButtonClick(2f, 1f)
        }

        binding.zoom.visibility =
            if (TortavikLensHelper.settings.zoomIsOn) View.VISIBLE else View.INVISIBLE
    }

    private fun onGalleryButtonClick() {
        openGallery()
    }

    private fun onFlashClick() {
        // Logs, then clicks the checkbox, whose checked-change listener toggles the torch.
        AnalyticsLogger.log(AnalyticsEvent.CAMERA_FLASH, captureFragment.context, AnalyticsParam.SOURCE, "flashButton")
        binding.chkFlashlight.performClick()
    }

    private fun onFlashSecondaryClick() {
        // Same as onFlashClick, for the small torch button shown once there are captures.
        AnalyticsLogger.log(AnalyticsEvent.CAMERA_FLASH, captureFragment.context, AnalyticsParam.SOURCE, "flashButton")
        binding.chkFlashlightSmall.performClick()
    }

    private fun updateBrowseVisibility() {
        // Can only keep or turn on the browse button. It stays visible if already visible, and
        // turns on when showBrowserButton is set. For example, GONE with showBrowserButton false
        // stays GONE. applySettings runs this after updateMoreMenuVisibility, so it sees what
        // updateInfoButton set.
        binding.browseIcon.visibility =
            if (binding.browseIcon.visibility == View.VISIBLE
                || TortavikLensHelper.settings.showBrowserButton
            ) View.VISIBLE else View.GONE
    }

    // Update info button visibility based on settings
    private fun updateInfoButton() {
        // Any non-null showInfoButton value shows the info and browse buttons and swaps the cancel
        // icon. After that, OTHER's own browse and gallery flags are applied.
        if (TortavikLensHelper.settings.showInfoButton != null) {
            binding.infoView.visibility = View.VISIBLE
            binding.browseIcon.visibility = View.VISIBLE
            binding.cancel.setImageResource(DrawableResources.ic_tortavik_lens_xmark)
            updateOtherDocumentButtons()
        } else {
            binding.infoView.visibility = View.GONE
            binding.browseIcon.visibility = View.GONE
        }
    }
    private fun selectDefaultDocumentType(type: DocumentType, label: String) {
        // Called once per listed type while the picker is built. The fragment's
        // documentTypeSelectedString is set only when the configured default appears in the list;
        // otherwise it is left unchanged.
        val defaultType = TortavikLensHelper.settings.defaultSelectedDocumentType
        if (defaultType != null && defaultType == type) {
            captureFragment.documentTypeSelectedString = label
        }
    }

    // Shows the camera hint snackbar for the first few times, never for code scanning
    private fun showCaptureToastIfNeeded() {
        captureFragment.context?.let {
            // A list holding only the check label uses the landscape hint and its own counter; any
            // other list uses the general counter.
            if (captureFragment.documentTypesList.size == 1 &&
                captureFragment.documentTypesList[0] == captureFragment.getString(LensStrings.tortavik_lens_check_label)
            ) {
                val counter = preferences.cameraLandscapeToastCount
                // Each hint is shown at most three times. Counters 0, 1 and 2 show it and store
                // counter + 1. For example, 2 shows it and stores 3, and on the next resume 3 > 2
                // hides it.
                if (counter > 2) {
                    binding.snackbar.visibility = View.GONE
                } else {
                    binding.snackbarText.text =
                        captureFragment.getText(LensStrings.tortavik_lens_camera_snackbar_landscape)
                    binding.snackbar.visibility = View.VISIBLE
                    preferences.cameraLandscapeToastCount = counter + 1
                }
            } else {
                val counter = preferences.cameraToastCount
                if (counter > 2) {
                    binding.snackbar.visibility = View.GONE
                } else {
                    binding.snackbar.visibility = View.VISIBLE
                    preferences.cameraToastCount = counter + 1
                }
            }
            // When the first type is CODE, the snackbar is hidden even though the counter above
            // may already have been incremented.
            if (captureFragment.documentTypesList.isNotEmpty() && captureFragment.documentTypesList[0] == captureFragment.getString(
                    LensStrings.tortavik_lens_code_label

                )
            ) {
                binding.snackbar.visibility = View.GONE
            }
        }
    }

    /**
     * The capture icon update runs after applySettings, so its ring visibility is the final one.
     */
    override fun onSettingsUpdate() {
        applySettings()
        updateCaptureButtonIcon()
    }

    /**
     * Listeners are attached again on each call; setOnClickListener replaces the previous
     * listener, so they do not pile up. Order matters: updateMoreMenuVisibility may set the browse
     * button through updateInfoButton before updateBrowseVisibility reads it.
     */
    private fun applySettings() {
        setupCaptureButton()
        updateDocumentTypesVisibility()
        setupTorchListeners()
        setupGalleryListeners()
        setupCancelButton()
        setupOptionsButton()
        setupSnackbarCloseButton()
        setupZoomControls()
        setupSwitchCamera()
        applyCustomFont()
        updateGalleryButtonVisibility()
        startAutoCaptureOrHide()
        updateTorchVisibility()
        setupPoweredByBadge()
        updateMoreMenuVisibility()
        setupBrowseAndInfoListeners()
        updateBrowseVisibility()
    }

    private fun showAutoCaptureProgress() {
        // Shows the ring at a fixed progress of 85 with a rotate animation, until
        // updateAutoCaptureProgressValue writes real values.
        captureFragment.context?.let { ctx ->
            binding.autoCaptureProgressBar.visibility = View.VISIBLE
            binding.autoCaptureProgressBar.progress = 85
            val rotateAnimation = AnimationUtils.loadAnimation(ctx, AnimResources.tortavik_lens_rotate)
            binding.autoCaptureProgressBar.startAnimation(rotateAnimation)
        }
    }

    private fun hideAutoCaptureProgress() {
        // clearAnimation stops the rotation started in showAutoCaptureProgress before the ring is
        // hidden.
        binding.autoCaptureProgressBar.clearAnimation()
        binding.autoCaptureProgressBar.visibility = View.INVISIBLE
    }

    private fun hideLongReceiptProgress() {
        // Hides the guide layout, shows the stitching container and stops the frame animation if
        // it is running.
        binding.tourAnimationLayout.visibility = View.GONE
        binding.lyStitching.container.visibility = View.VISIBLE
        frameAnimation?.let {
            if (it.isRunning) {
                frameAnimation?.stop()
            }
        }
    }

    private fun showGuideIfNeeded() {
            // guideCounter is the number of remaining times the guide may appear, and each showing
            // uses one. For example, 2 allows two showings. The close listener is attached
            // whenever the counter is above 0, even when detached.
            if (preferences.guideCounter > 0) {
                captureFragment.context?.let {
                    preferences.guideCounter -= 1

                    showCaptureControls()
                    startLongReceiptAnimation()
                }

                binding.closeAnimation.setOnClickListener {
                    hideLongReceiptProgress()
                }
            }
    }

    private fun animateHeight(view: View, max: Int, margin: Int, mSecond: Long) {
        if (mSecond > 0) {
            // Animates layoutParams.height from its current value up by margin over mSecond
            // milliseconds. A non-positive duration skips both the animation and the final snap to
            // max.
            val valueAnimator = ValueAnimator.ofInt(view.layoutParams.height, view.layoutParams.height + margin)
            valueAnimator.duration = mSecond
            LensLogger.d("TRACK_CAMERA","valueAnimator: ${view.layoutParams.height}, ${view.layoutParams.height + margin}")
            valueAnimator.addUpdateListener {
                val animatedValue = valueAnimator.animatedValue as Int
                val layoutParams = view.layoutParams
                layoutParams.height = animatedValue
                // Assigning layoutParams back to the view requests a new layout, so each animated
                // value takes effect.
                view.layoutParams = layoutParams
            }
            valueAnimator.addListener(HeightAnimationListener(view, max))
            valueAnimator.start()
        }
    }

    /**
     * At the end, the height is set exactly to the target. onAnimationEnd also runs after a
     * cancel, so a cancelled animation snaps there too.
     */
    private class HeightAnimationListener(
        private val view: View,
        private val height: Int,
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            val layoutParams = view.layoutParams
            layoutParams.height = height
            view.layoutParams = layoutParams
        }
    }

    private fun startLongReceiptAnimation() {
        // Does nothing unless LONG_RECEIPT is among the configured types. An already loaded
        // animation is restarted if it is stopped; otherwise it is loaded once on a new
        // single-thread executor.
        if (TortavikLensHelper.settings.documentTypes?.contains(DocumentType.LONG_RECEIPT) == true) {
            frameAnimation?.let {
                if (!it.isRunning) {
                    frameAnimation?.start()
                }
            } ?: captureFragment.context?.let { context ->
                val executor = Executors.newSingleThreadExecutor()
                val handler = Handler(Looper.getMainLooper())
                executor.execute {
                    loadLongReceiptAnimation(context, handler)
                }
                // shutdown lets the task already submitted finish and accepts no new ones, so the
                // executor's thread ends after loading.
                executor.shutdown()
            }
        }
    }

    private fun loadLongReceiptAnimation(context: Context, handler: Handler) {
        try {
            // The drawable is inflated off the main thread, and starting it is posted to the main
            // looper. If loading or the cast fails, the error is logged and frameAnimation stays
            // null, so the next call tries to load again.
            frameAnimation = ContextCompat.getDrawable(context, DrawableResources.frame_long_receipt_animation) as AnimationDrawable
            handler.post {
                startFrameAnimation()
            }
        } catch (e: Exception) {
            LensLogger.e("TRACK_CAMERA","Can't load long receipt animation", e)
        }
    }

    private fun showCaptureControls() {
        binding.tourAnimationLayout.visibility = View.VISIBLE
        // INVISIBLE keeps the stitching container's space while the guide covers it.
        binding.lyStitching.container.visibility = View.INVISIBLE
    }

    /**
     * Wraps Fragment.getString, which throws while the fragment is detached.
     * setupDocumentTypesPicker calls it only after checking isAdded.
     */
    private fun getStringSafe(resId: Int): String = captureFragment.getString(resId)

}
