/*
 * Holds an eleven-step scale of ARGB shades, v0 to v1000, and exposes v500 as the base color. It
 * can be built from a list in that order, and it prints each shade in hex.
 */
package com.brabevel.core.map.models

import androidx.annotation.ColorInt

data class ColorVariant(
    @ColorInt val v0: Int,
    @ColorInt val v100: Int,
    @ColorInt val v200: Int,
    @ColorInt val v300: Int,
    @ColorInt val v400: Int,
    @ColorInt val v500: Int,
    @ColorInt val v600: Int,
    @ColorInt val v700: Int,
    @ColorInt val v800: Int,
    @ColorInt val v900: Int,
    @ColorInt val v1000: Int
) {
    val baseColor = v500
    /**
     * Takes indices 0 to 10 in order; a list shorter than eleven throws IndexOutOfBoundsException,
     * and any extra entries are ignored.
     */
    constructor(variants: List<Int>): this(
        variants[0],
        variants[1],
        variants[2],
        variants[3],
        variants[4],
        variants[5],
        variants[6],
        variants[7],
        variants[8],
        variants[9],
        variants[10])

    /**
     * Int.toHexString is experimental, hence the opt-in; it prints eight lowercase digits, so
     * 0xFF2196F3 prints as ff2196f3.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String {
        return """
           Variants are: 
           v0: ${v0.toHexString()}
           v100: ${v100.toHexString()}
           v200: ${v200.toHexString()}
           v300: ${v300.toHexString()}
           v400: ${v400.toHexString()}
           v500: ${v500.toHexString()}
           v600: ${v600.toHexString()}
           v700: ${v700.toHexString()}
           v800: ${v800.toHexString()}
           v900: ${v900.toHexString()}
           v1000: ${v1000.toHexString()}
        """.trimIndent()
    }
}
