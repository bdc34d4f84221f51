/*
 * Colors a dialog's message text and its one or two buttons from TortavikLensSettings, choosing
 * the dark or light variant of each setting from the darkMode flag. All styling happens in the
 * constructor, so creating an instance is enough; a caller keeps it only to call setMessageColor
 * on more views. Each color is picked the same way: the setting for that mode if set, otherwise,
 * for left button text and right button background only, the primary color for that mode; right
 * button text and the message have no fallback and keep their layout color.
 */
package com.tortavik.lens.camera.dialogs

import android.widget.Button
import android.widget.TextView
import com.tortavik.lens.helpers.ColorParser
import com.tortavik.lens.helpers.TortavikLensSettings

class DialogColorStyler(private val settings: TortavikLensSettings, private val darkMode: Boolean, messageTxtView: TextView, private val leftButton: Button? = null, private val rightButton: Button) {
    /**
     * Runs as soon as the constructor properties are assigned; the four steps set separate view
     * attributes, so their order does not change the result.
     */
    init{
        setMessageColor(messageTxtView)
        applyLeftButtonTextColor()
        applyRightButtonTextColor()
        applyRightButtonBackground()
    }

    private fun applyLeftButtonTextColor(){
        // Example: darkMode true with dialogLeftButtonTextColorDark null skips the first two
        // branches and uses primaryDarkColor; with leftButton null the computed color is simply
        // not applied.
        val primaryColor = if(darkMode && settings.dialogLeftButtonTextColorDark != null) ColorParser.colorFromString(settings.dialogLeftButtonTextColorDark!!) else if (!darkMode && settings.dialogLeftButtonTextColor != null) ColorParser.colorFromString(settings.dialogLeftButtonTextColor!!) else if (darkMode) ColorParser.colorFromString(settings.primaryDarkColor!!) else ColorParser.colorFromString(settings.primaryColor)
        if(primaryColor != null) {
            leftButton?.setTextColor(primaryColor.toInt())
        }
    }

    private fun applyRightButtonBackground(){
        val primaryColor = if(darkMode && settings.dialogRightButtonBackgroundColorDark != null) ColorParser.colorFromString(settings.dialogRightButtonBackgroundColorDark!!) else if (!darkMode && settings.dialogRightButtonBackgroundColor != null) ColorParser.colorFromString(settings.dialogRightButtonBackgroundColor!!) else if (darkMode) ColorParser.colorFromString(settings.primaryDarkColor!!) else ColorParser.colorFromString(settings.primaryColor)
        if(primaryColor != null) {
            rightButton.setBackgroundColor(primaryColor.toInt())
        }
    }

    private fun applyRightButtonTextColor(){
        val primaryColor = if(darkMode && settings.dialogRightButtonTextColorDark != null) ColorParser.colorFromString(settings.dialogRightButtonTextColorDark!!) else if (!darkMode && settings.dialogRightButtonTextColor != null) ColorParser.colorFromString(settings.dialogRightButtonTextColor!!) else null
        if(primaryColor != null) {
            rightButton.setTextColor(primaryColor.toInt())
        }
    }
    fun setMessageColor(txtView: TextView) {
        val primaryColor = if(darkMode && settings.dialogMessageColorDark != null) ColorParser.colorFromString(settings.dialogMessageColorDark!!) else if (!darkMode && settings.dialogMessageColor != null) ColorParser.colorFromString(settings.dialogMessageColor!!) else null
        if(primaryColor != null) {
            txtView.setTextColor(primaryColor.toInt())
        }
    }
}
