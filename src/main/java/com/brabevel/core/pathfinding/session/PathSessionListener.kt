/*
 * Defines callbacks that native code invokes for session events. Each method has an empty default
 * body, so an implementer overrides only the events it cares about.
 */
package com.brabevel.core.pathfinding.session

import com.brabevel.core.pathfinding.model.LiveDirection
import com.brabevel.core.pathfinding.model.Path
import com.brabevel.core.util.JniAccess

interface PathSessionListener {
    /**
     * Events arrive once the listener is registered through PathSession.addListener, and stop
     * after removeListener.
     */
    @JniAccess(method = ["onPathSessionCalculatedLiveDirection"], source = ["PathSessionListenerWrapper"])
    fun onPathSessionCalculatedLiveDirection(pathSession: PathSession, liveDirection: LiveDirection) {}

    @JniAccess(method = ["onPathSessionCalculatedPath"], source = ["PathSessionListenerWrapper"])
    fun onPathSessionCalculatedPath(pathSession: PathSession, calculatedPath: Path) {}

    @JniAccess(method = ["onPathSessionRerouted"], source = ["PathSessionListenerWrapper"])
    fun onPathSessionRerouted(pathSession: PathSession) {}

    @JniAccess(method = ["onPathSessionUpdatedState"], source = ["PathSessionListenerWrapper"])
    fun onPathSessionUpdatedState(pathSession: PathSession, sessionState: PathSessionState) {}
}
