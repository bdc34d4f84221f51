/*
 * PTRButtonModel describes a dialog button as a string resource plus an optional retry action. It
 * converts to PTRDialog's button model, and a click dismisses the dialog before running the
 * action, if there is one.
 */
package com.brabevel.core.map.models

import android.content.Context
import android.content.DialogInterface

import androidx.annotation.StringRes

import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.views.helper_views.PTRDialog

import actions.RetryAction

data class PTRButtonModel(@StringRes val buttonText: Int, val action: RetryAction? = null) {

    private fun onButtonClicked(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        action?.invoke()
    }

    fun toPTRDialogButtonModel(context: Context): PTRDialog.PtrDialogButtonModel = PTRDialog.PtrDialogButtonModel(
        context.ptrString(buttonText),
        ::onButtonClicked
    )
}
