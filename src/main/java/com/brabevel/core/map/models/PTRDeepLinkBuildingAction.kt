/*
 * This deep-link action targets a building location, and its type is building.
 */
package com.brabevel.core.map.models

import com.brabevel.core.management.models.PTRDeepLinkActionType

open class PTRDeepLinkBuildingAction(val building: PTRDeepLinkBuildingLocation) : PTRDeepLinkAction() {

    override var type: PTRDeepLinkActionType = PTRDeepLinkActionType.building
}
