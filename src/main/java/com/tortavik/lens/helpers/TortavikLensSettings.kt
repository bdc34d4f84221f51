/*
 * Holds the configuration as mutable fields with defaults and converts it from and to org.json
 * objects. initWithJsonObject merges a JSON object into this instance through nine passes that run
 * in a fixed order. In each pass, a setting is looked up under its camelCase string and then under
 * its snake_case string from SettingKey. A missing key or an unreadable value leaves the field
 * unchanged, and a bad value is logged. toJSONObject writes the fields back under the camelCase
 * strings only. Order matters for document types: the second pass may build a fallback list from
 * the default type it read earlier, and the third pass replaces that list when the JSON supplies
 * one.
 */
package com.tortavik.lens.helpers

import android.util.Log
import androidx.fragment.app.Fragment
import com.tortavik.lens.helpers.models.Category
import com.tortavik.lens.helpers.models.CustomerProject
import com.tortavik.lens.helpers.models.Job
import com.tortavik.lens.helpers.models.Tag
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Every field is a public var, so any caller can change a setting after loading. The JSON methods
 * read and write whatever the fields hold at the moment they are called.
 */
class TortavikLensSettings {

    // region DocumentKind

    sealed class DocumentKind {
        /**
         * getType compares incoming strings against these keys, and toJSONObject writes the key of
         * anyDocumentType. Changing a key therefore changes both what is accepted from JSON and
         * what is written out.
         */
        abstract val key: String

        object Ine : DocumentKind() {
            override val key: String = "ine"
        }

        object Passport : DocumentKind() {
            override val key: String = "passport"
        }

        object ColombianId : DocumentKind() {
            override val key: String = "colombian_id"
        }

        object DriverLicense : DocumentKind() {
            override val key: String = "driver_license"
        }

        object HealthCare : DocumentKind() {
            override val key: String = "health_care"
        }

        companion object Factory {
            /**
             * Matching is exact and case-sensitive. "passport" gives Passport, while "Passport" or
             * " passport" gives null. fourPartSettings assigns the result as it is, so an
             * unrecognised string clears any document kind set before.
             */
            fun getType(type: String): DocumentKind? = when (type) {
                Ine.key -> Ine
                Passport.key -> Passport
                ColombianId.key -> ColombianId
                DriverLicense.key -> DriverLicense
                HealthCare.key -> HealthCare

                else -> null
            }
        }
    }

    // endregion

    // region CameraProcessingMode

    enum class CameraProcessingMode {
        /**
         * secondPartSettings lowercases the incoming string before matching it against these
         * names. Any other string also selects Document.
         */
        Document,
        Card
    }

    // endregion

    // region AutoCaptureMode

    enum class AutoCaptureMode {
        /**
         * Constants of this enum are held in creditCardAutoCaptureMode, whose default is Normal.
         * toJSONObject puts that constant under its camelCase key.
         */
        Speed,
        Normal,
        Accuracy
    }

    // endregion

    // region ExtractionEngine

    /**
     * This specifies what technology to use for data extraction
     * TortavikCloudAPI: Send images to the Tortavik cloud API for data extraction
     * TortavikInApp: Extract data in the app
     * None: No data extraction
     * */
    enum class ExtractionEngine {
        /**
         * Incoming strings map by exact match: "mobile" gives TortavikInApp, "none" gives None,
         * and every other string gives TortavikCloudAPI. getExtractionEngine writes "mobile",
         * "api" and "none", so each constant reads back as itself.
         */
        TortavikCloudAPI,
        TortavikInApp,
        None
    }

    // endregion

    // region SettingKey

    enum class SettingKey (val snakeValue: String, val value: String) {
        /**
         * Each entry carries two spellings of one JSON key. The reading passes try value
         * (camelCase) first and use snakeValue only when value is absent, and toJSONObject writes
         * only value. When both spellings are present, the camelCase one wins. For example,
         * {"accentColor":"#111111","accent_color":"#222222"} sets accentColor to the first string.
         */
        ACCENT_COLOR("accent_color", "accentColor"),
        ACCENT_DARK_COLOR("accent_dark_color", "accentDarkColor"),
        AFTER_SCAN_CLOSE_CAMERA_IS_ON("after_scan_close_camera_is_on", "afterScanCloseCameraIsOn"),
        /**
         * Some constant names differ from their strings; here the strings say "docs". JSON must
         * contain the strings, not the constant names.
         */
        ALLOW_SUBMIT_LOW_QUALITY_DOC_IS_ON("allow_submit_low_quality_docs_is_on", "allowSubmitLowQualityDocsIsOn"),
        ALLOW_SUBMIT_UNDETECTED_DOC_IS_ON("allow_submit_undetected_docs_is_on", "allowSubmitUndetectedDocsIsOn"),
        ANY_DOCUMENT_TEMPLATE("any_document_template", "anyDocumentTemplate"),
        ANY_DOCUMENT_TYPE("any_document_type", "anyDocumentType"),
        APP_VERSION("app_version", "appVersion"),
        AUTO_CAPTURE_FRAME_CONFIDENCE("auto_capture_frame_confidence", "autoCaptureFrameConfidence"),
        AUTO_CAPTURE_MARGIN_RATIO("auto_capture_margin_ratio", "autoCaptureMarginRatio"),
        AUTO_CAPTURE_IS_ON("auto_capture_is_on", "autoCaptureIsOn"),
        AUTO_CAPTURE_OTHER_IS_ON("auto_capture_other_is_on", "autoCaptureOtherIsOn"),
        AUTO_CROP_BROWSER_IS_ON("auto_crop_browser_is_on", "autoCropBrowserIsOn"),
        AUTO_CROP_GALLERY_IS_ON("auto_crop_gallery_is_on", "autoCropGalleryIsOn"),
        AUTO_DELETE_AFTER_PROCESSING("auto_delete_after_processing", "autoDeleteAfterProcessing"),
        AUTO_DELETE_LOCAL_RESOURCES_AFTER_PROCESSING("auto_delete_local_resources_after_processing", "autoDeleteLocalResourcesAfterProcessing"),
        AUTO_DOC_DETECTION_AND_CROP_IS_ON("auto_doc_detection_and_crop_is_on", "autoDocDetectionAndCropIsOn"),
        AUTO_LIGHT_DETECTION_IS_ON("auto_light_detection_is_on", "autoLightDetectionIsOn"),
        AUTO_ROTATE_IS_ON("auto_rotate_is_on", "autoRotateIsOn"),
        AUTO_SKEW_CORRECTION_IS_ON("auto_skew_correction_is_on", "autoSkewCorrectionIsOn"),
        AUTO_SUBMIT_DOCUMENT_ON_CAPTURE("auto_submit_document_on_capture", "autoSubmitDocumentOnCapture"),
        AUTO_TAG_DEVICE_ID("auto_tag_device_id", "autoTagDeviceId"),
        AUTO_TAG_LENS_VERSION("auto_tag_lens_version", "autoTagLensVersion"),
        AUTO_TAG_PLATFORM("auto_tag_platform", "autoTagPlatform"),
        AUTO_TAG_SOURCE("auto_tag_source", "autoTagSource"),
        /**
         * The strings spell "backup" as one word, so a JSON key "back_up_docs_to_gallery" is not
         * recognised.
         */
        BACK_UP_DOCS_TO_GALLERY("backup_docs_to_gallery", "backupDocsToGallery"),
        BACKGROUND_COLOR_CONFIRMATION("background_color_confirmation_screen", "backgroundColorConfirmationScreen"),
        BACKGROUND_DARK_COLOR_CONFIRMATION("background_dark_color_confirmation_screen", "backgroundDarkColorConfirmationScreen"),
        BARCODE_EXTRACTION_IS_ON("barcode_extraction_is_on", "barcodeExtractionIsOn"),
        BLUR_DETECTION_IN_AUTOCAPTURE_IS_ON("blur_detection_in_autocapture_is_on", "blurDetectionInAutocaptureIsOn"),
        BLUR_DETECTION_IS_ON("blur_detection_is_on", "blurDetectionIsOn"),
        BOOST_MODE_IS_ON("boost_mode_is_on", "boostModeIsOn"),
        BOUNDING_BOXES_IS_ON("bounding_boxes_is_on", "boundingBoxesIsOn"),
        BRAND_IMAGE("brand_image", "brandImage"),
        BROWSE_DOCUMENT_DETECTOR_IS_ON("browse_document_detector_is_on", "browseDocumentDetectorIsOn"),
        BROWSE_IS_ON("browse_is_on", "browseIsOn"),
        BROWSE_OTHER_IS_ON("browse_other_is_on", "browseOtherIsOn"),
        BUTTON_FONT("button_font", "buttonFont"),
        CAMERA_PROCESSING_MODE("camera_processing_mode", "cameraProcessingMode"),
        CATEGORIES("categories", "categories"),
        CHECK_SEQUENCE_MODE("check_sequence_mode", "checkSequenceMode"),
        /**
         * The strings begin with "checks", so JSON must use "checksBackIsOn" or
         * "checks_back_is_on"; "checkBackIsOn" is ignored.
         */
        CHECK_BACK_IS_ON("checks_back_is_on", "checksBackIsOn"),
        CHECK_BACK_IS_REQUIRED("checks_back_is_required", "checksBackIsRequired"),
        CLEAN_BORDER_IS_ON("clean_border_is_on", "cleanBorderIsOn"),
        CLOSE_CAMERA_ON_SUBMIT("close_camera_on_submit", "closeCameraOnSubmit"),
        COMPUTE_IS_ON("compute_is_on", "computeIsOn"),
        CONFIDENCE_DETAILS_IS_ON("confidence_details_is_on", "confidenceDetailsIsOn"),
        CREDIT_CARD_AUTO_CAPTURE_MODE("credit_card_auto_capture_mode", "creditCardAutoCaptureMode"),
        CREDIT_CARD_DETECT_CARD_CVC("credit_card_detect_card_cvc", "creditCardDetectCardCVC"),
        CREDIT_CARD_DETECT_CARD_DATE("credit_card_detect_card_date", "creditCardDetectCardDate"),
        CREDIT_CARD_DETECT_CARD_HOLDER_NAME("credit_card_detect_card_holder_name", "creditCardDetectCardHolderName"),
        CREDIT_CARD_DETECT_CARD_NUMBER("credit_card_detect_card_number", "creditCardDetectCardNumber"),
        CREDIT_CARD_MARGIN_BOTTOM("credit_card_margin_bottom", "creditCardMarginBottom"),
        CREDIT_CARD_MARGIN_TOP("credit_card_margin_top", "creditCardMarginTop"),
        DATA_EXTRACTION_ENGINE("data_extraction_engine", "dataExtractionEngine"),
        DEFAULT_SELECTED_DOCUMENT_TYPE("default_selected_document_type", "defaultSelectedDocumentType"),
        DETECT_BLUR_RESPONSE_IS_ON("detect_blur_response_is_on", "detectBlurResponseIsOn"),
        DEWARPING_IS_ON("dewarping_is_on", "dewarpingIsOn"),
        DEVICE_USER_UUID("device_user_uuid", "deviceUserUuid"),
        DIALOG_LEFT_BUTTON_TEXT_COLOR("dialog_left_button_text_color", "dialogLeftButtonTextColor"),
        DIALOG_LEFT_BUTTON_TEXT_COLOR_DARK("dialog_left_button_text_color_dark", "dialogLeftButtonTextColorDark"),
        DIALOG_MESSAGE_COLOR("dialog_message_color", "dialogMessageColor"),
        DIALOG_MESSAGE_COLOR_DARK("dialog_message_color_dark", "dialogMessageColorDark"),
        DIALOG_RIGHT_BUTTON_BACKGROUND_COLOR("dialog_right_button_background_color", "dialogRightButtonBackgroundColor"),
        DIALOG_RIGHT_BUTTON_BACKGROUND_COLOR_DARK("dialog_right_button_background_color_dark", "dialogRightButtonBackgroundColorDark"),
        DIALOG_RIGHT_BUTTON_TEXT_COLOR("dialog_right_button_text_color", "dialogRightButtonTextColor"),
        DIALOG_RIGHT_BUTTON_TEXT_COLOR_DARK("dialog_right_button_text_color_dark", "dialogRightButtonTextColorDark"),
        DICTATE_IS_ON("dictate_is_on", "dictateIsOn"),
        /**
         * Both strings include "ui", which the constant name leaves out.
         */
        DOC_DETECT_FILL_COLOR("doc_detect_fill_ui_color", "docDetectFillUIColor"),
        DOC_DETECT_FILL_COLOR_DARK("doc_detect_fill_ui_color_dark", "docDetectFillUIColorDark"),
        DOC_DETECT_STROKE_COLOR("doc_detect_stroke_ui_color", "docDetectStrokeUIColor"),
        DOC_DETECT_STROKE_COLOR_DARK("doc_detect_stroke_ui_color_dark", "docDetectStrokeUIColorDark"),
        DOCUMENT_TYPES("document_types", "documentTypes"),
        DOCUMENT_TYPES_TEXT_COLOR("document_types_text_color", "documentTypesTextColor"),
        DOCUMENT_TYPES_TEXT_COLOR_DARK("document_types_text_color_dark", "documentTypesTextColorDark"),
        EMAIL_CC_DOMAIN("email_cc_domain", "emailCCDomain"),
        EMAIL_CC_IS_ON("email_cc_is_on", "emailCCIsOn"),
        ENABLE_SCREENSHOTS("enable_screenshots", "enableScreenshots"),
        EXTERNAL_ID("external_id", "externalId"),
        FONT("font", "font"),
        FORCE_LANDSCAPE_IMAGE("force_landscape_image", "forceLandscapeImage"),
        FRAUD_DETECTION_IS_ON("fraud_detection_is_on", "fraudDetectionIsOn"),
        GALLERY_DOCUMENT_DETECTOR_IS_ON("gallery_document_detector_is_on", "galleryDocumentDetectorIsOn"),
        GALLERY_ICON("gallery_icon", "galleryIcon"),
        GALLERY_IS_ON("gallery_is_on", "galleryIsOn"),
        GALLERY_MULTIPLE_SELECTION_IS_ON("gallery_multiple_selection_is_on", "galleryMultipleSelectionIsOn"),
        GALLERY_OTHER_IS_ON("gallery_other_is_on", "galleryOtherIsOn"),
        GLARE_DETECTION_IS_ON("glare_detection_is_on", "glareDetectionIsOn"),
        HIGH_QUALITY_THUMBNAIL("high_quality_thumbnail", "highQualityThumbnail"),
        GPU_IS_ON("gpu_is_on", "gpuIsOn"),
        IS_PRODUCTION("is_production", "isProduction"),
        IGNORE_REMOTE_SETTINGS("ignore_remote_settings", "ignoreRemoteSettings"),
        IS_REACT_NATIVE("is_react_native", "isReactNative"),
        /**
         * The strings end in "default" and feed isReimbursableDefault, although the constant name
         * does not show it.
         */
        IS_REIMBURSABLE("is_reimbursable_default", "isReimbursableDefault"),
        LOCATION_SERVICES_IS_ON("location_services_is_on", "locationServicesIsOn"),
        MANUAL_CROP_IS_ON("manual_crop_is_on", "manualCropIsOn"),
        MORE_MENU_IS_ON("more_menu_is_on", "moreMenuIsOn"),
        MORE_SETTINGS_MENU_IS_ON("more_settings_menu_is_on", "moreSettingsMenuIsOn"),
        MULTIPLE_DOCUMENTS_IS_ON("multiple_documents_is_on", "multipleDocumentsIsOn"),
        MULTIPLE_PAGES_CAPTURE_IS_ON("multiple_pages_capture_is_on", "multiplePagesCaptureIsOn"),
        NO_COMPRESS_ON_WIFI("no_compress_on_wifi", "noCompressOnWifi"),
        NOTIFICATION_CHANNEL_NAME("notification_channel_name", "notificationChannelName"),
        OCR_REGEX("ocr_regex", "ocrRegex"),
        OCR_VIEW_CORNER_RADIUS("ocr_view_corner_radius", "ocrViewCornerRadius"),
        OCR_VIEW_HEIGHT("ocr_view_height", "ocrViewHeight"),
        OCR_VIEW_WIDTH("ocr_view_width", "ocrViewWidth"),
        ORIGINAL_IMAGE_MAX_SIZE_IN_MB("original_image_max_size_in_mb", "originalImageMaxSizeInMB"),
        PACKAGE_MAX_SCANS("package_max_scans", "packageMaxScans"),
        PARSE_ADDRESS_IS_ON("parse_address_is_on", "parseAddressIsOn"),
        PDF_FORMAT_IS_ON("pdf_format_is_on", "pdfFormatIsOn"),
        PDF_EDIT_IS_ON("pdf_edit_is_on", "pdfEditIsOn"),
        PDF_MAX_SIZE_IN_MB("pdf_max_size_in_mb", "pdfMaxSizeInMB"),
        PDF_PREVIEW_IS_ON("pdf_preview_is_on", "pdfPreviewIsOn"),
        PRIMARY_COLOR("primary_color", "primaryColor"),
        PRIMARY_DARK_COLOR("primary_dark_color", "primaryDarkColor"),
        RETURN_STITCHED_PDF("return_stitched_pdf", "returnStitchedPDF"),
        ROTATE_DOC_IS_ON("rotate_doc_is_on", "rotateDocIsOn"),
        SAVE_LOGS_IS_ON("save_logs_is_on", "saveLogsIsOn"),
        SECONDARY_COLOR("secondary_color", "secondaryColor"),
        SECONDARY_DARK_COLOR("secondary_dark_color", "secondaryDarkColor"),
        SHARE_LOGS_IS_ON("share_logs_is_on", "shareLogsIsOn"),
        SHOW_BROWSER_BUTTON("show_browser_button", "showBrowserButton"),
        SHOW_DOCUMENT_TYPES("show_document_types", "showDocumentTypes"),
        SHOW_GUIDE_COUNTER("show_guide_counter", "showGuideCounter"),
        SHOW_INFO_BUTTON("show_info_button", "showInfoButton"),
        /**
         * The strings read "is_not_allowed" and "IsNotAllowed", while the constant reads
         * NOT_ALLOWED; only the strings take part in matching.
         */
        SHOW_LCD_NOT_ALLOWED("show_lcd_is_not_allowed", "showLCDIsNotAllowed"),
        SHOW_NO_DOCUMENT_DETECTED_WARNING("show_no_document_detected_warning", "showNoDocumentDetectedWarning"),
        SHOW_STITCH_COUNTER_NUMBER("show_stitch_counter_number", "showStitchCounterNumber"),
        SOFT_BINARIZATION_IS_ON("soft_binarization_is_on", "softBinarizationIsOn"),
        STITCH_IS_ON("stitch_is_on", "stitchIsOn"),
        STITCHED_PDF_PIXEL_DENSITY_MULTIPLIER("stitched_pdf_pixel_density_multiplier", "stitchedPDFPixelDensityMultiplier"),
        STITCH_OTHER_IS_ON("stitch_other_is_on", "stitchOtherIsOn"),
        STITCH_TITLE_IS_ON("stitch_title_is_on", "stitchTitleIsOn"),
        SUBMIT_BUTTON_BACKGROUND_COLOR("submit_button_background_color", "submitButtonBackgroundColor"),
        SUBMIT_BUTTON_BACKGROUND_COLOR_DARK("submit_button_background_color_dark", "submitButtonBackgroundColorDark"),
        SUBMIT_BUTTON_BORDER_COLOR("submit_button_border_color", "submitButtonBorderColor"),
        SUBMIT_BUTTON_BORDER_COLOR_DARK("submit_button_border_color_dark", "submitButtonBorderColorDark"),
        SUBMIT_BUTTON_CORNER_RADIUS("submit_button_corner_radius", "submitButtonCornerRadius"),
        SUBMIT_BUTTON_FONT_COLOR("submit_button_font_color", "submitButtonFontColor"),
        SUBMIT_BUTTON_FONT_COLOR_DARK("submit_button_font_color_dark", "submitButtonFontColorDark"),
        SUBMIT_WITHOUT_CLOSE("submit_without_close", "submitWithoutClose"),
        /**
         * Both strings end in "is_on"/"IsOn" and match the field switchCameraIsOn rather than the
         * constant name.
         */
        SWITCH_CAMERA("switch_camera_is_on", "switchCameraIsOn"),
        TAGS("tags", "tags"),
        TEXT_FONT("text_font", "textFont"),
        TITLE_FONT("title_font", "titleFont"),
        TOOLBAR_ICONS_COLOR("toolbar_icons_color", "toolbarIconsColor"),
        /**
         * The word order differs between the two spellings ("DarkColor" against "color_dark"), so
         * snakeValue cannot be derived from value by changing case. Write both out in full when
         * adding keys.
         */
        TOOLBAR_ICONS_DARK_COLOR("toolbar_icons_color_dark", "toolbarIconsDarkColor"),
        TRY_AGAIN_LIGHT_IS_ON("try_again_light_is_on", "tryAgainLightIsOn"),
        USES_ALTERNATIVE_OCR_MODEL("uses_alternative_ocr_model", "usesAlternativeOCRModel"),
        WEBHOOK_IS_ON("webhook_is_on", "webhookIsOn"),
        ZOOM_IS_ON("zoom_is_on", "zoomIsOn"),
    }

