package com.tortavik.lens.helpers

import androidx.fragment.app.Fragment
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// Part of TortavikLensSettings: its settings fields, some setters and toJSONObject(),
// which writes each setting into a JSON object under its SettingKey name.
// Members used here, declared elsewhere in the class:
// private var gpuIsOn: Boolean
// private var isProduction: Boolean
// private var manualCropIsOn: Boolean
// private var moreMenuIsOn: Boolean
// private var moreSettingsMenuIsOn: Boolean
// private var multipleDocumentsIsOn: Boolean
// private var multiplePagesCaptureIsOn: Boolean
// private var notificationChannelName: String?
// private var ocrViewCornerRadius: Int?
// private var ocrViewHeight: Int?
// private var ocrViewWidth: Int?
// private var originalImageMaxSizeInMB: Float?
// private var packageMaxScans: Int?
// private var pdfFormatIsOn: Boolean
// private var pdfEditIsOn: Boolean
// private var pdfMaxSizeInMB: Int
// private var primaryColor: String?
// private var primaryDarkColor: String?
// private var rotateDocIsOn: Boolean
// private var saveLogsIsOn: Boolean
// private var secondaryColor: String?
// private var secondaryDarkColor: String?
// private var showNoDocumentDetectedWarning: Boolean
// private var stitchIsOn: Boolean
// private var stitchedPDFPixelDensityMultiplier: Float?
// private var submitButtonBackgroundColor: String?
// private var submitButtonBackgroundColorDark: String?
// private var submitButtonBorderColor: String?
// private var submitButtonBorderColorDark: String?
// private var submitButtonCornerRadius: Int
// private var submitButtonFontColor: String?
// private var submitButtonFontColorDark: String?
// private var titleFont: String?
// private var toolbarIconsColor: String?
// private fun getExtractionEngine(): String
// abstract class DocumentKind
// enum class CameraProcessingMode
// enum class AutoCaptureMode
// enum class SettingKey
@Suppress("unused")
class TortavikLensSettings {

