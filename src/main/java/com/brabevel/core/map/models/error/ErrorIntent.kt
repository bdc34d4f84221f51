/*
 * Enumerates the operations an error can arise from, each with an explicit code from 1 to 13, so
 * SHOW_SITE has code 2 while its ordinal is 1.
 */
package com.brabevel.core.map.models.error

enum class ErrorIntent(val intentCode: Int) {
    START_SDK(1),
    SHOW_SITE(2),
    SHOW_BUILDING(3),
    SHOW_LEVEL(4),
    SHOW_POI(5),
    SHOW_CATEGORY(6),
    SHOW_PATH_FINDING(7),
    NAVIGATE(8),
    MAPLIBRE_INITIALIZATION(9),
    TRACKING_MODE_CHANGE(10),
    PERFORM_QR_CODE_OPERATIONS(11),
    HIGHLIGHT_POI(12),
    SEARCH(13)
}
