package com.brabevel.core.map.models

import android.graphics.Color
import com.brabevel.core.configuration.ThemeConfiguration
import com.brabevel.core.util.extensions.ColorVariantType

/**
 * The colours the map widget paints with, each as its 11 variants: theme, success, alert and danger
 * on the theme scale (the colour at v500), background and foreground on the surface scale (v0 is
 * the far end from the colour given, v1000 the colour itself).
 */
class PTRTheme(
    val themeColor: ColorVariant = defaultThemeColor,
    val backgroundColor: ColorVariant = defaultBackgroundColor,
    val foregroundColor: ColorVariant = defaultForegroundColor,
    val successColor: ColorVariant = ColorVariantType.THEME(DEFAULT_SUCCESS).variations,
    val alertColor: ColorVariant = ColorVariantType.THEME(DEFAULT_ALERT).variations,
    val dangerColor: ColorVariant = ColorVariantType.THEME(DEFAULT_DANGER).variations
) {
    /** The configured colours ("#RRGGBB" or "#AARRGGBB"). */
    constructor(configuration: ThemeConfiguration) : this(
        ColorVariantType.THEME(Color.parseColor(configuration.themeColor)).variations,
        ColorVariantType.SURFACE(Color.parseColor(configuration.backgroundColor)).variations,
        ColorVariantType.SURFACE(Color.parseColor(configuration.foregroundColor)).variations,
        ColorVariantType.THEME(Color.parseColor(configuration.successColor)).variations,
        ColorVariantType.THEME(Color.parseColor(configuration.alertColor)).variations,
        ColorVariantType.THEME(Color.parseColor(configuration.dangerColor)).variations
    )

    companion object {
        private const val DEFAULT_THEME = 0xFF1E6FD9.toInt()
        private const val DEFAULT_SUCCESS = 0xFF2EA043.toInt()
        private const val DEFAULT_ALERT = 0xFFF5A623.toInt()
        private const val DEFAULT_DANGER = 0xFFD32F2F.toInt()

        val defaultThemeColor: ColorVariant = ColorVariantType.THEME(DEFAULT_THEME).variations
        val defaultBackgroundColor: ColorVariant = ColorVariantType.SURFACE(Color.WHITE).variations
        val defaultForegroundColor: ColorVariant = ColorVariantType.SURFACE(Color.BLACK).variations
    }
}