    /**
     * The defaults here are what toJSONObject() writes until a setter changes them. Non-null
     * fields always produce their key. Nullable fields produce it only when set, because
     * JSONObject.put with a null value removes the key rather than storing JSON null.
     */
    private var accentColor = "#005AC1"
    private var accentDarkColor = "#DBE2F9"
    private var afterScanCloseCameraIsOn = true
    private var allowSubmitLowQualityDocsIsOn = true
    private var allowSubmitUndetectedDocsIsOn = true
    /**
     * An empty string is still written, so the key is present with value "". Nullable fields left
     * unset are dropped instead.
     */
    private var anyDocumentTemplate = ""
    /**
     * Only its key is serialized, and null is written as "", so ANY_DOCUMENT_TYPE is always
     * present.
     */
    private var anyDocumentType: DocumentKind? = null
    /**
     * While this is null, APP_VERSION is absent from the JSON object.
     */
    private var appVersion: String? = null
    private var autoCaptureFrameConfidence = 10
    private var autoCaptureIsOn = false
    /**
     * This goes through put(String, double), which throws JSONException for NaN or infinite
     * values. That is one way toJSONObject() can fail.
     */
    private var autoCaptureMarginRatio = 0.0
    private var autoCaptureOtherIsOn = true
    private var autoCropBrowserIsOn = false
    private var autoCropGalleryIsOn = false
    private var autoDeleteAfterProcessing = false
    private var autoDeleteLocalResourcesAfterProcessing = true
    private var autoDocDetectionAndCropIsOn = true
    private var autoLightDetectionIsOn = true
    private var autoRotateIsOn = false
    private var autoSkewCorrectionIsOn = false
    private var autoSubmitDocumentOnCapture = false
    private var autoTagDeviceId = false
    private var autoTagLensVersion = false
    private var autoTagPlatform = false
    private var autoTagSource = false
    private var backgroundColorConfirmationScreen = "#000000"
    private var backgroundDarkColorConfirmationScreen = "#000000"
    private var backupDocsToGallery = true
    private var barcodeExtractionIsOn = false
    private var blurDetectionInAutocaptureIsOn = false
    private var blurDetectionIsOn = true
    private var boostModeIsOn = false
    private var boundingBoxesIsOn = false
    /**
     * Int? is boxed, so the Object overload of put is used. Null omits BRAND_IMAGE; otherwise the
     * integer is written as a number.
     */
    private var brandImage: Int? = null
    private var browseDocumentDetectorIsOn = true
    private var browseIsOn = true
    private var browseOtherIsOn = false
    private var buttonFont = ""
    /**
     * Enum values are stored as objects, and the JSON text carries their toString(). Renaming a
     * constant therefore changes the serialized value unless toString is overridden.
     */
    private var cameraProcessingMode: CameraProcessingMode =
        CameraProcessingMode.Document
    /**
     * Null categories serialize as an empty array [], not as [""] like tags and documentTypes.
     */
    private var categories: ArrayList<String>? = null
    private var checkSequenceMode = false
    private var checksBackIsOn = false
    private var checksBackIsRequired = false
    private var cleanBorderIsOn = false
    private var closeCameraOnSubmit = true
    private var computeIsOn = true
    private var confidenceDetailsIsOn = false
    private var creditCardAutoCaptureMode: AutoCaptureMode =
        AutoCaptureMode.Normal
    private var creditCardMarginBottom = 0
    private var creditCardMarginTop = 100
    /**
     * This is put as the DocumentType object itself, not its value, so the JSON text shows its
     * toString(). Null removes the key.
     */
    private var defaultSelectedDocumentType: DocumentType? = null
    private var detectBlurResponseIsOn = false
    private var dewarpingIsOn = false
    private var deviceUserUuid = ""
    private var dialogLeftButtonTextColor: String? = null
    private var dialogLeftButtonTextColorDark: String? = null
    private var dialogMessageColor: String? = null
    private var dialogMessageColorDark: String? = null
    private var dialogRightButtonBackgroundColor: String? = null
    private var dialogRightButtonBackgroundColorDark: String? = null
    private var dialogRightButtonTextColor: String? = null
    private var dialogRightButtonTextColorDark: String? = null
    private var dictateIsOn = true
    private var docDetectFillUIColor = "#9653BF8A"
    private var docDetectFillUIColorDark = "#9653BF8A"
    private var docDetectStrokeUIColor: String? = null
    private var docDetectStrokeUIColorDark: String? = null
    /**
     * Only each entry's value reaches the JSON array. Null and empty lists are serialized
     * differently, as toJSONObject shows.
     */
    private var documentTypes: ArrayList<DocumentType>? = null
    private var documentTypesTextColor: String? = null
    private var documentTypesTextColorDark: String? = null
    private var emailCCDomain = "mail.example"
    private var emailCCIsOn = true
    private var enableScreenshots = true
    private var externalId = ""
    private var font = ""
    private var forceLandscapeImage = false
    private var fraudDetectionIsOn = false
    private var galleryDocumentDetectorIsOn = true
    private var galleryIcon = false
    private var galleryIsOn = true
    private var galleryMultipleSelectionIsOn = false
    private var galleryOtherIsOn = true
    private var glareDetectionIsOn = true
    private var highQualityThumbnail = false
    private var ignoreRemoteSettings = false
    private var isReactNative = false
    private var isReimbursableDefault = false
    private var locationServicesIsOn = false
    private var noCompressOnWifi = false
    private var ocrRegex: String? = null
    private var parseAddressIsOn = false
    private var pdfPreviewIsOn = false
    private var returnStitchedPDF = false
    private var shareLogsIsOn = false
    private var showBrowserButton = false
    private var showDocumentTypes = false
    private var showGuideCounter = 0
    /**
     * When set, the Fragment object itself is put, and the JSON text shows its toString(). Null
     * omits SHOW_INFO_BUTTON.
     */
    private var showInfoButton: Fragment? = null
    private var showLCDIsNotAllowed = false
    private var showStitchCounterNumber = false
    private var softBinarizationIsOn = false
    private var stitchOtherIsOn = false
    private var stitchTitleIsOn = false
    private var submitWithoutClose = false
    private var switchCameraIsOn = false
    /**
     * Null tags become [""] in the output, while an empty list becomes [].
     */
    private var tags: ArrayList<String>? = null
    private var textFont = ""
    private var toolbarIconsDarkColor = "#CEC6D6"
    private var tryAgainLightIsOn = false
    private var usesAlternativeOCRModel = false
    private var webhookIsOn = false
    private var zoomIsOn = true

