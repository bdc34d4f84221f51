/*
 * Pairs a color with its 11 variations, computed eagerly when the object is constructed. SURFACE
 * uses the surface ramp and THEME the theme ramp, and each packs its ints into a ColorVariant.
 */
package com.brabevel.core.util.extensions

import com.brabevel.core.map.models.ColorVariant

sealed class ColorVariantType {
    class SURFACE(color: Int): ColorVariantType() {
        val variations = color.toColorHSLTriple()
            .generateSurfaceColorVariations()
            .map { it.hslTripleToColorInt() }
            .let { ColorVariant(it) }
    }

    class THEME(color: Int): ColorVariantType() {
        val variations = color.toColorHSLTriple()
            .generateThemeColorVariations()
            .map { it.hslTripleToColorInt() }
            .let { ColorVariant(it) }
    }
}
