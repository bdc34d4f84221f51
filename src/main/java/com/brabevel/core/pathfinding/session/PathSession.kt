/*
 * Exposes a native pathfinding session to Kotlin. Every getter forwards to a JNI call on the held
 * pointer, so each value reflects native state at the moment of the call. Listeners are registered
 * natively, and the native handle returned for each one is kept so it can be passed back on
 * removal. Adding and removing listeners are synchronized on the session.
 */
package com.brabevel.core.pathfinding.session

import android.util.ArrayMap

import com.brabevel.core.map.models.PTRMapViewMarker
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.pathfinding.model.LiveDirection
import com.brabevel.core.pathfinding.model.LiveDirectionMessageType
import com.brabevel.core.pathfinding.model.Path
import com.brabevel.core.positioning.model.LocationAware
import com.brabevel.core.util.CppSharedPtr
import com.brabevel.core.util.JniAccess
import com.brabevel.core.util.internal.orElse

@JniAccess(source = ["PathManager.cpp", "PathSessionListenerWrapper.hpp"])
class PathSession(private val cppRef: CppSharedPtr) {

    private external fun getLiveDirection0(cppSharedPtr: CppSharedPtr): LiveDirection
    private external fun getFailureMessage0(cppObject: CppSharedPtr): String?
    private external fun getCurrentPath0(cppObject: CppSharedPtr): Path?
    private external fun getSource0(cppObject: CppSharedPtr): LocationAware
    private external fun getDestination0(cppObject: CppSharedPtr): LocationAware

    private external fun getState0(cppObject: CppSharedPtr): Int
    private external fun addListener0(cppObject: CppSharedPtr, pathSessionListener: PathSessionListener): CppSharedPtr
    private external fun removeListener0(cppObject: CppSharedPtr, listenerPtr: CppSharedPtr)
    private external fun abort0(cppObject: CppSharedPtr)

    companion object {
        init {
            System.loadLibrary("multiplatform")
        }
    }

    /**
     * Maps each Kotlin listener to the native handle returned by addListener0, which
     * removeListener0 needs later.
     */
    private val listeners = ArrayMap<PathSessionListener, CppSharedPtr>()

    fun abort() = abort0(cppRef)

    @Synchronized
    fun addListener(listener: PathSessionListener) {
        // Adding a listener that is already present is ignored, so native code holds at most one
        // registration per listener.
        if (!listeners.containsKey(listener)) {
            listeners.put(listener, addListener0(cppRef, listener))
        }
    }

    /**
     * When native code returns no path, this logs a warning and returns null.
     */
    fun getCurrentPath(): Path? = getCurrentPath0(cppRef).orElse {
        Plog.w("Current path does not exist")
        null
    }

    fun getDestination(): LocationAware = getDestination0(cppRef)

    /**
     * Not cached: every read makes a new JNI call.
     */
    val liveDirection: LiveDirection
        get() = getLiveDirection0(cppRef)

    val failureMessage: String?
        get() = getFailureMessage0(cppRef).let { if (it.isNullOrEmpty()) null else it}

    fun getSource(): LocationAware = getSource0(cppRef)

    /**
     * Throws IllegalArgumentException if native code returns a state code outside 0 to 5.
     */
    fun getState(): PathSessionState = PathSessionState.getStateFromOrdinal(getState0(cppRef))

    @Synchronized
    fun removeListener(listener: PathSessionListener) {
        // Removing an unknown listener does nothing; the native removal runs only when a stored
        // handle is found.
        listeners.remove(listener)?.also {
            removeListener0(cppRef, it)
        }
    }

    fun isLevelChange(): Boolean {
        // Each access to liveDirection here makes its own JNI call.
        return liveDirection.messageType == LiveDirectionMessageType.DownwardTransition
                || liveDirection.messageType == LiveDirectionMessageType.UpwardTransition
    }

    /**
     * Set once, while the session is being constructed. It is null when the destination is not a
     * PTRMapViewMarker.
     */
    var destinationMarker = getDestination() as? PTRMapViewMarker
}
