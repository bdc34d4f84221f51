/*
 * Deep-link action holding both a source and a destination location, with its action type fixed to
 * staticPath.
 */
package com.brabevel.core.map.models

import com.brabevel.core.management.models.PTRDeepLinkActionType

open class PTRDeepLinkStaticPathAction(val sourceLocation: PTRDeepLinkLocation, val destinationLocation: PTRDeepLinkLocation)

    : PTRDeepLinkAction() {

    override var type = PTRDeepLinkActionType.staticPath
}
