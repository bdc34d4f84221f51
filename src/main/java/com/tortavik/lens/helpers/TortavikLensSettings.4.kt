package com.tortavik.lens.helpers

import android.util.Log
import org.json.JSONObject

/**
 * All fields are mutable vars with defaults, so an instance can be built empty and then filled
 * from JSON. Keys absent from the JSON leave the existing values untouched, which lets a payload
 * be layered over settings that are already set.
 */
data class TortavikLensSettings(
    var manualCropIsOn: Boolean = true,
    var emailCCIsOn: Boolean = true,
    var gpuIsOn: Boolean = true,
    var galleryIsOn: Boolean = true,
    var galleryMultipleSelectionIsOn: Boolean = false,
    var galleryDocumentDetectorIsOn: Boolean = true,
    var galleryOtherIsOn: Boolean = true,
    var fraudDetectionIsOn: Boolean = false,
    var galleryIcon: Boolean = false,
    var isProduction: Boolean = true,
    var externalId: String = "",
    var anyDocumentType: DocumentKind? = null,
    var anyDocumentTemplate: String = "",
    var emailCCDomain: String = "tortavik.cc",
    var appVersion: String? = null,
    var ignoreRemoteSettings: Boolean = false,
    var isReactNative: Boolean = false,
    var isReimbursableDefault: Boolean = false,
    var docDetectFillUIColor: String = "#9653BF8A",
    var docDetectStrokeUIColor: String? = null,
    var notificationChannelName: String = SettingKey.NOTIFICATION_CHANNEL_NAME.value,
    var dataExtractionEngine: ExtractionEngine? = ExtractionEngine.TortavikCloudAPI
) {
    /**
     * The engine is turned into a short string by getExtractionEngine, so any new constant here
     * must also get a branch there for the when to compile.
     */
    enum class ExtractionEngine {
        TortavikCloudAPI,
        TortavikInApp,
        None
    }

    // Each key is looked up by its camelCase name first, then by its snake_case name.
    // A value of the wrong type is logged and skipped.
    private fun JSONObject.fourPartSettings(settings: TortavikLensSettings) {
        // Each key has its own try block, so a bad value for one setting never stops the settings
        // after it from being read.
        try {
            if (has(SettingKey.DOC_DETECT_FILL_COLOR.value)) {
                // If the camelCase key is present but holds a value that cannot be read, the
                // exception skips the snake_case branch, so the snake_case key is not tried as a
                // fallback and the field keeps its current value.
                settings.docDetectFillUIColor = getString(SettingKey.DOC_DETECT_FILL_COLOR.value)
            } else if (has(SettingKey.DOC_DETECT_FILL_COLOR.snakeValue)) {
                settings.docDetectFillUIColor = getString(SettingKey.DOC_DETECT_FILL_COLOR.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): ${e.message}")
        }
        try {
            if (has(SettingKey.DOC_DETECT_STROKE_COLOR.value)) {
                // A present key replaces the null default, so a stroke color exists only when the
                // JSON supplies one.
                settings.docDetectStrokeUIColor = getString(SettingKey.DOC_DETECT_STROKE_COLOR.value)
            } else if (has(SettingKey.DOC_DETECT_STROKE_COLOR.snakeValue)) {
                settings.docDetectStrokeUIColor = getString(SettingKey.DOC_DETECT_STROKE_COLOR.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): ${e.message}")
        }
        try {
            if (has(SettingKey.EMAIL_CC_IS_ON.value)) {
                // org.json getBoolean also accepts the strings "true" and "false" in any case. Any
                // other value throws and is logged, and emailCCIsOn keeps its current value.
                settings.emailCCIsOn = getBoolean(SettingKey.EMAIL_CC_IS_ON.value)
            } else if (has(SettingKey.EMAIL_CC_IS_ON.snakeValue)) {
                settings.emailCCIsOn = getBoolean(SettingKey.EMAIL_CC_IS_ON.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        try {
            if (has(SettingKey.EMAIL_CC_DOMAIN.value)) {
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
                // The raw string is passed through DocumentKind.getType, so what lands in
                // anyDocumentType depends on that lookup rather than on the JSON text itself.
                settings.anyDocumentType = DocumentKind.getType(getString(SettingKey.ANY_DOCUMENT_TYPE.value))
            } else if (has(SettingKey.ANY_DOCUMENT_TYPE.snakeValue)) {
                settings.anyDocumentType = DocumentKind.getType(getString(SettingKey.ANY_DOCUMENT_TYPE.snakeValue))
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): ${e.message}")
        }
        try {
            if (has(SettingKey.APP_VERSION.value)) {
                // appVersion stays null unless the JSON supplies it, so readers must handle null.
                settings.appVersion = getString(SettingKey.APP_VERSION.value)
            } else if (has(SettingKey.APP_VERSION.snakeValue)) {
                settings.appVersion = getString(SettingKey.APP_VERSION.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): ${e.message}")
        }
        try {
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
            // The IS_REIMBURSABLE key writes to isReimbursableDefault; the property name and the
            // key name differ, so renaming either side must keep this pairing.
            if (has(SettingKey.IS_REIMBURSABLE.value)) {
                settings.isReimbursableDefault = getBoolean(SettingKey.IS_REIMBURSABLE.value)
            } else if (has(SettingKey.IS_REIMBURSABLE.snakeValue)) {
                settings.isReimbursableDefault = getBoolean(SettingKey.IS_REIMBURSABLE.snakeValue)
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasBoolean(): ${e.message}")
        }
        try {
            if (has(SettingKey.IS_PRODUCTION.value)) {
                // isProduction defaults to true, so a payload without this key leaves the settings
                // pointed at production.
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
            ExtractionEngine.TortavikInApp -> "mobile"
            ExtractionEngine.TortavikCloudAPI -> "api"
            // Because null shares a branch with None, clearing the nullable field turns extraction
            // off in this mapping instead of failing.
            ExtractionEngine.None, null -> "none"
        }

}
