package com.tortavik.lens.helpers

import androidx.fragment.app.Fragment
import com.tortavik.lens.helpers.models.Category
import com.tortavik.lens.helpers.models.CustomerProject
import com.tortavik.lens.helpers.models.Job
import com.tortavik.lens.helpers.models.Tag
import java.util.ArrayList

/**
 * Plain holder of mutable settings with defaults. Nothing here checks a value, so ranges and
 * formats are up to whoever reads them. Several members are private and have only setter functions
 * below, so outside code can set them but cannot read them back through this class.
 */
class TortavikLensSettings {
    /**
     * cameraProcessingMode defaults to Document.
     */
    enum class CameraProcessingMode {
        Document, Card
    }

    /**
     * In this class this enum types creditCardAutoCaptureMode, which defaults to Normal.
     */
    enum class AutoCaptureMode {
        Speed, Normal, Accuracy
    }

    /**
     * dataExtractionEngine is nullable, so None is an explicit choice and a separate state from
     * null. The default is TortavikCloudAPI.
     */
    enum class ExtractionEngine {
        TortavikCloudAPI,
        TortavikInApp,
        None
    }

    /** Notification channel name. */
    var notificationChannelName: String = SettingKey.NOTIFICATION_CHANNEL_NAME.value

    /** Set primary color as a string. */
    var primaryColor: String? = "#005AC1"
    /** Set secondary color as a string. */
    var secondaryColor: String? = "#DBE2F9"
    /** Set primary dark color as a string. */
    var primaryDarkColor: String? = "#ADC6FF"
    /** Set secondary dark color as a string. */
    var secondaryDarkColor: String? = "#3F4759"
    /** Set toolbar icons color as a string. */
    var toolbarIconsColor: String? = null
    /** Set color of document borders as a string. */
    var docDetectStrokeUIColor: String? = null
    /**
     * Dark-theme counterpart of docDetectStrokeUIColor. Both default to null.
     */
    var docDetectStrokeUIColorDark: String? = null
    /** Set color of document fill as a string. */
    var docDetectFillUIColor: String? = "#9653BF8A"
    /**
     * This has the same default string as the light fill, so the fill looks the same in both
     * themes until one of them is set.
     */
    var docDetectFillUIColorDark: String? = "#9653BF8A"
    /** Set text color for the dialog's left button. */
    var dialogLeftButtonTextColor: String? = null
    /**
     * Dark-theme counterpart of dialogLeftButtonTextColor, also null by default.
     */
    var dialogLeftButtonTextColorDark: String? = null
    /** Set color for the dialog's message. */
    var dialogMessageColor: String? = null
    var dialogMessageColorDark: String? = null
    /** Set background color for the dialog's right button. */
    var dialogRightButtonBackgroundColor: String? = null
    var dialogRightButtonBackgroundColorDark: String? = null
    /** Set text color for the dialog's right button. */
    var dialogRightButtonTextColor: String? = null
    var dialogRightButtonTextColorDark: String? = null
    /** Set font color for the submit button  */
    private var submitButtonFontColor: String? = null
    /** Set font color for the submit button for dark theme */
    private var submitButtonFontColorDark: String? = null
    /** Set border color for the submit button */
    private var submitButtonBorderColor: String? = null
    /** Set border color for the submit button for dark theme */
    private var submitButtonBorderColorDark: String? = null
    /** Set background color for the submit button */
    private var submitButtonBackgroundColor: String? = null
    /** Set background color for the submit button for dark theme */
    private var submitButtonBackgroundColorDark: String? = null
    /** Set corner radius for the submit button */
    private var submitButtonCornerRadius = 0
    /** Set enable/disable screenshots. */
    var enableScreenshots: Boolean = true
    /** Set font family. */
    var font: String? = ""
    /** Set font family for titles. */
    private var titleFont: String? = ""
    /** Set font family for texts. */
    private var textFont: String? = ""
    /** Set font family for buttons. */
    var buttonFont: String? = ""
    /** Allow the back side of a check to be captured.  */
    var checksBackIsOn = false
    /** Require the back side of a check.  */
    var checksBackIsRequired = false
    /** Allow multiple documents to be captured. */
    var multipleDocumentsIsOn = true
    /** Start the scanner with the switch camera function on. */
    var switchCameraIsOn = false
    /** Start the scanner with dewarping turned on. */
    var dewarpingIsOn = false
    /** Start the scanner in CheckSequenceMode. */
    var checkSequenceMode = false
    /** Set false to disable dictation. */
    var dictateIsOn = true
    /** Set false to disable soft binarization. */
    var softBinarizationIsOn = false
    /** Set true to enable fraud detection, disabled by default. */
    var fraudDetectionIsOn = false
    /** Set true to enable parse addresses. */
    var parseAddressIsOn = false
    /** Set true for the production environment. */
    var isProduction = true
    /** Set true to use the GPU. */
    var gpuIsOn = true
    /** Set true to enable manual document crop. */
    var manualCropIsOn = true
    /** Set true to enable document rotation. */
    var rotateDocIsOn = true
    /** Camera processing mode: document or card. */
    var cameraProcessingMode = CameraProcessingMode.Document
    /** Set credit card detect card's number. */
    var creditCardDetectCardNumber = true
    /** Set credit card detect card's holder name. */
    var creditCardDetectCardHolderName = true
    /** Set credit card detect card's date. */
    var creditCardDetectCardDate = true
    /** Set credit card detect card's CVC. */
    var creditCardDetectCardCVC = true
    /** Set services check image clean border is on, by default is OFF. */
    var cleanBorderIsOn = false

