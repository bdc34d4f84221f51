package com.brabevel.core.pathfinding

/**
 * The kind of route the path manager finds; the native core takes the ordinal (0, 1, 2).
 */
enum class PathFindingMode {
    NORMAL,
    EASY,
    ACCESSIBLE
}
