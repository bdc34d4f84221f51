/*
 * Lists the lifecycle states of a path session with their native integer codes, and decodes codes
 * received from native listener wrappers.
 */
package com.brabevel.core.pathfinding.session

import com.brabevel.core.util.JniAccess

enum class PathSessionState(val state: Int) {
    Init(0),
    Active(1),
    Faded(2),
    Arrived(3),
    Aborted(4),
    Failed(5),
    ;

    companion object {

        @JvmStatic
        @JniAccess(method = ["onPathSessionUpdatedState", "onARControllerUpdatedPathSessionState"],
                source = ["PathSessionListenerWrapper.hpp", "ARControllerListenerWrapper.hpp"])
        /**
         * Matches on the state code, which for every constant here equals its ordinal; for
         * example, 3 gives Arrived. Any other value, such as 6 or -1, throws
         * IllegalArgumentException.
         */
        fun getStateFromOrdinal(ordinal: Int): PathSessionState {
            return when (ordinal) {
                0 -> Init
                1 -> Active
                2 -> Faded
                3 -> Arrived
                4 -> Aborted
                5 -> Failed
                else -> throw IllegalArgumentException("Undefined ${PathSessionState::class.java} ordinal. Given ordinal = $ordinal")
            }
        }

    }
}
