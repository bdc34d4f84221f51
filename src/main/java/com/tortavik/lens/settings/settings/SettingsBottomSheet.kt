/*
 * Shows camera and capture settings as switches in a bottom-sheet dialog, saves each change to
 * AppPreferences and logs an analytics event for it. On view creation it loads the stored values
 * into the switches, then attaches the listeners, tints the switches from theme colors, shows or
 * hides cards from global helper settings and partner config, and wires up a file picker and a
 * hidden tap gesture on the version label. Changes that affect the live camera (hands-free
 * capture, auto light) are also passed to the registered SettingsListener through
 * onSettingsUpdate. A picked file URI goes to the same listener after the sheet has dismissed
 * itself. The host must call setOnSettingsListener to get these callbacks; without a listener,
 * changes are only saved and logged.
 */
package com.tortavik.lens.settings.settings

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortavik.lens.DrawableResources
import com.tortavik.lens.LensStrings
import com.tortavik.lens.databinding.SettingsBottomSheetBinding
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.ApiConfig
import com.tortavik.lens.helpers.AnalyticsEvent
import com.tortavik.lens.helpers.AnalyticsLogger
import com.tortavik.lens.helpers.AnalyticsParam
import com.tortavik.lens.helpers.DocumentType
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.preferences.AppPreferences
import unnamed.FontApplier

class SettingsBottomSheet : BottomSheetDialogFragment() {
    /**
     * Inflated in onCreateView and read by every setup and handler method afterwards.
     */
    private lateinit var binding: SettingsBottomSheetBinding
    /**
     * Assigned in onViewCreated only when a context is present; bindSettingValues and every switch
     * handler read it, so using it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var preferences: AppPreferences
    /**
     * Optional receiver for camera-affecting changes and picked files; while null, those
     * notifications are silently skipped.
     */
    private var settingsListener: SettingsListener? = null
    private var settingsContract: SettingsHandler? = null
    /**
     * Taps counted in the current version-label series; reset to 1 when a tap falls outside the
     * window.
     */
    private var tapCount = 0
    /**
     * Time of the first tap in the current series, not of the latest tap, so the window is
     * measured from where the series started; 0 means no tap yet.
     */
    private var lastTapTimeMillis = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SettingsBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the SCREEN_SHOW event logged in onViewCreated, so each shown sheet logs one
        // open and one close.
        AnalyticsLogger.log(AnalyticsEvent.CAMERA_MENU_CLOSE, context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // Must run before the calls below, because they read preferences.
        context?.let { preferences = AppPreferences(it) }
        // Stored values are loaded before setupSwitchListeners attaches listeners, so setting
        // isChecked here fires no handler and writes or logs nothing.
        bindSettingValues()
        setupSwitchListeners()
        // The result launcher is registered here, before the fragment is started, as the Activity
        // Result API requires.
        setupFileChooser()
        updatePartnerVisibility()
        showVersion()
        setupPlaceholder()
        setupVersionTapListener()
        logScreenShow()
        applyCustomFont()
    }

    fun setOnSettingsListener(listener: SettingsListener?) {
        this.settingsListener = listener
    }

    fun setSettingsContract(handler: SettingsHandler?) {
        this.settingsContract = handler
    }

