package com.brabevel.core.map.viewmodels.search

import com.brabevel.core.poi.models.Poi
import com.brabevel.core.poi.models.PoiGroup

/**
 * A row of the search results: one POI, or a group of POIs that the list expands.
 */
sealed class SearchItemViewModel(
    val id: String,
    val name: String,
    val locationText: String?,
    val imageUrl: String?,
    val isGroup: Boolean
) {
    /** Whether the list shows the group's children now (kept by the adapter). */
    var isExpanded: Boolean = false

    class PoiViewModel(val poi: Poi, locationText: String?) :
        SearchItemViewModel(poi.id, poi.name ?: "", locationText, poi.imageUrl, false)

    /** childPois[0] is shown by the group row itself, the others as its children. */
    class PoiGroupViewModel(
        id: String,
        val group: PoiGroup,
        val childPois: List<Poi>,
        locationText: String?,
        imageUrl: String? = null
    ) : SearchItemViewModel(id, group.name, locationText, imageUrl, true) {
        val childCount: Int get() = childPois.size
    }
}
