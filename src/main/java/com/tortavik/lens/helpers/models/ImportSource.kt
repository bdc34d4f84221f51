/*
 * Names the source of an imported item and prints it in lowercase.
 */
package com.tortavik.lens.helpers.models

import java.util.Locale

enum class ImportSource {
    SCAN,
    GALLERY,
    FILE;

    override fun toString(): String {
        return super.toString().lowercase(Locale.ROOT)
    }
}
