package com.brabevel.core.map.models

/**
 * What the search panel asks the map to do with a POI.
 */
enum class PTRSearchAction {
    FocusOnPoi,
    FocusOnPoiTilted,
    NavigateToPoi,
    ShowPoiDetail
}
