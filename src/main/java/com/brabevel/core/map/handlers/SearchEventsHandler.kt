/*
 * Routes search UI events to a map widget fragment held through a weak reference, so each handler
 * first resolves that reference and does nothing if the fragment is gone. POI actions branch by
 * action type: starting navigation, highlighting and focusing, focusing with a tilted map, or a
 * detail flow. The detail flow hides search, dispatches a highlight to the tracking worker,
 * selects the POI's level, shows the details view and animates the camera. Search rows run the
 * same detail flow after loading details from the map data worker. Camera moves are posted to the
 * UI thread through the fragment's executor, while level selection runs inside advertise blocks
 * that receive a PTRListener.
 */
package com.brabevel.core.map.handlers

import androidx.annotation.UiThread
import com.brabevel.MapWidgetBinding
import com.brabevel.core.analytics.model.PTRPoiEventOrigin
import com.brabevel.core.management.PTRListener
import com.brabevel.core.management.models.Site
import com.brabevel.core.map.models.PTRSearchAction
import com.brabevel.core.map.models.PTRSearchAction.FocusOnPoi
import com.brabevel.core.map.models.PTRSearchAction.FocusOnPoiTilted
import com.brabevel.core.map.models.PTRSearchAction.NavigateToPoi
import com.brabevel.core.map.models.PTRSearchAction.ShowPoiDetail
import com.brabevel.core.map.models.PTRSearchLayoutState
import com.brabevel.core.map.models.PoiDetailsModel
import com.brabevel.core.map.models.error.ErrorCategory
import com.brabevel.core.map.models.error.ErrorCause
import com.brabevel.core.map.models.events_listeners.LevelSelectorEventListener
import com.brabevel.core.map.models.events_listeners.SearchEventsListener
import com.brabevel.core.map.viewmodels.level_selector.LevelViewModel
import com.brabevel.core.map.viewmodels.search.SearchItemViewModel
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.map.views.search.SearchFragment
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.poi.models.PoiCategory
import annotations.LayoutAnnotation
import java.lang.ref.WeakReference

/**
 * Listens to [SearchEventsListener] calls and handles them.
 */
internal class SearchEventsHandler(mapWidgetFragment: PTRMapWidgetFragment) : SearchEventsListener {

    /**
     * Weak reference to [PTRMapWidgetFragment].
     */
    private val mapWidgetRef = WeakReference(mapWidgetFragment)

    /**
     * Only logs a warning, so events arriving through this variant cause no map change.
     */
    @LayoutAnnotation override fun onSearchEventForPoi(
        action: PTRSearchAction,
        poiDetailsModel: PoiDetailsModel
    ) {
        Plog.w("This method will be removed in the next major update. Please start using [onSearchEventForPoiWithOrigin]")
    }

