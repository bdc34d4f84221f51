/*
 * Handles the mark-my-car button: it selects an existing car mark if one exists and otherwise
 * creates one.
 */
package com.brabevel.core.map.handlers

import android.widget.ImageButton
import com.brabevel.core.management.Pointr
import com.brabevel.core.map.models.events_listeners.MarkMyCarButtonEventsListener
import com.brabevel.core.map.views.PTRMapWidgetFragment

open class MarkMyCarButtonEventsHandler : MarkMyCarButtonEventsListener {

    override fun onMarkMyCarButtonClicked(
        ptrMapWidgetFragment: PTRMapWidgetFragment,
        markMyCarButton: ImageButton
    ) {
        // When the `Pointr` instance is null, this falls through to `markMyCar()`.
        if (Pointr.getPointr()?.myCarFeature != null) {
            ptrMapWidgetFragment.selectMyCar()
        } else {
            ptrMapWidgetFragment.markMyCar()
        }
    }
}
