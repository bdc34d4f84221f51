/*
 * Callback for the exit button, passing the map widget and the tapped TextView; the default body
 * does nothing.
 */
package com.brabevel.core.map.models.events_listeners

import android.widget.TextView
import com.brabevel.core.management.PTRListener
import com.brabevel.core.map.views.PTRMapWidgetFragment

interface ExitButtonEventsListener: PTRListener {
    fun onExitClicked(mapWidget: PTRMapWidgetFragment, exitButton: TextView) {}
}
