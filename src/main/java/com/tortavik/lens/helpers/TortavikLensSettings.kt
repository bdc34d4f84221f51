package com.tortavik.lens.helpers

import android.util.Log
import androidx.fragment.app.Fragment
import com.tortavik.lens.helpers.models.Category
import com.tortavik.lens.helpers.models.CustomerProject
import com.tortavik.lens.helpers.models.Job
import com.tortavik.lens.helpers.models.Tag
import org.json.JSONObject

/**
 * Plain mutable holder for camera, capture, upload and theming options. Each field starts at the
 * default written here and changes only when assigned or when a matching key is read from JSON.
 */
class TortavikLensSettings {

    enum class CameraProcessingMode {
        Document, Card
    }

    enum class AutoCaptureMode {
        Speed, Normal, Accuracy
    }

    enum class ExtractionEngine {
        TortavikCloudAPI, TortavikInApp, None
    }

    /**
     * Fields from here to the accent colour default to null, false or 0, so these features stay
     * off unless a value is supplied.
     */
    var anyDocumentType: DocumentKind? = null
    var appVersion: String? = null
    var attachDocumentMode: Boolean = false
    var autoCaptureIsOn: Boolean = false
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
    var brandImage: Int? = null
    var browseOtherIsOn: Boolean = false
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
    var showGuideCounter: Int = 0
    var showInfoButton: Fragment? = null
    var showLCDIsNotAllowed: Boolean = false
    var showStitchCounterNumber: Boolean = false
    var softBinarizationIsOn: Boolean = false
    var stitchOtherIsOn: Boolean = false
    var stitchTitleIsOn: Boolean = false
    var submitWithoutClose: Boolean = false
    var switchCameraIsOn: Boolean = false
    var tags: ArrayList<String>? = null
    var tagsSelected: List<String>? = null
    var tryAgainLightIsOn: Boolean = false
    var usesAlternativeOCRModel: Boolean = false
    var webhookIsOn: Boolean = false
    /**
     * Fields from here on have non-empty defaults. Many switches start on, so a JSON object
     * without their keys leaves them enabled.
     */
    var accentColor: String = "#005AC1"
    var accentDarkColor: String = "#DBE2F9"
    var afterScanCloseCameraIsOn: Boolean = true
    var allowSubmitLowQualityDocsIsOn: Boolean = true
    var allowSubmitUndetectedDocsIsOn: Boolean = true
    /**
     * The empty-string defaults here and below stay in place until a value is assigned.
     */
    var anyDocumentTemplate: String = ""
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
    var cameraProcessingMode: CameraProcessingMode = CameraProcessingMode.Document
    var closeCameraOnSubmit: Boolean = true
    var computeIsOn: Boolean = true
    var creditCardAutoCaptureMode: AutoCaptureMode = AutoCaptureMode.Normal
    var creditCardDetectCardCVC: Boolean = true
    var creditCardDetectCardDate: Boolean = true
    var creditCardDetectCardHolderName: Boolean = true
    var creditCardDetectCardNumber: Boolean = true
    var creditCardMarginTop: Int = 100
    var dataExtractionEngine: ExtractionEngine = ExtractionEngine.TortavikCloudAPI
    var deviceUserUuid: String = ""
    var dictateIsOn: Boolean = true
    var docDetectFillUIColor: String = "#9653BF8A"
    var docDetectFillUIColorDark: String = "#9653BF8A"
    var emailCCDomain: String = "mailcopy.example"
    var emailCCIsOn: Boolean = true
    var enableScreenshots: Boolean = true
    var externalId: String = ""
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
     * Defaults to the value held by the matching SettingKey entry, not to a literal.
     */
    var notificationChannelName: String = SettingKey.NOTIFICATION_CHANNEL_NAME.value
    /**
     * These limits are nullable even though they have defaults, so an assigned null replaces the
     * default.
     */
    var ocrViewCornerRadius: Int? = 20
    var ocrViewHeight: Int? = 8
    var ocrViewWidth: Int? = 85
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
     * Runs the action only on an exact, case-sensitive match. Any other string, including one that
     * differs only in case, does nothing.
     */
    private fun doIfEquals(str: String, valueStr: String, action: () -> Unit) {
        if (str == valueStr) action.invoke()
    }

    // Each setting is read by its camelCase key first, then by its snake_case key.
    private fun eighthPartSettings(obj: JSONObject, settings: TortavikLensSettings) {
        // If both spellings are present, the camelCase value wins and the snake_case value is
        // never read.
        val documentTypesTextColorKey = SettingKey.DOCUMENT_TYPES_TEXT_COLOR
        // Each key has its own try block, so a bad value for one setting is logged and skipped.
        // The keys after it are still applied.
        try {
            // has() is also true for a key present with a JSON null or a wrong type. The getter
            // then throws, and because of the else-if the snake_case key is not tried. For
            // example, a camelCase key holding "yes" with a snake_case key holding true leaves the
            // field at its previous value.
            if (obj.has(documentTypesTextColorKey.value)) {
                settings.documentTypesTextColor = obj.getString(documentTypesTextColorKey.value)
            } else if (obj.has(documentTypesTextColorKey.snakeValue)) {
                settings.documentTypesTextColor = obj.getString(documentTypesTextColorKey.snakeValue)
            }
        } catch (e: Exception) {
            // A failed read is only logged at debug level. The field keeps whatever value it had
            // before this call.
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }

        val barcodeExtractionKey = SettingKey.BARCODE_EXTRACTION_IS_ON
        try {
            if (obj.has(barcodeExtractionKey.value)) {
                // org.json's getBoolean accepts a JSON boolean or the strings "true" and "false"
                // in any case. Anything else throws and lands in the catch below.
                settings.barcodeExtractionIsOn = obj.getBoolean(barcodeExtractionKey.value)
            } else if (obj.has(barcodeExtractionKey.snakeValue)) {
                settings.barcodeExtractionIsOn = obj.getBoolean(barcodeExtractionKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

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

        // The enum entry is named CHECK_ while the field is checksBack. Both keys read here come
        // from that entry.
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

        // This sets autoDeleteLocalResourcesAfterProcessing, which defaults to true. The separate
        // autoDeleteAfterProcessing field is not touched here.
        val autoDeleteResourcesKey = SettingKey.AUTO_DELETE_LOCAL_RESOURCES_AFTER_PROCESSING
        try {
            if (obj.has(autoDeleteResourcesKey.value)) {
                settings.autoDeleteLocalResourcesAfterProcessing = obj.getBoolean(autoDeleteResourcesKey.value)
            } else if (obj.has(autoDeleteResourcesKey.snakeValue)) {
                settings.autoDeleteLocalResourcesAfterProcessing = obj.getBoolean(autoDeleteResourcesKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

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

        // Because this defaults to true, only an explicit false in the JSON turns screenshots off.
        // A missing or unreadable key keeps the current value.
        val enableScreenshotsKey = SettingKey.ENABLE_SCREENSHOTS
        try {
            if (obj.has(enableScreenshotsKey.value)) {
                settings.enableScreenshots = obj.getBoolean(enableScreenshotsKey.value)
            } else if (obj.has(enableScreenshotsKey.snakeValue)) {
                settings.enableScreenshots = obj.getBoolean(enableScreenshotsKey.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }
    }

}
