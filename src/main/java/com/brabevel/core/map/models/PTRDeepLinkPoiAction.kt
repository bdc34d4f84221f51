/*
 * Deep-link action wrapping one POI location, with its action type fixed to poi.
 */
package com.brabevel.core.map.models

import com.brabevel.core.management.models.PTRDeepLinkActionType

open class PTRDeepLinkPoiAction(val poi: PTRDeepLinkPoiLocation)

    : PTRDeepLinkAction() {

    override var type = PTRDeepLinkActionType.poi
}
