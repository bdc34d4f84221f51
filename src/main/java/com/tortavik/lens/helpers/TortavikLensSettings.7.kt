package com.tortavik.lens.helpers

import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

/**
 * The initialised fields are the defaults used when the JSON does not supply a value. The nullable
 * dialog colours and the tags stay null until a key for them is read.
 */
class TortavikLensSettings {
    // Hex string
    private var toolbarIconsColor: String = "#4A454A"

    // Hex string
    private var toolbarIconsDarkColor: String = "#CEC6D6"

    // Fonts
    // String
    private var textFont: String = ""

    // String
    private var titleFont: String = ""

    // Boolean
    private var zoomIsOn: Boolean = true

    // Tags
    private var tags: ArrayList<String>? = null

    // Dialog Customization
    // Hex string
    private var dialogMessageColor: String? = null

    // Hex string
    private var dialogMessageColorDark: String? = null

    // Hex string
    private var dialogRightButtonTextColor: String? = null

    // Hex string
    private var dialogRightButtonTextColorDark: String? = null

    // Hex string
    private var dialogLeftButtonTextColor: String? = null

    // Hex string
    private var dialogLeftButtonTextColorDark: String? = null

    // Hex string
    private var dialogRightButtonBackgroundColor: String? = null

    // Hex string
    private var dialogRightButtonBackgroundColorDark: String? = null

    // Button Customization
    // String
    private var submitButtonBorderColor = "#005AC1"

    // String
    private var submitButtonFontColor = "#FFFFFF"

    // Int
    private var submitButtonCornerRadius = 30

    // Copies each optional value (colours, fonts, tags, zoom flag) from the JSON object into the
    // settings, trying the camel-case key first and then the snake-case key.
    private fun seventhPartSettings(jsonObject: JSONObject, settings: TortavikLensSettings) {
        // Submit Button Border Color
        var key = SettingKey.SUBMIT_BUTTON_BORDER_COLOR
        // Every read is independent, and a missing or malformed key only logs and leaves that one
        // field unchanged. So a settings object keeps its defaults, or the null dialog colours,
        // for anything the JSON omits or gets wrong.
        jsonObject.doIfHasString(key.value, key.snakeValue) { value ->
            settings.submitButtonBorderColor = value
        }
        // Submit Button Corner Radius
        key = SettingKey.SUBMIT_BUTTON_CORNER_RADIUS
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
        jsonObject.doIfHasArray(key.value, key.snakeValue) { value ->
            settings.tags = value
        }
        // Text Font
        key = SettingKey.TEXT_FONT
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
        jsonObject.doIfHasBoolean(key.value, key.snakeValue) { value ->
            settings.zoomIsOn = value
        }
        // Dialog Message Color
        key = SettingKey.DIALOG_MESSAGE_COLOR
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
}

/**
 * A partly bad array is never handed over: if any element fails to read, the exception skips
 * action and the existing tags stay as they were. A good array replaces the tags as a whole rather
 * than adding to them.
 */
private fun JSONObject.doIfHasArray(key: String, snakeKey: String, action: (ArrayList<String>) -> Unit) {
    try {
        // The camel-case key always wins: if it is present with a wrong type, the exception is
        // caught below and the snake-case key is never tried, even when it holds a valid value.
        if (this.has(key)) {
            val jsonArray: JSONArray = this.getJSONArray(key)
            val array: ArrayList<String> = arrayListOf()
            for (i in 0 until jsonArray.length()) {
                val string = jsonArray.getString(i)
                array.add(string)
            }
            // Action runs inside the try, so an exception thrown by the caller's lambda is also
            // swallowed and only logged.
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
        // Errors are only logged at debug level, so bad input does not stop the remaining keys
        // from being applied.
        Log.d("JsonExt", "doIfHasArray(): ${e.message}")
    }
}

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

private fun JSONObject.doIfHasInt(key: String, snakeKey: String, action: (Int) -> Unit) {
    try {
        if (this.has(key)) {
            // A value that org.json cannot turn into an int throws here and is logged, so the
            // submit button's corner radius keeps its default of 30.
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
