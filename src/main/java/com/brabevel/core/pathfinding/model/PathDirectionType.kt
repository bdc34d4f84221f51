/*
 * Maps the integer direction codes used by native code to enum constants. The companion builds a
 * code-to-constant map once from values(), and valueOf looks codes up in it.
 */
package com.brabevel.core.pathfinding.model

import com.brabevel.core.util.JniAccess

@JniAccess(source = ["PathSession.cpp", "PathDirection.cpp"])
enum class PathDirectionType(val type: Int) {

    InvalidDirectionType(-1),
    TurnSlightlyLeft(0),
    TurnLeft(1),
    TurnSlightlyRight(2),
    TurnRight(3),
    RotateBack(4),
    RotateRight(5),
    RotateLeft(6),
    SameLevelPortal(7),
    UpwardPortal(8),
    DownwardPortal(9),
    InterBuildingPortal(10),
    Destination(11),
    TurnBack(12),
    EnterBuilding(13),
    ExitBuilding(14),
    Portal(15),
    ;

    @JniAccess(source = ["PathSession.cpp", "PathDirection.cpp"])
    companion object {
        /**
         * Reverse lookup map
         */
        private val map: Map<Int, PathDirectionType> = values().associateBy(PathDirectionType::type)

        @JvmStatic
        @JniAccess(
            method = ["Java_com_brabevel_core_pathfinding_model_PathDirection_getDirectionType0"],
            source = ["PathSession.cpp", "PathDirection.cpp"]
        )
        /**
         * Overloads the enum's built-in valueOf(String). An unknown code such as 16 or -2 returns
         * null rather than InvalidDirectionType, while -1 maps to InvalidDirectionType.
         */
        fun valueOf(pathDirectionType: Int): PathDirectionType?
                = map[pathDirectionType]
    }

}
