/*
 * Deep-link action wrapping one site location, with its action type fixed to site.
 */
package com.brabevel.core.map.models

import com.brabevel.core.management.models.PTRDeepLinkActionType

open class PTRDeepLinkSiteAction(val site: PTRDeepLinkSiteLocation)

    : PTRDeepLinkAction() {

    override var type = PTRDeepLinkActionType.site
}
