package com.tortavik.lens.helpers

import androidx.fragment.app.Fragment
import com.tortavik.lens.helpers.models.CustomerProject
import com.tortavik.lens.helpers.models.Job
import com.tortavik.lens.helpers.models.Tag
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

/**
 * Mutable holder for Lens configuration. Every field gets its default from its initializer, and
 * initWithJsonObject or the setters then overwrite values in place on this instance. Getters hand
 * back the current value with no copying or validation.
 */
class TortavikLensSettings {
    /**
     * Constant names and order fix name() and ordinal(). Anything that reads or stores these by
     * name or position depends on them, so append new constants rather than reorder or rename
     * existing ones.
     */
    enum class AutoCaptureMode {
        Speed,
        Normal,
        Accuracy
    }

    /**
     * The same rule on names and order applies here. The field default picks TortavikCloudAPI.
     */
    enum class ExtractionEngine {
        TortavikCloudAPI,
        TortavikInApp,
        None
    }

    /**
     * Fields from here through stitchTitleIsOn start at Kotlin's plain defaults of false, 0 or
     * null. The nullable ones stay null until a setter or initWithJsonObject assigns them, so
     * every reader must handle null.
     */
    private var checksBackIsRequired = false
    private var cleanBorderIsOn = false
    private var confidenceDetailsIsOn = false
    private var coreTags: List<Tag>? = null
    private var costCode: Job? = null
    private var costCodes: List<Job>? = null
    private var creditCardMarginBottom = 0
    private var customer: CustomerProject? = null
    private var customers: List<CustomerProject>? = null
    private var defaultSelectedDocumentType: DocumentType? = null
    private var detectBlurResponseIsOn = false
    private var dewarpingIsOn = false
    private var dialogLeftButtonTextColor: String? = null
    private var dialogLeftButtonTextColorDark: String? = null
    private var dialogMessageColor: String? = null
    private var dialogMessageColorDark: String? = null
    private var dialogRightButtonBackgroundColor: String? = null
    private var dialogRightButtonBackgroundColorDark: String? = null
    private var dialogRightButtonTextColor: String? = null
    private var dialogRightButtonTextColorDark: String? = null
    private var docDetectStrokeUIColor: String? = null
    private var docDetectStrokeUIColorDark: String? = null
    private var documentTypes: ArrayList<DocumentType>? = null
    private var documentTypesTextColor: String? = null
    private var documentTypesTextColorDark: String? = null
    private var forceLandscapeImage = false
    private var fraudDetectionIsOn = false
    private var galleryIcon = false
    private var galleryMultipleSelectionIsOn = false
    private var highQualityThumbnail = false
    private var ignoreRemoteSettings = false
    private var locationServicesIsOn = false
    private var noCompressOnWifi = false
    private var notes: String? = null
    private var ocrRegex: String? = null
    private var parseAddressIsOn = false
    private var pdfPreviewIsOn = false
    private var returnStitchedPDF = false
    private var shareLogsIsOn = false
    private var showBrowserButton = false
    private var showDocumentTypes = false
    private var showGuideCounter = 0
    private var showInfoButton: Fragment? = null
    private var showLCDIsNotAllowed = false
    private var showStitchCounterNumber = false
    private var softBinarizationIsOn = false
    private var stitchOtherIsOn = false
    private var stitchTitleIsOn = false
    /**
     * From here on, fields start with explicit values that apply whenever neither the JSON nor a
     * setter overwrites them.
     */
    private var closeCameraOnSubmit = true
    private var computeIsOn = true
    private var creditCardAutoCaptureMode = AutoCaptureMode.Normal
    private var creditCardDetectCardCVC = true
    private var creditCardDetectCardDate = true
    private var creditCardDetectCardHolderName = true
    private var creditCardDetectCardNumber = true
    private var creditCardMarginTop = 100
    private var dataExtractionEngine = ExtractionEngine.TortavikCloudAPI
    private var deviceUserUuid = ""
    private var dictateIsOn = true
    /**
     * Eight hex digits. Parsed as an Android color string (#AARRGGBB), the leading 0x96 is alpha:
     * 150 of 255, about 59% opaque. The light and dark defaults are identical.
     */
    private var docDetectFillUIColor = "#9653BF8A"
    private var docDetectFillUIColorDark = "#9653BF8A"
    private var emailCCDomain = "mail-cc.example"
    private var emailCCIsOn = true
    private var enableScreenshots = true
    private var externalId = ""
    private var font = ""
    private var galleryDocumentDetectorIsOn = true
    private var galleryIsOn = true
    private var galleryOtherIsOn = true
    private var glareDetectionIsOn = true
    private var gpuIsOn = true
    private var manualCropIsOn = true
    private var moreMenuIsOn = true
    private var moreSettingsMenuIsOn = true
    private var multipleDocumentsIsOn = true
    private var multiplePagesCaptureIsOn = true
    /**
     * The default comes from the SettingKey constant, so changing that constant also changes the
     * default channel name.
     */
    private var notificationChannelName: String = SettingKey.NOTIFICATION_CHANNEL_NAME.value
    /**
     * These are declared nullable despite their defaults of 20, 8 and 85, so the getOcrView*
     * getters return Int? and callers must handle null.
     */
    private var ocrViewCornerRadius: Int? = 20
    private var ocrViewHeight: Int? = 8
    private var ocrViewWidth: Int? = 85
    /**
     * Size caps in megabytes per their names: originals default to 2.5 MB and stitched PDFs to 10
     * MB. This cap is a Float while the PDF cap is an Int, so only the image limit can be
     * fractional.
     */
    private var originalImageMaxSizeInMB: Float? = 2.5f
    private var packageMaxScans: Int? = 5
    private var pdfFormatIsOn = true
    private var pdfEditIsOn = true
    private var pdfMaxSizeInMB = 10
    /**
     * Six hex digits carry no alpha byte, so these defaults are fully opaque when parsed as
     * Android color strings, unlike the detection fill colors.
     */
    private var primaryColor = "#005AC1"
    private var primaryDarkColor = "#ADC6FF"
    private var rotateDocIsOn = true
    private var saveLogsIsOn = true
    private var secondaryColor = "#DBE2F9"
    private var secondaryDarkColor = "#3F4759"
    private var showNoDocumentDetectedWarning = true
    private var stitchIsOn = true
    private var stitchedPDFPixelDensityMultiplier: Float? = 2.0f
    private var submitButtonBackgroundColor = "#005AC1"
    private var submitButtonCornerRadius = 30
    private var floatMenu = true
    private var receiptId = ""
    fun getCreditCardMarginBottom(): Int {
        return creditCardMarginBottom
    }

