/*
 * Reports night mode by masking uiMode to its night bits. Only UI_MODE_NIGHT_YES gives true; NO,
 * UNDEFINED and any other value give false.
 */
package com.tortavik.lens.camera.extensions

import android.content.Context
import android.content.res.Configuration

fun Context.isNightModeActive(): Boolean {
    return resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK).let {
        when(it) {
            Configuration.UI_MODE_NIGHT_NO -> {
                false
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                true
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                false
            }
            else -> false
        }
    }
}
