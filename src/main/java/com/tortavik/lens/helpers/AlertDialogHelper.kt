/*
 * Builds the program's Material alert dialogs and recolors them from the shared
 * TortavikLensHelper.settings. Each public show method creates a MaterialAlertDialogBuilder with a
 * tinted background drawable and wires each button to a private handler that dismisses the dialog
 * before running the caller's optional Runnable. After show(), it recolors the buttons and calls
 * FontApplier.applyCustomFont. Text and button colors are picked for day or night mode and turned
 * into color ints with Color.parseColor.
 */
package com.tortavik.lens.helpers

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import unnamed.FontApplier

internal object AlertDialogHelper {

    /**
     * Shows a two-button question that back press and outside touch cannot close, so onConfirm or
     * onDismiss runs only through OK or Cancel. Both title and message go through styleMessage.
     */
    fun askConfirm(
        context: Context,
        title: String,
        message: String,
        onConfirm: Runnable?,
        onDismiss: Runnable?,
    ) {
        val dialog: AlertDialog = MaterialAlertDialogBuilder(context)
            .setTitle(styleMessage(context,title))
            .setBackground(buildBackground(context))
            .setMessage(styleMessage(context,message))
            .setNegativeButton(android.R.string.cancel) { dialogInterface: DialogInterface, i: Int ->
                onAskConfirmNegative(
                    onDismiss,
                    dialogInterface,
                    i
                )
            }
            .setPositiveButton(android.R.string.ok) { dialogInterface: DialogInterface, i: Int ->
                onAskConfirmPositive(
                    onConfirm,
                    dialogInterface,
                    i
                )
            }
            .setCancelable(false)
            .show()
        // Tinting must come after show(), because getButton has no buttons to return until the
        // dialog has been created.
        tintNegativeButtons(context, dialog)
        tintPositiveButton(context, dialog)
        FontApplier.applyCustomFont(null, dialog)
    }

    /**
     * Masks the night bits of uiMode. For example, uiMode 0x21 (normal type, night yes) AND 0x30
     * gives 0x20, so the result is true; night-undefined counts as day.
     */
    fun Context.isNightModeActive(): Boolean {
        return when (resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) {

            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO -> false
            Configuration.UI_MODE_NIGHT_UNDEFINED -> false
            else -> false
        }
    }

    /**
     * The Cancel handler for askConfirm dismisses the dialog first and then runs onDismiss, if one
     * is given; the button index i is not used.
     */
    private fun onAskConfirmNegative(
        onDismiss: Runnable?,
        dialogInterface: DialogInterface,
        i: Int
    ) {
        dialogInterface.dismiss()
        onDismiss?.run()
    }

    private fun onAskConfirmPositive(
        onConfirm: Runnable?,
        dialogInterface: DialogInterface,
        i: Int
    ) {
        dialogInterface.dismiss()
        onConfirm?.run()
    }

    /**
     * One-button notice where every argument after context is optional; a null title or message
     * means that builder call is skipped. Unlike askConfirm, this dialog stays cancelable, and
     * closing it by back press or outside touch does not run onConfirm.
     */
    fun showAlert(
        context: Context,
        title: String? = null,
        message: String? = null,
        onConfirm: Runnable? = null
    ) {
        val builder = MaterialAlertDialogBuilder(context)
            .setBackground(buildBackground(context))
            .setPositiveButton(android.R.string.ok) { dialogInterface: DialogInterface, i: Int ->
                onAlertPositive(
                    onConfirm,
                    dialogInterface,
                    i
                )
            }
        title?.let { builder.setTitle(styleMessage(context, it)) }
        message?.let { builder.setMessage(styleMessage(context, it)) }
        val dialog = builder.show()
        tintNegativeButtons(context, dialog)
        tintPositiveButton(context, dialog)
        FontApplier.applyCustomFont(null, dialog)
    }

