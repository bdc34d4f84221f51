package com.brabevel.core.map.models

/**
 * The page the search panel shows: the collapsed bar, the search results, the category grid or the
 * POIs of one category.
 */
enum class PTRSearchLayoutState {
    Base,
    Search,
    Categories,
    CategoryPois
}
