/*
 * This location adds a level index to the building location chain and overrides the type to level.
 */
package com.brabevel.core.map.models

import com.brabevel.core.management.models.PTRDeepLinkLocationType

open class PTRDeepLinkLevelLocation(siteInternalIdentifier: Int, buildingInternalIdentifier: Int, val levelIndex: Int) : PTRDeepLinkBuildingLocation(siteInternalIdentifier, buildingInternalIdentifier) {

    override var type: PTRDeepLinkLocationType = PTRDeepLinkLocationType.level
}