    /**
     * Shows a blocking notice whose only button ends the activity, and shows nothing for a null or
     * destroyed activity. A null isConnected is resolved through ConnectionHelper.isConnected. The
     * flag only picks the suffix added to the body string; for example, false appends "
     * (connectivity=offline)".
     */
    fun showAlertMessage(activity: Activity?, isConnected: Boolean?) {
        if (activity == null || activity.isDestroyed) return
        val connected = isConnected ?: ConnectionHelper.isConnected(activity)
        val suffix = if (connected) " (connectivity=online)" else " (connectivity=offline)"
        val message = "${activity.getString(StringIds.tortavik_lens_partner_body)}$suffix"

        // The title is styled through resolveText, but the message with its suffix is set as plain
        // text, so the configured message color reaches only the title here.
        val dialog = MaterialAlertDialogBuilder(activity)
            .setBackground(buildBackground(activity))
            .setTitle(resolveText(activity, StringIds.tortavik_lens_partner_title))
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(
                StringIds.tortavik_lens_partner_ok
            ) { dialogInterface: DialogInterface, _: Int ->
                onPartnerOk(activity, dialogInterface)
            }
            .show()
        tintNegativeButtons(activity, dialog)
        tintPositiveButton(activity, dialog)
        FontApplier.applyCustomFont(null, dialog)
    }

    /**
     * Two-button dialog with labels from the caller; it is returned so the caller can keep or
     * close it. Title and message are set as plain strings, without styleMessage. It stays
     * cancelable, so back press or outside touch runs onCancellation. The button handlers call
     * dismiss(), which does not fire the cancel listener, so a button press runs only its own
     * handler.
     */
    fun showInfo(
        context: Context,
        title: String,
        message: String,
        positiveString: String,
        positiveHandler: Runnable?,
        negativeString: String,
        negativeHandler: Runnable?,
        onCancellation: Runnable?
    ): AlertDialog {
        val alertDialog = MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setBackground(buildBackground(context))
            .setMessage(message)
            .setNegativeButton(
                negativeString
            ) { dialogInterface: DialogInterface, i: Int ->
                onInfoNegative(
                    negativeHandler,
                    dialogInterface,
                    i
                )
            }
            .setPositiveButton(
                positiveString
            ) { dialogInterface: DialogInterface, i: Int ->
                onInfoPositive(
                    positiveHandler,
                    dialogInterface,
                    i
                )
            }
            .setOnCancelListener { dialogInterface: DialogInterface ->
                onInfoCancel(
                    onCancellation,
                    dialogInterface
                )
            }
            .show()
        tintNegativeButtons(context, alertDialog)
        tintPositiveButton(context, alertDialog)
        FontApplier.applyCustomFont(null, alertDialog)
        return alertDialog
    }

    private fun onAlertPositive(
        onConfirm: Runnable?,
        dialogInterface: DialogInterface,
        i: Int
    ) {
        dialogInterface.dismiss()
        onConfirm?.run()
    }

    /**
     * Finishes the activity and then dismisses the dialog shown on it; this is the only way out of
     * the non-cancelable notice from showAlertMessage.
     */
    private fun onPartnerOk(activity: Activity, dialogInterface: DialogInterface) {
        activity.finish()
        dialogInterface.dismiss()
    }

    private fun onInfoNegative(
        negativeHandler: Runnable?,
        dialogInterface: DialogInterface,
        i: Int
    ) {
        dialogInterface.dismiss()
        negativeHandler?.run()
    }

    private fun onInfoPositive(
        positiveHandler: Runnable?,
        dialogInterface: DialogInterface,
        i: Int
    ) {
        dialogInterface.dismiss()
        positiveHandler?.run()
    }

    /**
     * Runs from the cancel listener after a back press or outside touch; onCancellation runs after
     * the dismiss call.
     */
    private fun onInfoCancel(
        onCancellation: Runnable?,
        dialogInterface: DialogInterface
    ) {
        dialogInterface.dismiss()
        onCancellation?.run()
    }