    override fun onSearchEventForPoiWithOrigin(
        action: PTRSearchAction,
        poiDetailsModel: PoiDetailsModel,
        origin: PTRPoiEventOrigin
    ) {
        when (action) {
            NavigateToPoi -> {
                // Sets isTakeMeThereTapped to true before navigating; ShowPoiDetail sets the same
                // flag back to false.
                mapWidgetRef.get()?.also { mapWidget ->
                    mapWidget.searchFragment?.isTakeMeThereTapped = true

                    // If the map fragment, its widget reference or that widget is null, navigation
                    // is not started and nothing is logged.
                    mapWidget.mapFragment?.mapWidget?.get()
                        ?.startNavigation(poiDetailsModel.poi)
                }
            }

            // Clears every highlight first so that only this POI stays highlighted, then posts the
            // camera move to the UI thread.
            FocusOnPoi -> mapWidgetRef.get()?.also { mapWidget ->
                mapWidget.mapFragment?.unhighlightAllPois()
                mapWidget.mapFragment?.highlightPoi(poiDetailsModel.poi)

                mapWidget.executor.runOnUiThread {
                    mapWidget.focusMapOnPoi(poiDetailsModel, true)
                }
            }

            // Runs the same highlight steps as FocusOnPoi but finishes with the tilted-map focus.
            FocusOnPoiTilted -> highlightAndFocusPoi(poiDetailsModel)

            ShowPoiDetail -> {
                mapWidgetRef.get()?.also { mapWidget ->

                    val mapViewBinding = mapWidget.mapWidgetBinding

                    // The level selector view comes from this binding, so without it the whole
                    // detail flow is dropped. Because also is inline, this return exits
                    // onSearchEventForPoiWithOrigin itself.
                    if (mapViewBinding == null) {
                        Plog.e(ErrorCategory.InternalError, ErrorCause.MapViewBindingNull)
                        return
                    }

                    mapWidget.searchFragment?.isTakeMeThereTapped = false

                    // Hides the search fragment
                    mapWidget.executor.runOnUiThread {
                        // Only the hiding is posted to the UI thread; the steps after it run right
                        // away on the calling thread.
                        hideSearchFragment(mapWidget)
                    }

                    mapWidget.mapFragment?.trackingModeWorker?.dispatchPoiHighlighted()

                    // Level selection
                    val poiLevel = poiDetailsModel.poi.location.level
                    val currentLevel = mapWidget.mapFragment?.locationWorker?.currentLocation?.level
                    // Also true when both levels are null, but selectPoiLevel then returns early
                    // because the POI has no level. For example, a POI on level 2 while the user
                    // is on level 3 gives false.
                    val isSameLevel = poiLevel == currentLevel
                    // Each PTRListener the block receives is passed to selectPoiLevel, and only
                    // LevelSelectorEventListener instances act on it.
                    mapWidget.advertise { selectPoiLevel(poiDetailsModel, mapViewBinding, isSameLevel, it) }

                    // Shows POI details view
                    mapWidget.showPoiDetailsView(poiDetailsModel, false, origin)

                    // Animates to POI on the map
                    mapWidget.executor.runOnUiThread { focusOnPoiDetail(mapWidget, poiDetailsModel) }
                }
            }
        }
    }

    /**
     * The layout state is ignored; the only effect is marking that the user interacted.
     */
    override fun onSearchEventLayoutStateChange(layoutState: PTRSearchLayoutState) {
        mapWidgetRef.get()?.let { mapWidget ->
            mapWidget.userInteractionOccurred = true
        }
    }

    /**
     * The category is ignored; as with layout changes, the only effect is marking user
     * interaction.
     */
    override fun onSearchEventPoiCategorySelected(selectedCategory: PoiCategory) {
        mapWidgetRef.get()?.let { mapWidget ->
            mapWidget.userInteractionOccurred = true
        }
    }

    override fun onSearchEventSearchReady(site: Site) {
        // not used
    }

    /**
     * Delegates the search operation to [SearchFragment]
     */
    @UiThread
    override fun onSearchInput(searchInput: String) {
        mapWidgetRef.get()?.also { mapWidget ->
            mapWidget.searchFragment?.searchForText(searchInput)
        }
    }

    @LayoutAnnotation
    @UiThread
    override fun onSearchRowEvent(poiViewModel: SearchItemViewModel.PoiViewModel) {
        mapWidgetRef.get()?.also { mapWidget ->

            val mapWidgetBinding = mapWidget.mapWidgetBinding

            // This return exits onSearchRowEvent, so a missing binding stops the flow before
            // details are loaded.
            if (mapWidgetBinding == null) {
                Plog.e(ErrorCategory.InternalError, ErrorCause.MapViewBindingNull)
                return
            }

            val mapFragment = mapWidget.mapFragment
            val mapDataWorker = mapFragment?.mapDataWorker

            // Retrieves the details of the specified POI
            val poiDetailsModel = if (mapFragment != null && mapDataWorker != null) {
                // Details are loaded only when both the map fragment and its data worker exist;
                // otherwise the model is null.
                val poi = poiViewModel.poi
                mapDataWorker.getPoiDetails(poi)
            } else null

            // Stops before any UI change. Unlike ShowPoiDetail, this path never hides search or
            // touches isTakeMeThereTapped.
            if (poiDetailsModel == null) return

            mapWidget.mapFragment?.trackingModeWorker?.dispatchPoiHighlighted()

            // Level selection
            val poiLevel = poiDetailsModel.poi.location.level
            val currentLevel = mapWidget.mapFragment?.locationWorker?.currentLocation?.level
            val isSameLevel = poiLevel == currentLevel
            // Resolves the weak reference again instead of reusing mapWidget, so level selection
            // is skipped if the fragment was cleared in between.
            mapWidgetRef.get()?.advertise { selectLevelOfPoi(poiDetailsModel, mapWidgetBinding, isSameLevel, it) }

            // Shows POI details view
            mapWidget.showPoiDetailsView(poiDetailsModel, false, PTRPoiEventOrigin.Search)

            // Animate to POI on map
            mapWidget.executor.runOnUiThread { focusOnPoiSearch(mapWidget, poiDetailsModel) }
        }
    }

