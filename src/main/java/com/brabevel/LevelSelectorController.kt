/*
 * Refreshes a map fragment's level selector once map loading has finished. On the UI thread it
 * rebuilds the level rows from the fragment's current building, moves the mark-my-car button,
 * marks the given level as selected, and reports the outcome through the optional callback. The
 * companion builder turns a building's levels into row models, flagging the given level and the
 * located one.
 */
package com.brabevel

import com.brabevel.core.management.models.Building
import com.brabevel.core.management.models.Level
import com.brabevel.core.map.helpers.extensions.setMargins
import com.brabevel.core.map.models.error.ErrorCategory
import com.brabevel.core.map.models.error.ErrorCause
import com.brabevel.core.map.viewmodels.level_selector.LevelViewModel
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.positioning.model.CalculatedLocation
import com.brabevel.core.util.Utils

class LevelSelectorController {

    fun updateLevelSelector(
        fragment: PTRMapWidgetFragment?,
        level: Level?,
        location: CalculatedLocation?,
        callback: ((String?) -> Unit)?
    ) {
        // A null fragment returns without ever invoking the callback.
        if (fragment == null) return
        // The update waits for the map's end-of-loading handler, then runs on the UI thread
        // because it changes views.
        fragment.mapDidEndLoadingTaskHandler.handle {
            fragment.executor.runOnUiThread {
                val binding = fragment.mapWidgetBinding
                // A missing binding logs an error and passes its description to the callback; a
                // null callback argument means success.
                if (binding == null) {
                    Plog.e(
                        ErrorCategory.InternalError,
                        ErrorCause.MapViewBindingNull
                    )
                    callback?.invoke(ErrorCause.MapViewBindingNull.description)
                    return@runOnUiThread
                }

                val levelSelector = binding.levelSelectorView

                // The rows come from the fragment's own level's building, not from the level
                // argument, so they can belong to another building.
                val building = fragment.level?.building

                levelSelector.updateLevelsList(buildLevelViewModels(building, level, location))

                // Lift the mark-my-car button above the selected level indicator when a level is shown
                if (level != null) {
                    binding.markMyCarButton.setMargins(0, 0, 0, Utils.dpToPx(82))
                } else {
                    binding.markMyCarButton.setMargins(0, 0, 0, Utils.dpToPx(16))
                }

                // Uses the same argument order as the builder: the second flag is whether the
                // located position is on this level, and the third is fixed to true.
                val selectedLevelModel = level?.let { LevelViewModel(it, location?.level == level, true) }
                selectedLevelModel?.let { levelSelector.setSelectedLevelModel(it) }

                callback?.invoke(null)
            }
        }
    }

    companion object {

        fun buildLevelViewModels(
            building: Building?,
            fallbackLevel: Level?,
            currentLocation: CalculatedLocation?
        ): List<LevelViewModel> {

            // Example: levels [L1, L2, L3] give rows L3, L2, L1; with fallbackLevel L2 and the
            // location on L1, only L2 is selected and only L1 is flagged as located. A null
            // building or level list gives an empty list.
            return building?.levels
                ?.reversed()
                ?.map { level ->
                    val isSelected = fallbackLevel?.let { level == it } ?: false
                    // With no location this compares the level to null, so it is false for every
                    // non-null level.
                    val isInActiveBuilding = level == currentLocation?.level
                    LevelViewModel(level, isInActiveBuilding, isSelected)
                } ?: emptyList()
        }
    }

}
