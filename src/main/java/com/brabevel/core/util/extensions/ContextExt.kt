/*
 * Tints drawables from resources or from given instances using DrawableCompat. The first function
 * takes an already-resolved color int, and the second resolves a color resource through this
 * context.
 */
package com.brabevel.core.util.extensions

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

fun Context.getDrawableWithTintColor(drawableResId: Int, @ColorInt color: Int): Drawable? {
    // If no drawable is returned, the tint is skipped and null is returned.
    return ContextCompat.getDrawable(this, drawableResId)?.let {
        val wrappedDrawable = DrawableCompat.wrap(it)
        DrawableCompat.setTint(wrappedDrawable, color)
        // The drawable as loaded is returned, not the wrapper.
        it
    }
}

fun Context.tintDrawable(drawable: Drawable, @ColorRes colorRes: Int) {
    val wrappedDrawable = DrawableCompat.wrap(drawable)
    // The drawable is tinted in place, and nothing is returned.
    DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this, colorRes))
}
