package com.tortavik.lens.helpers

import android.util.Log
import org.json.JSONObject

// Holds the lens settings and reads the first group of them from a JSON object,
// using either the camel-case or the snake-case key for each one.
class TortavikLensSettings(
) {

    // Properties

    var accentColor = "#005AC1"

    var accentDarkColor = "#DBE2F9"

    var afterScanCloseCameraIsOn = true

    var allowSubmitLowQualityDocsIsOn = true

    var allowSubmitUndetectedDocsIsOn = true

    var autoCaptureFrameConfidence = 10

    var autoCaptureIsOn = false

    var autoCaptureMarginRatio = 0.0

    var autoCaptureOtherIsOn = true

    var autoDeleteAfterProcessing = false

    var autoDocDetectionAndCropIsOn = true

    var autoLightDetectionIsOn = true

    var autoSkewCorrectionIsOn = false

    var autoTagSource = false

    var backupDocsToGallery = true

    var blurDetectionIsOn = true

    var blurDetectionInAutocaptureIsOn = false

    var boostModeIsOn = false

    var boundingBoxesIsOn = false

    /**
     * This is the only nullable property. It stays null until the JSON supplies an int for it.
     */
    var brandImage: Int? = null


    var computeIsOn = true


    // Private methods


    private fun firstPartSettings(jsn: JSONObject, settings: TortavikLensSettings) {
        // Each setting is read in its own try block, so a value of the wrong type is logged and
        // skipped, leaves the current value in settings unchanged, and does not stop the settings
        // after it from being read. A key missing under both spellings also leaves the current
        // value, so the property defaults stay in effect. All writes go to the settings argument,
        // never to this.
        val key = SettingKey.ALLOW_SUBMIT_LOW_QUALITY_DOC_IS_ON
        try {
            // The camel-case key wins. When it exists, the snake-case key is never looked at, even
            // if reading the camel-case value throws.
            if (jsn.has(key.value)) {
                // getBoolean also accepts the strings "true" and "false" in any letter case. A
                // JSON null or any other value throws and is caught below.
                val x = jsn.getBoolean(key.value)
                settings.allowSubmitLowQualityDocsIsOn = x
            } else if (jsn.has(key.snakeValue)) {
                val x = jsn.getBoolean(key.snakeValue)
                settings.allowSubmitLowQualityDocsIsOn = x
            }
        } catch (e: Exception) {
            // The log line names only the value type, not the key that failed, and the same text
            // repeats for every boolean setting.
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
        val key1 = SettingKey.ACCENT_COLOR
        try {
            if (jsn.has(key1.value)) {
                // getString turns a number or boolean into its string form. No colour format is
                // checked here, so any string is stored exactly as given.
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
                // getInt truncates a fractional number, so 10.7 gives 10. It also parses a numeric
                // string, so "12" gives 12.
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
                // An integer value is accepted and widened, so 1 becomes 1.0. A numeric string
                // such as "0.25" is parsed to 0.25.
                val x = jsn.getDouble(key6.value)
                settings.autoCaptureMarginRatio = x
            } else if (jsn.has(key6.snakeValue)) {
                val x = jsn.getDouble(key6.snakeValue)
                settings.autoCaptureMarginRatio = x
            }
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasDouble(): ${e.message}")
        }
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
        val key18 = SettingKey.BRAND_IMAGE
        try {
            if (jsn.has(key18.value)) {
                // brandImage stays null unless one of its two keys holds a value getInt can read.
                // A JSON null here throws and leaves the previous value in place.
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

}
