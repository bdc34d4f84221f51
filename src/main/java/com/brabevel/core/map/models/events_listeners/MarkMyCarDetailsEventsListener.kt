package com.brabevel.core.map.models.events_listeners

import com.brabevel.core.management.PTRListener
import com.brabevel.core.map.views.pathfinding.MarkMyCarBottomSheet

/**
 * This has a single callback with an empty default. The sheet that raised the event is passed
 * along with it.
 */
interface MarkMyCarDetailsEventsListener: PTRListener {
    /**
     * Use this event to add your custom logic when clicking on a button on Mark My Car Details.
     * @param markMyCarDetailsEvent The event that was triggered.
     * For information about this model, visit [MarkMyCarDetailsEvent].
     */
    fun onMarkMyCarDetailsEvent(markMyCarSheet: MarkMyCarBottomSheet, markMyCarDetailsEvent: MarkMyCarDetailsEvent) {}
}
