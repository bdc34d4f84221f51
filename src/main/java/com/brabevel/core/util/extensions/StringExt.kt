/*
 * Turns strings into styled text and color values: two-color and HTML spans, plus hex color
 * parsing with fallbacks that feeds the surface and theme ColorVariant builders.
 */
package com.brabevel.core.util.extensions

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.annotation.ColorInt
import androidx.core.text.HtmlCompat

import com.brabevel.core.map.models.ColorVariant

/**
 * Colors [0, startIndex) with color1 and [startIndex, endIndex) with color2; text past endIndex
 * keeps its default color, and indices outside the string make setSpan throw.
 */
fun String.formatWithDifferentColors(
    @ColorInt color1: Int,
    @ColorInt color2: Int,
    startIndex: Int,
    endIndex: Int
): Spannable {
    val spannable = SpannableString(this)

    spannable.setSpan(
        ForegroundColorSpan(color1),
        0,
        startIndex,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )

    spannable.setSpan(
        ForegroundColorSpan(color2),
        startIndex,
        endIndex,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )

    return spannable
}

@SuppressLint("LogNotTimber")
@ColorInt
fun String.toColorInt(defaultColorString: String): Int {
    // A missing '#' is added after trimming, so " FF0000" parses as "#FF0000"; the default string
    // gets no such prefix.
    val hexColor = if (!trim().startsWith("#")) "#${trim()}" else trim()
    // Falls back to the default string, then to black, so bad input never escapes as an exception.
    return try {
        Color.parseColor(hexColor)
    } catch (e: Exception) {
        try {
            Color.parseColor(defaultColorString)
        } catch (e2: Exception) {
            Color.BLACK
        }
    }
}

fun String.toHtmlSpanned(): Spanned {
    return HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

fun String.toSurfaceColorVariants(
    defaultColorString: String
): ColorVariant = ColorVariant(toColorInt(defaultColorString).toSurfaceColorVariations())

fun String.toThemeColorVariants(
    defaultColorString: String
): ColorVariant = ColorVariant(toColorInt(defaultColorString).toThemeColorVariations())