    private fun bindSettingValues() {
        context?.let {
            // The dialog background drawable is wrapped and tinted with the secondary color; if no
            // context or drawable is available, the background is left unchanged.
            ContextCompat.getDrawable(it, DrawableResources.background_dialogs_view_tortavik_lens)?.let { coordinatorDrawable ->
                val wrappedDrawable = DrawableCompat.wrap(coordinatorDrawable)
                val tintColor = ThemeColors.getSecondaryColorFromTortavikSettings(it)
                DrawableCompat.setTint(wrappedDrawable, tintColor)
                binding.coordinatorLayout.background = wrappedDrawable
            }
        }

        binding.switchAfterCloseCamera.isChecked = preferences.afterCaptureCloseView
        binding.switchAutoBlurDetection.isChecked = preferences.blurDetection
        binding.switchAutoGlareDetection.isChecked = preferences.glareDetection
        binding.switchAutoDocumentDetectCrop.isChecked = preferences.autoDocumentDetectCrop
        binding.switchAutoLightDetection.isChecked = preferences.autoLightDetection
        binding.switchBackup.isChecked = preferences.backUpImageInGallery
        binding.switchHandsFree.isChecked = preferences.handsFreeDocumentCapture
        binding.switchCollectCategory.isChecked = preferences.collectCategory
        binding.switchCollectTag.isChecked = preferences.collectTag
        binding.switchCollectProject.isChecked = preferences.collectProjectCustomer
        binding.switchCollectCostCodes.isChecked = preferences.collectCostCodes
        binding.switchCollectNotes.isChecked = preferences.collectNotes
        binding.switchCollectExternalId.isChecked = preferences.collectExternalId
        // The import card and the close-after-capture row follow the global helper flags, not the
        // saved preferences.
        binding.importCard.visibility = if (TortavikLensHelper.settings.browseIsOn) VISIBLE else GONE
        binding.afterScanCloseCameraContainer.visibility = if (!TortavikLensHelper.settings.afterScanCloseCameraIsOn) GONE else VISIBLE
        // Only the first configured document type is checked; a null or empty list gives null,
        // which never equals LONG_RECEIPT, so the auto-capture layout keeps its inflated
        // visibility.
        val documentType = TortavikLensHelper.settings.documentTypes?.firstOrNull()?.value
        if (documentType == DocumentType.LONG_RECEIPT.value) {
            binding.autoCaptureLayout.visibility = GONE
        }
    }

    private fun showVersion() {
        val versionText = getString(LensStrings.tortavik_lens_version) + " 2.0.0.11 (945)"
        binding.txtVersion.text = versionText
    }

    /**
     * Each switch gets its own handler; every handler saves the new value and logs an event with
     * the status.
     */
    private fun setupSwitchListeners() {
        binding.switchAfterCloseCamera.setOnCheckedChangeListener(::onAfterCaptureCloseChanged)
        binding.switchAutoBlurDetection.setOnCheckedChangeListener(::onBlurDetectionChanged)
        binding.switchAutoGlareDetection.setOnCheckedChangeListener(::onGlareDetectionChanged)
        binding.switchAutoDocumentDetectCrop.setOnCheckedChangeListener(::onDocDetectCropChanged)
        binding.switchAutoLightDetection.setOnCheckedChangeListener(::onAutoLightChanged)
        binding.switchBackup.setOnCheckedChangeListener(::onBackupChanged)
        binding.switchHandsFree.setOnCheckedChangeListener(::onHandsFreeChanged)
        binding.switchCollectCategory.setOnCheckedChangeListener(::onCategoryCheckedChanged)
        binding.switchCollectTag.setOnCheckedChangeListener(::onTagCheckedChanged)
        binding.switchCollectProject.setOnCheckedChangeListener(::onProjectCheckedChanged)
        binding.switchCollectCostCodes.setOnCheckedChangeListener(::onCostCodesCheckedChanged)
        binding.switchCollectNotes.setOnCheckedChangeListener(::onNotesCheckedChanged)
        binding.switchCollectExternalId.setOnCheckedChangeListener(::onExternalIdCheckedChanged)
        // Tinting is done here, so switch colors are set only after the listeners are attached.
        styleSwitches()
    }

    private fun onCategoryCheckedChanged(switch: CompoundButton, isChecked: Boolean) {
        preferences.collectCategory = isChecked
        logSettingChanged(AnalyticsEvent.SETTINGS_UPFRONT_CATEGORY_CHANGED, isChecked)
    }

    private fun onTagCheckedChanged(switch: CompoundButton, isChecked: Boolean) {
        preferences.collectTag = isChecked
        logSettingChanged(AnalyticsEvent.SETTINGS_UPFRONT_TAGS_CHANGED, isChecked)
    }

    private fun onProjectCheckedChanged(switch: CompoundButton, isChecked: Boolean) {
        preferences.collectProjectCustomer = isChecked
        logSettingChanged(AnalyticsEvent.SETTINGS_UPFRONT_PROJECT_CHANGED, isChecked)
    }

    private fun onCostCodesCheckedChanged(switch: CompoundButton, isChecked: Boolean) {
        preferences.collectCostCodes = isChecked
        logSettingChanged(AnalyticsEvent.SETTINGS_UPFRONT_COST_CODES_CHANGED, isChecked)
    }