    fun getDefaultSelectedDocumentType(): DocumentType? {
        return defaultSelectedDocumentType
    }

    fun getDialogLeftButtonTextColor(): String? {
        return dialogLeftButtonTextColor
    }

    fun getDialogLeftButtonTextColorDark(): String? {
        return dialogLeftButtonTextColorDark
    }

    fun getDialogMessageColor(): String? {
        return dialogMessageColor
    }

    fun getDialogMessageColorDark(): String? {
        return dialogMessageColorDark
    }

    fun getDialogRightButtonBackgroundColor(): String? {
        return dialogRightButtonBackgroundColor
    }

    fun getDialogRightButtonBackgroundColorDark(): String? {
        return dialogRightButtonBackgroundColorDark
    }

    fun getDialogRightButtonTextColor(): String? {
        return dialogRightButtonTextColor
    }

    fun getDialogRightButtonTextColorDark(): String? {
        return dialogRightButtonTextColorDark
    }

    fun getDocDetectStrokeUIColor(): String? {
        return docDetectStrokeUIColor
    }

    fun getDocDetectStrokeUIColorDark(): String? {
        return docDetectStrokeUIColorDark
    }

    /**
     * Returns the stored ArrayList itself, not a copy, so adding or removing through the result
     * changes this settings object. It is null until something assigns it.
     */
    fun getDocumentTypes(): ArrayList<DocumentType>? {
        return documentTypes
    }

    fun getDocumentTypesTextColor(): String? {
        return documentTypesTextColor
    }

    fun getDocumentTypesTextColorDark(): String? {
        return documentTypesTextColorDark
    }

    fun getForceLandscapeImage(): Boolean {
        return forceLandscapeImage
    }

