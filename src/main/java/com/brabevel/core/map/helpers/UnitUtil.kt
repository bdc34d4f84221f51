package com.brabevel.core.map.helpers

import android.util.DisplayMetrics

object UnitUtil {
    /**
     * Converts a length in dp to pixels for the given screen density (dots per inch).
     */
    @JvmStatic
    fun convertDpToPixel(dp: Float, densityDpi: Int): Float =
        dp * densityDpi / DisplayMetrics.DENSITY_DEFAULT
}
