/*
 * Groups a bottom sheet's behavior with its view, its hideable flag and an expanded flag.
 */
package com.brabevel.core.map.models

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

data class BottomSheet(
    val behavior: BottomSheetBehavior<View>,
    internal var view: View?,
    var hideable: Boolean) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var isExpanded: Boolean = false
}