    fun getFraudDetectionIsOn(): Boolean {
        return fraudDetectionIsOn
    }

    fun getGalleryIcon(): Boolean {
        return galleryIcon
    }

    fun getGalleryMultipleSelectionIsOn(): Boolean {
        return galleryMultipleSelectionIsOn
    }

    fun getHighQualityThumbnail(): Boolean {
        return highQualityThumbnail
    }

    fun getIgnoreRemoteSettings(): Boolean {
        return ignoreRemoteSettings
    }

    fun getLocationServicesIsOn(): Boolean {
        return locationServicesIsOn
    }

    fun getNoCompressOnWifi(): Boolean {
        return noCompressOnWifi
    }

    fun getNotes(): String? {
        return notes
    }

    fun getOcrRegex(): String? {
        return ocrRegex
    }

    fun getParseAddressIsOn(): Boolean {
        return parseAddressIsOn
    }

    fun getPdfPreviewIsOn(): Boolean {
        return pdfPreviewIsOn
    }

    fun getReturnStitchedPDF(): Boolean {
        return returnStitchedPDF
    }

    fun getShareLogsIsOn(): Boolean {
        return shareLogsIsOn
    }

    fun getShowBrowserButton(): Boolean {
        return showBrowserButton
    }

    fun getShowDocumentTypes(): Boolean {
        return showDocumentTypes
    }

    fun getShowGuideCounter(): Int {
        return showGuideCounter
    }

    fun getShowInfoButton(): Fragment? {
        return showInfoButton
    }

    fun getShowLCDIsNotAllowed(): Boolean {
        return showLCDIsNotAllowed
    }

    fun getShowStitchCounterNumber(): Boolean {
        return showStitchCounterNumber
    }

    fun getSoftBinarizationIsOn(): Boolean {
        return softBinarizationIsOn
    }

    fun getStitchOtherIsOn(): Boolean {
        return stitchOtherIsOn
    }

    fun getStitchTitleIsOn(): Boolean {
        return stitchTitleIsOn
    }

    fun getChecksBackIsRequired(): Boolean {
        return checksBackIsRequired
    }

    fun getCleanBorderIsOn(): Boolean {
        return cleanBorderIsOn
    }

    fun getCloseCameraOnSubmit(): Boolean {
        return closeCameraOnSubmit
    }

    fun getComputeIsOn(): Boolean {
        return computeIsOn
    }

    fun getConfidenceDetailsIsOn(): Boolean {
        return confidenceDetailsIsOn
    }

    /**
     * Returns the stored reference. List is read-only only through this type, so a caller may
     * still see later changes made through the original list.
     */
    fun getCoreTags(): List<Tag>? {
        return coreTags
    }

    fun getCostCode(): Job? {
        return costCode
    }

    fun getCostCodes(): List<Job>? {
        return costCodes
    }

    /**
     * The backing field is non-null with default Normal, so this never returns null, and the
     * nullable return type only widens the signature. The same holds for the other nullable
     * getters whose fields are declared non-null, such as getDataExtractionEngine and the String?
     * getters over fields with string defaults.
     */
    fun getCreditCardAutoCaptureMode(): AutoCaptureMode? {
        return creditCardAutoCaptureMode
    }

    fun getCreditCardDetectCardCVC(): Boolean {
        return creditCardDetectCardCVC
    }

    fun getCreditCardDetectCardDate(): Boolean {
        return creditCardDetectCardDate
    }

    fun getCreditCardDetectCardHolderName(): Boolean {
        return creditCardDetectCardHolderName
    }

    fun getCreditCardDetectCardNumber(): Boolean {
        return creditCardDetectCardNumber
    }

    fun getCreditCardMarginTop(): Int {
        return creditCardMarginTop
    }

    fun getCustomer(): CustomerProject? {
        return customer
    }

    fun getCustomers(): List<CustomerProject>? {
        return customers
    }

    fun getDataExtractionEngine(): ExtractionEngine? {
        return dataExtractionEngine
    }

    fun getDetectBlurResponseIsOn(): Boolean {
        return detectBlurResponseIsOn
    }

    fun getDeviceUserUuid(): String? {
        return deviceUserUuid
    }

