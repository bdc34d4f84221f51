/*
 * Builds a display name from Build.MANUFACTURER and Build.MODEL, uppercasing only the first
 * letter; a null or empty part becomes an empty string.
 */
package com.tortavik.lens.helpers

import android.os.Build
import java.util.Locale

class DeviceNameHelper {
    private fun capitalize(input: String?): String {
        return input?.let {
            if (it.isNotEmpty())
                it
            else
                null
        }?.let { str ->
            if (str[0].isUpperCase())
                str
            else
                "${str[0].uppercaseChar()}${str.substring(1)}"
        } ?: ""
    }

    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // A model already prefixed by the maker (ignoring case) is used alone. Maker "zeta" with
        // model "zeta Z5" gives "Zeta Z5", and model "Z5" also gives "Zeta Z5".
        return if (model.lowercase(Locale.getDefault()).startsWith(manufacturer.lowercase(Locale.getDefault()))) {
            capitalize(model)
        } else {
            "${capitalize(manufacturer)} $model"
        }
    }
}
