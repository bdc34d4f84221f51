package com.brabevel.core.map.helpers.extensions

import android.content.Context
import androidx.annotation.StringRes

/**
 * The SDK's text for a string resource, its placeholders filled from args.
 */
fun Context.ptrString(@StringRes id: Int, vararg args: Any?): String =
    if (args.isEmpty()) getString(id) else getString(id, *args)

@JvmName("ptrStringFor")
fun ptrString(context: Context, @StringRes id: Int, vararg args: Any?): String = context.ptrString(id, *args)