    private fun onNotesCheckedChanged(switch: CompoundButton, isChecked: Boolean) {
        preferences.collectNotes = isChecked
        logSettingChanged(AnalyticsEvent.SETTINGS_UPFRONT_NOTES_CHANGED, isChecked)
    }

    private fun onExternalIdCheckedChanged(switch: CompoundButton, isChecked: Boolean) {
        preferences.collectExternalId = isChecked
        logSettingChanged(AnalyticsEvent.SETTINGS_UPFRONT_EXTERNAL_ID_CHANGED, isChecked)
    }

    /**
     * Besides saving the preference, this sets the global auto-capture flag so other code that
     * reads TortavikLensHelper.settings sees the change at once, then tells the listener.
     */
    private fun onHandsFreeChanged(switch: CompoundButton, isChecked: Boolean) {
        preferences.handsFreeDocumentCapture = isChecked
        TortavikLensHelper.settings.autoCaptureIsOn = isChecked
        logSettingChanged(AnalyticsEvent.SETTINGS_AUTO_CAPTURE_CHANGED, isChecked)
        settingsListener?.onSettingsUpdate()
    }

    private fun onBlurDetectionChanged(switch: CompoundButton, isChecked: Boolean) {
        preferences.blurDetection = isChecked
        logSettingChanged(AnalyticsEvent.SETTINGS_BLUR_DETECTION_CHANGED, isChecked)
    }

    private fun onGlareDetectionChanged(switch: CompoundButton, isChecked: Boolean) {
        preferences.glareDetection = isChecked
        logSettingChanged(AnalyticsEvent.SETTINGS_GLARE_DETECTION_CHANGED, isChecked)
    }

    private fun onDocDetectCropChanged(switch: CompoundButton, isChecked: Boolean) {
        preferences.autoDocumentDetectCrop = isChecked
        logSettingChanged(AnalyticsEvent.SETTINGS_DOC_DETECTION_CHANGED, isChecked)
    }

    /**
     * Only this handler and onHandsFreeChanged notify settingsListener; the other switches just
     * save and log.
     */
    private fun onAutoLightChanged(switch: CompoundButton, isChecked: Boolean) {
        preferences.autoLightDetection = isChecked
        logSettingChanged(AnalyticsEvent.SETTINGS_AUTO_TORCH_CHANGED, isChecked)
        settingsListener?.onSettingsUpdate()
    }

    private fun onAfterCaptureCloseChanged(switch: CompoundButton, isChecked: Boolean) {
        preferences.afterCaptureCloseView = isChecked
        logSettingChanged(AnalyticsEvent.SETTINGS_AUTO_CLOSE_CHANGED, isChecked)
    }

    private fun onBackupChanged(switch: CompoundButton, isChecked: Boolean) {
        preferences.backUpImageInGallery = isChecked
        logSettingChanged(AnalyticsEvent.SETTINGS_BACK_UP_CHANGED, isChecked)
    }

