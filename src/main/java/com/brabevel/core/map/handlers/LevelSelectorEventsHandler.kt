/*
 * Reacts to level selector events on the map widget. Each event is passed to the fragment's
 * mapDidEndLoadingTaskHandler, and the work it runs is posted to the UI thread through the
 * widget's executor. A click expands the selector and records user interaction. A chosen level
 * that differs from the current one switches the map and notifies MapEventsListener listeners, and
 * the selector is collapsed in every case.
 */
package com.brabevel.core.map.handlers

import com.brabevel.core.management.PTRListener
import com.brabevel.core.map.models.events_listeners.LevelSelectorEventListener
import com.brabevel.core.map.models.events_listeners.MapEventsListener
import com.brabevel.core.map.viewmodels.level_selector.LevelViewModel
import com.brabevel.core.map.views.PTRMapFragment
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.map.views.level_selector.LevelSelectorView

import java.lang.ref.WeakReference

open class LevelSelectorEventsHandler(ptrMapWidgetFragment: PTRMapWidgetFragment) : LevelSelectorEventListener {

    /**
     * Held weakly so the handler does not keep the widget alive; once the fragment is collected,
     * both events are ignored.
     */
    private val fragmentRef = WeakReference(ptrMapWidgetFragment)

    override fun onLevelSelected(
        levelSelectorView: LevelSelectorView,
        levelViewModel: LevelViewModel
    ) {
        val fragment = fragmentRef.get()
        if (fragment != null) {
            fragment.mapDidEndLoadingTaskHandler.handle {
                selectLevelOnUi(fragment, levelViewModel, levelSelectorView)
            }
        }
    }

    override fun onLevelSelectorClicked(levelSelectorView: LevelSelectorView) {
        val fragment = fragmentRef.get()
        if (fragment != null) {
            fragment.mapDidEndLoadingTaskHandler.handle {
                expandLevelSelectorOnUi(fragment, levelSelectorView)
            }
        }
    }

    private fun expandLevelSelectorOnUi(mapWidget: PTRMapWidgetFragment, levelSelectorView: LevelSelectorView) {
        mapWidget.executor.runOnUiThread { expandSelectionsOnUi(levelSelectorView, mapWidget) }
    }

    private fun expandSelectionsOnUi(levelSelectorView: LevelSelectorView, mapWidget: PTRMapWidgetFragment) {
        levelSelectorView.expandSelections()
        mapWidget.userInteractionOccurred = true
    }

    private fun selectLevelOnUi(mapWidget: PTRMapWidgetFragment, levelViewModel: LevelViewModel, levelSelectorView: LevelSelectorView) {
        mapWidget.executor.runOnUiThread { applyLevelSelection(levelViewModel, levelSelectorView, mapWidget) }
    }

    private fun applyLevelSelection(
        levelViewModel: LevelViewModel,
        levelSelectorView: LevelSelectorView,
        mapWidget: PTRMapWidgetFragment
    ) {
        val currentLevel = levelSelectorView.selectedLevelModel?.level
        // A change is applied if either the selector or the widget is on another level. With both
        // on level 2, picking 3 switches the map, while picking 2 only collapses the selector.
        if (levelViewModel.level != currentLevel || mapWidget.level != levelViewModel.level) {
            mapWidget.mapFragment?.trackingModeWorker?.dispatchLevelChange()
            mapWidget.mapFragment?.show(levelViewModel.level, false)

            mapWidget.advertise { notifyLevelChanged(mapWidget, levelViewModel, it) }
        }
        levelSelectorView.collapseSelections()
    }

    private fun notifyLevelChanged(
        ptrMapWidgetFragment: PTRMapWidgetFragment,
        levelViewModel: LevelViewModel,
        listener: PTRListener
    ) {
        // Returns without notifying when the widget has no map fragment; listeners that are not
        // MapEventsListener are skipped.
        val ptrMapFragment: PTRMapFragment = ptrMapWidgetFragment.mapFragment ?: return
        (listener as? MapEventsListener)?.mapDidChangeLevel(ptrMapFragment, levelViewModel.level, false)
    }
}