    /** PDF format is ON, by default is ON. */
    var pdfFormatIsOn = true

    /** Set an extra top margin for the credit card overlay. */
    var creditCardMarginTop = 100

    /** Set an extra bottom margin for the credit card overlay. */
    var creditCardMarginBottom = 0

    /** Set the credit card's camera auto-capture mode. */
    var creditCardAutoCaptureMode = AutoCaptureMode.Normal

    /** Set true to CC the captured documents by email. */
    var emailCCIsOn: Boolean = true

    /** Domain used for the email CC. */
    var emailCCDomain: String = "cc-mail.example"

    /** Show a PDF preview. */
    var pdfPreviewIsOn: Boolean = false

    /** Stitch multiple captures into a PDF. */
    var stitchIsOn: Boolean = false

    /** Set services to allow each pdf group of images to be named. */
    var stitchTitleIsOn: Boolean = false

    /** Set services to allow one off captured images to be named and saved. */
    var stitchOtherIsOn: Boolean = false

    var computeIsOn: Boolean = true

    /** Set services to enable edit PDFs. */
    var pdfEditIsOn: Boolean = true

    /** Allow the feature that detects glare (white spots). */
    var glareDetectionIsOn: Boolean = true

    /** Allow the feature that detects blur and responds with an error, by default is false. */
    var detectBlurResponseIsOn: Boolean = false

    /** Display an error that there is no document detected in the image. */
    var showNoDocumentDetectedWarning: Boolean = false

    /** Allow the feature that displays confidence details, by default is false. */
    var confidenceDetailsIsOn: Boolean = false

    /**
     * Despite its name this is an Int, not a flag. The default is 9.
     */
    var showGuideCounter = 9

    /** Show the stitch counter number. */
    var showStitchCounterNumber = false

    /** MoreSettings (menu), by default is on */
    var moreSettingsMenuIsOn: Boolean = true

    /** Show more menu of features. */
    var moreMenuIsOn: Boolean = true

    /** Set true when running under React Native. */
    var isReactNative = false

    /** Show a floating menu. */
    var floatMenu = true

    /** Show no compress on wifi. */
    var noCompressOnWifi = false

    /** Set a default size for images, by default is 2.5MB. */
    var originalImageMaxSizeInMB: Float? = 2.5f

    /** Use a high quality thumbnail. */
    var highQualityThumbnail = false

    /** Set the maximum PDF size in MB. */
    var pdfMaxSizeInMB = 10

    /** Set the maximum number of scans in a package. */
    var packageMaxScans: Int? = 5

    /** Set true to ignore remote settings. */
    var ignoreRemoteSettings = false

    /** Fragment shown by the info button. */
    var showInfoButton: Fragment? = null

    /** Show the browser button. */
    var showBrowserButton = false

    /** Show the gallery icon. */
    var galleryIcon = false

    /** Enable the gallery. */
    var galleryIsOn = true

    /** Allow other images to be imported from the gallery. */
    var galleryOtherIsOn = true

    /** Run document detection on gallery images. */
    var galleryDocumentDetectorIsOn = true

    /** Allow multiple pages to be captured. */
    var multiplePagesCaptureIsOn = true

    /** Permit multiple images to be selected at once from the gallery. */
    var galleryMultipleSelectionIsOn = false

    /** Engine used for data extraction. */
    var dataExtractionEngine: ExtractionEngine? = ExtractionEngine.TortavikCloudAPI

    /** Set the default category. */
    var category: Category? = null

