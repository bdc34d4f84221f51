package com.brabevel.core.util.flexbox

import android.content.Context

/**
 * The SDK's flexbox layout manager: Google's flexbox library (com.google.android.flexbox), with
 * the line limit under the name the SDK uses.
 */
class FlexboxLayoutManager(context: Context, flexDirection: Int) :
    com.google.android.flexbox.FlexboxLayoutManager(context, flexDirection) {

    fun setMaxLines(maxLines: Int) {
        maxLine = maxLines
    }
}
