package com.brabevel.core.map.models.events_listeners

import com.brabevel.core.management.PTRListener

/**
 * Told when the path finding view is shown and when its close button is tapped.
 */
interface PathFindingEventsListener : PTRListener {
    fun pathFindingDidShown()

    fun pathFindingDidTapClose()
}