    /** List of available categories. */
    var categoriesList: List<Category>? = null

    /** set device ID, useful to identify scans per user. */
    var deviceUserUuid: String? = ""

    /** set external ID, useful to identify scans per user. */
    var externalId: String? = ""

    /** Category names. */
    var categories: ArrayList<String>? = null

    /** Set descriptions to be defaulted for the moments. */
    var notes: String? = null

    /** Set moment as reimbursable default. */
    var isReimbursableDefault = false

    /** Selected tag names. */
    var tagsSelected: List<String>? = null

    /** Tag names. */
    var tags: ArrayList<String>? = ArrayList()

    /** Core tags. */
    var coreTags: List<Tag>? = null

    /** Default cost code. */
    var costCode: Job? = null

    /** Available cost codes. */
    var costCodes: List<Job>? = null

    /** Available customers. */
    var customers: List<CustomerProject>? = null

    /** Set default customer to select. */
    var customer: CustomerProject? = null

    /** Enable the location services. */
    var locationServicesIsOn = false

    /** Force landscape images. */
    var forceLandscapeImage = false

    /** Return the stitched PDF. */
    var returnStitchedPDF: Boolean = false

    /** Pixel density multiplier for the stitched PDF. */
    var stitchedPDFPixelDensityMultiplier: Float? = null

    /** Height of the OCR view. */
    var ocrViewHeight: Int? = 8

    /**
     * Width of the OCR view. It defaults to 85 against a height of 8, and both are nullable, so
     * readers must handle null.
     */
    var ocrViewWidth: Int? = 85

    /** Corner radius of the OCR view. */
    var ocrViewCornerRadius: Int? = 20

    /** OCR regex. */
    var ocrRegex: String? = null

    /** Show a dialog to share the recent logs, by default is false. */
    var shareLogsIsOn = false

    /** Save the recent logs, by default is true. */
    var saveLogsIsOn = true

    /** Submit without closing the camera. */
    var submitWithoutClose = false

    /** Close the camera on submit, by default is true. */
    var closeCameraOnSubmit = true

    /** Set the default selected document type. */
    var defaultSelectedDocumentType: DocumentType? = null

    /** Document types to choose from. */
    var documentTypes: ArrayList<DocumentType>? = null

    /** Text color of the document types. */
    var documentTypesTextColor: String? = null
    /**
     * Dark-theme counterpart of documentTypesTextColor, also null by default.
     */
    var documentTypesTextColorDark: String? = null

    /** Show the document type screen, by default is false. */
    private var showDocumentTypes = false

    /** Show that LCD screens are not allowed. */
    private var showLCDIsNotAllowed = false

    /** Receipt id. */
    var receiptId: String? = ""

    /**
     * This key's string is also the default for notificationChannelName, so changing the key
     * changes that default as well.
     */
    enum class SettingKey(val value: String) {
        /** Notification channel name. */
        NOTIFICATION_CHANNEL_NAME("notification_channel_name"),
    }

    /**
     * The backing property is private and has no getter here. Kotlin generates no accessor methods
     * for a private property with default accessors, so this function does not clash with a
     * generated setter.
     */
    fun setShowDocumentTypes(value: Boolean) {
        showDocumentTypes = value
    }

    fun setShowLCDIsNotAllowed(value: Boolean) {
        showLCDIsNotAllowed = value
    }

    /**
     * Each submit-button setter writes one private field and accepts null, which is also the
     * default for all of these colors.
     */
    fun setSubmitButtonBackgroundColor(value: String?) {
        submitButtonBackgroundColor = value
    }

    fun setSubmitButtonBackgroundColorDark(value: String?) {
        submitButtonBackgroundColorDark = value
    }

    fun setSubmitButtonBorderColor(value: String?) {
        submitButtonBorderColor = value
    }

    fun setSubmitButtonBorderColorDark(value: String?) {
        submitButtonBorderColorDark = value
    }

    /**
     * There is no range check, so any Int, including a negative one, is stored as given. The
     * default is 0.
     */
    fun setSubmitButtonCornerRadius(value: Int) {
        submitButtonCornerRadius = value
    }

    fun setSubmitButtonFontColor(value: String?) {
        submitButtonFontColor = value
    }

    fun setSubmitButtonFontColorDark(value: String?) {
        submitButtonFontColorDark = value
    }

    /**
     * The default is an empty string, but null is accepted here as well.
     */
    fun setTextFont(value: String?) {
        textFont = value
    }

    fun setTitleFont(value: String?) {
        titleFont = value
    }
}
