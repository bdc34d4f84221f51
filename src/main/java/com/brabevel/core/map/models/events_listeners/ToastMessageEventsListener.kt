/*
 * Reports a toast message event plus its shown, tapped and dismissed callbacks, each passing a
 * ToastMessageModel and defaulting to a no-op.
 */
package com.brabevel.core.map.models.events_listeners

import com.brabevel.core.management.PTRListener
import com.brabevel.core.map.models.ToastMessageModel

interface ToastMessageEventsListener: PTRListener {
    fun onToastMessage(toastMessage: ToastMessageModel) {}
    fun onToastMessageDismissed(toastMessage: ToastMessageModel) {}
    fun onToastMessageShown(toastMessage: ToastMessageModel) {}
    fun onToastMessageTapped(toastMessage: ToastMessageModel) {}
}
