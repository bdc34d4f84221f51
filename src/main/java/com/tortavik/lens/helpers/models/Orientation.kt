package com.tortavik.lens.helpers.models

import java.util.Locale

enum class Orientation {
    PORTRAIT,
    LANDSCAPE;

    /**
     * Prints the lowercased name, so LANDSCAPE becomes "landscape", using the root locale.
     */
    override fun toString() = super.toString().lowercase(Locale.ROOT)
}
