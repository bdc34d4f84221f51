package com.tortavik.lens.camera.views

/**
 * Colours used when the settings give none: the light secondary colour is the settings' default,
 * the others are the theme's surface and on-surface colours.
 */
internal object DefaultColors {
    const val secondaryColorLight = "#DBE2F9"
    const val itemLight = "#FEFBFE"
    const val textLight = "#1B1B1E"
    const val textDark = "#E4E2E5"
}
