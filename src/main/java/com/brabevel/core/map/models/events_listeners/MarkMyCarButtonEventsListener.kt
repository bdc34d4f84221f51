/*
 * A listener for mark-my-car button taps that receives both the widget fragment and the tapped
 * button, so it can act on either.
 */
package com.brabevel.core.map.models.events_listeners

import android.widget.ImageButton
import com.brabevel.core.management.PTRListener
import com.brabevel.core.map.views.PTRMapWidgetFragment

/**
 * Told when the mark-my-car button is tapped.
 */
interface MarkMyCarButtonEventsListener : PTRListener {
    fun onMarkMyCarButtonClicked(ptrMapWidgetFragment: PTRMapWidgetFragment, markMyCarButton: ImageButton)
}
