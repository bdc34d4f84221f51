/*
 * Converts colors between ColorInt and HSL triples, where hue is in degrees and saturation and
 * lightness are 0..1. It builds two kinds of 11-step lightness ramps that keep hue and saturation
 * fixed and maps them back to ints. It also exposes v0..v1000 accessors on ColorVariantType.
 */
package com.brabevel.core.util.extensions

import android.graphics.Color

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

fun Triple<Float, Float, Float>.hslTripleToColorInt(): Int {
    val r = ColorUtils.HSLToColor(floatArrayOf(first, second, third))
    // Masking with 0xFFFFFF before formatting drops alpha, so the result is always opaque. For
    // example, 0x80FF0000 becomes "#FF0000", which parses to 0xFFFF0000.
    val strColor = String.format("#%06X", 0xFFFFFF and r)
    return Color.parseColor(strColor)
}
fun Int.toColorHSLTriple(): Triple<Float, Float, Float> {
    val hslArray = FloatArray(3)
    ColorUtils.colorToHSL(this, hslArray)
    val (h, s, l) = hslArray
    return Triple(h, s, l)
}
fun Triple<Float, Float, Float>.generateSurfaceColorVariations(): List<Triple<Float, Float, Float>> {
    val (h, s, l) = this
    val startHslValue = (l * 100)
    val endHslValue = 100f
    val result = mutableListOf<Triple<Float, Float, Float>>()

    // Light colors fade towards black, dark colors brighten towards white, in 11 steps
    if (startHslValue >= 50f) {
        // For l = 0.6: start is 60 and jump is 6. Step i gives (60 - (10 - i)*6)/100, so the list
        // runs 0.0, 0.06 … 0.6 and ends at the original lightness.
        val jump = startHslValue / 10
        for (i in 0..10) {
            startHslValue.minus(
                (10 - i)
                    .times(jump)
            ).div(100).let {
                result.add(Triple(h, s, it))
            }
        }
    } else {
        // For l = 0.2: start is 20 and jump is 8. Step i gives (20 + (10 - i)*8)/100, so the list
        // runs 1.0, 0.92 … 0.2 and ends at the original lightness.
        val jump = (endHslValue - startHslValue) / 10
        for (i in 0..10) {
            startHslValue.plus(
                (10 - i)
                    .times(jump)
            ).div(100).let {
                result.add(Triple(h, s, it))
            }
        }
    }
    return result
}
/**
 * Returns the same colors as ColorVariantType.SURFACE, but as a plain list instead of a
 * ColorVariant.
 */
fun Int.toSurfaceColorVariations() = toColorHSLTriple().generateSurfaceColorVariations()
    .map { it.hslTripleToColorInt() }
fun Int.toThemeColorVariations() = toColorHSLTriple().generateThemeColorVariations()
    .map { it.hslTripleToColorInt() }
fun Triple<Float, Float, Float>.generateThemeColorVariations(): List<Triple<Float, Float, Float>> {
    val (h, s, l) = this
    // For l = 0.5: lightStep is 0.094 and darkStep is 0.07. The first entry is 0.97, the colour
    // itself is at index 5, and the last entry is 0.15, giving 11 entries from light to dark.
    val lightStep = (0.97f - l) / 5
    val darkStep = (l - 0.15f) / 5
    val result = mutableListOf<Triple<Float, Float, Float>>()

    // Five lighter variations, the color itself, then five darker ones; lightness kept within 0.15..0.97
    for (i in 0 until 5) {
        // Only values that fall inside 0..0.15 or 0.97..1 are snapped to the bound. For example,
        // 0.972 becomes 0.97, while values outside 0..1 pass through unchanged.
        val lightUp = when (val value = (5 - i) * lightStep + l) {
            in 0f..0.15f -> 0.15f
            in 0.97f..1f -> 0.97f
            else -> value
        }
        result.add(Triple(h, s, lightUp))
    }
    result.add(this)
    for (i in 1..5) {
        val darkUp = when (val value = l - i * darkStep) {
            in 0f..0.15f -> 0.15f
            in 0.97f..1f -> 0.97f
            else -> value
        }
        result.add(Triple(h, s, darkUp))
    }
    return result
}
/**
 * Alpha is ignored, and each part is truncated rather than rounded. For example, a lightness of
 * 0.505 prints as 50%.
 */
internal fun Int.colorIntToHslString(): String {
    val hslArray = FloatArray(3)
    ColorUtils.RGBToHSL(Color.red(this), Color.green(this), Color.blue(this), hslArray)
    val (h, s, l) = hslArray
    return "hsl(${h.toInt()}, ${(s * 100).toInt()}%, ${(l * 100).toInt()}%)"
}
/**
 * Prints only the RGB bytes. For example, 0xFF3366CC gives "#3366CC".
 */
val Int.toHexColor get() = String.format("#%02X%02X%02X", this shr 16 and 0xff, this shr 8 and 0xff, this and 0xff)
/**
 * Each access constructs a new THEME, which recomputes all 11 variations.
 */
val Int.theme: ColorVariantType
    get() = ColorVariantType.THEME(this)
val Int.surface: ColorVariantType
    get() = ColorVariantType.SURFACE(this)
/**
 * Both branches read the same-named property of the ColorVariant held by the subtype, so each vN
 * getter works the same way for either ramp.
 */
inline val ColorVariantType.v0 @ColorInt get() = when (this) {
    is ColorVariantType.THEME -> variations.v0
    is ColorVariantType.SURFACE -> variations.v0
}
inline val ColorVariantType.v100 @ColorInt get() = when (this) {
    is ColorVariantType.THEME -> variations.v100
    is ColorVariantType.SURFACE -> variations.v100
}
inline val ColorVariantType.v200 @ColorInt get() = when (this) {
    is ColorVariantType.THEME -> variations.v200
    is ColorVariantType.SURFACE -> variations.v200
}
inline val ColorVariantType.v300 @ColorInt get() = when (this) {
    is ColorVariantType.THEME -> variations.v300
    is ColorVariantType.SURFACE -> variations.v300
}
inline val ColorVariantType.v400 @ColorInt get() = when (this) {
    is ColorVariantType.THEME -> variations.v400
    is ColorVariantType.SURFACE -> variations.v400
}
inline val ColorVariantType.v500 @ColorInt get() = when (this) {
    is ColorVariantType.THEME -> variations.v500
    is ColorVariantType.SURFACE -> variations.v500
}
inline val ColorVariantType.v600 @ColorInt get() = when (this) {
    is ColorVariantType.THEME -> variations.v600
    is ColorVariantType.SURFACE -> variations.v600
}
inline val ColorVariantType.v700 @ColorInt get() = when (this) {
    is ColorVariantType.THEME -> variations.v700
    is ColorVariantType.SURFACE -> variations.v700
}
inline val ColorVariantType.v800 @ColorInt get() = when (this) {
    is ColorVariantType.THEME -> variations.v800
    is ColorVariantType.SURFACE -> variations.v800
}
inline val ColorVariantType.v900 @ColorInt get() = when (this) {
    is ColorVariantType.THEME -> variations.v900
    is ColorVariantType.SURFACE -> variations.v900
}
inline val ColorVariantType.v1000 @ColorInt get() = when (this) {
    is ColorVariantType.THEME -> variations.v1000
    is ColorVariantType.SURFACE -> variations.v1000
}
