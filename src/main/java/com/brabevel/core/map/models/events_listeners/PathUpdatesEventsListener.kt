/*
 * Delivers path-session updates: a calculated path, state changes, live directions and reroutes,
 * each with an empty default body.
 */
package com.brabevel.core.map.models.events_listeners

import com.brabevel.core.management.PTRListener
import com.brabevel.core.pathfinding.model.LiveDirection
import com.brabevel.core.pathfinding.model.Path
import com.brabevel.core.pathfinding.session.PathSession
import com.brabevel.core.pathfinding.session.PathSessionState

interface PathUpdatesEventsListener: PTRListener {
    /**
     * The two onPathSession overloads differ only in their second parameter type, Path or
     * PathSessionState, so overriding one leaves the other a no-op.
     */
    fun onPathSession(pathSession: PathSession, calculatedPath: Path) {}
    fun onPathSession(pathSession: PathSession, state: PathSessionState) {}
    fun onLiveDirectionUpdate(pathSession: PathSession, liveDirection: LiveDirection) {}
    fun onPathSessionRerouted(pathSession: PathSession) {}
}
