package com.brabevel.core.map.models

import com.brabevel.core.util.JniAccess

/**
 * This class represents the buttons attached to a [Poi]
 */
@JniAccess(method = ["getButtons"], source = ["Poi.cpp"])
data class PoiDetailButton(
    val name: String,
    val action: PoiDetailButtonAction,
    val intentInformation: String,
    val iconUrl: String
)
