package com.brabevel.core.management.models

/**
 * What a deep link's location names; the entry names are the words the links use.
 */
enum class PTRDeepLinkLocationType {
    site,
    building,
    level,
    poi,
    coordinate
}
