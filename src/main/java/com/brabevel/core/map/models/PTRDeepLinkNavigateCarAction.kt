/*
 * This deep-link action wraps a level location, but its type is car.
 */
package com.brabevel.core.map.models

import com.brabevel.core.management.models.PTRDeepLinkActionType

open class PTRDeepLinkNavigateCarAction(val level: PTRDeepLinkLevelLocation) : PTRDeepLinkAction() {

    override var type: PTRDeepLinkActionType = PTRDeepLinkActionType.car
}