    fun getDewarpingIsOn(): Boolean {
        return dewarpingIsOn
    }

    fun getDictateIsOn(): Boolean {
        return dictateIsOn
    }

    fun getDocDetectFillUIColor(): String? {
        return docDetectFillUIColor
    }

    fun getDocDetectFillUIColorDark(): String? {
        return docDetectFillUIColorDark
    }

    fun getEmailCCDomain(): String? {
        return emailCCDomain
    }

    fun getEmailCCIsOn(): Boolean {
        return emailCCIsOn
    }

    fun getEnableScreenshots(): Boolean {
        return enableScreenshots
    }

    fun getExternalId(): String? {
        return externalId
    }

    fun getFloatMenu(): Boolean {
        return floatMenu
    }

    fun getFont(): String? {
        return font
    }

    fun getGalleryDocumentDetectorIsOn(): Boolean {
        return galleryDocumentDetectorIsOn
    }

    fun getGalleryIsOn(): Boolean {
        return galleryIsOn
    }

    fun getGalleryOtherIsOn(): Boolean {
        return galleryOtherIsOn
    }

    fun getGlareDetectionIsOn(): Boolean {
        return glareDetectionIsOn
    }

    fun getGpuIsOn(): Boolean {
        return gpuIsOn
    }

    fun getManualCropIsOn(): Boolean {
        return manualCropIsOn
    }

    fun getMoreMenuIsOn(): Boolean {
        return moreMenuIsOn
    }

    fun getMoreSettingsMenuIsOn(): Boolean {
        return moreSettingsMenuIsOn
    }

    fun getMultipleDocumentsIsOn(): Boolean {
        return multipleDocumentsIsOn
    }

    fun getMultiplePagesCaptureIsOn(): Boolean {
        return multiplePagesCaptureIsOn
    }

    fun getNotificationChannelName(): String? {
        return notificationChannelName
    }

    fun getOcrViewCornerRadius(): Int? {
        return ocrViewCornerRadius
    }

    fun getOcrViewHeight(): Int? {
        return ocrViewHeight
    }

    fun getOcrViewWidth(): Int? {
        return ocrViewWidth
    }

    fun getOriginalImageMaxSizeInMB(): Float? {
        return originalImageMaxSizeInMB
    }

    fun getPackageMaxScans(): Int? {
        return packageMaxScans
    }

    fun getPdfEditIsOn(): Boolean {
        return pdfEditIsOn
    }

    fun getPdfFormatIsOn(): Boolean {
        return pdfFormatIsOn
    }

    fun getPdfMaxSizeInMB(): Int {
        return pdfMaxSizeInMB
    }

    fun getPrimaryColor(): String? {
        return primaryColor
    }

    fun getPrimaryDarkColor(): String? {
        return primaryDarkColor
    }

    fun getReceiptId(): String? {
        return receiptId
    }

    fun getRotateDocIsOn(): Boolean {
        return rotateDocIsOn
    }

    fun getSaveLogsIsOn(): Boolean {
        return saveLogsIsOn
    }

    fun getSecondaryColor(): String? {
        return secondaryColor
    }

    fun getSecondaryDarkColor(): String? {
        return secondaryDarkColor
    }

    fun getShowNoDocumentDetectedWarning(): Boolean {
        return showNoDocumentDetectedWarning
    }

    fun getStitchIsOn(): Boolean {
        return stitchIsOn
    }

    fun getStitchedPDFPixelDensityMultiplier(): Float? {
        return stitchedPDFPixelDensityMultiplier
    }

    fun getSubmitButtonBackgroundColor(): String? {
        return submitButtonBackgroundColor
    }

    fun getSubmitButtonBackgroundColorDark(): String? {
        return submitButtonBackgroundColorDark
    }

    fun getSubmitButtonBorderColor(): String? {
        return submitButtonBorderColor
    }

    fun getSubmitButtonBorderColorDark(): String? {
        return submitButtonBorderColorDark
    }

    fun getSubmitButtonCornerRadius(): Int {
        return submitButtonCornerRadius
    }

    fun getSubmitButtonFontColor(): String? {
        return submitButtonFontColor
    }

    fun getSubmitButtonFontColorDark(): String? {
        return submitButtonFontColorDark
    }

