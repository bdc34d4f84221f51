/*
 * Holds an annotation layer's color, optional text and mutable icon; equality and hash rest only
 * on the identifier, which is a random UUID unless one is given.
 */
package com.brabevel.core.map.models

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import java.util.UUID
import annotations.LayoutAnnotation

@LayoutAnnotation
class PTRMapViewAnnotationLayer(
    val identifier: String = UUID.randomUUID().toString(),
    @ColorInt val color: Int = Color.BLACK,
    val text: String? = null,
    var icon: Drawable? = null
) {
    override fun hashCode(): Int = identifier.hashCode()

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            // Compares exact classes, so a subclass never equals this class even when the
            // identifiers match.
            other?.javaClass != PTRMapViewAnnotationLayer::class.java -> false
            else -> identifier == (other as PTRMapViewAnnotationLayer).identifier
        }
}
