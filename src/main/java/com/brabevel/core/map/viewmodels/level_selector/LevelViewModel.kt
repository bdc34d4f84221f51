/*
 * Pairs a Level with its short title and two mutable display flags for a level selector, with
 * value equality over all four properties.
 */
package com.brabevel.core.map.viewmodels.level_selector

import com.brabevel.core.management.models.Level

class LevelViewModel(
    val level: Level,
    isUserLevel: Boolean,
    isSelected: Boolean
) {
    val name: String = level.shortTitle
    var isUserCurrentLevel: Boolean = isUserLevel
    var isShownOnMap: Boolean = isSelected

    /**
     * The javaClass check rejects subclasses, and because both flags are var, flipping one after
     * storing the object in a hash set changes its hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LevelViewModel
        return if (level != other.level) false
        else if (name != other.name) false
        else if (isUserCurrentLevel != other.isUserCurrentLevel) false
        else isShownOnMap == other.isShownOnMap
    }

    override fun hashCode(): Int {
        var result = level.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + isUserCurrentLevel.hashCode()
        result = 31 * result + isShownOnMap.hashCode()
        return result
    }
}
