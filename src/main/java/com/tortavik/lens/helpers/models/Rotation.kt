package com.tortavik.lens.helpers.models

import java.util.Locale

enum class Rotation {
    DEFAULT,
    UPSIDE,
    RIGHT,
    LEFT;

    /**
     * Prints the lowercased name, so UPSIDE becomes "upside", using the root locale.
     */
    override fun toString() = super.toString().lowercase(Locale.ROOT)
}
