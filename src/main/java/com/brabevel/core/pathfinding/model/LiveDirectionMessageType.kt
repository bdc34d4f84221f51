/*
 * Lists the native message codes of a live direction and maps each integer code back to its entry.
 * The companion builds the code-to-entry map once, and valueOf(Int) looks codes up in it for the
 * native getter named in its annotation.
 */
package com.brabevel.core.pathfinding.model

import com.brabevel.core.util.JniAccess

enum class LiveDirectionMessageType(val type: Int) {

    FollowTheLine(0),

    FollowTheLineToTransition(1),

    FollowTheLineToDestination(2),

    TurnLeft(3),

    TurnRight(4),

    TurnBack(5),

    TurnSlightlyLeft(6),

    TurnSlightlyRight(7),

    SameLevelTransition(8),

    DownwardTransition(9),

    UpwardTransition(10),

    InterBuildingTransition(11),

    VirtualInterBuildingTransition(12),

    Destination(13),

    Arrived(14),

    Failed(15),

    GoStraight(16),

    GoStraightToTransition(17),

    GoStraightToDestination(18),

    MoveToCalibrate(19),

    EnterBuilding(20),

    ExitBuilding(21),

    /**
     * Codes 22 to 26 have no entry, so valueOf returns null for them, as for any other unlisted
     * code.
     */
    Transition(27);

    @JniAccess(source = ["LiveDirection.cpp"])
    companion object {
        private val map = entries.associateBy(LiveDirectionMessageType::type)

        @JniAccess(
            method = ["Java_com_brabevel_core_pathfinding_model_LiveDirection_getLiveDirectionMessageType0"],
            source = [
                "Path.cpp",
                "LiveDirection.cpp"
            ]
        )
        @JvmStatic
        fun valueOf(liveDirectionMessageType: Int) = map[liveDirectionMessageType]
    }
}