    fun setToolbarIconsDarkColor(toolbarIconsDarkColor: String) {
        this.toolbarIconsDarkColor = toolbarIconsDarkColor
    }

    fun setTryAgainLightIsOn(tryAgainLightIsOn: Boolean) {
        this.tryAgainLightIsOn = tryAgainLightIsOn
    }

    fun setUsesAlternativeOCRModel(usesAlternativeOCRModel: Boolean) {
        this.usesAlternativeOCRModel = usesAlternativeOCRModel
    }

    fun setWebhookIsOn(webhookIsOn: Boolean) {
        this.webhookIsOn = webhookIsOn
    }

    fun setZoomIsOn(zoomIsOn: Boolean) {
        this.zoomIsOn = zoomIsOn
    }

    /**
     * A fresh JSONObject is built on every call, so later setter calls do not affect objects
     * returned earlier. Each name comes from SettingKey.value; if two keys shared a value, the
     * later put would overwrite the earlier one. A NaN or infinite number makes put throw
     * JSONException.
     */
    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.put(SettingKey.ACCENT_COLOR.value, accentColor)
        json.put(SettingKey.ACCENT_DARK_COLOR.value, accentDarkColor)
        json.put(
            SettingKey.AFTER_SCAN_CLOSE_CAMERA_IS_ON.value,
            afterScanCloseCameraIsOn
        )
        json.put(
            SettingKey.ALLOW_SUBMIT_LOW_QUALITY_DOC_IS_ON.value,
            allowSubmitLowQualityDocsIsOn
        )
        json.put(
            SettingKey.ALLOW_SUBMIT_UNDETECTED_DOC_IS_ON.value,
            allowSubmitUndetectedDocsIsOn
        )
        json.put(SettingKey.ANY_DOCUMENT_TEMPLATE.value, anyDocumentTemplate)
        // For example, with anyDocumentType null, ANY_DOCUMENT_TYPE maps to "" instead of being
        // dropped.
        json.put(SettingKey.ANY_DOCUMENT_TYPE.value, anyDocumentType?.key ?: "")
        // Null appVersion removes the key rather than writing null.
        json.put(SettingKey.APP_VERSION.value, appVersion)
        json.put(
            SettingKey.AUTO_CAPTURE_FRAME_CONFIDENCE.value,
            autoCaptureFrameConfidence
        )
        // This is the non-null Double overload, so NaN or infinity throws here.
        json.put(SettingKey.AUTO_CAPTURE_MARGIN_RATIO.value, autoCaptureMarginRatio)
        json.put(SettingKey.AUTO_CAPTURE_IS_ON.value, autoCaptureIsOn)
        json.put(
            SettingKey.AUTO_CAPTURE_OTHER_IS_ON.value,
            autoCaptureOtherIsOn
        )
        json.put(
            SettingKey.AUTO_CROP_BROWSER_IS_ON.value,
            autoCropBrowserIsOn
        )
        json.put(
            SettingKey.AUTO_CROP_GALLERY_IS_ON.value,
            autoCropGalleryIsOn
        )
        json.put(
            SettingKey.AUTO_DELETE_AFTER_PROCESSING.value,
            autoDeleteAfterProcessing
        )
        json.put(
            SettingKey.AUTO_DELETE_LOCAL_RESOURCES_AFTER_PROCESSING.value,
            autoDeleteLocalResourcesAfterProcessing
        )
        json.put(
            SettingKey.AUTO_DOC_DETECTION_AND_CROP_IS_ON.value,
            autoDocDetectionAndCropIsOn
        )
        json.put(
            SettingKey.AUTO_LIGHT_DETECTION_IS_ON.value,
            autoLightDetectionIsOn
        )
        json.put(SettingKey.AUTO_ROTATE_IS_ON.value, autoRotateIsOn)
        json.put(SettingKey.AUTO_SKEW_CORRECTION_IS_ON.value, autoSkewCorrectionIsOn)
        json.put(
            SettingKey.AUTO_SUBMIT_DOCUMENT_ON_CAPTURE.value,
            autoSubmitDocumentOnCapture
        )
        json.put(SettingKey.AUTO_TAG_DEVICE_ID.value, autoTagDeviceId)
        json.put(SettingKey.AUTO_TAG_LENS_VERSION.value, autoTagLensVersion)
        json.put(SettingKey.AUTO_TAG_PLATFORM.value, autoTagPlatform)
        json.put(SettingKey.AUTO_TAG_SOURCE.value, autoTagSource)
        json.put(
            SettingKey.BACKGROUND_COLOR_CONFIRMATION.value,
            backgroundColorConfirmationScreen
        )
        json.put(
            SettingKey.BACKGROUND_DARK_COLOR_CONFIRMATION.value,
            backgroundDarkColorConfirmationScreen
        )
        json.put(
            SettingKey.BACK_UP_DOCS_TO_GALLERY.value,
            backupDocsToGallery
        )
        json.put(
            SettingKey.BARCODE_EXTRACTION_IS_ON.value,
            barcodeExtractionIsOn
        )
        json.put(
            SettingKey.BLUR_DETECTION_IN_AUTOCAPTURE_IS_ON.value,
            blurDetectionInAutocaptureIsOn
        )
        json.put(SettingKey.BLUR_DETECTION_IS_ON.value, blurDetectionIsOn)
        json.put(SettingKey.BOOST_MODE_IS_ON.value, boostModeIsOn)
        json.put(SettingKey.BOUNDING_BOXES_IS_ON.value, boundingBoxesIsOn)
        // Null brandImage leaves BRAND_IMAGE out of the result.
        json.put(SettingKey.BRAND_IMAGE.value, brandImage)
        json.put(
            SettingKey.BROWSE_DOCUMENT_DETECTOR_IS_ON.value,
            browseDocumentDetectorIsOn
        )
        json.put(SettingKey.BROWSE_IS_ON.value, browseIsOn)
        json.put(SettingKey.BROWSE_OTHER_IS_ON.value, browseOtherIsOn)
        json.put(SettingKey.BUTTON_FONT.value, buttonFont)
        // The enum object is stored as is; its string form comes from toString() when the JSON is
        // rendered.
        json.put(SettingKey.CAMERA_PROCESSING_MODE.value, cameraProcessingMode)
        // JSONArray built from a null collection is empty. So categories = null gives [], while a
        // list of two names gives a two-element array.
        json.put(SettingKey.CATEGORIES.value, JSONArray(categories))
        json.put(SettingKey.CHECK_SEQUENCE_MODE.value, checkSequenceMode)
        json.put(SettingKey.CHECK_BACK_IS_ON.value, checksBackIsOn)
        json.put(SettingKey.CHECK_BACK_IS_REQUIRED.value, checksBackIsRequired)
        json.put(SettingKey.CLEAN_BORDER_IS_ON.value, cleanBorderIsOn)
        json.put(SettingKey.CLOSE_CAMERA_ON_SUBMIT.value, closeCameraOnSubmit)
        json.put(SettingKey.COMPUTE_IS_ON.value, computeIsOn)
        json.put(SettingKey.CONFIDENCE_DETAILS_IS_ON.value, confidenceDetailsIsOn)
        json.put(
            SettingKey.CREDIT_CARD_AUTO_CAPTURE_MODE.value,
            creditCardAutoCaptureMode
        )
        json.put(SettingKey.CREDIT_CARD_MARGIN_BOTTOM.value, creditCardMarginBottom)
        json.put(SettingKey.CREDIT_CARD_MARGIN_TOP.value, creditCardMarginTop)
        // This is computed on each call instead of read from a field, so the result reflects the
        // state at serialization time.
        json.put(SettingKey.DATA_EXTRACTION_ENGINE.value, getExtractionEngine())
        // The object itself is stored, not its value string as in DOCUMENT_TYPES below.
        json.put(SettingKey.DEFAULT_SELECTED_DOCUMENT_TYPE.value, defaultSelectedDocumentType)
        json.put(SettingKey.DETECT_BLUR_RESPONSE_IS_ON.value, detectBlurResponseIsOn)
        json.put(SettingKey.DEWARPING_IS_ON.value, dewarpingIsOn)
        json.put(SettingKey.DEVICE_USER_UUID.value, deviceUserUuid)
        // The dialog, stroke and submit-button colors in this block are nullable, so any left
        // unset are missing from the output rather than null.
        json.put(
            SettingKey.DIALOG_LEFT_BUTTON_TEXT_COLOR.value,
            dialogLeftButtonTextColor
        )
        json.put(
            SettingKey.DIALOG_LEFT_BUTTON_TEXT_COLOR_DARK.value,
            dialogLeftButtonTextColorDark
        )
        json.put(SettingKey.DIALOG_MESSAGE_COLOR.value, dialogMessageColor)
        json.put(
            SettingKey.DIALOG_MESSAGE_COLOR_DARK.value,
            dialogMessageColorDark
        )
        json.put(
            SettingKey.DIALOG_RIGHT_BUTTON_BACKGROUND_COLOR.value,
            dialogRightButtonBackgroundColor
        )
        json.put(
            SettingKey.DIALOG_RIGHT_BUTTON_BACKGROUND_COLOR_DARK.value,
            dialogRightButtonBackgroundColorDark
        )
        json.put(SettingKey.DIALOG_RIGHT_BUTTON_TEXT_COLOR.value, dialogRightButtonTextColor)
        json.put(
            SettingKey.DIALOG_RIGHT_BUTTON_TEXT_COLOR_DARK.value,
            dialogRightButtonTextColorDark
        )
        json.put(SettingKey.DICTATE_IS_ON.value, dictateIsOn)
        json.put(SettingKey.DOC_DETECT_FILL_COLOR.value, docDetectFillUIColor)
        json.put(SettingKey.DOC_DETECT_FILL_COLOR_DARK.value, docDetectFillUIColorDark)
        json.put(SettingKey.DOC_DETECT_STROKE_COLOR.value, docDetectStrokeUIColor)
        json.put(SettingKey.DOC_DETECT_STROKE_COLOR_DARK.value, docDetectStrokeUIColorDark)
        // Only each type's value is kept. Two types give a two-string array, an empty list gives
        // [], and null gives [""], a one-element array holding an empty string.
        json.put(
            SettingKey.DOCUMENT_TYPES.value,
            JSONArray((documentTypes?.map { it.value } ?: arrayListOf("")).toTypedArray())
        )
        json.put(SettingKey.DOCUMENT_TYPES_TEXT_COLOR.value, documentTypesTextColor)
        json.put(SettingKey.DOCUMENT_TYPES_TEXT_COLOR_DARK.value, documentTypesTextColorDark)
        json.put(SettingKey.EMAIL_CC_DOMAIN.value, emailCCDomain)
        json.put(SettingKey.EMAIL_CC_IS_ON.value, emailCCIsOn)
        json.put(SettingKey.ENABLE_SCREENSHOTS.value, enableScreenshots)
        json.put(SettingKey.EXTERNAL_ID.value, externalId)
        json.put(SettingKey.FONT.value, font)
        json.put(SettingKey.FORCE_LANDSCAPE_IMAGE.value, forceLandscapeImage)
        json.put(SettingKey.FRAUD_DETECTION_IS_ON.value, fraudDetectionIsOn)
        json.put(SettingKey.GALLERY_DOCUMENT_DETECTOR_IS_ON.value, galleryDocumentDetectorIsOn)
        json.put(SettingKey.GALLERY_ICON.value, galleryIcon)
        json.put(SettingKey.GALLERY_IS_ON.value, galleryIsOn)
        json.put(
            SettingKey.GALLERY_MULTIPLE_SELECTION_IS_ON.value,
            galleryMultipleSelectionIsOn
        )
        json.put(SettingKey.GALLERY_OTHER_IS_ON.value, galleryOtherIsOn)
        json.put(SettingKey.GLARE_DETECTION_IS_ON.value, glareDetectionIsOn)
        json.put(SettingKey.HIGH_QUALITY_THUMBNAIL.value, highQualityThumbnail)
        // These members are declared elsewhere in the class; the nullable ones among them follow
        // the same rule of being omitted when null.
        json.put(SettingKey.GPU_IS_ON.value, gpuIsOn)
        json.put(SettingKey.IS_PRODUCTION.value, isProduction)
        json.put(SettingKey.IGNORE_REMOTE_SETTINGS.value, ignoreRemoteSettings)
        json.put(SettingKey.IS_REACT_NATIVE.value, isReactNative)
        json.put(SettingKey.IS_REIMBURSABLE.value, isReimbursableDefault)
        json.put(SettingKey.LOCATION_SERVICES_IS_ON.value, locationServicesIsOn)
        json.put(SettingKey.MANUAL_CROP_IS_ON.value, manualCropIsOn)
        json.put(SettingKey.MORE_MENU_IS_ON.value, moreMenuIsOn)
        json.put(SettingKey.MORE_SETTINGS_MENU_IS_ON.value, moreSettingsMenuIsOn)
        json.put(SettingKey.MULTIPLE_DOCUMENTS_IS_ON.value, multipleDocumentsIsOn)
        json.put(
            SettingKey.MULTIPLE_PAGES_CAPTURE_IS_ON.value,
            multiplePagesCaptureIsOn
        )
        json.put(SettingKey.NO_COMPRESS_ON_WIFI.value, noCompressOnWifi)
        json.put(SettingKey.NOTIFICATION_CHANNEL_NAME.value, notificationChannelName)
        json.put(SettingKey.OCR_REGEX.value, ocrRegex)
        // Null OCR view dimensions drop their keys, so consumers cannot tell unset from never
        // written.
        json.put(SettingKey.OCR_VIEW_CORNER_RADIUS.value, ocrViewCornerRadius)
        json.put(SettingKey.OCR_VIEW_HEIGHT.value, ocrViewHeight)
        json.put(SettingKey.OCR_VIEW_WIDTH.value, ocrViewWidth)
        // Float? is boxed into the Object overload of put, which still rejects NaN or infinite
        // values with JSONException.
        json.put(
            SettingKey.ORIGINAL_IMAGE_MAX_SIZE_IN_MB.value,
            originalImageMaxSizeInMB
        )
        json.put(SettingKey.PACKAGE_MAX_SCANS.value, packageMaxScans)
        json.put(SettingKey.PARSE_ADDRESS_IS_ON.value, parseAddressIsOn)
        json.put(SettingKey.PDF_FORMAT_IS_ON.value, pdfFormatIsOn)
        json.put(SettingKey.PDF_EDIT_IS_ON.value, pdfEditIsOn)
        // pdfMaxSizeInMB is a non-null Int, so PDF_MAX_SIZE_IN_MB is always present, unlike
        // ORIGINAL_IMAGE_MAX_SIZE_IN_MB above.
        json.put(SettingKey.PDF_MAX_SIZE_IN_MB.value, pdfMaxSizeInMB)
        json.put(SettingKey.PDF_PREVIEW_IS_ON.value, pdfPreviewIsOn)
        json.put(SettingKey.PRIMARY_COLOR.value, primaryColor)
        json.put(SettingKey.PRIMARY_DARK_COLOR.value, primaryDarkColor)
        json.put(SettingKey.RETURN_STITCHED_PDF.value, returnStitchedPDF)
        json.put(SettingKey.ROTATE_DOC_IS_ON.value, rotateDocIsOn)
        json.put(SettingKey.SAVE_LOGS_IS_ON.value, saveLogsIsOn)
        json.put(SettingKey.SECONDARY_COLOR.value, secondaryColor)
        json.put(SettingKey.SECONDARY_DARK_COLOR.value, secondaryDarkColor)
        json.put(SettingKey.SHARE_LOGS_IS_ON.value, shareLogsIsOn)
        json.put(SettingKey.SHOW_BROWSER_BUTTON.value, showBrowserButton)
        json.put(SettingKey.SHOW_DOCUMENT_TYPES.value, showDocumentTypes)
        json.put(SettingKey.SHOW_GUIDE_COUNTER.value, showGuideCounter)
        // Null omits SHOW_INFO_BUTTON. A Fragment is stored as an object whose text form is its
        // toString().
        json.put(SettingKey.SHOW_INFO_BUTTON.value, showInfoButton)
        json.put(SettingKey.SHOW_LCD_NOT_ALLOWED.value, showLCDIsNotAllowed)
        json.put(
            SettingKey.SHOW_NO_DOCUMENT_DETECTED_WARNING.value,
            showNoDocumentDetectedWarning
        )
        json.put(SettingKey.SOFT_BINARIZATION_IS_ON.value, softBinarizationIsOn)
        json.put(
            SettingKey.SHOW_STITCH_COUNTER_NUMBER.value,
            showStitchCounterNumber
        )
        json.put(SettingKey.STITCH_IS_ON.value, stitchIsOn)
        // Like the image size limit, a NaN or infinite multiplier makes this put throw.
        json.put(
            SettingKey.STITCHED_PDF_PIXEL_DENSITY_MULTIPLIER.value,
            stitchedPDFPixelDensityMultiplier
        )
        json.put(SettingKey.STITCH_OTHER_IS_ON.value, stitchOtherIsOn)
        json.put(SettingKey.STITCH_TITLE_IS_ON.value, stitchTitleIsOn)
        json.put(SettingKey.SUBMIT_BUTTON_BACKGROUND_COLOR.value, submitButtonBackgroundColor)
        json.put(
            SettingKey.SUBMIT_BUTTON_BACKGROUND_COLOR_DARK.value,
            submitButtonBackgroundColorDark
        )
        json.put(SettingKey.SUBMIT_BUTTON_BORDER_COLOR.value, submitButtonBorderColor)
        json.put(
            SettingKey.SUBMIT_BUTTON_BORDER_COLOR_DARK.value,
            submitButtonBorderColorDark
        )
        json.put(SettingKey.SUBMIT_BUTTON_CORNER_RADIUS.value, submitButtonCornerRadius)
        json.put(SettingKey.SUBMIT_BUTTON_FONT_COLOR.value, submitButtonFontColor)
        json.put(
            SettingKey.SUBMIT_BUTTON_FONT_COLOR_DARK.value,
            submitButtonFontColorDark
        )
        json.put(SettingKey.SUBMIT_WITHOUT_CLOSE.value, submitWithoutClose)
        json.put(SettingKey.SWITCH_CAMERA.value, switchCameraIsOn)
        // toTypedArray copies the list, so the array does not follow later changes to tags. Null
        // gives [""], and an empty list gives [].
        json.put(SettingKey.TAGS.value, JSONArray(tags?.toTypedArray() ?: arrayOf("")))
        json.put(SettingKey.TEXT_FONT.value, textFont)
        json.put(SettingKey.TITLE_FONT.value, titleFont)
        json.put(SettingKey.TOOLBAR_ICONS_COLOR.value, toolbarIconsColor)
        json.put(SettingKey.TOOLBAR_ICONS_DARK_COLOR.value, toolbarIconsDarkColor)
        json.put(SettingKey.TRY_AGAIN_LIGHT_IS_ON.value, tryAgainLightIsOn)
        json.put(SettingKey.WEBHOOK_IS_ON.value, webhookIsOn)
        json.put(SettingKey.ZOOM_IS_ON.value, zoomIsOn)
        return json
    }
}