    fun getSubmitWithoutClose(): Boolean {
        return submitWithoutClose
    }

    fun getSwitchCameraIsOn(): Boolean {
        return switchCameraIsOn
    }

    fun getTags(): ArrayList<String>? {
        return tags
    }

    fun getTagsSelected(): List<String>? {
        return tagsSelected
    }

    fun getTextFont(): String? {
        return textFont
    }

    fun getTitleFont(): String? {
        return titleFont
    }

    fun getToolbarIconsColor(): String? {
        return toolbarIconsColor
    }

    fun getToolbarIconsDarkColor(): String? {
        return toolbarIconsDarkColor
    }

    fun getTryAgainLightIsOn(): Boolean {
        return tryAgainLightIsOn
    }

    fun getUsesAlternativeOCRModel(): Boolean {
        return usesAlternativeOCRModel
    }

    fun getWebhookIsOn(): Boolean {
        return webhookIsOn
    }

    fun getZoomIsOn(): Boolean {
        return zoomIsOn
    }

    @Throws(JSONException::class)
    fun initWithJsonObject(json: JSONObject): TortavikLensSettings {
        // The helpers run in source order, so where two of them write the same field the later one
        // wins. Keep this order when adding or moving a part.
        firstPartSettings(json, this)
        secondPartSettings(json, this)
        thirdPartSettings(json, this)
        fourPartSettings(json, this)
        fifthPartSettings(json, this)
        sixthPartSettings(json, this)
        seventhPartSettings(json, this)
        eighthPartSettings(json, this)
        ninthPartSettings(json, this)
        return this
    }

    fun isProduction(): Boolean {
        return isProduction
    }

    fun isReactNative(): Boolean {
        return isReactNative
    }

    fun isReimbursableDefault(): Boolean {
        return isReimbursableDefault
    }

    fun setAccentColor(accentColor: String?) {
        this.accentColor = accentColor
    }

    fun setAccentDarkColor(accentDarkColor: String?) {
        this.accentDarkColor = accentDarkColor
    }

    fun setAfterScanCloseCameraIsOn(afterScanCloseCameraIsOn: Boolean) {
        this.afterScanCloseCameraIsOn = afterScanCloseCameraIsOn
    }

    fun setAllowSubmitLowQualityDocsIsOn(allowSubmitLowQualityDocsIsOn: Boolean) {
        this.allowSubmitLowQualityDocsIsOn = allowSubmitLowQualityDocsIsOn
    }

    fun setAllowSubmitUndetectedDocsIsOn(allowSubmitUndetectedDocsIsOn: Boolean) {
        this.allowSubmitUndetectedDocsIsOn = allowSubmitUndetectedDocsIsOn
    }

    /**
     * Unlike the neighboring setters, this takes a non-null String, so Kotlin callers cannot clear
     * it with null.
     */
    fun setAnyDocumentTemplate(anyDocumentTemplate: String) {
        this.anyDocumentTemplate = anyDocumentTemplate
    }

    fun setAnyDocumentType(anyDocumentType: DocumentKind?) {
        this.anyDocumentType = anyDocumentType
    }

    fun setAppVersion(appVersion: String?) {
        this.appVersion = appVersion
    }

    fun setAttachDocumentMode(attachDocumentMode: Boolean) {
        this.attachDocumentMode = attachDocumentMode
    }

    fun setAutoCaptureFrameConfidence(autoCaptureFrameConfidence: Int) {
        this.autoCaptureFrameConfidence = autoCaptureFrameConfidence
    }

    fun setAutoCaptureIsOn(autoCaptureIsOn: Boolean) {
        this.autoCaptureIsOn = autoCaptureIsOn
    }

    fun setAutoCaptureMarginRatio(autoCaptureMarginRatio: Double) {
        this.autoCaptureMarginRatio = autoCaptureMarginRatio
    }

    fun setAutoCaptureOtherIsOn(autoCaptureOtherIsOn: Boolean) {
        this.autoCaptureOtherIsOn = autoCaptureOtherIsOn
    }

    fun setAutoCropBrowserIsOn(autoCropBrowserIsOn: Boolean) {
        this.autoCropBrowserIsOn = autoCropBrowserIsOn
    }

