/*
 * This deep-link action wraps a coordinate location, and its type is coordinate.
 */
package com.brabevel.core.map.models

import com.brabevel.core.management.models.PTRDeepLinkActionType

open class PTRDeepLinkCoordinateAction(val coordinate: PTRDeepLinkCoordinateLocation) : PTRDeepLinkAction() {

    override var type: PTRDeepLinkActionType = PTRDeepLinkActionType.coordinate
}
