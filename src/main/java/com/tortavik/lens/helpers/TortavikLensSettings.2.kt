package com.tortavik.lens.helpers

import android.util.Log
import org.json.JSONObject

/**
 * Holds the capture and display options with their defaults. An option keeps its default until
 * JSON read by fifthPartSettings supplies a value of a usable type.
 */
class TortavikLensSettings {

    //region Variables
    var locationServicesIsOn: Boolean = false
    var moreMenuIsOn: Boolean = true
    var moreSettingsMenuIsOn: Boolean = true
    var multipleDocumentsIsOn: Boolean = true
    var multiplePagesCaptureIsOn: Boolean = true
    var parseAddressIsOn: Boolean = false
    var pdfPreviewIsOn: Boolean = false

    /**
     * Nullable, but fifthPartSettings never assigns null. A JSON null fails getDouble and leaves
     * the current value in place.
     */
    var originalImageMaxSizeInMB: Float? = 2.5f
    var packageMaxScans: Int? = 5

    var ocrRegex: String? = null
    var ocrViewCornerRadius: Int? = 20
    var ocrViewHeight: Int? = 8
    var ocrViewWidth: Int? = 85

    var pdfEditIsOn: Boolean = true
    var pdfFormatIsOn: Boolean = true
    var pdfMaxSizeInMB: Int = 10

    var primaryColor: String = "#005AC1"
    var primaryDarkColor: String = "#ADC6FF"
    //endregion

    // Reads boolean, number and string options from JSON, accepting both the camel-case and
    // snake-case key of each option.
    private fun fifthPartSettings(json: JSONObject, settings: TortavikLensSettings) {
        val locationServices = SettingKey.LOCATION_SERVICES_IS_ON
        try {
            // The camel-case key wins. The snake-case key is read only when the camel-case key is
            // absent, so if both are present the snake-case value is ignored. If the camel-case
            // value has the wrong type, the exception skips the snake-case fallback too, and the
            // field stays unchanged.
            if (json.has(locationServices.value)) {
                settings.locationServicesIsOn = json.getBoolean(locationServices.value)
            } else if (json.has(locationServices.snakeValue)) {
                settings.locationServicesIsOn = json.getBoolean(locationServices.snakeValue)
            }
        } catch (e: Exception) {
            // Failures are only logged at debug level. The caller gets no signal that an option
            // was rejected.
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
                // getDouble also accepts integers and numeric strings. Narrowing to Float can lose
                // precision: 2.5 stays exact, while 0.1 becomes the nearest float, about
                // 0.1000000015.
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
                // getInt truncates fractional numbers toward zero, so 20.7 becomes 20. A numeric
                // string such as "20" is also accepted.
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

        val packageMaxScansKey = SettingKey.PACKAGE_MAX_SCANS
        try {
            if (json.has(packageMaxScansKey.value)) {
                // The value is not range-checked here, so zero or a negative count is stored as
                // given.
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
                // The target field is a non-nullable Int, unlike originalImageMaxSizeInMB, which
                // is a Float. A fractional size such as 7.9 is stored as 7.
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

        val primaryColorKey = SettingKey.PRIMARY_COLOR
        try {
            if (json.has(primaryColorKey.value)) {
                // getString converts any non-null value to text. The colour string is not checked
                // for format here and is stored exactly as received.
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
}
