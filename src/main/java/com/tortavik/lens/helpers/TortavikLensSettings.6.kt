package com.tortavik.lens.helpers

import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the capture settings; each field's initial value is what that setting keeps when its key
 * is missing from the JSON.
 */
class TortavikLensSettings {
    /**
     * Read from "document" or "card"; any other string gives Document.
     */
    enum class CameraProcessingMode {
        Document,
        Card
    }

    /**
     * Read from "mobile" for TortavikInApp and "none" for None; any other string gives
     * TortavikCloudAPI.
     */
    enum class ExtractionEngine {
        TortavikCloudAPI,
        TortavikInApp,
        None
    }

    private var cameraProcessingMode: CameraProcessingMode = CameraProcessingMode.Document
    private var buttonFont: String = ""
    private var dictateIsOn: Boolean = true
    private var browseIsOn: Boolean = true
    private var browseOtherIsOn: Boolean = false
    private var checksBackIsOn: Boolean = false
    private var browseDocumentDetectorIsOn: Boolean = true
    /**
     * While this stays null, the document-type fallback at the end of secondPartSettings adds
     * OTHER.
     */
    private var defaultSelectedDocumentType: DocumentType? = null
    private var documentTypes: ArrayList<DocumentType>? = null
    private var categories: ArrayList<String>? = null
    private var confidenceDetailsIsOn: Boolean = false
    private var detectBlurResponseIsOn: Boolean = false
    private var cleanBorderIsOn: Boolean = false
    private var dewarpingIsOn: Boolean = false
    private var checkSequenceMode: Boolean = false
    private var closeCameraOnSubmit: Boolean = true
    private var dataExtractionEngine: ExtractionEngine = ExtractionEngine.TortavikCloudAPI

    // Each setting is read from its camel-case key, or else from its snake-case key;
    // a failure while reading one setting is logged and the next one is read.
    private fun secondPartSettings(json: JSONObject, settings: TortavikLensSettings) {
        val categories = SettingKey.CATEGORIES
        try {
            val key = when {
                json.has(categories.value) -> categories.value
                json.has(categories.snakeValue) -> categories.snakeValue
                else -> null
            }
            if (key != null) {
                // A value that is not an array throws here and is logged, leaving categories
                // unchanged.
                val jsonArray: JSONArray = json.getJSONArray(key)
                val list = ArrayList<String>()
                for (i in 0 until jsonArray.length()) {
                    list.add(jsonArray.getString(i))
                }
                // Assigned only after the whole array is read, so a failure on one element never
                // stores a partial list; an empty array stores an empty list.
                settings.categories = list
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasArray(): " + e.message)
        }

        val cleanBorder = SettingKey.CLEAN_BORDER_IS_ON
        try {
            // When both spellings are present the camel-case key wins; a value that cannot be read
            // as a boolean is logged and leaves the field unchanged.
            if (json.has(cleanBorder.value)) {
                settings.cleanBorderIsOn = json.getBoolean(cleanBorder.value)
            } else if (json.has(cleanBorder.snakeValue)) {
                settings.cleanBorderIsOn = json.getBoolean(cleanBorder.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): " + e.message)
        }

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

        // Unlike every other setting here, the engine is reset before reading, so a missing key or
        // an unreadable value yields TortavikCloudAPI rather than whatever settings held before.
        settings.dataExtractionEngine = ExtractionEngine.TortavikCloudAPI
        val dataExtractionEngine = SettingKey.DATA_EXTRACTION_ENGINE
        try {
            val key = when {
                json.has(dataExtractionEngine.value) -> dataExtractionEngine.value
                json.has(dataExtractionEngine.snakeValue) -> dataExtractionEngine.snakeValue
                else -> null
            }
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

        val defaultDocumentType = SettingKey.DEFAULT_SELECTED_DOCUMENT_TYPE
        try {
            val key = when {
                json.has(defaultDocumentType.value) -> defaultDocumentType.value
                json.has(defaultDocumentType.snakeValue) -> defaultDocumentType.snakeValue
                else -> null
            }
            if (key != null) {
                // Any unlisted string, including another spelling or case, selects OTHER; a
                // missing key leaves the current value.
                settings.defaultSelectedDocumentType = when (json.getString(key)) {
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

        val buttonFont = SettingKey.BUTTON_FONT
        try {
            if (json.has(buttonFont.value)) {
                // The font name is stored as given, with no check that it exists.
                settings.buttonFont = json.getString(buttonFont.value)
            } else if (json.has(buttonFont.snakeValue)) {
                settings.buttonFont = json.getString(buttonFont.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }

        val cameraProcessingMode = SettingKey.CAMERA_PROCESSING_MODE
        try {
            val key = when {
                json.has(cameraProcessingMode.value) -> cameraProcessingMode.value
                json.has(cameraProcessingMode.snakeValue) -> cameraProcessingMode.snakeValue
                else -> null
            }
            if (key != null) {
                // Only "card" changes the mode; anything else, including "Card", gives Document.
                settings.cameraProcessingMode = when (json.getString(key)) {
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
            // A null list becomes an empty one so the default can be added to it.
            settings.documentTypes = settings.documentTypes ?: arrayListOf()
            settings.documentTypes?.let { documentTypes ->
                if (documentTypes.size == 0) {
                    this.defaultSelectedDocumentType?.let {
                        documentTypes.add(it)
                    } ?: run {
                        documentTypes.add(DocumentType.OTHER) // default to other
                    }
                }
            }
        }
    }

}
