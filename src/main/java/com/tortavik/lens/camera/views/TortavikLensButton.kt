/*
 * Renders a Material 3 Button with one Text child. The colours come in two forms: the container as
 * a Compose Color, and the text as a packed ARGB int that is wrapped into a Color.
 */
package com.tortavik.lens.camera.views

import android.graphics.Typeface
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit

/**
 * The confirm screen's submit button (ConfirmFragment.setupComposeView): a filled button with one
 * line of text in the given colours, font and shape.
 */
@Composable
fun TortavikLensButton(
    onClick: () -> Unit,
    text: String,
    fontFamily: Typeface?,
    enabled: Boolean,
    textColor: Int,
    containerColor: Color,
    shape: Shape,
    paddingValues: PaddingValues,
    fontSize: TextUnit,
) {
    // Only the container colour is overridden. The disabled colours stay the Material 3 defaults,
    // so enabled = false changes the container's look regardless of containerColor.
    Button(
        onClick = onClick,
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(containerColor = containerColor),
        contentPadding = paddingValues,
    ) {
        // The explicit colour takes precedence over the button's content colour, so the text keeps
        // textColor even when disabled. A null fontFamily leaves the current text style's font in
        // place.
        Text(
            text = text,
            color = Color(textColor),
            fontFamily = fontFamily?.let { FontFamily(it) },
            fontSize = fontSize,
        )
    }
}
