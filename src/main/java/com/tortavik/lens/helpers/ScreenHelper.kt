/*
 * Converts dp to pixels and reports the usable window height and width in pixels. The SDK level
 * picks between the API 30 window-metrics path and the older display-metrics path.
 */
package com.tortavik.lens.helpers

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowInsets
import android.view.WindowManager

object ScreenHelper {
    /**
     * toInt truncates: 10 dp at density 2.75 is 27.5, returned as 27.
     */
    fun dpToPx(context: Context, dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * On API 30+, system bar insets are subtracted whether or not the bars are showing. For
     * example, bounds 2400 high with a top inset of 80 and a bottom of 48 give 2272. Below API 30,
     * heightPixels is returned with no inset subtraction here.
     */
    fun getScreenHeight(context: Context): Int {
        return (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).let { wm ->
            if (Build.VERSION.SDK_INT >= 30) {
                val metrics = wm.currentWindowMetrics
                val insets = metrics.windowInsets
                    .getInsetsIgnoringVisibility(
                        WindowInsets.Type.systemBars()
                    )
                metrics.bounds.height() - insets.bottom - insets.top
            } else {
                val metrics = DisplayMetrics()
                wm.defaultDisplay.getMetrics(metrics)
                metrics.heightPixels
            }
        }
    }

    /**
     * Same split as getScreenHeight, subtracting the left and right insets.
     */
    fun getScreenWidth(context: Context): Int {
        return (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).let { wm ->
            if (Build.VERSION.SDK_INT >= 30) {
                val metrics = wm.currentWindowMetrics
                val insets = metrics.windowInsets
                    .getInsetsIgnoringVisibility(
                        WindowInsets.Type.systemBars()
                    )
                metrics.bounds.width() - insets.left - insets.right
            } else {
                val metrics = DisplayMetrics()
                wm.defaultDisplay.getMetrics(metrics)
                metrics.widthPixels
            }
        }
    }
}
