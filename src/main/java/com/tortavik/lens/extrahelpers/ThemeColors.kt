/*
 * Picks UI colors from TortavikLensHelper.settings, taking the dark or light variant of each
 * setting from the current night mode and converting the string through ColorParser. The getters
 * differ when a color is unavailable: some return null, the submit-button ones fall back to fixed
 * hex defaults, and the primary and secondary ones return 0. Night mode is read either through the
 * isNightModeActive extension or by masking the configuration's uiMode. The setters apply the
 * secondary color to the status bar, the support action bar or a given toolbar view.
 */
package com.tortavik.lens.extrahelpers

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.tortavik.lens.ColorResources
import com.tortavik.lens.camera.extensions.isNightModeActive
import com.tortavik.lens.helpers.ColorParser
import com.tortavik.lens.helpers.TortavikLensHelper

object ThemeColors {
    /**
     * Returns one of two ColorResources values chosen by night mode and reads no settings.
     */
    fun getTextColor(context: Context): Int {
        return if (context.isNightModeActive()){
            ColorResources.tortavik_lens_white
        }
        else{
            ColorResources.tortavik_lens_md_black_1000
        }
    }
    /**
     * The result is null whenever ColorParser yields null for the chosen setting; this getter and
     * the next three have no fallback and never retry with the other mode's setting.
     */
    fun getDocDetectFillUIColor(context: Context): Int? {
        return if (context.isNightModeActive()){
            ColorParser.colorFromString(TortavikLensHelper.settings.docDetectFillUIColorDark)
        }
        else{
            ColorParser.colorFromString(TortavikLensHelper.settings.docDetectFillUIColor)
        }
    }
    fun getDocDetectStrokeUIColor(context: Context): Int? {
        return if (context.isNightModeActive()){
            ColorParser.colorFromString(TortavikLensHelper.settings.docDetectStrokeUIColorDark)
        }
        else{
            ColorParser.colorFromString(TortavikLensHelper.settings.docDetectStrokeUIColor)
        }
    }
    fun getDocumentTypesTextColor(context: Context): Int? {
        return if (context.isNightModeActive()){
            ColorParser.colorFromString(TortavikLensHelper.settings.documentTypesTextColorDark)
        }
        else{
            ColorParser.colorFromString(TortavikLensHelper.settings.documentTypesTextColor)
        }
    }
    fun getBackgroundConfirmationScreen(context: Context): Int? {
        return if (context.isNightModeActive()){
            ColorParser.colorFromString(TortavikLensHelper.settings.backgroundDarkColorConfirmationScreen)
        }
        else{
            ColorParser.colorFromString(TortavikLensHelper.settings.backgroundColorConfirmationScreen)
        }
    }
    fun getSubmitButtonFontColor(context: Context): Int {
        // The fallback is parsed on every call and is used when the current mode's setting gives
        // null; a dark setting that fails does not fall back to the light one.
        val defaultColor = ColorParser.colorFromString("#FFFFFF")!!.toInt()
        return if (context.isNightModeActive()){
            ColorParser.colorFromString(TortavikLensHelper.settings.submitButtonFontColorDark)?.toInt()?:defaultColor
        }
        else{
            ColorParser.colorFromString(TortavikLensHelper.settings.submitButtonFontColor)?.toInt()?:defaultColor
        }
    }
    fun getSecondaryColorFromTortavikSettings(context: Context): Int{
        // Both the light and the dark setting must be present even in light mode, or 0 is
        // returned. A null resources or configuration gives a null theme, which takes the else
        // branch and so the light color. If the chosen string fails to parse, the result is 0
        // rather than the other variant.
        val secondaryColor = TortavikLensHelper.settings.secondaryColor
        if(secondaryColor != null){
            val secondaryDarkColor = TortavikLensHelper.settings.secondaryDarkColor
            if(secondaryDarkColor != null){
                val theme: Int? = context.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
                when (theme) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        ColorParser.colorFromString(secondaryDarkColor)?.toInt()?.let{
                            return it
                        }
                    }
                    else -> {
                        ColorParser.colorFromString(secondaryColor)?.toInt()?.let{
                            return it
                        }
                    }
                }
            }
        }
        return 0
    }
    fun getPrimaryColorFromTortavikSettings(activity: Activity):Int{
        // Follows the same rules as the secondary getter, applied to primaryColor and
        // primaryDarkColor, and reads the mode from the Activity's resources.
        val primaryColor = TortavikLensHelper.settings.primaryColor
        if(primaryColor != null){
            val primaryDarkColor = TortavikLensHelper.settings.primaryDarkColor
            if(primaryDarkColor != null){
                val theme: Int? = activity.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
                when (theme) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        ColorParser.colorFromString(primaryDarkColor)?.toInt()?.let{
                            return it
                        }
                    }
                    else -> {
                        ColorParser.colorFromString(primaryColor)?.toInt()?.let{
                            return it
                        }
                    }
                }
            }
        }
        return 0
    }
    fun getSubmitButtonBackgroundColor(context: Context): Int {
        // Shares its fallback with the border color below; the dark and light settings are each
        // parsed on their own.
        val defaultColor = ColorParser.colorFromString("#005AC1")!!.toInt()
        return if (context.isNightModeActive()){
            ColorParser.colorFromString(TortavikLensHelper.settings.submitButtonBackgroundColorDark)?.toInt()?:defaultColor
        }
        else{
            ColorParser.colorFromString(TortavikLensHelper.settings.submitButtonBackgroundColor)?.toInt()?:defaultColor
        }
    }
    fun getSubmitButtonBorderColor(context: Context): Int {
        val defaultColor = ColorParser.colorFromString("#005AC1")!!.toInt()
        return if (context.isNightModeActive()){
            ColorParser.colorFromString(TortavikLensHelper.settings.submitButtonBorderColorDark)?.toInt()?:defaultColor
        }
        else{
            ColorParser.colorFromString(TortavikLensHelper.settings.submitButtonBorderColor)?.toInt()?:defaultColor
        }
    }
    fun setSecondaryColorToStatusBar(activity: Activity){
        val secondaryColor = TortavikLensHelper.settings.secondaryColor
        if(secondaryColor != null) {
            val secondaryDarkColor = TortavikLensHelper.settings.secondaryDarkColor
            if(secondaryDarkColor != null) {
                // intColor starts as the light color, so a null theme or a uiMode that is neither
                // NIGHT_YES nor NIGHT_NO keeps it. In night mode it is replaced, and a dark value
                // that gives null leaves nothing to apply.
                var intColor: Int? = ColorParser.colorFromString(secondaryColor)?.toInt()
                val theme: Int? = activity.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
                if(theme != null){
                    when (theme) {
                        Configuration.UI_MODE_NIGHT_YES -> {
                            intColor =
                                ColorParser.colorFromString(secondaryDarkColor)
                                    ?.toInt()
                        }
                        Configuration.UI_MODE_NIGHT_NO -> {
                            intColor =
                                ColorParser.colorFromString(secondaryColor)
                                    ?.toInt()
                        }
                    }
                }
                intColor?.let{
                    // The status bar is colored before the cast, so it changes even when the
                    // activity is not an AppCompatActivity and the cast throws ClassCastException;
                    // with no support action bar, only the status bar changes.
                    activity.window.statusBarColor = it
                    val actionBar: ActionBar? = (activity as AppCompatActivity).supportActionBar
                    actionBar?.setBackgroundDrawable(ColorDrawable(it))
                }
            }
        }
    }
    fun setSecondaryColorToMaterialToolbar(activity: Activity){
        if(TortavikLensHelper.settings.secondaryColor != null &&
            TortavikLensHelper.settings.secondaryDarkColor != null) {
            // Only the settings are read; the toolbar is not changed here
        }
    }
    fun setSecondaryColorToMaterialToolbar(activity: Activity, toolbar: View){
        // Unlike the status-bar setter, any mode other than NIGHT_YES, a null theme included, uses
        // the light color, and a color that gives null leaves the toolbar's background as it was.
        val secondaryColor = TortavikLensHelper.settings.secondaryColor
        if(secondaryColor != null) {
            val secondaryDarkColor = TortavikLensHelper.settings.secondaryDarkColor
            if(secondaryDarkColor != null) {
                val theme: Int? = activity.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
                when (theme) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        ColorParser.colorFromString(secondaryDarkColor)
                            ?.toInt()
                            ?.let {
                                toolbar.setBackgroundColor(it)
                            }
                    }
                    else -> {
                        ColorParser.colorFromString(secondaryColor)
                            ?.toInt()
                            ?.let {
                                toolbar.setBackgroundColor(it)
                            }
                    }
                }
            }
        }
    }
}
