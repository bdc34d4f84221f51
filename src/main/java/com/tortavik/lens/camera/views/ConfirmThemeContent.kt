/*
 * Renders the confirm screen's submit button in Compose, with colors from ThemeColors and the
 * corner radius from the lens settings. Invoking the instance inside a composition builds the
 * style from the view's context, sends clicks to the fragment's onSubmitClicked, and picks the
 * label from the fragment's isSingleCheckPage flag.
 */
package com.tortavik.lens.camera.views

import android.graphics.Typeface
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.tortavik.lens.LensStrings
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.ui.theme.AppTheme

class ConfirmThemeContent(
    private val view: ComposeView,
    private val fragment: ConfirmFragment,
    private val typeface: Typeface?,
) {
    @Composable
    operator fun invoke() {
        AppTheme {
            val border = BorderStroke(
                width = 2.dp,
                color = Color(ThemeColors.getSubmitButtonBorderColor(view.context))
            )
            // The settings value is read as dp, so a radius of 8 gives 8.dp rounded corners.
            val shape = RoundedCornerShape(TortavikLensHelper.settings.submitButtonCornerRadius.dp)
            val colors = ButtonDefaults.buttonColors(
                containerColor = Color(ThemeColors.getSubmitButtonBackgroundColor(view.context))
            )
            // The 2.dp border is drawn around the button, on top of the themed container color.
            Button(
                onClick = { fragment.onSubmitClicked() },
                shape = shape,
                colors = colors,
                border = border
            ) {
                // Single-check pages show the next label and other pages show submit; a null
                // typeface leaves fontFamily null, so the theme's default font is used.
                Text(
                    text = if (fragment.isSingleCheckPage) {
                        view.resources.getString(LensStrings.tortavik_lens_next)
                    } else {
                        view.resources.getString(LensStrings.tortavik_lens_submit)
                    },
                    color = Color(ThemeColors.getSubmitButtonFontColor(view.context)),
                    fontFamily = typeface?.let { FontFamily(it) }
                )
            }
        }
    }
}
