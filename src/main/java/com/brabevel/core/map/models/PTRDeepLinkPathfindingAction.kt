/*
 * Deep-link action that carries one destination location and always reports its action type as
 * pathfinding.
 */
package com.brabevel.core.map.models

import com.brabevel.core.management.models.PTRDeepLinkActionType

open class PTRDeepLinkPathfindingAction(val destinationLocation: PTRDeepLinkLocation)

    : PTRDeepLinkAction() {

    override var type = PTRDeepLinkActionType.pathfinding
}
