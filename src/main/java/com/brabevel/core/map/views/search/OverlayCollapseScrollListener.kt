/*
 * Drives the visibility of the collapsePoiGroup control from the search list's scroll position,
 * and clears focus and hides the keyboard once the user starts dragging the list. In onScroll,
 * visibility is decided in three passes, and each pass can override the one before it.
 */
package com.brabevel.core.map.views.search

import android.widget.AbsListView
import com.brabevel.core.map.helpers.extensions.setViewVisible
import com.brabevel.core.map.viewmodels.search.SearchItemViewModel
import com.brabevel.core.poi.models.Poi

class OverlayCollapseScrollListener(private val fragment: SearchFragment): AbsListView.OnScrollListener {
    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // With an empty list or no rows on screen, the control keeps whatever visibility it
        // already had.
        if (totalItemCount == 0 || visibleItemCount == 0) return
        val hasExpandedItem = fragment.searchAdapter.items.indexOfFirst { it.isExpanded } != -1

        fragment.searchBinding?.apply {

            collapsePoiGroup.setViewVisible(hasExpandedItem)

            for (i in 0 until visibleItemCount) {
                val item = searchRecyclerView.getItemAtPosition(firstVisibleItem + i)

                if (item is Poi) collapsePoiGroup.setViewVisible(true)

                if (item is SearchItemViewModel.PoiGroupViewModel && item.isExpanded) {
                    collapsePoiGroup.setViewVisible(true)
                }
            }

            // This check runs last, so reaching the bottom of the list hides the control even when
            // an expanded group or a Poi row is on screen.
            if (!searchRecyclerView.canScrollVertically(1)) {
                collapsePoiGroup.setViewVisible(false)
            }
        }
    }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            fragment.searchBinding?.searchViewEt?.clearFocus()
            fragment.hideKeyboard()
        }
    }
}
