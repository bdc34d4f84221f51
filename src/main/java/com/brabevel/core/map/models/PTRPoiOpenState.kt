/*
 * Lists the open states a point of interest can report, including unknown.
 */
package com.brabevel.core.map.models

enum class PTRPoiOpenState {
    open, closesSoon, closed, opensSoon, open247, unknown
}