    // Tapping the version repeatedly within the time window toggles secret logs
    private fun onVersionTapped(v: View) {
        // The gesture is ignored entirely unless the global save-logs flag is on.
        if (!TortavikLensHelper.settings.saveLogsIsOn) return

        val now = System.currentTimeMillis()

        // The count only grows while taps stay within TAP_WINDOW_MS of the series start. For
        // example, taps at 0, 1, 2, 3, 4 and 4.5 s reach 6 and flip the flag; a tap at 5.2 s
        // starts a new series with count 1.
        if (lastTapTimeMillis != 0L && (now - lastTapTimeMillis) <= TAP_WINDOW_MS) {
            tapCount++
        } else {
            lastTapTimeMillis = now
            tapCount = 1
        }

        // The flag flips only when the count equals 6 exactly; further taps in the same window
        // take the count past 6 and do not flip it again until a new series starts.
        if (tapCount == TAPS_TO_TOGGLE) {
            preferences.isSecretLogsOn = !preferences.isSecretLogsOn
            Toast.makeText(context, "Secret Logs enabled: ${preferences.isSecretLogsOn}", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupVersionTapListener() {
        binding.txtVersion.setOnClickListener(::onVersionTapped)
    }

    private fun setupPlaceholder() {
    }

    private fun styleSwitches() {
        tintSwitch(binding.switchAfterCloseCamera)
        tintSwitch(binding.switchAutoBlurDetection)
        tintSwitch(binding.switchAutoGlareDetection)
        tintSwitch(binding.switchAutoDocumentDetectCrop)
        tintSwitch(binding.switchAutoLightDetection)
        tintSwitch(binding.switchBackup)
        tintSwitch(binding.switchHandsFree)
        tintSwitch(binding.switchCollectCategory)
        tintSwitch(binding.switchCollectTag)
        tintSwitch(binding.switchCollectProject)
        tintSwitch(binding.switchCollectNotes)
        tintSwitch(binding.switchCollectExternalId)
        tintSwitch(binding.switchCollectCostCodes)
    }

    /**
     * Nothing is tinted when the fragment has no activity.
     */
    private fun tintSwitch(switch: Switch) {
        this.activity?.let {
            val primary = ThemeColors.getPrimaryColorFromTortavikSettings(it)
            // The checked track is the primary color with alpha 77 of 255, about 30 percent
            // opacity.
            val trackAlpha30 = Color.argb(77, Color.red(primary), Color.green(primary), Color.blue(primary))

            // In a ColorStateList the first matching state set wins, so the checked entry must
            // come before the empty set, which matches every state and acts as the default.
            DrawableCompat.setTintList(switch.thumbDrawable, ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                intArrayOf(primary, Color.WHITE)
            ))
            DrawableCompat.setTintList(switch.trackDrawable, ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                intArrayOf(trackAlpha30, Color.parseColor("#4D000000")) // Checked vs unchecked
            ))
        }
    }

    private fun updatePartnerVisibility() {
        // Partner builds hide the whole collect-upfront card, so its six switches are still bound
        // and listened to but not reachable.
        if (ApiConfig.isPartner()) {
            binding.collectUpfrontCard.visibility = GONE
        } else {
            binding.collectUpfrontCard.visibility = VISIBLE
        }
    }

    private fun setupFileChooser() {
        // A single launcher is created per view and captured by the browse button's click
        // listener.
        val selectFileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onFileResult(result) }
        binding.btnBrowse.setOnClickListener { v -> launchFilePicker(selectFileLauncher, v) }
    }

    private fun launchFilePicker(launcher: ActivityResultLauncher<Intent>, v: View?) {
        AnalyticsLogger.log(AnalyticsEvent.BROWSER_OPEN, context)
        // The picker accepts any type, but EXTRA_MIME_TYPES narrows the choice to images and PDFs;
        // CATEGORY_OPENABLE limits results to URIs that can be opened as streams.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "application/pdf"))
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        launcher.launch(intent)
    }

    private fun onFileResult(result: ActivityResult?) {
        AnalyticsLogger.log(AnalyticsEvent.BROWSER_CLOSE, context)
        // The sheet dismisses on every return from the picker, including cancel, before the result
        // is checked.
        dismiss()
        if (result == null) return
        // A cancelled or failed pick just closes the sheet; only RESULT_OK with a data URI reaches
        // the listener.
        if (result.resultCode == Activity.RESULT_OK) {
            val selectedFile: Uri? = result.data?.data
            if (selectedFile == null) {
                Toast.makeText(context, "File not valid", Toast.LENGTH_LONG).show()
                return
            }
            settingsListener?.onFileSelectedFromExplorer(selectedFile)
        }
    }

    private fun applyCustomFont() {
        // Runs last in onViewCreated, so the font is applied to the whole inflated view tree after
        // all visibility changes.
        FontApplier.applyCustomFont(binding.root, null)
    }

    private fun logScreenShow() {
        AnalyticsLogger.log(AnalyticsEvent.SCREEN_SHOW, context, AnalyticsParam.TYPE, "settings")
    }

    private fun logSettingChanged(event: AnalyticsEvent, isChecked: Boolean) {
        // The status parameter is sent as the string "true" or "false".
        AnalyticsLogger.log(event, context, AnalyticsParam.STATUS, if (isChecked) "true" else "false")
    }

    companion object {
        /**
         * Number of taps within the window needed to flip the secret-logs flag.
         */
        private const val TAPS_TO_TOGGLE = 6
        /**
         * Window of five seconds, counted from the first tap of a series.
         */
        private const val TAP_WINDOW_MS = 5_000L
    }
}
