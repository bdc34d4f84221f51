package com.brabevel.core.map.models

import androidx.annotation.StringRes

/**
 * How an error dialog is shown: a classic dialog, or one that lists the steps (string resources,
 * in order) that lead the user through the settings.
 */
sealed class PTRUIDialogType {
    object Classic : PTRUIDialogType()

    data class Step(@StringRes val steps: List<Int>) : PTRUIDialogType()
}
