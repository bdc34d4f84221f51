/*
 * This location adds latitude and longitude to the site, building and level identifiers passed up
 * the inheritance chain. Its type is overridden to coordinate.
 */
package com.brabevel.core.map.models

import com.brabevel.core.management.models.PTRDeepLinkLocationType

open class PTRDeepLinkCoordinateLocation(siteInternalIdentifier: Int, buildingInternalIdentifier: Int, levelIndex: Int, val latitude: Double, val longitude: Double) : PTRDeepLinkLevelLocation(siteInternalIdentifier, buildingInternalIdentifier, levelIndex) {

    override var type: PTRDeepLinkLocationType = PTRDeepLinkLocationType.coordinate
}
