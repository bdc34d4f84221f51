/*
 * Callback for the info button, passing the map widget and the tapped ImageView; the default body
 * does nothing.
 */
package com.brabevel.core.map.models.events_listeners

import android.widget.ImageView
import com.brabevel.core.management.PTRListener
import com.brabevel.core.map.views.PTRMapWidgetFragment

interface InfoButtonEventsListener: PTRListener {
    fun onInfoButtonClicked(mapWidget: PTRMapWidgetFragment, infoButton: ImageView) {}
}
