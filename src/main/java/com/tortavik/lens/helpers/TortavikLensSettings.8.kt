package com.tortavik.lens.helpers

import android.util.Log
import com.tortavik.lens.helpers.models.Category
import org.json.JSONObject

/**
 * Holds the lens configuration. Every public property has a private setter, so values change only
 * through this class's own parsing functions, and other code can only read them.
 */
class TortavikLensSettings {

    enum class CameraProcessingMode() {
        Document,
        Card,
    }

    var attachDocumentMode: Boolean = false
        private set

    var autoCaptureMarginRatio: Double = 0.0
        private set

    var autoDeleteAfterProcessing: Boolean = false
        private set

    var categories: java.util.ArrayList<String>? = null
        private set

    var category: Category? = null
        private set

    var categoriesList: List<Category>? = null
        private set

    var checksBackIsOn: Boolean = false
        private set

    var returnStitchedPDF: Boolean = false
        private set

    /**
     * This flag defaults to true, so a config that omits both keys leaves it on. The same holds
     * for the other properties initialised to true.
     */
    var afterScanCloseCameraIsOn: Boolean = true
        private set

    var autoCaptureIsOn: Boolean = false
        private set

    var autoCropBrowserIsOn: Boolean = false
        private set

    var autoCropGalleryIsOn: Boolean = false
        private set

    var autoDeleteLocalResourcesAfterProcessing: Boolean = true
        private set

    var autoDocDetectionAndCropIsOn: Boolean = true
        private set

    var backupDocsToGallery: Boolean = true
        private set

    var boundingBoxesIsOn: Boolean = false
        private set

    var brandImage: Int? = null
        private set

    private var showDocumentTypes: Boolean = false
    private var documentTypes: java.util.ArrayList<DocumentType>? = null

    private var submitWithoutClose: Boolean = false
    private var saveLogsIsOn: Boolean = true

    var anyDocumentType: DocumentKind? = null
        private set

    var anyDocumentTemplate: String = ""
        private set

    var awsRegion: String? = null
        private set

    var accentColor: String = "#005AC1"
        private set

    var accentDarkColor: String = "#DBE2F9"
        private set

    var allowSubmitLowQualityDocsIsOn: Boolean = true
        private set

    var allowSubmitUndetectedDocsIsOn: Boolean = true
        private set

    var appVersion: String? = null
        private set

    var autoTagDeviceId: Boolean = false
        private set

    var autoTagLensVersion: Boolean = false
        private set

    var autoTagPlatform: Boolean = false
        private set

    var autoTagSource: Boolean = false
        private set

    var barcodeExtractionIsOn: Boolean = false
        private set

    var autoCaptureFrameConfidence: Int = 10
        private set

    var autoCaptureOtherIsOn: Boolean = true
        private set

    var autoLightDetectionIsOn: Boolean = true
        private set

    var autoRotateIsOn: Boolean = false
        private set

    var autoSkewCorrectionIsOn: Boolean = false
        private set

    var autoSubmitDocumentOnCapture: Boolean = false
        private set

    var backgroundColorConfirmationScreen: String = "#000000"
        private set

    var backgroundDarkColorConfirmationScreen: String = "#000000"
        private set

    var blurDetectionInAutocaptureIsOn: Boolean = false
        private set

    var blurDetectionIsOn: Boolean = true
        private set

    var boostModeIsOn: Boolean = false
        private set

    var browseIsOn: Boolean = true
        private set

    var browseDocumentDetectorIsOn: Boolean = true
        private set

    var browseOtherIsOn: Boolean = false
        private set

    /**
     * An empty string is the default here, and neither parsing function shown assigns a value to
     * it.
     */
    var buttonFont: String = ""
        private set

    /**
     * The mode is not read in either parsing function shown, so it stays Document unless it is set
     * elsewhere in this class.
     */
    var cameraProcessingMode: CameraProcessingMode = CameraProcessingMode.Document
        private set

    var checkSequenceMode: Boolean = false
        private set

    var rotateDocIsOn: Boolean = true
        private set

    private var shareLogsIsOn: Boolean = false
    private var showBrowserButton: Boolean = false
    private var showLCDIsNotAllowed: Boolean = false
    private var stitchIsOn: Boolean = true
    private var stitchOtherIsOn: Boolean = false
    private var stitchTitleIsOn: Boolean = false
    private var showGuideCounter: Int = 0
    private var showStitchCounterNumber: Boolean = false