    // endregion

    var anyDocumentType: DocumentKind? = null
    /**
     * Nullable settings start as null. JSONObject.put removes the key when given null, so
     * toJSONObject leaves such settings out until they are set.
     */
    var appVersion: String? = null
    /**
     * attachDocumentMode, awsRegion, categoriesList, category, coreTags, costCode, costCodes,
     * customer, customers, notes, tagsSelected, floatMenu and receiptId have no SettingKey entry.
     * Neither initWithJsonObject nor toJSONObject touches them, so they keep whatever callers
     * assign.
     */
    var attachDocumentMode: Boolean = false
    var autoCaptureIsOn: Boolean = false
    /**
     * Read with getDouble, which accepts a JSON number or a numeric string. It is written through
     * JSONObject.put(String, double), which throws JSONException for NaN or an infinite value.
     */
    var autoCaptureMarginRatio: Double = 0.0
    var autoCropBrowserIsOn: Boolean = false
    var autoCropGalleryIsOn: Boolean = false
    var autoDeleteAfterProcessing: Boolean = false
    var autoRotateIsOn: Boolean = false
    var autoSkewCorrectionIsOn: Boolean = false
    var autoSubmitDocumentOnCapture: Boolean = false
    var autoTagDeviceId: Boolean = false
    var autoTagLensVersion: Boolean = false
    var autoTagPlatform: Boolean = false
    var autoTagSource: Boolean = false
    var awsRegion: String? = null
    var barcodeExtractionIsOn: Boolean = false
    var blurDetectionInAutocaptureIsOn: Boolean = false
    var boostModeIsOn: Boolean = false
    var boundingBoxesIsOn: Boolean = false
    /**
     * Read with getInt, so a numeric string such as "12" is accepted as 12 and a fractional number
     * is truncated.
     */
    var brandImage: Int? = null
    var browseOtherIsOn: Boolean = false
    /**
     * Replaced as a whole list when the JSON has a categories array. Entries pass through
     * getString, so a number in the array arrives as text (7 becomes "7").
     */
    var categories: ArrayList<String>? = null
    var categoriesList: List<Category>? = null
    var category: Category? = null
    var checkSequenceMode: Boolean = false
    var checksBackIsOn: Boolean = false
    var checksBackIsRequired: Boolean = false
    var cleanBorderIsOn: Boolean = false
    var confidenceDetailsIsOn: Boolean = false
    var coreTags: List<Tag>? = null
    var costCode: Job? = null
    var costCodes: List<Job>? = null
    var creditCardMarginBottom: Int = 0
    var customer: CustomerProject? = null
    var customers: List<CustomerProject>? = null
    /**
     * Set in secondPartSettings by a case-insensitive match, where any unlisted string becomes
     * OTHER. It also seeds documentTypes when the JSON gives no list.
     */
    var defaultSelectedDocumentType: DocumentType? = null
    var detectBlurResponseIsOn: Boolean = false
    var dewarpingIsOn: Boolean = false
    var dialogLeftButtonTextColor: String? = null
    var dialogLeftButtonTextColorDark: String? = null
    var dialogMessageColor: String? = null
    var dialogMessageColorDark: String? = null
    var dialogRightButtonBackgroundColor: String? = null
    var dialogRightButtonBackgroundColorDark: String? = null
    var dialogRightButtonTextColor: String? = null
    var dialogRightButtonTextColorDark: String? = null
    var docDetectStrokeUIColor: String? = null
    var docDetectStrokeUIColorDark: String? = null
    /**
     * Filled by thirdPartSettings from the JSON list. When that key is absent and this list is
     * null or empty, the end of secondPartSettings gives it a single entry instead.
     */
    var documentTypes: ArrayList<DocumentType>? = null
    var documentTypesTextColor: String? = null
    var documentTypesTextColorDark: String? = null
    var forceLandscapeImage: Boolean = false
    var fraudDetectionIsOn: Boolean = false
    var galleryIcon: Boolean = false
    var galleryMultipleSelectionIsOn: Boolean = false
    var highQualityThumbnail: Boolean = false
    var ignoreRemoteSettings: Boolean = false
    var isReactNative: Boolean = false
    var isReimbursableDefault: Boolean = false
    var locationServicesIsOn: Boolean = false
    var noCompressOnWifi: Boolean = false
    var notes: String? = null
    var ocrRegex: String? = null
    var parseAddressIsOn: Boolean = false
    var pdfPreviewIsOn: Boolean = false
    var returnStitchedPDF: Boolean = false
    var shareLogsIsOn: Boolean = false
    var showBrowserButton: Boolean = false
    var showDocumentTypes: Boolean = false
    /**
     * An Int despite its name: it is read with getInt. A JSON true or false therefore fails and is
     * logged, while 3 or "3" is accepted.
     */
    var showGuideCounter: Int = 0
    /**
     * Holds a Fragment object, not a flag. ninthPartSettings assigns it only when the JSON value
     * is itself a Fragment instance, which JSON parsed from text never contains.
     */
    var showInfoButton: Fragment? = null
    var showLCDIsNotAllowed: Boolean = false
    var showStitchCounterNumber: Boolean = false
    var softBinarizationIsOn: Boolean = false
    var stitchOtherIsOn: Boolean = false
    var stitchTitleIsOn: Boolean = false
    var submitWithoutClose: Boolean = false
    var switchCameraIsOn: Boolean = false
    /**
     * Filled through doIfHasArray in seventhPartSettings, which hands over a new list only after
     * every element has been read.
     */
    var tags: ArrayList<String>? = null
    var tagsSelected: List<String>? = null
    var tryAgainLightIsOn: Boolean = false
    var usesAlternativeOCRModel: Boolean = false
    var webhookIsOn: Boolean = false
    /**
     * Colour settings are plain strings. Nothing in this class parses or checks them, so whatever
     * string the JSON holds is stored and written back unchanged.
     */
    var accentColor: String = "#005AC1"
    var accentDarkColor: String = "#DBE2F9"
    var afterScanCloseCameraIsOn: Boolean = true
    var allowSubmitLowQualityDocsIsOn: Boolean = true
    var allowSubmitUndetectedDocsIsOn: Boolean = true
    var anyDocumentTemplate: String = ""
    /**
     * Read with getInt, so 10.9 in JSON becomes 10.
     */
    var autoCaptureFrameConfidence: Int = 10
    var autoCaptureOtherIsOn: Boolean = true
    var autoDeleteLocalResourcesAfterProcessing: Boolean = true
    var autoDocDetectionAndCropIsOn: Boolean = true
    var autoLightDetectionIsOn: Boolean = true
    var backgroundColorConfirmationScreen: String = "#000000"
    var backgroundDarkColorConfirmationScreen: String = "#000000"
    var backupDocsToGallery: Boolean = true
    var blurDetectionIsOn: Boolean = true
    var browseDocumentDetectorIsOn: Boolean = true
    var browseIsOn: Boolean = true
    var buttonFont: String = ""
    /**
     * An unrecognised mode string from JSON sets this back to Document; only a missing key keeps
     * the current mode.
     */
    var cameraProcessingMode: CameraProcessingMode = CameraProcessingMode.Document
    var closeCameraOnSubmit: Boolean = true
    var computeIsOn: Boolean = true
    /**
     * toJSONObject puts this enum constant itself into the object under its camelCase key.
     */
    var creditCardAutoCaptureMode: AutoCaptureMode = AutoCaptureMode.Normal
    var creditCardDetectCardCVC: Boolean = true
    var creditCardDetectCardDate: Boolean = true
    var creditCardDetectCardHolderName: Boolean = true
    var creditCardDetectCardNumber: Boolean = true
    var creditCardMarginTop: Int = 100
    /**
     * Defaults to TortavikCloudAPI, which is also what any unrecognised engine string from JSON
     * selects.
     */
    var dataExtractionEngine: ExtractionEngine = ExtractionEngine.TortavikCloudAPI
    /**
     * Starts as an empty string rather than null. ninthPartSettings replaces it only when one of
     * its two keys is present.
     */
    var deviceUserUuid: String? = ""
    var dictateIsOn: Boolean = true
    var docDetectFillUIColor: String = "#9653BF8A"
    var docDetectFillUIColorDark: String = "#9653BF8A"
    var emailCCDomain: String = "mailcopy.example"
    var emailCCIsOn: Boolean = true
    var enableScreenshots: Boolean = true
    /**
     * Nullable but initialised to an empty string. fourPartSettings assigns the result of
     * getString, which is never null.
     */
    var externalId: String? = ""
    var font: String = ""
    var galleryDocumentDetectorIsOn: Boolean = true
    var galleryIsOn: Boolean = true
    var galleryOtherIsOn: Boolean = true
    var glareDetectionIsOn: Boolean = true
    var gpuIsOn: Boolean = true
    var isProduction: Boolean = true
    var manualCropIsOn: Boolean = true
    var moreMenuIsOn: Boolean = true
    var moreSettingsMenuIsOn: Boolean = true
    var multipleDocumentsIsOn: Boolean = true
    var multiplePagesCaptureIsOn: Boolean = true
    /**
     * Defaults to the camelCase key string of NOTIFICATION_CHANNEL_NAME itself. Editing that enum
     * string therefore changes this default as well as the lookup key.
     */
    var notificationChannelName: String = SettingKey.NOTIFICATION_CHANNEL_NAME.value
    /**
     * Declared nullable, but the reading passes only ever assign Ints here. If it is set to null,
     * toJSONObject drops the key.
     */
    var ocrViewCornerRadius: Int? = 20
    var ocrViewHeight: Int? = 8
    var ocrViewWidth: Int? = 85
    /**
     * Read as a double and narrowed to Float: 2.5 stays 2.5f, and an integer 3 becomes 3.0f.
     */
    var originalImageMaxSizeInMB: Float? = 2.5f
    var packageMaxScans: Int? = 5
    var pdfFormatIsOn: Boolean = true
    var pdfEditIsOn: Boolean = true
    var pdfMaxSizeInMB: Int = 10
    var primaryColor: String = "#005AC1"
    var primaryDarkColor: String = "#ADC6FF"
    var rotateDocIsOn: Boolean = true
    var saveLogsIsOn: Boolean = true
    var secondaryColor: String = "#DBE2F9"
    var secondaryDarkColor: String = "#3F4759"
    var showNoDocumentDetectedWarning: Boolean = true
    var stitchIsOn: Boolean = true
    var stitchedPDFPixelDensityMultiplier: Float? = 2.0f
    var submitButtonBackgroundColor: String = "#005AC1"
    var submitButtonBackgroundColorDark: String = "#005AC1"
    var submitButtonBorderColor: String = "#005AC1"
    var submitButtonBorderColorDark: String = "#005AC1"
    var submitButtonCornerRadius: Int = 30
    var submitButtonFontColor: String = "#FFFFFF"
    var submitButtonFontColorDark: String = "#FFFFFF"
    var textFont: String = ""
    var titleFont: String = ""
    var toolbarIconsColor: String = "#4A454A"
    var toolbarIconsDarkColor: String = "#CEC6D6"
    var zoomIsOn: Boolean = true
    var floatMenu: Boolean = true
    var receiptId: String = ""