    /**
     * Highlights the POI on the map and focus on it
     */
    private fun highlightAndFocusPoi(poiDetailsModel: PoiDetailsModel) {
        mapWidgetRef.get()?.also { mapWidget ->

            mapWidget.mapFragment?.unhighlightAllPois()
            mapWidget.mapFragment?.highlightPoi(poiDetailsModel.poi)

            // Camera work is posted to the UI thread, while highlighting runs on the calling
            // thread.
            mapWidget.executor.runOnUiThread {
                focusOnTiltedPoi(mapWidget, poiDetailsModel)
            }
        }
    }

    /**
     * The helpers take the fragment or the binding as parameters and keep no state of their own.
     */
    companion object {

        /**
         * Hides the [SearchFragment] instance if present.
         */
        private fun hideSearchFragment(mapWidget: PTRMapWidgetFragment) {
            mapWidget.searchFragment?.hide()
        }

        private fun selectPoiLevel(
            poiDetailsModel: PoiDetailsModel,
            mapViewBinding: MapWidgetBinding,
            isSameLevel: Boolean,
            listener: PTRListener
        ) {
            // A POI without a level selects nothing.
            val level = poiDetailsModel.poi.location.level ?: return

            // Listeners of any other PTRListener type are ignored.
            if (listener is LevelSelectorEventListener) {
                mapViewBinding.levelSelectorView.also {
                    listener.onLevelSelected(it, LevelViewModel(level, isSameLevel, true))
                }
            }
        }

        /**
         * Same body as selectPoiLevel; this one serves the search-row path.
         */
        private fun selectLevelOfPoi(
            poiDetailsModel: PoiDetailsModel,
            mapViewBinding: MapWidgetBinding,
            isSameLevel: Boolean,
            listener: PTRListener
        ) {
            val level = poiDetailsModel.poi.location.level ?: return

            if (listener is LevelSelectorEventListener) {
                mapViewBinding.levelSelectorView.also {
                    listener.onLevelSelected(it, LevelViewModel(level, isSameLevel, true))
                }
            }
        }

        /**
         * Non-tilted focus, used by the search-row path.
         */
        private fun focusOnPoiSearch(mapWidget: PTRMapWidgetFragment, poiDetailsModel: PoiDetailsModel) {
            mapWidget.focusMapOnPoi(poiDetailsModel, true)
        }

        /**
         * Same call as focusOnPoiSearch; this one serves the ShowPoiDetail path.
         */
        private fun focusOnPoiDetail(mapWidget: PTRMapWidgetFragment, poiDetailsModel: PoiDetailsModel) {
            mapWidget.focusMapOnPoi(poiDetailsModel, true)
        }

        /**
         * Passes only the POI rather than the whole details model, unlike the other two focus
         * helpers.
         */
        private fun focusOnTiltedPoi(mapWidget: PTRMapWidgetFragment, poiDetailsModel: PoiDetailsModel) {
            mapWidget.focusMapOnPoiWithTiltedMap(poiDetailsModel.poi)
        }
    }
}
