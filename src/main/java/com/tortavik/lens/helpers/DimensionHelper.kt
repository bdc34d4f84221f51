/*
 * Converts dp to pixels by scaling with the screen's horizontal dpi over the 160-dpi baseline; for
 * example, an xdpi of 320 turns 10 dp into 20 px, and the Int version rounds the result.
 */
package com.tortavik.lens.helpers

import android.content.Context
import android.util.DisplayMetrics
import kotlin.math.roundToInt

internal object DimensionHelper {
    fun dpToPx(context: Context, dp: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        return (dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
    }

    fun dpToPxFloat(context: Context, dp: Int): Float {
        val displayMetrics = context.resources.displayMetrics
        return (dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
    }
}
