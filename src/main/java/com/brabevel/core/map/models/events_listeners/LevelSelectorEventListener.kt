/*
 * Callbacks from the level selector view: one when a level is picked, carrying its view model, and
 * one when the selector itself is clicked. Both default to no-ops, so implementers override only
 * what they need.
 */
package com.brabevel.core.map.models.events_listeners

import com.brabevel.core.management.PTRListener
import com.brabevel.core.map.viewmodels.level_selector.LevelViewModel
import com.brabevel.core.map.views.level_selector.LevelSelectorView

interface LevelSelectorEventListener: PTRListener {
    fun onLevelSelected(levelSelectorView: LevelSelectorView, levelViewModel: LevelViewModel) {}
    fun onLevelSelectorClicked(levelSelectorView: LevelSelectorView) {}
}
