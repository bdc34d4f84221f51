/*
 * POI location for deep links that adds a POI identifier string to the site location's integer
 * site identifier and reports location type poi.
 */
package com.brabevel.core.map.models

import com.brabevel.core.management.models.PTRDeepLinkLocationType

open class PTRDeepLinkPoiLocation(siteInternalIdentifier: Int, val poiInternalIdentifier: String)

    : PTRDeepLinkSiteLocation(siteInternalIdentifier) {

    override var type = PTRDeepLinkLocationType.poi
}
