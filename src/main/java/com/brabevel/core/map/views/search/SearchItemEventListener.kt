/*
 * Handles item clicks and group expand/collapse events from the expandable search list. A click on
 * a single Poi or on a group fetches full details through the map widget's data worker and passes
 * them to the fragment. Expanding a group keeps only that group open, and collapsing a group also
 * hides the collapse control.
 */
package com.brabevel.core.map.views.search

import android.view.View
import com.brabevel.SearchViewBinding
import com.brabevel.core.map.helpers.extensions.setViewVisible
import com.brabevel.core.map.viewmodels.search.SearchItemViewModel
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.map.views.search.adapters.ExpandableSearchListAdapter
import com.brabevel.core.nativecore.wrappers.Plog

class SearchItemEventListener(private val binding: SearchViewBinding, private val fragment: SearchFragment): ExpandableSearchListAdapter.ItemEventListener {
    override fun onEvent(item: SearchItemViewModel, type: Int, groupPosition: Int?, view: View?) {

        // 0: item clicked, 1: group expanded, 2: group collapsed
        when (type) {

            0 ->
                when (item) {
                    is SearchItemViewModel.PoiViewModel -> {
                        val poi = item.poi

                        // A PoiViewModel without a Poi is logged, and the whole event is dropped.
                        if (poi == null) {
                            Plog.w("Poi could not be retrieved from PoiViewModel.")
                            return
                        }

                        // If the widget, map fragment or data worker is null, or no details come
                        // back, the click does nothing.
                        val mapFragment = (fragment.ptrMapWidget?.get() as? PTRMapWidgetFragment)?.mapFragment

                        mapFragment?.mapDataWorker?.getPoiDetails(poi)?.let { poi ->
                            fragment.onPoiClickedFromSearchResults(poi)
                        }
                    }

                    is SearchItemViewModel.PoiGroupViewModel -> {
                        if (item.childPois.isEmpty()) {
                            Plog.w("No child pois for the Poi Group, we can't perform poi click")
                        } else {

                            val mapFragment = (fragment.ptrMapWidget?.get() as? PTRMapWidgetFragment)?.mapFragment

                            // A click on a group opens its first child Poi.
                            mapFragment?.mapDataWorker?.getPoiDetails(item.childPois[0])?.let { poi ->
                                fragment.onPoiClickedFromSearchResults(poi)
                            }
                        }
                    }

                    else -> return
                }

            1 -> {
                // Every other group is collapsed before the chosen one expands, so at most one
                // group stays open. With a null position, all groups are collapsed and none is
                // expanded.
                for (i in 0 until fragment.searchAdapter.items.size) {
                    if (groupPosition == null || i != groupPosition) {
                        binding.searchRecyclerView.collapseGroup(i)
                    }
                }
                if (groupPosition != null) binding.searchRecyclerView.expandGroup(groupPosition)
            }

            2 -> {
                if (groupPosition != null) {
                    binding.searchRecyclerView.collapseGroup(groupPosition)
                }
                // The control is hidden even when groupPosition is null.
                binding.collapsePoiGroup.setViewVisible(false)
            }
        }
    }
}
