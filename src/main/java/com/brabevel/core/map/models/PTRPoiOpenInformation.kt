/*
 * Pairs a status text with the open state it describes.
 */
package com.brabevel.core.map.models

data class PTRPoiOpenInformation(
    val statusText: String,
    val state: PTRPoiOpenState
)
