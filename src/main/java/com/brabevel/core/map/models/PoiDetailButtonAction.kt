/*
 * Button types for a PoiDetailButton; fromOrdinal maps an int to the entry with that ordinal.
 */
package com.brabevel.core.map.models

import com.brabevel.core.util.JniAccess

/**
 * This enum defines the Type of the [PoiDetailButton]
 */
@JniAccess(method = ["getButtons"], source = ["Poi.cpp"])
enum class PoiDetailButtonAction {
    unknown,
    href,
    tel,
    mailto,
    custom;

    companion object {
        @JniAccess(method = ["getButtons"], source = ["Poi.cpp"])
        @JvmStatic
        @Suppress("unused")
        fun fromOrdinal(ordinal: Int): PoiDetailButtonAction {
            // Ordinals follow declaration order, 0 unknown up to 4 custom; any other value, e.g.
            // 9, gives unknown.
            return values().firstOrNull { it.ordinal == ordinal } ?: unknown
        }
    }
}
