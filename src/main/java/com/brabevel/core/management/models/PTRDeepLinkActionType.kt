package com.brabevel.core.management.models

/**
 * What a deep link asks the map to do; the entry names are the words the links use.
 */
enum class PTRDeepLinkActionType {
    site,
    building,
    level,
    poi,
    category,
    coordinate,
    pathfinding,
    staticPath,
    car,
    mcar
}
