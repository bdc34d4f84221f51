/*
 * This location extends a site location with a building identifier and overrides the type to
 * building.
 */
package com.brabevel.core.map.models

import com.brabevel.core.management.models.PTRDeepLinkLocationType

open class PTRDeepLinkBuildingLocation(siteInternalIdentifier: Int, val buildingInternalIdentifier: Int) : PTRDeepLinkSiteLocation(siteInternalIdentifier) {

    override var type: PTRDeepLinkLocationType = PTRDeepLinkLocationType.building
}