    /**
     * Runs action only when the receiver equals valueStr exactly, with case and whitespace
     * counting. thirdPartSettings makes one call per known name, so the last matching call decides
     * the result.
     */
    private fun String.doIfEquals(valueStr: String, action: () -> Unit) {
        if (this == valueStr) action.invoke()
    }

    // Each setting is read by its camelCase key first, then by its snake_case key.
    private fun eighthPartSettings(obj: JSONObject, settings: TortavikLensSettings) {
        // Each of the fifteen blocks in this method has its own try, so a bad value for one
        // setting is logged and the rest are still read.
        val documentTypesTextColorKey = SettingKey.DOCUMENT_TYPES_TEXT_COLOR
        try {
            // Checking has before getString keeps a missing key silent. Only a key that is present
            // but unreadable reaches the catch.
            if (obj.has(documentTypesTextColorKey.value)) {
                settings.documentTypesTextColor = obj.getString(documentTypesTextColorKey.value)
            } else if (obj.has(documentTypesTextColorKey.snakeValue)) {
                settings.documentTypesTextColor = obj.getString(documentTypesTextColorKey.snakeValue)
            }
        } catch (e: Exception) {
            // The message names doIfHasString although that helper is not called here. One log
            // search by helper name therefore covers both the inline blocks and the shared helpers
            // at the end.
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }

        // barcodeExtractionIsOn starts false, so this block is how JSON loaded through this class
        // turns barcode extraction on.
        val barcodeExtractionKey = SettingKey.BARCODE_EXTRACTION_IS_ON
        try {
            if (obj.has(barcodeExtractionKey.value)) {
                // getBoolean accepts a JSON boolean or the strings "true" and "false" in any
                // letter case. A number such as 1 throws and is logged, and the flag keeps its
                // value.
                settings.barcodeExtractionIsOn = obj.getBoolean(barcodeExtractionKey.value)
            } else if (obj.has(barcodeExtractionKey.snakeValue)) {
                settings.barcodeExtractionIsOn = obj.getBoolean(barcodeExtractionKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        // A string such as "TRUE" is accepted here as true, because getBoolean ignores letter case
        // for the string forms.
        val webhookKey = SettingKey.WEBHOOK_IS_ON
        try {
            if (obj.has(webhookKey.value)) {
                settings.webhookIsOn = obj.getBoolean(webhookKey.value)
            } else if (obj.has(webhookKey.snakeValue)) {
                settings.webhookIsOn = obj.getBoolean(webhookKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        val autoCropBrowserKey = SettingKey.AUTO_CROP_BROWSER_IS_ON
        try {
            if (obj.has(autoCropBrowserKey.value)) {
                settings.autoCropBrowserIsOn = obj.getBoolean(autoCropBrowserKey.value)
            } else if (obj.has(autoCropBrowserKey.snakeValue)) {
                settings.autoCropBrowserIsOn = obj.getBoolean(autoCropBrowserKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        // Read separately from checksBackIsOn, which secondPartSettings reads. Both flags are
        // stored as given, with no check that they agree.
        val checksBackRequiredKey = SettingKey.CHECK_BACK_IS_REQUIRED
        try {
            if (obj.has(checksBackRequiredKey.value)) {
                settings.checksBackIsRequired = obj.getBoolean(checksBackRequiredKey.value)
            } else if (obj.has(checksBackRequiredKey.snakeValue)) {
                settings.checksBackIsRequired = obj.getBoolean(checksBackRequiredKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        // This flag defaults to true, so only an explicit false in JSON turns the warning off.
        val noDocumentWarningKey = SettingKey.SHOW_NO_DOCUMENT_DETECTED_WARNING
        try {
            if (obj.has(noDocumentWarningKey.value)) {
                settings.showNoDocumentDetectedWarning = obj.getBoolean(noDocumentWarningKey.value)
            } else if (obj.has(noDocumentWarningKey.snakeValue)) {
                settings.showNoDocumentDetectedWarning = obj.getBoolean(noDocumentWarningKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        val autoDeleteResourcesKey = SettingKey.AUTO_DELETE_LOCAL_RESOURCES_AFTER_PROCESSING
        try {
            if (obj.has(autoDeleteResourcesKey.value)) {
                // Separate from autoDeleteAfterProcessing, which firstPartSettings reads under its
                // own key. This flag defaults to true, the other to false.
                settings.autoDeleteLocalResourcesAfterProcessing = obj.getBoolean(autoDeleteResourcesKey.value)
            } else if (obj.has(autoDeleteResourcesKey.snakeValue)) {
                settings.autoDeleteLocalResourcesAfterProcessing = obj.getBoolean(autoDeleteResourcesKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        // Defaults to true; a missing key on a fresh instance keeps glare detection on.
        val glareDetectionKey = SettingKey.GLARE_DETECTION_IS_ON
        try {
            if (obj.has(glareDetectionKey.value)) {
                settings.glareDetectionIsOn = obj.getBoolean(glareDetectionKey.value)
            } else if (obj.has(glareDetectionKey.snakeValue)) {
                settings.glareDetectionIsOn = obj.getBoolean(glareDetectionKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        val highQualityThumbnailKey = SettingKey.HIGH_QUALITY_THUMBNAIL
        try {
            if (obj.has(highQualityThumbnailKey.value)) {
                settings.highQualityThumbnail = obj.getBoolean(highQualityThumbnailKey.value)
            } else if (obj.has(highQualityThumbnailKey.snakeValue)) {
                settings.highQualityThumbnail = obj.getBoolean(highQualityThumbnailKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        val noCompressOnWifiKey = SettingKey.NO_COMPRESS_ON_WIFI
        try {
            if (obj.has(noCompressOnWifiKey.value)) {
                settings.noCompressOnWifi = obj.getBoolean(noCompressOnWifiKey.value)
            } else if (obj.has(noCompressOnWifiKey.snakeValue)) {
                settings.noCompressOnWifi = obj.getBoolean(noCompressOnWifiKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        // The auto-tag flags are read one by one, here and in firstPartSettings for autoTagSource.
        // Each defaults to false, so any combination can be turned on independently.
        val autoTagDeviceIdKey = SettingKey.AUTO_TAG_DEVICE_ID
        try {
            if (obj.has(autoTagDeviceIdKey.value)) {
                settings.autoTagDeviceId = obj.getBoolean(autoTagDeviceIdKey.value)
            } else if (obj.has(autoTagDeviceIdKey.snakeValue)) {
                settings.autoTagDeviceId = obj.getBoolean(autoTagDeviceIdKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        val autoTagLensVersionKey = SettingKey.AUTO_TAG_LENS_VERSION
        try {
            if (obj.has(autoTagLensVersionKey.value)) {
                settings.autoTagLensVersion = obj.getBoolean(autoTagLensVersionKey.value)
            } else if (obj.has(autoTagLensVersionKey.snakeValue)) {
                settings.autoTagLensVersion = obj.getBoolean(autoTagLensVersionKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        val autoTagPlatformKey = SettingKey.AUTO_TAG_PLATFORM
        try {
            if (obj.has(autoTagPlatformKey.value)) {
                settings.autoTagPlatform = obj.getBoolean(autoTagPlatformKey.value)
            } else if (obj.has(autoTagPlatformKey.snakeValue)) {
                settings.autoTagPlatform = obj.getBoolean(autoTagPlatformKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        // Stored exactly as given. Whether the alternative model is used depends on code that
        // reads usesAlternativeOCRModel later.
        val alternativeOcrModelKey = SettingKey.USES_ALTERNATIVE_OCR_MODEL
        try {
            if (obj.has(alternativeOcrModelKey.value)) {
                settings.usesAlternativeOCRModel = obj.getBoolean(alternativeOcrModelKey.value)
            } else if (obj.has(alternativeOcrModelKey.snakeValue)) {
                settings.usesAlternativeOCRModel = obj.getBoolean(alternativeOcrModelKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        val enableScreenshotsKey = SettingKey.ENABLE_SCREENSHOTS
        try {
            if (obj.has(enableScreenshotsKey.value)) {
                // Defaults to true. On an instance that was already loaded, a missing key keeps
                // whatever an earlier call set, not the declared default.
                settings.enableScreenshots = obj.getBoolean(enableScreenshotsKey.value)
            } else if (obj.has(enableScreenshotsKey.snakeValue)) {
                settings.enableScreenshots = obj.getBoolean(enableScreenshotsKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }
    }

    /**
     * Reads the first group of settings in the same two-spelling pattern. Each block declares its
     * own key and x, so a block can be moved or removed without touching its neighbours.
     */
    private fun firstPartSettings(jsn: JSONObject, settings: TortavikLensSettings) {
        val key = SettingKey.ALLOW_SUBMIT_LOW_QUALITY_DOC_IS_ON
        try {
            if (jsn.has(key.value)) {
                // The field is assigned only after getBoolean returns. If it throws, the
                // assignment is skipped and the field keeps its value.
                val x = jsn.getBoolean(key.value)
                settings.allowSubmitLowQualityDocsIsOn = x
            } else if (jsn.has(key.snakeValue)) {
                val x = jsn.getBoolean(key.snakeValue)
                settings.allowSubmitLowQualityDocsIsOn = x
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        val key0 = SettingKey.ALLOW_SUBMIT_UNDETECTED_DOC_IS_ON
        try {
            if (jsn.has(key0.value)) {
                val x = jsn.getBoolean(key0.value)
                settings.allowSubmitUndetectedDocsIsOn = x
            } else if (jsn.has(key0.snakeValue)) {
                val x = jsn.getBoolean(key0.snakeValue)
                settings.allowSubmitUndetectedDocsIsOn = x
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        // getString turns any non-null JSON value into text, so a colour given as a number is
        // stored as its decimal string rather than rejected.
        val key1 = SettingKey.ACCENT_COLOR
        try {
            if (jsn.has(key1.value)) {
                val x = jsn.getString(key1.value)
                settings.accentColor = x
            } else if (jsn.has(key1.snakeValue)) {
                val x = jsn.getString(key1.snakeValue)
                settings.accentColor = x
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): ${e.message}")
        }
        val key2 = SettingKey.ACCENT_DARK_COLOR
        try {
            if (jsn.has(key2.value)) {
                val x = jsn.getString(key2.value)
                settings.accentDarkColor = x
            } else if (jsn.has(key2.snakeValue)) {
                val x = jsn.getString(key2.snakeValue)
                settings.accentDarkColor = x
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): ${e.message}")
        }
        // Defaults to true, like most of the camera-closing and submitting flags; only an explicit
        // false changes it.
        val key4 = SettingKey.AFTER_SCAN_CLOSE_CAMERA_IS_ON
        try {
            if (jsn.has(key4.value)) {
                val x = jsn.getBoolean(key4.value)
                settings.afterScanCloseCameraIsOn = x
            } else if (jsn.has(key4.snakeValue)) {
                val x = jsn.getBoolean(key4.snakeValue)
                settings.afterScanCloseCameraIsOn = x
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        val key5 = SettingKey.AUTO_CAPTURE_FRAME_CONFIDENCE
        try {
            if (jsn.has(key5.value)) {
                // getInt truncates toward zero: 7.8 in JSON sets autoCaptureFrameConfidence to 7,
                // and a numeric string "7" is also accepted.
                val x = jsn.getInt(key5.value)
                settings.autoCaptureFrameConfidence = x
            } else if (jsn.has(key5.snakeValue)) {
                val x = jsn.getInt(key5.snakeValue)
                settings.autoCaptureFrameConfidence = x
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasInt(): ${e.message}")
        }
        val key6 = SettingKey.AUTO_CAPTURE_MARGIN_RATIO
        try {
            if (jsn.has(key6.value)) {
                // getDouble keeps the fraction, so 0.15 arrives as 0.15. A non-numeric string
                // throws, is logged, and leaves the ratio as it was.
                val x = jsn.getDouble(key6.value)
                settings.autoCaptureMarginRatio = x
            } else if (jsn.has(key6.snakeValue)) {
                val x = jsn.getDouble(key6.snakeValue)
                settings.autoCaptureMarginRatio = x
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasDouble(): ${e.message}")
        }
        // Read separately from autoCaptureOtherIsOn below, which has its own key and defaults to
        // true while this one defaults to false.
        val key7 = SettingKey.AUTO_CAPTURE_IS_ON
        try {
            if (jsn.has(key7.value)) {
                val x = jsn.getBoolean(key7.value)
                settings.autoCaptureIsOn = x
            } else if (jsn.has(key7.snakeValue)) {
                val x = jsn.getBoolean(key7.snakeValue)
                settings.autoCaptureIsOn = x
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        val key8 = SettingKey.AUTO_CAPTURE_OTHER_IS_ON
        try {
            if (jsn.has(key8.value)) {
                val x = jsn.getBoolean(key8.value)
                settings.autoCaptureOtherIsOn = x
            } else if (jsn.has(key8.snakeValue)) {
                val x = jsn.getBoolean(key8.snakeValue)
                settings.autoCaptureOtherIsOn = x
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        // Defaults to true; JSON needs an explicit false to turn automatic detection and cropping
        // off.
        val key9 = SettingKey.AUTO_DOC_DETECTION_AND_CROP_IS_ON
        try {
            if (jsn.has(key9.value)) {
                val x = jsn.getBoolean(key9.value)
                settings.autoDocDetectionAndCropIsOn = x
            } else if (jsn.has(key9.snakeValue)) {
                val x = jsn.getBoolean(key9.snakeValue)
                settings.autoDocDetectionAndCropIsOn = x
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        val key10 = SettingKey.AUTO_SKEW_CORRECTION_IS_ON
        try {
            if (jsn.has(key10.value)) {
                val x = jsn.getBoolean(key10.value)
                settings.autoSkewCorrectionIsOn = x
            } else if (jsn.has(key10.snakeValue)) {
                val x = jsn.getBoolean(key10.snakeValue)
                settings.autoSkewCorrectionIsOn = x
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        // Distinct from autoDeleteLocalResourcesAfterProcessing, which eighthPartSettings reads
        // under its own key.
        val key11 = SettingKey.AUTO_DELETE_AFTER_PROCESSING
        try {
            if (jsn.has(key11.value)) {
                val x = jsn.getBoolean(key11.value)
                settings.autoDeleteAfterProcessing = x
            } else if (jsn.has(key11.snakeValue)) {
                val x = jsn.getBoolean(key11.snakeValue)
                settings.autoDeleteAfterProcessing = x
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        val key12 = SettingKey.AUTO_LIGHT_DETECTION_IS_ON
        try {
            if (jsn.has(key12.value)) {
                val x = jsn.getBoolean(key12.value)
                settings.autoLightDetectionIsOn = x
            } else if (jsn.has(key12.snakeValue)) {
                val x = jsn.getBoolean(key12.snakeValue)
                settings.autoLightDetectionIsOn = x
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        val key13 = SettingKey.AUTO_TAG_SOURCE
        try {
            if (jsn.has(key13.value)) {
                val x = jsn.getBoolean(key13.value)
                settings.autoTagSource = x
            } else if (jsn.has(key13.snakeValue)) {
                val x = jsn.getBoolean(key13.snakeValue)
                settings.autoTagSource = x
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        val key14 = SettingKey.BOOST_MODE_IS_ON
        try {
            if (jsn.has(key14.value)) {
                val x = jsn.getBoolean(key14.value)
                settings.boostModeIsOn = x
            } else if (jsn.has(key14.snakeValue)) {
                val x = jsn.getBoolean(key14.snakeValue)
                settings.boostModeIsOn = x
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        val key15 = SettingKey.BOUNDING_BOXES_IS_ON
        try {
            if (jsn.has(key15.value)) {
                val x = jsn.getBoolean(key15.value)
                settings.boundingBoxesIsOn = x
            } else if (jsn.has(key15.snakeValue)) {
                val x = jsn.getBoolean(key15.snakeValue)
                settings.boundingBoxesIsOn = x
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        // The autocapture-specific blur flag and the general blurDetectionIsOn below are separate
        // keys with different defaults (false and true). Setting one does not change the other.
        val key16 = SettingKey.BLUR_DETECTION_IN_AUTOCAPTURE_IS_ON
        try {
            if (jsn.has(key16.value)) {
                val x = jsn.getBoolean(key16.value)
                settings.blurDetectionInAutocaptureIsOn = x
            } else if (jsn.has(key16.snakeValue)) {
                val x = jsn.getBoolean(key16.snakeValue)
                settings.blurDetectionInAutocaptureIsOn = x
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        val key17 = SettingKey.BLUR_DETECTION_IS_ON
        try {
            if (jsn.has(key17.value)) {
                val x = jsn.getBoolean(key17.value)
                settings.blurDetectionIsOn = x
            } else if (jsn.has(key17.snakeValue)) {
                val x = jsn.getBoolean(key17.snakeValue)
                settings.blurDetectionIsOn = x
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        // brandImage is nullable, but this block can only give it an Int. A present key with a
        // non-numeric value is logged and leaves the earlier value in place.
        val key18 = SettingKey.BRAND_IMAGE
        try {
            if (jsn.has(key18.value)) {
                val x = jsn.getInt(key18.value)
                settings.brandImage = x
            } else if (jsn.has(key18.snakeValue)) {
                val x = jsn.getInt(key18.snakeValue)
                settings.brandImage = x
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasInt(): ${e.message}")
        }
        val key20 = SettingKey.BACK_UP_DOCS_TO_GALLERY
        try {
            if (jsn.has(key20.value)) {
                val x = jsn.getBoolean(key20.value)
                settings.backupDocsToGallery = x
            } else if (jsn.has(key20.snakeValue)) {
                val x = jsn.getBoolean(key20.snakeValue)
                settings.backupDocsToGallery = x
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        // Defaults to true; a missing key leaves compute on.
        val key21 = SettingKey.COMPUTE_IS_ON
        try {
            if (jsn.has(key21.value)) {
                val x = jsn.getBoolean(key21.value)
                settings.computeIsOn = x
            } else if (jsn.has(key21.snakeValue)) {
                val x = jsn.getBoolean(key21.snakeValue)
                settings.computeIsOn = x
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
    }


    // Each setting is read from its camel-case key, or else from its snake-case key;
    // a failure while reading one setting is logged and the next one is read.
    private fun secondPartSettings(json: JSONObject, settings: TortavikLensSettings) {
        // The spelling is chosen once into key, and the whole array is read into a fresh list
        // before a single assignment. A failure part-way through therefore leaves the previous
        // categories untouched.
        val categories = SettingKey.CATEGORIES
        try {
            val key = when {
                json.has(categories.value) -> categories.value
                json.has(categories.snakeValue) -> categories.snakeValue
                else -> null
            }
            if (key != null) {
                // getJSONArray throws when the value is not an array, for example a single string
                // "food". The catch logs it without changing categories.
                val jsonArray: JSONArray = json.getJSONArray(key)
                val list = ArrayList<String>()
                for (i in 0 until jsonArray.length()) {
                    // getString coerces each element, so [1, "a"] becomes ["1", "a"].
                    list.add(jsonArray.getString(i))
                }
                settings.categories = list
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasArray(): " + e.message)
        }

        val cleanBorder = SettingKey.CLEAN_BORDER_IS_ON
        try {
            if (json.has(cleanBorder.value)) {
                settings.cleanBorderIsOn = json.getBoolean(cleanBorder.value)
            } else if (json.has(cleanBorder.snakeValue)) {
                settings.cleanBorderIsOn = json.getBoolean(cleanBorder.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        // Read as a plain boolean, even though the name says mode.
        val checkSequence = SettingKey.CHECK_SEQUENCE_MODE
        try {
            if (json.has(checkSequence.value)) {
                settings.checkSequenceMode = json.getBoolean(checkSequence.value)
            } else if (json.has(checkSequence.snakeValue)) {
                settings.checkSequenceMode = json.getBoolean(checkSequence.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        // Reads the "checks"-spelled keys; see the SettingKey entry for the exact strings.
        val checksBack = SettingKey.CHECK_BACK_IS_ON
        try {
            if (json.has(checksBack.value)) {
                settings.checksBackIsOn = json.getBoolean(checksBack.value)
            } else if (json.has(checksBack.snakeValue)) {
                settings.checksBackIsOn = json.getBoolean(checksBack.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        // Defaults to true; together with submitWithoutClose, which sixthPartSettings reads, it is
        // stored exactly as JSON gives it, with no cross-check.
        val closeCamera = SettingKey.CLOSE_CAMERA_ON_SUBMIT
        try {
            if (json.has(closeCamera.value)) {
                settings.closeCameraOnSubmit = json.getBoolean(closeCamera.value)
            } else if (json.has(closeCamera.snakeValue)) {
                settings.closeCameraOnSubmit = json.getBoolean(closeCamera.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        val confidenceDetails = SettingKey.CONFIDENCE_DETAILS_IS_ON
        try {
            if (json.has(confidenceDetails.value)) {
                settings.confidenceDetailsIsOn = json.getBoolean(confidenceDetails.value)
            } else if (json.has(confidenceDetails.snakeValue)) {
                settings.confidenceDetailsIsOn = json.getBoolean(confidenceDetails.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        // As with every other setting here, a missing key or an unreadable value leaves whatever
        // settings held before.
        val dataExtractionEngine = SettingKey.DATA_EXTRACTION_ENGINE
        try {
            val key = when {
                json.has(dataExtractionEngine.value) -> dataExtractionEngine.value
                json.has(dataExtractionEngine.snakeValue) -> dataExtractionEngine.snakeValue
                else -> null
            }
            // key is null only when neither spelling is present. In that case the engine is left
            // as it was rather than reset to the default.
            if (key != null) {
                // Matching is exact and case-sensitive, so "Mobile" falls through to
                // TortavikCloudAPI.
                settings.dataExtractionEngine = when (json.getString(key)) {
                    "mobile" -> ExtractionEngine.TortavikInApp
                    "none" -> ExtractionEngine.None
                    else -> ExtractionEngine.TortavikCloudAPI
                }
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }

        // This value is read before the document-type fallback at the end of this method, which
        // uses it. Moving the fallback above this block would make it see the previous default
        // instead.
        val defaultDocumentType = SettingKey.DEFAULT_SELECTED_DOCUMENT_TYPE
        try {
            val key = when {
                json.has(defaultDocumentType.value) -> defaultDocumentType.value
                json.has(defaultDocumentType.snakeValue) -> defaultDocumentType.snakeValue
                else -> null
            }
            if (key != null) {
                // Matching ignores case, so the name toJSONObject writes ("RECEIPT") reads back;
                // any unlisted string selects OTHER; a missing key leaves the current value.
                settings.defaultSelectedDocumentType = when (json.getString(key).lowercase()) {
                    "any_document" -> DocumentType.ANY_DOCUMENT
                    "barcodes" -> DocumentType.BARCODES
                    "bank_statements" -> DocumentType.BANK_STATEMENTS
                    "shipping_label" -> DocumentType.SHIPPING_LABEL
                    "credit_card" -> DocumentType.CREDIT_CARD
                    "w2" -> DocumentType.W2
                    "w9" -> DocumentType.W9
                    "bill" -> DocumentType.BILL
                    "code" -> DocumentType.CODE
                    "check" -> DocumentType.CHECK
                    "other" -> DocumentType.OTHER
                    "business_card" -> DocumentType.BUSINESS_CARD
                    "driver_license" -> DocumentType.DRIVER_LICENSE
                    "long_receipt" -> DocumentType.LONG_RECEIPT
                    "receipt" -> DocumentType.RECEIPT
                    "passport" -> DocumentType.PASSPORT
                    "nutrition_facts" -> DocumentType.NUTRITION_FACTS
                    "insurance_card" -> DocumentType.INSURANCE_CARD
                    else -> DocumentType.OTHER
                }
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }

        val detectBlurResponse = SettingKey.DETECT_BLUR_RESPONSE_IS_ON
        try {
            if (json.has(detectBlurResponse.value)) {
                settings.detectBlurResponseIsOn = json.getBoolean(detectBlurResponse.value)
            } else if (json.has(detectBlurResponse.snakeValue)) {
                settings.detectBlurResponseIsOn = json.getBoolean(detectBlurResponse.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        val dewarping = SettingKey.DEWARPING_IS_ON
        try {
            if (json.has(dewarping.value)) {
                settings.dewarpingIsOn = json.getBoolean(dewarping.value)
            } else if (json.has(dewarping.snakeValue)) {
                settings.dewarpingIsOn = json.getBoolean(dewarping.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        // Defaults to true; only an explicit false turns dictation off.
        val dictateIsOn = SettingKey.DICTATE_IS_ON
        try {
            if (json.has(dictateIsOn.value)) {
                settings.dictateIsOn = json.getBoolean(dictateIsOn.value)
            } else if (json.has(dictateIsOn.snakeValue)) {
                settings.dictateIsOn = json.getBoolean(dictateIsOn.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        // browseDocumentDetectorIsOn, browseIsOn and browseOtherIsOn are read as three independent
        // flags, and none of them depends on another here.
        val browseDocumentDetectorIsOn = SettingKey.BROWSE_DOCUMENT_DETECTOR_IS_ON
        try {
            if (json.has(browseDocumentDetectorIsOn.value)) {
                settings.browseDocumentDetectorIsOn = json.getBoolean(browseDocumentDetectorIsOn.value)
            } else if (json.has(browseDocumentDetectorIsOn.snakeValue)) {
                settings.browseDocumentDetectorIsOn = json.getBoolean(browseDocumentDetectorIsOn.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        val browseIsOn = SettingKey.BROWSE_IS_ON
        try {
            if (json.has(browseIsOn.value)) {
                settings.browseIsOn = json.getBoolean(browseIsOn.value)
            } else if (json.has(browseIsOn.snakeValue)) {
                settings.browseIsOn = json.getBoolean(browseIsOn.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        val browseOtherIsOn = SettingKey.BROWSE_OTHER_IS_ON
        try {
            if (json.has(browseOtherIsOn.value)) {
                settings.browseOtherIsOn = json.getBoolean(browseOtherIsOn.value)
            } else if (json.has(browseOtherIsOn.snakeValue)) {
                settings.browseOtherIsOn = json.getBoolean(browseOtherIsOn.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        // An empty font string is the declared default. JSON replaces it with whatever string it
        // holds, with no check that such a font exists.
        val buttonFont = SettingKey.BUTTON_FONT
        try {
            if (json.has(buttonFont.value)) {
                settings.buttonFont = json.getString(buttonFont.value)
            } else if (json.has(buttonFont.snakeValue)) {
                settings.buttonFont = json.getString(buttonFont.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }

        // toJSONObject stores the enum constant, and its name ("Document" or "Card") reads back
        // through the lowercased match below.
        val cameraProcessingMode = SettingKey.CAMERA_PROCESSING_MODE
        try {
            val key = when {
                json.has(cameraProcessingMode.value) -> cameraProcessingMode.value
                json.has(cameraProcessingMode.snakeValue) -> cameraProcessingMode.snakeValue
                else -> null
            }
            if (key != null) {
                // Matching ignores case, so "card" or "Card" gives Card; anything else gives Document.
                settings.cameraProcessingMode = when (json.getString(key).lowercase()) {
                    "document" -> CameraProcessingMode.Document
                    "card" -> CameraProcessingMode.Card
                    else -> CameraProcessingMode.Document
                }
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }

        // if not provided, add the default selected type as the available type
        if (!json.has(SettingKey.DOCUMENT_TYPES.value)) {
            // A null list is first replaced by an empty one, so the fallback below always has a
            // list to add to.
            settings.documentTypes = settings.documentTypes ?: arrayListOf()
            // A list that already has entries, for example from an earlier initWithJsonObject call
            // on the same instance, is left as it is.
            settings.documentTypes?.let { documentTypes ->
                if (documentTypes.size == 0) {
                    // This reads this.defaultSelectedDocumentType rather than settings;
                    // initWithJsonObject passes this as settings, so both name the same object.
                    // Example: with no documentTypes key, an empty list and
                    // "defaultSelectedDocumentType":"receipt", the list becomes [RECEIPT]; with no
                    // default set, it becomes [OTHER].
                    this.defaultSelectedDocumentType?.let {
                        documentTypes.add(it)
                    } ?: run {
                        documentTypes.add(DocumentType.OTHER) // default to other
                    }
                }
            }
        }
    }


    /**
     * Replaces documentTypes with the names in the JSON array, mapping each known name to its
     * DocumentType and any other string to RECEIPT. When neither spelling is present, the list
     * left by secondPartSettings stays.
     */
    private fun thirdPartSettings(jsonObject: JSONObject, settings: TortavikLensSettings) {
        val key = SettingKey.DOCUMENT_TYPES
        try {
            if (jsonObject.has(key.value)) {
                val jsonArray = jsonObject.getJSONArray(key.value)
                // The new list is assigned before the loop. If an element cannot be read, the
                // catch leaves the types added up to that point, not the old list.
                settings.documentTypes = java.util.ArrayList()
                for (i in 0 until jsonArray.length()) {
                    // getString turns a non-string element into text, so 2 becomes "2", which
                    // matches no name and becomes RECEIPT.
                    val docType: String = jsonArray.getString(i)
                    // Unknown names fall back to a receipt.
                    var documentType = DocumentType.RECEIPT
                    // Every comparison runs for every element, with no early exit. The names are
                    // distinct, so at most one matches. Example: "w2" sets W2, while "W2" or "bank
                    // statements" match nothing and keep RECEIPT.
                    docType.doIfEquals("receipt") { documentType = DocumentType.RECEIPT }
                    docType.doIfEquals("long_receipt") { documentType = DocumentType.LONG_RECEIPT }
                    docType.doIfEquals("any_document") { documentType = DocumentType.ANY_DOCUMENT }
                    docType.doIfEquals("credit_card") { documentType = DocumentType.CREDIT_CARD }
                    docType.doIfEquals("business_card") { documentType = DocumentType.BUSINESS_CARD }
                    docType.doIfEquals("check") { documentType = DocumentType.CHECK }
                    docType.doIfEquals("bill") { documentType = DocumentType.BILL }
                    docType.doIfEquals("code") { documentType = DocumentType.CODE }
                    docType.doIfEquals("other") { documentType = DocumentType.OTHER }
                    docType.doIfEquals("w2") { documentType = DocumentType.W2 }
                    docType.doIfEquals("w9") { documentType = DocumentType.W9 }
                    docType.doIfEquals("barcodes") { documentType = DocumentType.BARCODES }
                    docType.doIfEquals("bank_statements") { documentType = DocumentType.BANK_STATEMENTS }
                    docType.doIfEquals("insurance_card") { documentType = DocumentType.INSURANCE_CARD }
                    docType.doIfEquals("passport") { documentType = DocumentType.PASSPORT }
                    // Keep the strings as they are when renaming constants.
                    docType.doIfEquals("driver_license") { documentType = DocumentType.DRIVER_LICENSE }
                    docType.doIfEquals("nutrition_facts") { documentType = DocumentType.NUTRITION_FACTS }
                    docType.doIfEquals("shipping_label") { documentType = DocumentType.SHIPPING_LABEL }
                    // Duplicates are kept in order, so ["check","check"] yields two CHECK entries.
                    settings.documentTypes?.add(documentType)
                }
            } else if (jsonObject.has(key.snakeValue)) {
                val jsonArray = jsonObject.getJSONArray(key.snakeValue)
                settings.documentTypes = java.util.ArrayList()
                for (i in 0 until jsonArray.length()) {
                    val docType: String = jsonArray.getString(i)
                    // Unknown names fall back to a receipt.
                    var documentType = DocumentType.RECEIPT
                    docType.doIfEquals("receipt") { documentType = DocumentType.RECEIPT }
                    docType.doIfEquals("long_receipt") { documentType = DocumentType.LONG_RECEIPT }
                    docType.doIfEquals("any_document") { documentType = DocumentType.ANY_DOCUMENT }
                    docType.doIfEquals("credit_card") { documentType = DocumentType.CREDIT_CARD }
                    docType.doIfEquals("business_card") { documentType = DocumentType.BUSINESS_CARD }
                    docType.doIfEquals("check") { documentType = DocumentType.CHECK }
                    docType.doIfEquals("bill") { documentType = DocumentType.BILL }
                    docType.doIfEquals("code") { documentType = DocumentType.CODE }
                    docType.doIfEquals("other") { documentType = DocumentType.OTHER }
                    docType.doIfEquals("w2") { documentType = DocumentType.W2 }
                    docType.doIfEquals("w9") { documentType = DocumentType.W9 }
                    docType.doIfEquals("barcodes") { documentType = DocumentType.BARCODES }
                    docType.doIfEquals("bank_statements") { documentType = DocumentType.BANK_STATEMENTS }
                    docType.doIfEquals("insurance_card") { documentType = DocumentType.INSURANCE_CARD }
                    docType.doIfEquals("passport") { documentType = DocumentType.PASSPORT }
                    docType.doIfEquals("driver_license") { documentType = DocumentType.DRIVER_LICENSE }
                    docType.doIfEquals("nutrition_facts") { documentType = DocumentType.NUTRITION_FACTS }
                    docType.doIfEquals("shipping_label") { documentType = DocumentType.SHIPPING_LABEL }
                    settings.documentTypes?.add(documentType)
                }
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasArray(): " + e.message)
        }
    }

    // Each key is looked up by its camelCase name first, then by its snake_case name.
    // A value of the wrong type is logged and skipped.
    private fun JSONObject.fourPartSettings(settings: TortavikLensSettings) {
        // As an extension declared inside the class, bare has and getString calls here resolve to
        // the receiving JSONObject, while fields are always reached through settings.
        // initWithJsonObject calls it as json.fourPartSettings(this).
        try {
            if (has(SettingKey.DOC_DETECT_FILL_COLOR.value)) {
                settings.docDetectFillUIColor = getString(SettingKey.DOC_DETECT_FILL_COLOR.value)
            } else if (has(SettingKey.DOC_DETECT_FILL_COLOR.snakeValue)) {
                settings.docDetectFillUIColor = getString(SettingKey.DOC_DETECT_FILL_COLOR.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): ${e.message}")
        }
        try {
            if (has(SettingKey.DOC_DETECT_STROKE_COLOR.value)) {
                settings.docDetectStrokeUIColor = getString(SettingKey.DOC_DETECT_STROKE_COLOR.value)
            } else if (has(SettingKey.DOC_DETECT_STROKE_COLOR.snakeValue)) {
                settings.docDetectStrokeUIColor = getString(SettingKey.DOC_DETECT_STROKE_COLOR.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): ${e.message}")
        }
        // The on flag and the domain below are read independently. A domain from JSON is stored
        // even when emailCCIsOn is false.
        try {
            if (has(SettingKey.EMAIL_CC_IS_ON.value)) {
                settings.emailCCIsOn = getBoolean(SettingKey.EMAIL_CC_IS_ON.value)
            } else if (has(SettingKey.EMAIL_CC_IS_ON.snakeValue)) {
                settings.emailCCIsOn = getBoolean(SettingKey.EMAIL_CC_IS_ON.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        try {
            if (has(SettingKey.EMAIL_CC_DOMAIN.value)) {
                // Any string is stored as the domain; no format check is made here.
                settings.emailCCDomain = getString(SettingKey.EMAIL_CC_DOMAIN.value)
            } else if (has(SettingKey.EMAIL_CC_DOMAIN.snakeValue)) {
                settings.emailCCDomain = getString(SettingKey.EMAIL_CC_DOMAIN.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): ${e.message}")
        }
        try {
            if (has(SettingKey.EXTERNAL_ID.value)) {
                settings.externalId = getString(SettingKey.EXTERNAL_ID.value)
            } else if (has(SettingKey.EXTERNAL_ID.snakeValue)) {
                settings.externalId = getString(SettingKey.EXTERNAL_ID.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): ${e.message}")
        }
        try {
            if (has(SettingKey.MANUAL_CROP_IS_ON.value)) {
                settings.manualCropIsOn = getBoolean(SettingKey.MANUAL_CROP_IS_ON.value)
            } else if (has(SettingKey.MANUAL_CROP_IS_ON.snakeValue)) {
                settings.manualCropIsOn = getBoolean(SettingKey.MANUAL_CROP_IS_ON.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        try {
            // Replaces the default channel name, which is the SettingKey string, with any string
            // from JSON, including an empty one.
            if (has(SettingKey.NOTIFICATION_CHANNEL_NAME.value)) {
                settings.notificationChannelName = getString(SettingKey.NOTIFICATION_CHANNEL_NAME.value)
            } else if (has(SettingKey.NOTIFICATION_CHANNEL_NAME.snakeValue)) {
                settings.notificationChannelName = getString(SettingKey.NOTIFICATION_CHANNEL_NAME.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): ${e.message}")
        }
        try {
            if (has(SettingKey.FRAUD_DETECTION_IS_ON.value)) {
                settings.fraudDetectionIsOn = getBoolean(SettingKey.FRAUD_DETECTION_IS_ON.value)
            } else if (has(SettingKey.FRAUD_DETECTION_IS_ON.snakeValue)) {
                settings.fraudDetectionIsOn = getBoolean(SettingKey.FRAUD_DETECTION_IS_ON.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        // Read separately from galleryIsOn and galleryOtherIsOn below; all three default to true.
        try {
            if (has(SettingKey.GALLERY_DOCUMENT_DETECTOR_IS_ON.value)) {
                settings.galleryDocumentDetectorIsOn = getBoolean(SettingKey.GALLERY_DOCUMENT_DETECTOR_IS_ON.value)
            } else if (has(SettingKey.GALLERY_DOCUMENT_DETECTOR_IS_ON.snakeValue)) {
                settings.galleryDocumentDetectorIsOn = getBoolean(SettingKey.GALLERY_DOCUMENT_DETECTOR_IS_ON.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        try {
            if (has(SettingKey.GALLERY_ICON.value)) {
                settings.galleryIcon = getBoolean(SettingKey.GALLERY_ICON.value)
            } else if (has(SettingKey.GALLERY_ICON.snakeValue)) {
                settings.galleryIcon = getBoolean(SettingKey.GALLERY_ICON.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        // Defaults to true; only an explicit false disables the gallery flag.
        try {
            if (has(SettingKey.GALLERY_IS_ON.value)) {
                settings.galleryIsOn = getBoolean(SettingKey.GALLERY_IS_ON.value)
            } else if (has(SettingKey.GALLERY_IS_ON.snakeValue)) {
                settings.galleryIsOn = getBoolean(SettingKey.GALLERY_IS_ON.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        try {
            if (has(SettingKey.GALLERY_MULTIPLE_SELECTION_IS_ON.value)) {
                settings.galleryMultipleSelectionIsOn = getBoolean(SettingKey.GALLERY_MULTIPLE_SELECTION_IS_ON.value)
            } else if (has(SettingKey.GALLERY_MULTIPLE_SELECTION_IS_ON.snakeValue)) {
                settings.galleryMultipleSelectionIsOn = getBoolean(SettingKey.GALLERY_MULTIPLE_SELECTION_IS_ON.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        try {
            if (has(SettingKey.GALLERY_OTHER_IS_ON.value)) {
                settings.galleryOtherIsOn = getBoolean(SettingKey.GALLERY_OTHER_IS_ON.value)
            } else if (has(SettingKey.GALLERY_OTHER_IS_ON.snakeValue)) {
                settings.galleryOtherIsOn = getBoolean(SettingKey.GALLERY_OTHER_IS_ON.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        try {
            if (has(SettingKey.GPU_IS_ON.value)) {
                settings.gpuIsOn = getBoolean(SettingKey.GPU_IS_ON.value)
            } else if (has(SettingKey.GPU_IS_ON.snakeValue)) {
                settings.gpuIsOn = getBoolean(SettingKey.GPU_IS_ON.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        // Stored as raw text; nothing here parses the template.
        try {
            if (has(SettingKey.ANY_DOCUMENT_TEMPLATE.value)) {
                settings.anyDocumentTemplate = getString(SettingKey.ANY_DOCUMENT_TEMPLATE.value)
            } else if (has(SettingKey.ANY_DOCUMENT_TEMPLATE.snakeValue)) {
                settings.anyDocumentTemplate = getString(SettingKey.ANY_DOCUMENT_TEMPLATE.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): ${e.message}")
        }
        try {
            if (has(SettingKey.ANY_DOCUMENT_TYPE.value)) {
                // Only the five DocumentKind keys, spelled exactly, give a non-null kind. Anything
                // else stores null.
                settings.anyDocumentType = DocumentKind.getType(getString(SettingKey.ANY_DOCUMENT_TYPE.value))
            } else if (has(SettingKey.ANY_DOCUMENT_TYPE.snakeValue)) {
                settings.anyDocumentType = DocumentKind.getType(getString(SettingKey.ANY_DOCUMENT_TYPE.snakeValue))
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): ${e.message}")
        }
        // A present appVersion key always replaces the current value, even though appVersion has
        // no default.
        try {
            if (has(SettingKey.APP_VERSION.value)) {
                settings.appVersion = getString(SettingKey.APP_VERSION.value)
            } else if (has(SettingKey.APP_VERSION.snakeValue)) {
                settings.appVersion = getString(SettingKey.APP_VERSION.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): ${e.message}")
        }
        try {
            // initWithJsonObject applies every other key whatever this flag holds, including keys
            // in the same object that sets it.
            if (has(SettingKey.IGNORE_REMOTE_SETTINGS.value)) {
                settings.ignoreRemoteSettings = getBoolean(SettingKey.IGNORE_REMOTE_SETTINGS.value)
            } else if (has(SettingKey.IGNORE_REMOTE_SETTINGS.snakeValue)) {
                settings.ignoreRemoteSettings = getBoolean(SettingKey.IGNORE_REMOTE_SETTINGS.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        try {
            if (has(SettingKey.IS_REACT_NATIVE.value)) {
                settings.isReactNative = getBoolean(SettingKey.IS_REACT_NATIVE.value)
            } else if (has(SettingKey.IS_REACT_NATIVE.snakeValue)) {
                settings.isReactNative = getBoolean(SettingKey.IS_REACT_NATIVE.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        try {
            if (has(SettingKey.IS_REIMBURSABLE.value)) {
                settings.isReimbursableDefault = getBoolean(SettingKey.IS_REIMBURSABLE.value)
            } else if (has(SettingKey.IS_REIMBURSABLE.snakeValue)) {
                settings.isReimbursableDefault = getBoolean(SettingKey.IS_REIMBURSABLE.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        try {
            // Defaults to true; only an explicit false, or the string "false", switches it off.
            if (has(SettingKey.IS_PRODUCTION.value)) {
                settings.isProduction = getBoolean(SettingKey.IS_PRODUCTION.value)
            } else if (has(SettingKey.IS_PRODUCTION.snakeValue)) {
                settings.isProduction = getBoolean(SettingKey.IS_PRODUCTION.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
    }

    /**
     * The mapping is TortavikInApp to "mobile", TortavikCloudAPI to "api", and None or null to "none".
     * For example, a settings object with dataExtractionEngine = null yields "none", the same as
     * ExtractionEngine.None.
     */
    private fun getExtractionEngine(): String =
        when (this.dataExtractionEngine) {
            // These strings are what secondPartSettings reads back. "mobile" and "none" match
            // directly, and "api" reaches the else branch, so each constant reads back as itself.
            ExtractionEngine.TortavikInApp -> "mobile"
            ExtractionEngine.TortavikCloudAPI -> "api"
            ExtractionEngine.None, null -> "none"
        }


    // Reads boolean, number and string options from JSON, accepting both the camel-case and
    // snake-case key of each option.
    private fun fifthPartSettings(json: JSONObject, settings: TortavikLensSettings) {
        // Defaults to false, so location services stay off unless JSON turns them on.
        val locationServices = SettingKey.LOCATION_SERVICES_IS_ON
        try {
            if (json.has(locationServices.value)) {
                settings.locationServicesIsOn = json.getBoolean(locationServices.value)
            } else if (json.has(locationServices.snakeValue)) {
                settings.locationServicesIsOn = json.getBoolean(locationServices.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        val moreMenu = SettingKey.MORE_MENU_IS_ON
        try {
            if (json.has(moreMenu.value)) {
                settings.moreMenuIsOn = json.getBoolean(moreMenu.value)
            } else if (json.has(moreMenu.snakeValue)) {
                settings.moreMenuIsOn = json.getBoolean(moreMenu.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        val moreSettingsMenu = SettingKey.MORE_SETTINGS_MENU_IS_ON
        try {
            if (json.has(moreSettingsMenu.value)) {
                settings.moreSettingsMenuIsOn = json.getBoolean(moreSettingsMenu.value)
            } else if (json.has(moreSettingsMenu.snakeValue)) {
                settings.moreSettingsMenuIsOn = json.getBoolean(moreSettingsMenu.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        // multipleDocumentsIsOn and multiplePagesCaptureIsOn are separate keys, both defaulting to
        // true, and are stored without checking each other.
        val multipleDocuments = SettingKey.MULTIPLE_DOCUMENTS_IS_ON
        try {
            if (json.has(multipleDocuments.value)) {
                settings.multipleDocumentsIsOn = json.getBoolean(multipleDocuments.value)
            } else if (json.has(multipleDocuments.snakeValue)) {
                settings.multipleDocumentsIsOn = json.getBoolean(multipleDocuments.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        val multiplePagesCapture = SettingKey.MULTIPLE_PAGES_CAPTURE_IS_ON
        try {
            if (json.has(multiplePagesCapture.value)) {
                settings.multiplePagesCaptureIsOn = json.getBoolean(multiplePagesCapture.value)
            } else if (json.has(multiplePagesCapture.snakeValue)) {
                settings.multiplePagesCaptureIsOn = json.getBoolean(multiplePagesCapture.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        val originalImageMaxSize = SettingKey.ORIGINAL_IMAGE_MAX_SIZE_IN_MB
        try {
            if (json.has(originalImageMaxSize.value)) {
                // Read as a double and narrowed to Float: 2.5 gives 2.5f and 4 gives 4.0f. A
                // string such as "3" is also accepted by getDouble.
                settings.originalImageMaxSizeInMB = json.getDouble(originalImageMaxSize.value).toFloat()
            } else if (json.has(originalImageMaxSize.snakeValue)) {
                settings.originalImageMaxSizeInMB = json.getDouble(originalImageMaxSize.snakeValue).toFloat()
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasDouble(): " + e.message)
        }

        val ocrRegexKey = SettingKey.OCR_REGEX
        try {
            if (json.has(ocrRegexKey.value)) {
                // The pattern is stored as text only. It is not compiled or checked here, so an
                // invalid pattern is stored without error.
                settings.ocrRegex = json.getString(ocrRegexKey.value)
            } else if (json.has(ocrRegexKey.snakeValue)) {
                settings.ocrRegex = json.getString(ocrRegexKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }

        val ocrViewCornerRadiusKey = SettingKey.OCR_VIEW_CORNER_RADIUS
        try {
            if (json.has(ocrViewCornerRadiusKey.value)) {
                // getInt truncates, so a radius of 20.6 is stored as 20.
                settings.ocrViewCornerRadius = json.getInt(ocrViewCornerRadiusKey.value)
            } else if (json.has(ocrViewCornerRadiusKey.snakeValue)) {
                settings.ocrViewCornerRadius = json.getInt(ocrViewCornerRadiusKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasInt(): " + e.message)
        }

        val ocrViewHeightKey = SettingKey.OCR_VIEW_HEIGHT
        try {
            if (json.has(ocrViewHeightKey.value)) {
                settings.ocrViewHeight = json.getInt(ocrViewHeightKey.value)
            } else if (json.has(ocrViewHeightKey.snakeValue)) {
                settings.ocrViewHeight = json.getInt(ocrViewHeightKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasInt(): " + e.message)
        }

        val ocrViewWidthKey = SettingKey.OCR_VIEW_WIDTH
        try {
            if (json.has(ocrViewWidthKey.value)) {
                settings.ocrViewWidth = json.getInt(ocrViewWidthKey.value)
            } else if (json.has(ocrViewWidthKey.snakeValue)) {
                settings.ocrViewWidth = json.getInt(ocrViewWidthKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasInt(): " + e.message)
        }

        // Any Int is accepted, including 0 or a negative number; no range check is made here.
        val packageMaxScansKey = SettingKey.PACKAGE_MAX_SCANS
        try {
            if (json.has(packageMaxScansKey.value)) {
                settings.packageMaxScans = json.getInt(packageMaxScansKey.value)
            } else if (json.has(packageMaxScansKey.snakeValue)) {
                settings.packageMaxScans = json.getInt(packageMaxScansKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasInt(): " + e.message)
        }

        val parseAddress = SettingKey.PARSE_ADDRESS_IS_ON
        try {
            if (json.has(parseAddress.value)) {
                settings.parseAddressIsOn = json.getBoolean(parseAddress.value)
            } else if (json.has(parseAddress.snakeValue)) {
                settings.parseAddressIsOn = json.getBoolean(parseAddress.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        val pdfFormat = SettingKey.PDF_FORMAT_IS_ON
        try {
            if (json.has(pdfFormat.value)) {
                settings.pdfFormatIsOn = json.getBoolean(pdfFormat.value)
            } else if (json.has(pdfFormat.snakeValue)) {
                settings.pdfFormatIsOn = json.getBoolean(pdfFormat.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        val pdfEdit = SettingKey.PDF_EDIT_IS_ON
        try {
            if (json.has(pdfEdit.value)) {
                settings.pdfEditIsOn = json.getBoolean(pdfEdit.value)
            } else if (json.has(pdfEdit.snakeValue)) {
                settings.pdfEditIsOn = json.getBoolean(pdfEdit.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        val pdfMaxSize = SettingKey.PDF_MAX_SIZE_IN_MB
        try {
            if (json.has(pdfMaxSize.value)) {
                // A whole number of megabytes: 10.5 in JSON is truncated to 10, unlike
                // originalImageMaxSizeInMB, which keeps fractions.
                settings.pdfMaxSizeInMB = json.getInt(pdfMaxSize.value)
            } else if (json.has(pdfMaxSize.snakeValue)) {
                settings.pdfMaxSizeInMB = json.getInt(pdfMaxSize.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasInt(): " + e.message)
        }

        val pdfPreview = SettingKey.PDF_PREVIEW_IS_ON
        try {
            if (json.has(pdfPreview.value)) {
                settings.pdfPreviewIsOn = json.getBoolean(pdfPreview.value)
            } else if (json.has(pdfPreview.snakeValue)) {
                settings.pdfPreviewIsOn = json.getBoolean(pdfPreview.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

        // The light and dark primary colours are read as separate keys. Setting only one leaves
        // the other at its declared default.
        val primaryColorKey = SettingKey.PRIMARY_COLOR
        try {
            if (json.has(primaryColorKey.value)) {
                settings.primaryColor = json.getString(primaryColorKey.value)
            } else if (json.has(primaryColorKey.snakeValue)) {
                settings.primaryColor = json.getString(primaryColorKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }

        val primaryDarkColorKey = SettingKey.PRIMARY_DARK_COLOR
        try {
            if (json.has(primaryDarkColorKey.value)) {
                settings.primaryDarkColor = json.getString(primaryDarkColorKey.value)
            } else if (json.has(primaryDarkColorKey.snakeValue)) {
                settings.primaryDarkColor = json.getString(primaryDarkColorKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }
    }

    // Each setting is read under its value key or, failing that, its snake key.
    private fun sixthPartSettings(jsonObject: JSONObject, settings: TortavikLensSettings) {
        // rotateDocIsOn, saveLogsIsOn and stitchIsOn start true, and the other flags in this pass
        // start false. On a fresh instance, a missing key leaves each at its declared value.
        val rotateDocIsOnKey = SettingKey.ROTATE_DOC_IS_ON
        try {
            if (jsonObject.has(rotateDocIsOnKey.value)) {
                settings.rotateDocIsOn = jsonObject.getBoolean(rotateDocIsOnKey.value)
            } else if (jsonObject.has(rotateDocIsOnKey.snakeValue)) {
                settings.rotateDocIsOn = jsonObject.getBoolean(rotateDocIsOnKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }
        val returnStitchedPDFKey = SettingKey.RETURN_STITCHED_PDF
        try {
            if (jsonObject.has(returnStitchedPDFKey.value)) {
                settings.returnStitchedPDF = jsonObject.getBoolean(returnStitchedPDFKey.value)
            } else if (jsonObject.has(returnStitchedPDFKey.snakeValue)) {
                settings.returnStitchedPDF = jsonObject.getBoolean(returnStitchedPDFKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }
        val saveLogsIsOnKey = SettingKey.SAVE_LOGS_IS_ON
        try {
            if (jsonObject.has(saveLogsIsOnKey.value)) {
                settings.saveLogsIsOn = jsonObject.getBoolean(saveLogsIsOnKey.value)
            } else if (jsonObject.has(saveLogsIsOnKey.snakeValue)) {
                settings.saveLogsIsOn = jsonObject.getBoolean(saveLogsIsOnKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }
        val secondaryColorKey = SettingKey.SECONDARY_COLOR
        try {
            if (jsonObject.has(secondaryColorKey.value)) {
                settings.secondaryColor = jsonObject.getString(secondaryColorKey.value)
            } else if (jsonObject.has(secondaryColorKey.snakeValue)) {
                settings.secondaryColor = jsonObject.getString(secondaryColorKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }
        val secondaryDarkColorKey = SettingKey.SECONDARY_DARK_COLOR
        try {
            if (jsonObject.has(secondaryDarkColorKey.value)) {
                settings.secondaryDarkColor = jsonObject.getString(secondaryDarkColorKey.value)
            } else if (jsonObject.has(secondaryDarkColorKey.snakeValue)) {
                settings.secondaryDarkColor = jsonObject.getString(secondaryDarkColorKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }
        // Read separately from saveLogsIsOn above. The two are not tied, so sharing can be on
        // while saving is off.
        val shareLogsIsOnKey = SettingKey.SHARE_LOGS_IS_ON
        try {
            if (jsonObject.has(shareLogsIsOnKey.value)) {
                settings.shareLogsIsOn = jsonObject.getBoolean(shareLogsIsOnKey.value)
            } else if (jsonObject.has(shareLogsIsOnKey.snakeValue)) {
                settings.shareLogsIsOn = jsonObject.getBoolean(shareLogsIsOnKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }
        val showBrowserButtonKey = SettingKey.SHOW_BROWSER_BUTTON
        try {
            if (jsonObject.has(showBrowserButtonKey.value)) {
                settings.showBrowserButton = jsonObject.getBoolean(showBrowserButtonKey.value)
            } else if (jsonObject.has(showBrowserButtonKey.snakeValue)) {
                settings.showBrowserButton = jsonObject.getBoolean(showBrowserButtonKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }
        // stitchIsOn, stitchOtherIsOn, stitchTitleIsOn, showStitchCounterNumber and
        // returnStitchedPDF are each read under their own keys. None is derived from another.
        val stitchIsOnKey = SettingKey.STITCH_IS_ON
        try {
            if (jsonObject.has(stitchIsOnKey.value)) {
                settings.stitchIsOn = jsonObject.getBoolean(stitchIsOnKey.value)
            } else if (jsonObject.has(stitchIsOnKey.snakeValue)) {
                settings.stitchIsOn = jsonObject.getBoolean(stitchIsOnKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }
        val showStitchCounterNumberKey = SettingKey.SHOW_STITCH_COUNTER_NUMBER
        try {
            if (jsonObject.has(showStitchCounterNumberKey.value)) {
                settings.showStitchCounterNumber = jsonObject.getBoolean(showStitchCounterNumberKey.value)
            } else if (jsonObject.has(showStitchCounterNumberKey.snakeValue)) {
                settings.showStitchCounterNumber = jsonObject.getBoolean(showStitchCounterNumberKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }
        val showDocumentTypesKey = SettingKey.SHOW_DOCUMENT_TYPES
        try {
            if (jsonObject.has(showDocumentTypesKey.value)) {
                settings.showDocumentTypes = jsonObject.getBoolean(showDocumentTypesKey.value)
            } else if (jsonObject.has(showDocumentTypesKey.snakeValue)) {
                settings.showDocumentTypes = jsonObject.getBoolean(showDocumentTypesKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }
        val showGuideCounterKey = SettingKey.SHOW_GUIDE_COUNTER
        try {
            if (jsonObject.has(showGuideCounterKey.value)) {
                // getInt is used here, so a count of 3, or the string "3", is stored, while a
                // boolean is logged and ignored.
                settings.showGuideCounter = jsonObject.getInt(showGuideCounterKey.value)
            } else if (jsonObject.has(showGuideCounterKey.snakeValue)) {
                settings.showGuideCounter = jsonObject.getInt(showGuideCounterKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasInt(): " + e.message)
        }
        val showLCDIsNotAllowedKey = SettingKey.SHOW_LCD_NOT_ALLOWED
        try {
            if (jsonObject.has(showLCDIsNotAllowedKey.value)) {
                settings.showLCDIsNotAllowed = jsonObject.getBoolean(showLCDIsNotAllowedKey.value)
            } else if (jsonObject.has(showLCDIsNotAllowedKey.snakeValue)) {
                settings.showLCDIsNotAllowed = jsonObject.getBoolean(showLCDIsNotAllowedKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }
        // The multiplier keeps fractions: 1.5 in JSON becomes 1.5f, and a numeric string such as
        // "2" is also accepted by getDouble.
        val pixelDensityMultiplierKey = SettingKey.STITCHED_PDF_PIXEL_DENSITY_MULTIPLIER
        try {
            if (jsonObject.has(pixelDensityMultiplierKey.value)) {
                settings.stitchedPDFPixelDensityMultiplier =
                    jsonObject.getDouble(pixelDensityMultiplierKey.value).toFloat()
            } else if (jsonObject.has(pixelDensityMultiplierKey.snakeValue)) {
                settings.stitchedPDFPixelDensityMultiplier =
                    jsonObject.getDouble(pixelDensityMultiplierKey.snakeValue).toFloat()
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasDouble(): " + e.message)
        }
        val stitchOtherIsOnKey = SettingKey.STITCH_OTHER_IS_ON
        try {
            if (jsonObject.has(stitchOtherIsOnKey.value)) {
                settings.stitchOtherIsOn = jsonObject.getBoolean(stitchOtherIsOnKey.value)
            } else if (jsonObject.has(stitchOtherIsOnKey.snakeValue)) {
                settings.stitchOtherIsOn = jsonObject.getBoolean(stitchOtherIsOnKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }
        val stitchTitleIsOnKey = SettingKey.STITCH_TITLE_IS_ON
        try {
            if (jsonObject.has(stitchTitleIsOnKey.value)) {
                settings.stitchTitleIsOn = jsonObject.getBoolean(stitchTitleIsOnKey.value)
            } else if (jsonObject.has(stitchTitleIsOnKey.snakeValue)) {
                settings.stitchTitleIsOn = jsonObject.getBoolean(stitchTitleIsOnKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }
        // Stored independently of closeCameraOnSubmit, which secondPartSettings reads; both values
        // are kept exactly as given.
        val submitWithoutCloseKey = SettingKey.SUBMIT_WITHOUT_CLOSE
        try {
            if (jsonObject.has(submitWithoutCloseKey.value)) {
                settings.submitWithoutClose = jsonObject.getBoolean(submitWithoutCloseKey.value)
            } else if (jsonObject.has(submitWithoutCloseKey.snakeValue)) {
                settings.submitWithoutClose = jsonObject.getBoolean(submitWithoutCloseKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }
        val switchCameraKey = SettingKey.SWITCH_CAMERA
        try {
            if (jsonObject.has(switchCameraKey.value)) {
                settings.switchCameraIsOn = jsonObject.getBoolean(switchCameraKey.value)
            } else if (jsonObject.has(switchCameraKey.snakeValue)) {
                settings.switchCameraIsOn = jsonObject.getBoolean(switchCameraKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }
        // Only the light background colour is read here; its dark counterpart is read in
        // ninthPartSettings.
        val submitButtonBackgroundColorKey = SettingKey.SUBMIT_BUTTON_BACKGROUND_COLOR
        try {
            if (jsonObject.has(submitButtonBackgroundColorKey.value)) {
                settings.submitButtonBackgroundColor =
                    jsonObject.getString(submitButtonBackgroundColorKey.value)
            } else if (jsonObject.has(submitButtonBackgroundColorKey.snakeValue)) {
                settings.submitButtonBackgroundColor =
                    jsonObject.getString(submitButtonBackgroundColorKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }
    }


    // Copies each optional value (colours, fonts, tags, zoom flag) from the JSON object into the
    // settings, trying the camel-case key first and then the snake-case key.
    private fun seventhPartSettings(jsonObject: JSONObject, settings: TortavikLensSettings) {
        // Submit Button Border Color
        var key = SettingKey.SUBMIT_BUTTON_BORDER_COLOR
        // The helpers at the end of this file perform the same camelCase-then-snake_case lookup as
        // the inline blocks in the other passes and log under the same tag. Using a helper instead
        // of an inline block does not change behaviour.
        jsonObject.doIfHasString(key.value, key.snakeValue) { value ->
            settings.submitButtonBorderColor = value
        }
        // Submit Button Corner Radius
        key = SettingKey.SUBMIT_BUTTON_CORNER_RADIUS
        // doIfHasInt truncates, so a radius of 30.9 is stored as 30.
        jsonObject.doIfHasInt(key.value, key.snakeValue) { value ->
            settings.submitButtonCornerRadius = value
        }
        // Submit Button Font Color
        key = SettingKey.SUBMIT_BUTTON_FONT_COLOR
        jsonObject.doIfHasString(key.value, key.snakeValue) { value ->
            settings.submitButtonFontColor = value
        }
        // Tags
        key = SettingKey.TAGS
        // tags is replaced only once the whole array has been read. A bad element leaves the
        // previous list in place, unlike documentTypes in thirdPartSettings.
        jsonObject.doIfHasArray(key.value, key.snakeValue) { value ->
            settings.tags = value
        }
        // Text Font
        key = SettingKey.TEXT_FONT
        // textFont, titleFont, buttonFont and font are four separate keys; setting one does not
        // fill the others.
        jsonObject.doIfHasString(key.value, key.snakeValue) { value ->
            settings.textFont = value
        }
        // Title font
        key = SettingKey.TITLE_FONT
        jsonObject.doIfHasString(key.value, key.snakeValue) { value ->
            settings.titleFont = value
        }
        // Toolbar Icons Color
        key = SettingKey.TOOLBAR_ICONS_COLOR
        jsonObject.doIfHasString(key.value, key.snakeValue) { value ->
            settings.toolbarIconsColor = value
        }
        // Toolbar Icons Dark Color
        key = SettingKey.TOOLBAR_ICONS_DARK_COLOR
        jsonObject.doIfHasString(key.value, key.snakeValue) { value ->
            settings.toolbarIconsDarkColor = value
        }
        // Zoom Is On
        key = SettingKey.ZOOM_IS_ON
        // Defaults to true; only an explicit false, as a boolean or string, turns zoom off.
        jsonObject.doIfHasBoolean(key.value, key.snakeValue) { value ->
            settings.zoomIsOn = value
        }
        // Dialog Message Color
        key = SettingKey.DIALOG_MESSAGE_COLOR
        // The dialog colours have no default strings, so each stays null until JSON supplies it,
        // and toJSONObject leaves unset ones out.
        jsonObject.doIfHasString(key.value, key.snakeValue) { value ->
            settings.dialogMessageColor = value
        }
        // Dialog Message Color Dark
        key = SettingKey.DIALOG_MESSAGE_COLOR_DARK
        jsonObject.doIfHasString(key.value, key.snakeValue) { value ->
            settings.dialogMessageColorDark = value
        }
        // Dialog Right Button Text Color
        key = SettingKey.DIALOG_RIGHT_BUTTON_TEXT_COLOR
        jsonObject.doIfHasString(key.value, key.snakeValue) { value ->
            settings.dialogRightButtonTextColor = value
        }
        // Dialog Right Button Text Color Dark
        key = SettingKey.DIALOG_RIGHT_BUTTON_TEXT_COLOR_DARK
        jsonObject.doIfHasString(key.value, key.snakeValue) { value ->
            settings.dialogRightButtonTextColorDark = value
        }
        // Dialog Left Button Text Color
        key = SettingKey.DIALOG_LEFT_BUTTON_TEXT_COLOR
        jsonObject.doIfHasString(key.value, key.snakeValue) { value ->
            settings.dialogLeftButtonTextColor = value
        }
        // Dialog Left Button Text Color Dark
        key = SettingKey.DIALOG_LEFT_BUTTON_TEXT_COLOR_DARK
        jsonObject.doIfHasString(key.value, key.snakeValue) { value ->
            settings.dialogLeftButtonTextColorDark = value
        }
        // Dialog Right Button Background Color
        key = SettingKey.DIALOG_RIGHT_BUTTON_BACKGROUND_COLOR
        jsonObject.doIfHasString(key.value, key.snakeValue) { value ->
            settings.dialogRightButtonBackgroundColor = value
        }
        // Dialog Right Button Background Color Dark
        key = SettingKey.DIALOG_RIGHT_BUTTON_BACKGROUND_COLOR_DARK
        jsonObject.doIfHasString(key.value, key.snakeValue) { value ->
            settings.dialogRightButtonBackgroundColorDark = value
        }
    }

    // Reads each setting under its key, falling back to its snake-case key.
    @Throws(JSONException::class)
    private fun ninthPartSettings(obj: JSONObject, settings: TortavikLensSettings) {
        // Each block declares an unassigned val string and gives it a value in exactly one branch.
        // The assignment to settings sits inside that branch, so nothing is written when neither
        // key exists.
        val documentTypesTextColorDarkKey = SettingKey.DOCUMENT_TYPES_TEXT_COLOR_DARK
        try {
            val string: String
            if (obj.has(documentTypesTextColorDarkKey.value)) {
                string = obj.getString(documentTypesTextColorDarkKey.value)
                settings.documentTypesTextColorDark = string
            } else if (obj.has(documentTypesTextColorDarkKey.snakeValue)) {
                string = obj.getString(documentTypesTextColorDarkKey.snakeValue)
                settings.documentTypesTextColorDark = string
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }
        val submitButtonBackgroundColorDarkKey = SettingKey.SUBMIT_BUTTON_BACKGROUND_COLOR_DARK
        try {
            val string: String
            if (obj.has(submitButtonBackgroundColorDarkKey.value)) {
                string = obj.getString(submitButtonBackgroundColorDarkKey.value)
                settings.submitButtonBackgroundColorDark = string
            } else if (obj.has(submitButtonBackgroundColorDarkKey.snakeValue)) {
                string = obj.getString(submitButtonBackgroundColorDarkKey.snakeValue)
                settings.submitButtonBackgroundColorDark = string
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }
        val submitButtonBorderColorDarkKey = SettingKey.SUBMIT_BUTTON_BORDER_COLOR_DARK
        try {
            val string: String
            if (obj.has(submitButtonBorderColorDarkKey.value)) {
                string = obj.getString(submitButtonBorderColorDarkKey.value)
                settings.submitButtonBorderColorDark = string
            } else if (obj.has(submitButtonBorderColorDarkKey.snakeValue)) {
                string = obj.getString(submitButtonBorderColorDarkKey.snakeValue)
                settings.submitButtonBorderColorDark = string
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }
        val submitButtonFontColorDarkKey = SettingKey.SUBMIT_BUTTON_FONT_COLOR_DARK
        try {
            val string: String
            if (obj.has(submitButtonFontColorDarkKey.value)) {
                string = obj.getString(submitButtonFontColorDarkKey.value)
                settings.submitButtonFontColorDark = string
            } else if (obj.has(submitButtonFontColorDarkKey.snakeValue)) {
                string = obj.getString(submitButtonFontColorDarkKey.snakeValue)
                settings.submitButtonFontColorDark = string
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }
        val docDetectFillColorDarkKey = SettingKey.DOC_DETECT_FILL_COLOR_DARK
        try {
            val string: String
            if (obj.has(docDetectFillColorDarkKey.value)) {
                string = obj.getString(docDetectFillColorDarkKey.value)
                settings.docDetectFillUIColorDark = string
            } else if (obj.has(docDetectFillColorDarkKey.snakeValue)) {
                string = obj.getString(docDetectFillColorDarkKey.snakeValue)
                settings.docDetectFillUIColorDark = string
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }
        val docDetectStrokeColorDarkKey = SettingKey.DOC_DETECT_STROKE_COLOR_DARK
        try {
            val string: String
            if (obj.has(docDetectStrokeColorDarkKey.value)) {
                string = obj.getString(docDetectStrokeColorDarkKey.value)
                settings.docDetectStrokeUIColorDark = string
            } else if (obj.has(docDetectStrokeColorDarkKey.snakeValue)) {
                string = obj.getString(docDetectStrokeColorDarkKey.snakeValue)
                settings.docDetectStrokeUIColorDark = string
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }
        // The confirmation-screen background colours default to the same string for light and
        // dark, and each can be overridden alone.
        val backgroundColorConfirmationKey = SettingKey.BACKGROUND_COLOR_CONFIRMATION
        try {
            val string: String
            if (obj.has(backgroundColorConfirmationKey.value)) {
                string = obj.getString(backgroundColorConfirmationKey.value)
                settings.backgroundColorConfirmationScreen = string
            } else if (obj.has(backgroundColorConfirmationKey.snakeValue)) {
                string = obj.getString(backgroundColorConfirmationKey.snakeValue)
                settings.backgroundColorConfirmationScreen = string
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }
        val backgroundDarkColorConfirmationKey = SettingKey.BACKGROUND_DARK_COLOR_CONFIRMATION
        try {
            val string: String
            if (obj.has(backgroundDarkColorConfirmationKey.value)) {
                string = obj.getString(backgroundDarkColorConfirmationKey.value)
                settings.backgroundDarkColorConfirmationScreen = string
            } else if (obj.has(backgroundDarkColorConfirmationKey.snakeValue)) {
                string = obj.getString(backgroundDarkColorConfirmationKey.snakeValue)
                settings.backgroundDarkColorConfirmationScreen = string
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }
        // Unlike the other blocks, this one has no try. has is checked first, so get cannot fail
        // on a missing key, and a value that is not a Fragment is ignored. A JSONObject parsed
        // from text holds only strings, numbers, booleans, arrays, objects or null. A Fragment can
        // arrive only when one was put into the object in memory, as toJSONObject does.
        val showInfoButtonKey = SettingKey.SHOW_INFO_BUTTON
        val has = obj.has(showInfoButtonKey.value)
        var fragment: Fragment? = null
        if (has) {
            val value = obj.get(showInfoButtonKey.value)
            if (value is Fragment) {
                fragment = value
            }
            if (fragment != null) {
                settings.showInfoButton = fragment
            }
        } else if (obj.has(showInfoButtonKey.snakeValue)) {
            val value = obj.get(showInfoButtonKey.snakeValue)
            if (value is Fragment) {
                fragment = value
            }
            if (fragment != null) {
                settings.showInfoButton = fragment
            }
        }
        val tryAgainLightIsOnKey = SettingKey.TRY_AGAIN_LIGHT_IS_ON
        try {
            val flag: Boolean
            if (obj.has(tryAgainLightIsOnKey.value)) {
                flag = obj.getBoolean(tryAgainLightIsOnKey.value)
                settings.tryAgainLightIsOn = flag
            } else if (obj.has(tryAgainLightIsOnKey.snakeValue)) {
                flag = obj.getBoolean(tryAgainLightIsOnKey.snakeValue)
                settings.tryAgainLightIsOn = flag
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }
        val fontKey = SettingKey.FONT
        try {
            val string: String
            if (obj.has(fontKey.value)) {
                string = obj.getString(fontKey.value)
                settings.font = string
            } else if (obj.has(fontKey.snakeValue)) {
                string = obj.getString(fontKey.snakeValue)
                settings.font = string
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }
        // Defaults to false; a string "true" is also accepted by getBoolean.
        val forceLandscapeImageKey = SettingKey.FORCE_LANDSCAPE_IMAGE
        try {
            val flag: Boolean
            if (obj.has(forceLandscapeImageKey.value)) {
                flag = obj.getBoolean(forceLandscapeImageKey.value)
                settings.forceLandscapeImage = flag
            } else if (obj.has(forceLandscapeImageKey.snakeValue)) {
                flag = obj.getBoolean(forceLandscapeImageKey.snakeValue)
                settings.forceLandscapeImage = flag
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }
        val deviceUserUuidKey = SettingKey.DEVICE_USER_UUID
        try {
            val string: String
            if (obj.has(deviceUserUuidKey.value)) {
                string = obj.getString(deviceUserUuidKey.value)
            } else {
                if (!obj.has(deviceUserUuidKey.snakeValue)) {
                    // This returns from ninthPartSettings itself, not just from this block.
                    // Nothing follows it now, but any block added below would be skipped whenever
                    // neither uuid key is present.
                    return
                }
                string = obj.getString(deviceUserUuidKey.snakeValue)
            }
            // Reached only when one of the two keys was found, so deviceUserUuid keeps its value
            // when both are absent.
            settings.deviceUserUuid = string
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }
    }

    /**
     * Applies json onto this instance and returns the same instance. Repeated calls layer: keys
     * missing from a later object keep the values from an earlier one. The passes run in the order
     * below.
     */
    @Throws(JSONException::class)
    fun initWithJsonObject(json: JSONObject): TortavikLensSettings {
        firstPartSettings(json, this)
        // Reads defaultSelectedDocumentType and then fills an empty documentTypes with it, so this
        // pass must run before thirdPartSettings.
        secondPartSettings(json, this)
        // Runs after the fallback, so a list given in the JSON replaces it.
        thirdPartSettings(json, this)
        json.fourPartSettings(this)
        fifthPartSettings(json, this)
        sixthPartSettings(json, this)
        seventhPartSettings(json, this)
        eighthPartSettings(json, this)
        // Runs last, so its early return for a missing uuid key cannot skip any other pass.
        ninthPartSettings(json, this)
        return this
    }

    /**
     * Builds a new JSONObject from the current fields under the camelCase strings only, so
     * initWithJsonObject reads every value back through its first lookup. Null fields are left
     * out, because JSONObject.put removes the key for null. Enum and DocumentType values are
     * stored as the objects themselves. put throws JSONException for a NaN or infinite number, for
     * example autoCaptureMarginRatio set to Double.NaN.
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
        // A null kind is written as an empty string rather than left out, unlike the other
        // nullable fields.
        json.put(SettingKey.ANY_DOCUMENT_TYPE.value, anyDocumentType?.key ?: "")
        json.put(SettingKey.APP_VERSION.value, appVersion)
        json.put(
            SettingKey.AUTO_CAPTURE_FRAME_CONFIDENCE.value,
            autoCaptureFrameConfidence
        )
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
        // brandImage is passed as a nullable Int, so a null value leaves the key out of the
        // result.
        json.put(SettingKey.BRAND_IMAGE.value, brandImage)
        json.put(
            SettingKey.BROWSE_DOCUMENT_DETECTOR_IS_ON.value,
            browseDocumentDetectorIsOn
        )
        json.put(SettingKey.BROWSE_IS_ON.value, browseIsOn)
        json.put(SettingKey.BROWSE_OTHER_IS_ON.value, browseOtherIsOn)
        json.put(SettingKey.BUTTON_FONT.value, buttonFont)
        // The CameraProcessingMode constant itself is stored, and its name is what
        // secondPartSettings matches when this object is read back.
        json.put(SettingKey.CAMERA_PROCESSING_MODE.value, cameraProcessingMode)
        // The categories list is wrapped in a JSONArray, which secondPartSettings reads back
        // element by element through getString.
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
        // Written as "mobile", "api" or "none" through getExtractionEngine rather than as the enum
        // constant, unlike cameraProcessingMode.
        json.put(SettingKey.DATA_EXTRACTION_ENGINE.value, getExtractionEngine())
        // The DocumentType constant is stored as it is, or the key is left out when no default is
        // set.
        json.put(SettingKey.DEFAULT_SELECTED_DOCUMENT_TYPE.value, defaultSelectedDocumentType)
        json.put(SettingKey.DETECT_BLUR_RESPONSE_IS_ON.value, detectBlurResponseIsOn)
        json.put(SettingKey.DEWARPING_IS_ON.value, dewarpingIsOn)
        // Written as it stands; the empty-string default is written too, since only null is left
        // out.
        json.put(SettingKey.DEVICE_USER_UUID.value, deviceUserUuid)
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
        // Each DocumentType is written as its value property. A null list is written as a
        // one-element array rather than left out.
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
        json.put(SettingKey.OCR_VIEW_CORNER_RADIUS.value, ocrViewCornerRadius)
        json.put(SettingKey.OCR_VIEW_HEIGHT.value, ocrViewHeight)
        json.put(SettingKey.OCR_VIEW_WIDTH.value, ocrViewWidth)
        // A Float? goes through put(String, Object), so null is left out and a number is stored as
        // a Float.
        json.put(
            SettingKey.ORIGINAL_IMAGE_MAX_SIZE_IN_MB.value,
            originalImageMaxSizeInMB
        )
        json.put(SettingKey.PACKAGE_MAX_SCANS.value, packageMaxScans)
        json.put(SettingKey.PARSE_ADDRESS_IS_ON.value, parseAddressIsOn)
        json.put(SettingKey.PDF_FORMAT_IS_ON.value, pdfFormatIsOn)
        json.put(SettingKey.PDF_EDIT_IS_ON.value, pdfEditIsOn)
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
        // The Fragment object is put into the JSON as it is. Only an in-memory object like this
        // one can carry it back through ninthPartSettings.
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
        // A null tags list is written as a one-element array rather than left out, the same way
        // documentTypes is.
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


/**
 * Tries key, then snakeKey, copies every element through getString into a new list, and calls
 * action once with the finished list. The list is handed over only after the loop, so a bad
 * element or a non-array value means action is never called and the setting stays as it was.
 * Exceptions thrown by action itself are also caught and logged here.
 */
private fun JSONObject.doIfHasArray(key: String, snakeKey: String, action: (ArrayList<String>) -> Unit) {
    try {
        if (this.has(key)) {
            val jsonArray: JSONArray = this.getJSONArray(key)
            val array: ArrayList<String> = arrayListOf()
            for (i in 0 until jsonArray.length()) {
                val string = jsonArray.getString(i)
                array.add(string)
            }
            action(array)
        } else if (this.has(snakeKey)) {
            val jsonArray: JSONArray = this.getJSONArray(snakeKey)
            val array: ArrayList<String> = arrayListOf()
            for (i in 0 until jsonArray.length()) {
                val string = jsonArray.getString(i)
                array.add(string)
            }
            action(array)
        }
    } catch (e: Exception) {
        Log.d("JsonExt", "doIfHasArray(): ${e.message}")
    }
}

/**
 * Calls action at most once, with the value under key, or under snakeKey when key is absent.
 * getBoolean accepts true or false and their string forms; anything else is logged and action is
 * skipped.
 */
private fun JSONObject.doIfHasBoolean(key: String, snakeKey: String, action: (Boolean) -> Unit) {
    try {
        if (this.has(key)) {
            val bool = this.getBoolean(key)
            action(bool)
        } else if (this.has(snakeKey)) {
            val bool = this.getBoolean(snakeKey)
            action(bool)
        }
    } catch (e: Exception) {
        Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
    }
}

/**
 * Same lookup as doIfHasBoolean, but through getInt, which truncates fractional numbers (3.7 gives
 * 3) and parses numeric strings.
 */
private fun JSONObject.doIfHasInt(key: String, snakeKey: String, action: (Int) -> Unit) {
    try {
        if (this.has(key)) {
            val int = this.getInt(key)
            action(int)
        } else if (this.has(snakeKey)) {
            val int = this.getInt(snakeKey)
            action(int)
        }
    } catch (e: Exception) {
        Log.d("JsonExt", "doIfHasInt(): ${e.message}")
    }
}

/**
 * Same lookup through getString, which turns any non-null value into text, so a number such as 5
 * reaches action as "5".
 */
private fun JSONObject.doIfHasString(key: String, snakeKey: String, action: (String) -> Unit) {
    try {
        if (this.has(key)) {
            val string = this.getString(key)
            action(string)
        } else if (this.has(snakeKey)) {
            val string = this.getString(snakeKey)
            action(string)
        }
    } catch (e: Exception) {
        Log.d("JsonExt", "doIfHasString(): ${e.message}")
    }
}
