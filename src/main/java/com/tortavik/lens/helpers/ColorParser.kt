package com.tortavik.lens.helpers

import android.graphics.Color

abstract class ColorParser {
    companion object {

        /**
         * Return a color from a hex string
         * @param str the hex color (on format #2f2f2f or rgb 2f2f2f )
         */
        fun colorFromString(str: String?): Int? {
            if (str == null || str.isEmpty()) return null
            return try {
                // Adds a missing '#', e.g. "2f2f2f" becomes "#2f2f2f". Unparseable input returns
                // null instead of throwing.
                val hexCode = if (str.first() == '#') str else "#$str"
                Color.parseColor(hexCode)
            } catch (exception: Exception) {
                null
            }
        }

    }
}