    fun setAutoCropGalleryIsOn(autoCropGalleryIsOn: Boolean) {
        this.autoCropGalleryIsOn = autoCropGalleryIsOn
    }

    fun setAutoDeleteAfterProcessing(autoDeleteAfterProcessing: Boolean) {
        this.autoDeleteAfterProcessing = autoDeleteAfterProcessing
    }

    fun setAutoDeleteLocalResourcesAfterProcessing(autoDeleteLocalResourcesAfterProcessing: Boolean) {
        this.autoDeleteLocalResourcesAfterProcessing = autoDeleteLocalResourcesAfterProcessing
    }

    fun setAutoDocDetectionAndCropIsOn(autoDocDetectionAndCropIsOn: Boolean) {
        this.autoDocDetectionAndCropIsOn = autoDocDetectionAndCropIsOn
    }

    fun setAutoLightDetectionIsOn(autoLightDetectionIsOn: Boolean) {
        this.autoLightDetectionIsOn = autoLightDetectionIsOn
    }

    fun setAutoRotateIsOn(autoRotateIsOn: Boolean) {
        this.autoRotateIsOn = autoRotateIsOn
    }

    fun setAutoSkewCorrectionIsOn(autoSkewCorrectionIsOn: Boolean) {
        this.autoSkewCorrectionIsOn = autoSkewCorrectionIsOn
    }

    fun setAutoSubmitDocumentOnCapture(autoSubmitDocumentOnCapture: Boolean) {
        this.autoSubmitDocumentOnCapture = autoSubmitDocumentOnCapture
    }

    fun setAutoTagDeviceId(autoTagDeviceId: Boolean) {
        this.autoTagDeviceId = autoTagDeviceId
    }

    fun setAutoTagLensVersion(autoTagLensVersion: Boolean) {
        this.autoTagLensVersion = autoTagLensVersion
    }

    fun setAutoTagPlatform(autoTagPlatform: Boolean) {
        this.autoTagPlatform = autoTagPlatform
    }

    fun setAutoTagSource(autoTagSource: Boolean) {
        this.autoTagSource = autoTagSource
    }

    fun setAwsRegion(awsRegion: String?) {
        this.awsRegion = awsRegion
    }

    fun setBackgroundColorConfirmationScreen(backgroundColorConfirmationScreen: String?) {
        this.backgroundColorConfirmationScreen = backgroundColorConfirmationScreen
    }

    fun setBackgroundDarkColorConfirmationScreen(backgroundDarkColorConfirmationScreen: String?) {
        this.backgroundDarkColorConfirmationScreen = backgroundDarkColorConfirmationScreen
    }

    fun setBackupDocsToGallery(backupDocsToGallery: Boolean) {
        this.backupDocsToGallery = backupDocsToGallery
    }

    fun setBarcodeExtractionIsOn(barcodeExtractionIsOn: Boolean) {
        this.barcodeExtractionIsOn = barcodeExtractionIsOn
    }

    fun setBlurDetectionInAutocaptureIsOn(blurDetectionInAutocaptureIsOn: Boolean) {
        this.blurDetectionInAutocaptureIsOn = blurDetectionInAutocaptureIsOn
    }

    fun setBlurDetectionIsOn(blurDetectionIsOn: Boolean) {
        this.blurDetectionIsOn = blurDetectionIsOn
    }

    fun setBoostModeIsOn(boostModeIsOn: Boolean) {
        this.boostModeIsOn = boostModeIsOn
    }

    fun setBoundingBoxesIsOn(boundingBoxesIsOn: Boolean) {
        this.boundingBoxesIsOn = boundingBoxesIsOn
    }

    fun setBrandImage(brandImage: Int?) {
        this.brandImage = brandImage
    }

    fun setBrowseDocumentDetectorIsOn(browseDocumentDetectorIsOn: Boolean) {
        this.browseDocumentDetectorIsOn = browseDocumentDetectorIsOn
    }

    fun setBrowseIsOn(browseIsOn: Boolean) {
        this.browseIsOn = browseIsOn
    }

    fun setBrowseOtherIsOn(browseOtherIsOn: Boolean) {
        this.browseOtherIsOn = browseOtherIsOn
    }
}
