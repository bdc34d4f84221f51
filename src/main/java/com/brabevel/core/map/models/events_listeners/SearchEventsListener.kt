/*
 * Receives search events: POI actions, layout-state changes, category picks, readiness for a site,
 * typed input and row taps, each an empty default.
 */
package com.brabevel.core.map.models.events_listeners

import annotations.LayoutAnnotation
import com.brabevel.core.analytics.model.PTRPoiEventOrigin
import com.brabevel.core.management.PTRListener
import com.brabevel.core.management.models.Site
import com.brabevel.core.map.models.PTRSearchAction
import com.brabevel.core.map.models.PTRSearchLayoutState
import com.brabevel.core.map.models.PoiDetailsModel
import com.brabevel.core.map.viewmodels.search.SearchItemViewModel
import com.brabevel.core.poi.models.PoiCategory

interface SearchEventsListener: PTRListener {
    /**
     * origin defaults to PTRPoiEventOrigin.Unknown, so callers without an origin still reach this
     * method; it is separate from onSearchEventForPoi, so overriding one does not receive calls
     * made to the other.
     */
    fun onSearchEventForPoiWithOrigin(action: PTRSearchAction, poiDetailsModel: PoiDetailsModel, origin: PTRPoiEventOrigin = PTRPoiEventOrigin.Unknown) {}
    @LayoutAnnotation
    fun onSearchEventForPoi(action: PTRSearchAction, poiDetailsModel: PoiDetailsModel) {}
    fun onSearchEventLayoutStateChange(layoutState: PTRSearchLayoutState) {}
    fun onSearchEventPoiCategorySelected(selectedCategory: PoiCategory) {}
    fun onSearchEventSearchReady(site: Site) {}
    fun onSearchInput(searchInput: String) {}
    @LayoutAnnotation
    fun onSearchRowEvent(poiViewModel: SearchItemViewModel.PoiViewModel) {}
}
