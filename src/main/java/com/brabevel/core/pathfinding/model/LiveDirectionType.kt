/*
 * Maps the native live-direction category codes 0 to 4 to entries; the companion's valueOf(Int)
 * looks a code up in a map built once from the entries and returns null for any other code.
 */
package com.brabevel.core.pathfinding.model

import com.brabevel.core.util.JniAccess

enum class LiveDirectionType(val type: Int) {

    Straight(0),

    Turn(1),

    Transition(2),

    Arrived(3),

    Failed(4);

    @JniAccess(source = ["LiveDirection.cpp"])
    companion object {
        private val map = entries.associateBy(LiveDirectionType::type)

        @JniAccess(
            method = ["Java_com_brabevel_core_pathfinding_model_LiveDirection_getLiveDirectionType0"],
            source = [
                "Path.cpp",
                "LiveDirection.cpp"
            ]
        )
        @JvmStatic
        fun valueOf(liveDirectionType: Int) = map[liveDirectionType]
    }
}
