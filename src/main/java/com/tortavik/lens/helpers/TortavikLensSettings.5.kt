package com.tortavik.lens.helpers

import android.util.Log
import androidx.fragment.app.Fragment
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the lens options. Every field starts at the default shown here and keeps it unless the
 * settings JSON supplies a usable value.
 */
class TortavikLensSettings constructor() {
    private var docDetectStrokeUIColorDark: String? = null
    private var documentTypesTextColorDark: String? = null
    private var forceLandscapeImage: Boolean = false
    private var showInfoButton: Fragment? = null
    private var tryAgainLightIsOn: Boolean = false
    private var backgroundColorConfirmationScreen: String = "#000000"
    private var backgroundDarkColorConfirmationScreen: String = "#000000"
    private var deviceUserUuid: String = ""
    private var docDetectFillUIColorDark: String = "#9653BF8A"
    private var font: String = ""
    private var submitButtonBackgroundColorDark: String = "#005AC1"
    private var submitButtonBorderColorDark: String = "#005AC1"
    private var submitButtonFontColorDark: String = "#FFFFFF"

    // Reads each setting under its key, falling back to its snake-case key.
    @Throws(JSONException::class)
    private fun ninthPartSettings(obj: JSONObject, settings: TortavikLensSettings) {
        // When both the camelCase and the snake-case key are present, only the camelCase one is
        // read. Each block below has its own try/catch, so a bad value is logged and skipped, the
        // field keeps its earlier value, and later keys are still read.
        val documentTypesTextColorDarkKey = SettingKey.DOCUMENT_TYPES_TEXT_COLOR_DARK
        try {
            val string: String
            if (obj.has(documentTypesTextColorDarkKey.value)) {
                // getString coerces numbers and booleans to text, so a value like 123 is stored as
                // "123" rather than rejected.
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
        // This block has no try/catch, because `has` was checked before `get`.
        val showInfoButtonKey = SettingKey.SHOW_INFO_BUTTON
        val has = obj.has(showInfoButtonKey.value)
        var fragment: Fragment? = null
        // A Fragment is accepted only when one was put into the JSONObject as an object in memory.
        // Parsed JSON text never yields one, so a value read from text always leaves the field
        // unchanged.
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
        // getBoolean takes a JSON boolean or the strings "true" and "false". Anything else throws,
        // is logged, and leaves the flag at false or its earlier value.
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
        // Keep this block last. It returns early when neither key is present, and that would
        // silently skip any block added after it.
        val deviceUserUuidKey = SettingKey.DEVICE_USER_UUID
        try {
            val string: String
            if (obj.has(deviceUserUuidKey.value)) {
                string = obj.getString(deviceUserUuidKey.value)
            } else {
                if (!obj.has(deviceUserUuidKey.snakeValue)) {
                    // Returning here leaves deviceUserUuid at its earlier value, the same as a
                    // missing key in the other blocks.
                    return
                }
                string = obj.getString(deviceUserUuidKey.snakeValue)
            }
            settings.deviceUserUuid = string
        } catch (e: Exception) {
            Log.d("JsonExt", "doIfHasString(): " + e.message)
        }
    }
}