    /**
     * Loads the shared dialog background and tints it with secondaryColor, using
     * DrawableCompat.wrap so setTint applies through the compat wrapper. If the drawable comes
     * back null, this returns null.
     */
    private fun buildBackground(context: Context): Drawable? {
        val drawable = ContextCompat.getDrawable(
            context,
            DrawableIds.background_alerts_view_tortavik_lens
        )

        return drawable?.let { background ->
            DrawableCompat.wrap(background).also {
                DrawableCompat.setTint(it, secondaryColor(context))
            }
        }
    }

    private fun resolveText(context: Context, @StringRes stringRes: Int): CharSequence {
        val message = context.getString(stringRes)
        return styleMessage(context, message)
    }

    /**
     * Colors the whole text with the message color for the current mode, for example
     * dialogMessageColorDark at night. When that mode's color is null, the string is returned
     * unchanged. Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    private fun styleMessage(context: Context, message: String): CharSequence {
        val isDark = context.isNightModeActive()
        val settings = TortavikLensHelper.settings
        var colorInt: Int? = null
        if (isDark && settings.dialogMessageColorDark != null) {
            colorInt = Color.parseColor(settings.dialogMessageColorDark)
        } else if (!isDark && settings.dialogMessageColor != null) {
            colorInt = Color.parseColor(settings.dialogMessageColor)
        }
        return if (colorInt != null) {
            SpannableString(message).also { spannable ->
                spannable.setSpan(
                    ForegroundColorSpan(colorInt),
                    0,
                    spannable.length,
                    android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                )
            }
        } else {
            message
        }
    }

    /**
     * Text color for the negative and neutral buttons. A mode-specific button color wins;
     * otherwise it falls back to primaryDarkColor at night or primaryColor by day. For example, at
     * night with dialogLeftButtonTextColorDark null, the result is the parsed primaryDarkColor.
     */
    private fun leftButtonColor(context: Context): Int {
        val isDark = context.isNightModeActive()
        val settings = TortavikLensHelper.settings
        return when {
            isDark && settings.dialogLeftButtonTextColorDark != null ->
                Color.parseColor(settings.dialogLeftButtonTextColorDark)

            !isDark && settings.dialogLeftButtonTextColor != null ->
                Color.parseColor(settings.dialogLeftButtonTextColor)

            isDark -> Color.parseColor(settings.primaryDarkColor)

            else -> Color.parseColor(settings.primaryColor)
        }
    }

    /**
     * Uses the same fallback order as leftButtonColor, but reads the right-button settings; its
     * color goes to the positive button.
     */
    private fun rightButtonColor(context: Context): Int {
        val isDark = context.isNightModeActive()
        val settings = TortavikLensHelper.settings
        return when {
            isDark && settings.dialogRightButtonTextColorDark != null ->
                Color.parseColor(settings.dialogRightButtonTextColorDark)

            !isDark && settings.dialogRightButtonTextColor != null ->
                Color.parseColor(settings.dialogRightButtonTextColor)

            isDark -> Color.parseColor(settings.primaryDarkColor)
            else -> Color.parseColor(settings.primaryColor)
        }
    }

    /**
     * Picks the background tint for the current mode, and gives Color.TRANSPARENT when that mode's
     * color is null instead of parsing it.
     */
    private fun secondaryColor(context: Context): Int {
        val settings = TortavikLensHelper.settings
        val isDarkMode: Boolean = hasNightUiMode(context)
        return if (isDarkMode) {
            settings.secondaryDarkColor?.let { Color.parseColor(it) }
                ?: android.graphics.Color.TRANSPARENT
        } else {
            settings.secondaryColor?.let { Color.parseColor(it) }
                ?: android.graphics.Color.TRANSPARENT
        }
    }

    /**
     * Makes the same night test as isNightModeActive, written null-safe: null resources or
     * configuration makes the comparison false, so day colors are used.
     */
    private fun hasNightUiMode(context: Context): Boolean {
        val resources: Resources? = context.resources
        return resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * The neutral button gets the same left color as the negative button.
     */
    private fun tintNegativeButtons(context: Context, dialog: AlertDialog) {
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(leftButtonColor(context))
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(leftButtonColor(context))
    }

    private fun tintPositiveButton(context: Context, dialog: AlertDialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(rightButtonColor(context))
    }
}