    var secondaryColor: String = "#DBE2F9"
        private set

    var secondaryDarkColor: String = "#3F4759"
        private set

    /**
     * The default of 2 remains when neither key is present or the stored value cannot be read as a
     * number.
     */
    var stitchedPDFPixelDensityMultiplier: Float? = 2f
        private set

    var submitButtonBackgroundColor: String = "#005AC1"
        private set

    var switchCameraIsOn: Boolean = false
        private set

    // Each setting is read under its value key or, failing that, its snake key.
    private fun sixthPartSettings(jsonObject: JSONObject, settings: TortavikLensSettings) {
        // Writes go to settings rather than this. Kotlin private setters are scoped to the class,
        // so this function may set them on any instance it is given.
        val rotateDocIsOnKey = SettingKey.ROTATE_DOC_IS_ON
        // Each setting gets its own try block, so one malformed entry is logged and skipped while
        // the rest of the object is still read. Failures reach only the debug log and are never
        // reported to the caller.
        try {
            // If the value key is present but holds the wrong type, getBoolean throws and the
            // snake key is never tried, so the setting keeps its prior value. When both keys are
            // present, the snake key is ignored.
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
                // getString also accepts non-string values and stores their text, so a number 5
                // becomes "5". The colour text is not checked for format at this point.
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
                // getInt truncates a fractional number toward zero, so 2.9 is stored as 2.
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
        val pixelDensityMultiplierKey = SettingKey.STITCHED_PDF_PIXEL_DENSITY_MULTIPLIER
        try {
            if (jsonObject.has(pixelDensityMultiplierKey.value)) {
                // getDouble followed by toFloat narrows the value. For example, 1.5 stays 1.5f,
                // but a number beyond the Float range becomes infinity. This function never stores
                // null into the nullable property.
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

    /**
     * Reads the document-type array under the value key, or else under the snake key, and turns
     * each name into a DocumentType. If neither key is present, documentTypes is left unchanged.
     */
    private fun thirdPartSettings(jsonObject: JSONObject, settings: TortavikLensSettings) {
        val key = SettingKey.DOCUMENT_TYPES
        try {
            if (jsonObject.has(key.value)) {
                // A non-array under the value key throws here, before documentTypes is touched.
                // The old list survives and the snake key is not tried.
                val jsonArray = jsonObject.getJSONArray(key.value)
                // The list is replaced before the loop runs. If reading an element throws partway,
                // the entries added so far remain and the previous list is lost. An empty array
                // yields an empty list rather than null.
                settings.documentTypes = java.util.ArrayList()
                for (i in 0 until jsonArray.length()) {
                    // Non-string elements are turned into their text, so a number 5 becomes "5"
                    // and then takes the receipt fallback.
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
                    // Here the JSON name and the enum name differ: "driver_license" maps to
                    // DRIVERS_LICENSE, and below, "nutrition_facts" maps to NUTRITION_FACT. Keep
                    // the strings as they are when renaming constants.
                    docType.doIfEquals("driver_license") { documentType = DocumentType.DRIVERS_LICENSE }
                    docType.doIfEquals("nutrition_facts") { documentType = DocumentType.NUTRITION_FACT }
                    docType.doIfEquals("shipping_label") { documentType = DocumentType.SHIPPING_LABEL }
                    // Duplicates and array order are kept. For example, ["receipt", "unknown"]
                    // gives [RECEIPT, RECEIPT].
                    settings.documentTypes?.add(documentType)
                }
            } else if (jsonObject.has(key.snakeValue)) {
                val jsonArray = jsonObject.getJSONArray(key.snakeValue)
                // As in the other branch, the list is replaced before any element is read.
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
                    docType.doIfEquals("driver_license") { documentType = DocumentType.DRIVERS_LICENSE }
                    docType.doIfEquals("nutrition_facts") { documentType = DocumentType.NUTRITION_FACT }
                    docType.doIfEquals("shipping_label") { documentType = DocumentType.SHIPPING_LABEL }
                    settings.documentTypes?.add(documentType)
                }
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasArray(): " + e.message)
        }
    }
}
